/*
 * Shows a styled dialog with two tappable phone-number texts and two bottom buttons.
 * show(callBack) stores the callback, inflates and wires the layout, then displays the dialog.
 * Tapping a number dials the text shown on it, and each button closes the dialog before notifying
 * the callback. getLeftBtn and getRightBtn return null until show(callBack) has run, because the
 * buttons are looked up only while the layout is being wired.
 */
package vellatec.android.baseview.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import vellatec.android.R;

public class CustomerDialog extends Dialog {

    private Button leftBtn;
    private Button rightBtn;
    Context context;
    /**
     * Stays null until show(callBack) sets it, and a null callback leaves both buttons only
     * closing the dialog.
     */
    private DialogCallBack dialogCallBack = null;//底部按钮

    public CustomerDialog(Context context) {
        super(context, R.style.Dialog_Customer);
        this.context = context;
    }

    /**
     * The inherited no-argument show() sets no content view, so this overload is the one that puts
     * the layout on screen. Each call inflates a fresh layout and replaces the stored buttons and
     * their listeners.
     */
    public void show(DialogCallBack callBack) {
        this.dialogCallBack = callBack;
        initView();

        super.show();
    }

    private void initView() {
        final View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_customer, null);
        setContentView(mView);
        //注册监听
        final TextView phone_tv1 = (TextView) mView.findViewById(R.id.phone_tv1);
        final TextView phone_tv2 = (TextView) mView.findViewById(R.id.phone_tv2);
        phone_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at click time, so the number dialled is whatever the view shows
                // then.
                String phone1 = phone_tv1.getText().toString();
                call(phone1, context);
            }
        });
        phone_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone2 = phone_tv2.getText().toString();
                call(phone2, context);
            }
        });

        leftBtn = (Button) mView.findViewById(R.id.left_btn);
        rightBtn = (Button) mView.findViewById(R.id.right_btn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback always finds
                // it already closed.
                dismiss();
                if (dialogCallBack != null)
                    dialogCallBack.leftBtnClick();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogCallBack != null)
                    dialogCallBack.rightBtnClick();
            }
        });
    }


    public Button getLeftBtn() {
        return leftBtn;
    }

    public Button getRightBtn() {
        return rightBtn;
    }

    public interface DialogCallBack {
        void leftBtnClick();

        void rightBtnClick();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 拨打电话
     *
     * @param phone
     * @param context
     */
    public static void call(String phone, Context context) {
        // Dashes are stripped before the tel: URI is built, so "400-123-4567" becomes
        // "tel:4001234567". The intent is a view action on that URI and is started from the given
        // context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone.replace("-", "")));
        context.startActivity(intent);
    }
}

/*
 * Shows a two-button dialog from the dialog_buy_flow layout and reports which button was tapped
 * through DialogCallBack. show(callback) stores the callback, inflates and wires a fresh view,
 * then displays the dialog. Each button closes the dialog before calling its callback method.
 */
package vellatec.android.baseview.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import vellatec.android.R;

public class BuyFlowDialog extends Dialog {

    public BuyFlowDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public void show(DialogCallBack dialogCallBack) {
        try {
            // Any exception while building or showing is printed and swallowed, so the dialog may
            // simply not appear.
            this.dialogCallBack = dialogCallBack;
            // The view is inflated again on each show, so the buttons from getLeftBtn and
            // getRightBtn belong to the latest view and are null before the first show.
            initView();
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_buy_flow, null);
        this.setContentView(mView);
        leftBtn = (Button) mView.findViewById(R.id.left_btn);
        rightBtn = (Button) mView.findViewById(R.id.right_btn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogCallBack != null) {
                    dialogCallBack.leftBtnClick();
                }
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogCallBack != null) {
                    dialogCallBack.rightBtnClick();
                }
            }
        });
    }

    private Button leftBtn;
    private Button rightBtn;
    private DialogCallBack dialogCallBack = null;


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

    Context context;

    private void call(String phone) {
        // Dashes are removed before the tel: URI is built, so "010-1234" becomes "tel:0101234".
        // The context set in the constructor starts the activity.
        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"
                + phone.replace("-", "")));
        context.startActivity(intent1);
    }

}

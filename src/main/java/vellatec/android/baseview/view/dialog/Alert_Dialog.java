/*
 * Shows a centred, untitled two-button message dialog and passes the confirm button, the cancel
 * button and the back key to optional callbacks. make fixes the cancel button text to "取消" and
 * shows the dialog. Showing runs onCreate, which inflates the layout and applies the message and
 * both button texts. The dialog ignores touches outside it.
 */
package vellatec.android.baseview.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import vellatec.android.R;

public class Alert_Dialog extends Dialog implements View.OnClickListener {


    private TextView tv_msg;
    private Button confirm, cancel;
    private String msg;
    private String buttonMsg;
    private String leftMsg;
    private OnClickConfirm mClickConfirm;
    private OnClickCancel mCancel;

    /**
     * Dialogs built with this constructor or the next have null texts and callbacks, so each
     * button only closes them.
     */
    public Alert_Dialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public Alert_Dialog(Context context, int theme) {
        super(context, theme);
    }

    public Alert_Dialog(Context context, String msg, String leftMsg, String buttonMsg, OnClickCancel cancel, OnClickConfirm clickConfirm) {
        super(context, R.style.Dialog_Defalut);
        this.msg = msg;
        this.buttonMsg = buttonMsg;
        this.leftMsg = leftMsg;
        this.mCancel = cancel;
        this.mClickConfirm = clickConfirm;
    }

    public static void make(Context context, String msg, String buttonMsg, OnClickCancel cancel, OnClickConfirm clickConfirm) {
        Alert_Dialog mAlert_Dialog = new Alert_Dialog(
                context, msg, "取消", buttonMsg, cancel, clickConfirm);
        // This is requested before show, because show runs onCreate and the feature has to be set
        // before the content view is.
        mAlert_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlert_Dialog.show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.alert_dialog);
        super.onCreate(savedInstanceState);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // 居中显示
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = window.getAttributes();
        window.setAttributes(p);
        tv_msg.setText(msg);
        confirm.setText(buttonMsg);
        // leftMsg goes to the button with id cancel, and buttonMsg goes to confirm.
        cancel.setText(leftMsg);
    }

    public void setCancelText(String text) {
        // cancel is assigned only in onCreate, so calling this before the dialog is shown throws a
        // NullPointerException. make returns nothing, so this needs a dialog built with new and
        // shown by the caller.
        cancel.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // With no listener the button only dismisses the dialog.
                if (mClickConfirm != null) {
                    // The callback runs first; the dismiss after the switch comes last.
                    mClickConfirm.conFirm();
                } else {
                    break;
                }
                break;
            case R.id.cancel:
                if (mCancel != null) {
                    mCancel.canCel();
                } else {
                    break;
                }
                break;
            default:
                break;
        }
        this.dismiss();
    }

    public interface OnClickConfirm {
        void conFirm();
    }

    public interface OnClickCancel {
        void canCel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses first and then calls the cancel callback, the reverse of the cancel
        // button's order. The key event is still passed on to Dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if (mCancel != null)
                mCancel.canCel();
        }
        return super.onKeyDown(keyCode, event);
    }

}

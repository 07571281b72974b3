/*
 * Shows a centred, untitled message dialog with confirm and cancel buttons whose texts come from
 * its layout. Taps and the back key go to optional callbacks. make builds it with the message and
 * callbacks and shows it. Showing runs onCreate, which inflates the layout, wires both buttons and
 * sets the message. Touches outside the dialog do not close it.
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

public class CouponDialog extends Dialog implements View.OnClickListener {


    private TextView tv_msg;
    private Button confirm, cancel;
    private String msg;
    private OnClickConfirm mClickConfirm;
    private OnClickCancel mCancel;

    /**
     * This constructor and the next leave the message and both callbacks null.
     */
    public CouponDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CouponDialog(Context context, int theme) {
        super(context, theme);
    }

    public CouponDialog(Context context, String msg, OnClickCancel cancel, OnClickConfirm clickConfirm) {
        super(context, R.style.Dialog_Defalut);
        this.msg = msg;
        this.mCancel = cancel;
        this.mClickConfirm = clickConfirm;
    }

    public static void make(Context context, String msg, OnClickCancel cancel, OnClickConfirm clickConfirm) {
        CouponDialog mAlert_Dialog = new CouponDialog(
                context, msg, cancel, clickConfirm);
        // This is requested before show, because show runs onCreate and the feature has to be set
        // before the content view is.
        mAlert_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlert_Dialog.show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_coupon);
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
    }

    public void setCancelText(String text){
        // cancel is assigned in onCreate, so calling this before the dialog is shown throws a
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
                    // For both buttons the callback runs first, and the dismiss after the switch
                    // comes last.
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
        // Back dismisses and then reports a cancel, so callers see it as a tap on the cancel
        // button. The event still goes to Dialog afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if (mCancel != null)
                mCancel.canCel();
        }
        return super.onKeyDown(keyCode, event);
    }

}

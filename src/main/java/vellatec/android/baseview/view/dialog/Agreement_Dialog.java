/*
 * Shows a centred, untitled message dialog whose confirm button text comes from the caller. Taps
 * on its confirm and cancel buttons go to optional callbacks, and then the dialog closes itself.
 * make is the entry point: it builds the dialog with the message, button text and callbacks and
 * shows it. Showing runs onCreate, which inflates the layout and fills in the texts. Touching
 * outside does not dismiss the dialog.
 */
package vellatec.android.baseview.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import vellatec.android.R;

//alertdialog
public class Agreement_Dialog extends Dialog implements View.OnClickListener {


    private TextView tv_msg;
    private Button confirm, cancel;
    private String msg;
    private String buttonMsg;
    private OnClickConfirm mClickConfirm;
    private OnClickCancel mCancel;

    /**
     * This constructor and the next leave the message, button text and both callbacks null, so
     * either button only closes the dialog.
     */
    public Agreement_Dialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public Agreement_Dialog(Context context, int theme) {
        super(context, theme);
    }

    public Agreement_Dialog(Context context, String msg, String buttonMsg, OnClickCancel cancel, OnClickConfirm clickConfirm) {
        super(context, R.style.Dialog_Defalut);
        this.msg = msg;
        this.buttonMsg = buttonMsg;
        this.mCancel = cancel;
        this.mClickConfirm = clickConfirm;
    }

    public static void make(Context context, String msg, String buttonMsg, OnClickCancel cancel, OnClickConfirm clickConfirm) {
        Agreement_Dialog mAlert_Dialog = new Agreement_Dialog(
                context, msg, buttonMsg, cancel, clickConfirm);
        // This is requested before show, because show runs onCreate and the feature has to be set
        // before the content view is.
        mAlert_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlert_Dialog.show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and the views are looked up after it. Only the
        // message and confirm text come from the fields; the cancel button keeps its layout text.
        setContentView(R.layout.agreement_dialog);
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
}

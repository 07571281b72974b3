/*
 * Shows a titled alert with a confirm button and a cancel button. The make helpers build it from a
 * title, a message, two button labels and two optional listeners, turn off the window title and
 * show it. onCreate inflates the layout, copies the stored texts into the views, centres the
 * window and sends both buttons to onClick. onClick calls the matching listener if one is set and
 * then always dismisses. The shorter make overload supplies a fixed label for the left (cancel)
 * button.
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

/**
 * 带标题的提示框，含取消和确认按钮
 */
public class TitleAlertDialog extends Dialog implements View.OnClickListener {
    /**
     * These values are set only by the full constructor and are copied into the views once, in
     * onCreate.
     */
    private String msg;
    private String title;
    private String buttonMsg;
    private String leftMsg;
    private OnClickConfirm mClickConfirm;
    private OnClickCancel mCancel;

    private Button confirm, cancel;

    private TextView tv_msg, tv_title;

    /**
     * This constructor and the next one leave every text and listener null, so the views show
     * empty text and both buttons only dismiss the dialog.
     */
    public TitleAlertDialog(Context context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public TitleAlertDialog(Context context, int theme) {
        super(context, theme);

    }

    public TitleAlertDialog(Context context, String title, String msg, String leftMsg, String buttonMsg,
                            OnClickCancel mCancel, OnClickConfirm mClickConfirm) {
        super(context, R.style.Dialog_Defalut);
        this.title = title;
        this.msg = msg;
        this.buttonMsg = buttonMsg;
        this.leftMsg = leftMsg;
        this.mCancel = mCancel;
        this.mClickConfirm = mClickConfirm;
    }

    public static void make(Context context, String title, String msg, String leftMsg, String buttonMsg,
                            OnClickCancel mCancel, OnClickConfirm mClickConfirm) {
        TitleAlertDialog mAlert_Dialog = new TitleAlertDialog(context, title, msg, leftMsg, buttonMsg, mCancel,
                mClickConfirm);
        // The feature request has to come before the content view is set, which happens in
        // onCreate when show() first runs, so it is placed ahead of show().
        mAlert_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlert_Dialog.show();
    }

    public static void make(Context context, String title, String msg, String buttonMsg, OnClickCancel mCancel,
                            OnClickConfirm mClickConfirm) {
        TitleAlertDialog mAlert_Dialog = new TitleAlertDialog(context, title, msg, "取消", buttonMsg, mCancel,
                mClickConfirm);
        mAlert_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlert_Dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_title_alert);
        super.onCreate(savedInstanceState);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_title = (TextView) findViewById(R.id.tv_title);
        confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        // A touch outside the dialog does not close it, but the back key still can, because the
        // dialog is not made non-cancelable.
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = window.getAttributes();
        window.setAttributes(p);
        tv_msg.setText(msg);
        tv_title.setText(title);
        confirm.setText(buttonMsg);
        cancel.setText(leftMsg);
    }

    /**
     * cancel is assigned only in onCreate, so this must be called after the dialog has been shown.
     */
    public void setCancelText(String text) {
        cancel.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // With no listener, the button only dismisses the dialog.
            case R.id.confirm:
                if (mClickConfirm != null)
                    mClickConfirm.conFirm();
                else
                    break;
                break;
            case R.id.cancel:
                if (mCancel != null)
                    mCancel.canCel();
                else
                    break;
                break;

            default:
                break;
        }
        // This runs for every click that reaches this listener, after any listener call made in
        // the switch.
        dismiss();
    }

    public interface OnClickConfirm {
        void conFirm();
    }

    public interface OnClickCancel {
        void canCel();
    }

}

package com.belvelor.phonedetectlib.ui.myview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** 消息弹窗
 */
public class MessageDialog {
	
	/** 弹窗
	 * @param context 			上下文
	 * @param strMessage 		显示信息
	 * @param okText 			确定按钮显示文本
	 * @param okListener 		确定按钮点击事件
	 * @param cancelText 		取消按钮显示文本
	 * @param cancelListener 	取消按钮点击事件
	 */
	public static void showDialog(Context context, String strMessage, 
			String okText, DialogInterface.OnClickListener okListener, 
			String cancelText, DialogInterface.OnClickListener cancelListener){
		// Not cancelable: the back key and outside touches do not close it, only the buttons do.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(strMessage)
        	   .setPositiveButton(okText, okListener)
        	   .setNegativeButton(cancelText, cancelListener)
        	   .setCancelable(false)
        	   .show();
	}
	
	/**
	 * @param context 			上下文
	 * @param strMessage 		显示信息
	 * @param okText 			确定按钮显示文本
	 * @param okListener 		确定按钮点击事件
	 */
	public static void showDialg(Context context, String strMessage, 
			String okText, DialogInterface.OnClickListener okListener){
		// Single-button variant, also not cancelable, so the OK button is the only way out.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(strMessage)
        	   .setPositiveButton(okText, okListener)
        	   .setCancelable(false)
        	   .show();
	}
	
}

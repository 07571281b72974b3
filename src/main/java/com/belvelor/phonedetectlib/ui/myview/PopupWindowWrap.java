/*
 * Wraps a PopupWindow that fills its parent and shows a given content view. The popup can be
 * dismissed when that view is clicked and can draw a dark translucent backdrop. Each show method
 * does nothing while the popup is already showing, so repeated calls never stack.
 */
package com.belvelor.phonedetectlib.ui.myview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class PopupWindowWrap {
	private View popupView = null;
	
	private PopupWindow popupWin = null;
	
	public PopupWindowWrap(Context context, 
			View view, int animationStyle, boolean bTransParent, boolean bClickDismiss){
		popupView = view;
		if(bClickDismiss){
			popupView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		
		// Fills the parent in both directions and is not focusable, since the last argument is
		// false.
		popupWin = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, false);
		popupWin.setAnimationStyle(animationStyle);
		
		// With bTransParent false, a semi-transparent black ColorDrawable becomes the popup's
		// backdrop.
		if(!bTransParent){
			/* 自定义背景颜色 */
			ColorDrawable dw = new ColorDrawable(0xB0000000);
	 		// 设置弹出窗体的背景
			popupWin.setBackgroundDrawable(dw);
		}
	}
	
	public PopupWindowWrap(Context context, View view, int animationStyle){
		// Defaults to a transparent background and dismissal on click.
		this(context, view, animationStyle, true, true);
	}
	
	public void showAsDropDown(View parent, int xoff, int yoff) {
		if(!popupWin.isShowing()){
			popupWin.showAsDropDown(parent, xoff, yoff);
		}
	}
	
	public void showAtParentBotom(View parent){
		if(!popupWin.isShowing()){
			popupWin.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
	public void showAtParentCenter(View parent){
		if(!popupWin.isShowing()){
			popupWin.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}
	
	public void showAtParentTop(View parent){
		if(!popupWin.isShowing()){
			// Anchored to the top-left with a 20 px x offset.
			popupWin.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 20, 0);
		}
	}
	
	public void dismiss(){
		popupWin.dismiss();
	}
	
	public boolean isShowing(){
		return popupWin.isShowing();
	}
	
	public View findViewById(int id){
		return popupView.findViewById(id);
	}
}

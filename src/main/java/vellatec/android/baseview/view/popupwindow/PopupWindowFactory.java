/*
 * Shows three kinds of PopupWindow over an anchor view: a centred loading box, a top-aligned
 * message box, and one "suspension frame" with a message and a button whose clicks go to the
 * hosting BaseActivity. Each window is dismissed when its anchor detaches from its window. The
 * suspension frame and its activity are kept in the statics popWindow and mActivity, so at most
 * one frame shows at a time across all instances. The frame is opened through
 * onTesttheSuspensionFrame and closed by onRemoveSuspensionFrame or by its anchor detaching; both
 * paths clear the two statics.
 */
package vellatec.android.baseview.view.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.oninterface.PopupwindowButtonListener;

public class PopupWindowFactory implements OnClickListener {

	/**
	 * Shared by all instances. Null, or a window that is no longer showing, lets
	 * TesttheSuspensionFrame build a new frame.
	 */
	public static PopupWindow popWindow;
	private TextView tv_msg;
	private Button bt_repot;
	private RelativeLayout mLayout;
	/**
	 * Set and cleared together with popWindow. Its title stays unclickable while the frame is
	 * open.
	 */
	public static BaseActivity mActivity;
	PopupwindowButtonListener mButtonListener;

	/***
	 * 显示加载进度
	 * 
	 * @param context
	 * @param contentView
	 */
	public static void onLoadIng(Context context, View contentView) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.loading_popupwindow, null, false);
		TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		// The size is fixed at 50 by 300, and false makes the window not focusable.
		PopupWindow loadWindow = new PopupWindow(view, 50, 300, false);
		loadWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		dismissOnDetach(loadWindow, contentView);
	}

	/****
	 * 显示警告信息
	 * 
	 * @param context
	 * @param contentView
	 * @param msg
	 */
	public static void onAlter(Context context, View contentView, String msg) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.alter_popupwindow, null, false);
		TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		tv_msg.setText(msg);
		PopupWindow alterWindow = new PopupWindow(view, 50, 300, false);
		alterWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);
		dismissOnDetach(alterWindow, contentView);
	}

	/**
	 * Ties the popup's lifetime to its anchor. When the anchor leaves its window, the popup is
	 * dismissed; if it is the current frame, both statics are cleared so a new frame can open.
	 */
	private static void dismissOnDetach(final PopupWindow window, View anchor) {
		anchor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// Removing the listener first means a later attach and detach of the same anchor
				// does not run this again.
				v.removeOnAttachStateChangeListener(this);
				window.dismiss();
				// After onRemoveSuspensionFrame, popWindow no longer points at this window. The
				// statics, which may now belong to a newer frame, are then left alone.
				if (popWindow == window) {
					popWindow = null;
					mActivity = null;
				}
			}
		});
	}

	/***
	 * 在ActivityLayout页面显示一个悬浮框
	 * 
	 * @param context
	 * @param contentView
	 */
	public static void onTesttheSuspensionFrame(Context context,
			View contentView, String repot, String msg, int Width,
			int layoutHeight, int scrollTop, int background) {
		// Each call makes a fresh instance, which stays reachable only as the button's click
		// listener.
		PopupWindowFactory mFactory = new PopupWindowFactory();
		mFactory.TesttheSuspensionFrame(context, contentView, repot, msg,
				Width, layoutHeight, scrollTop, background);
	}

	/*****
	 * 实时检测的悬浮框
	 * 
	 * @param context
	 * @param contentView
	 */
	public void TesttheSuspensionFrame(Context context, View contentView,
			String repot, String msg, int Width, int layoutHeight,
			int scrollTop, int background) {
		// If a frame is still showing, the call does nothing and the new texts are ignored.
		if (popWindow == null || !popWindow.isShowing()) {
			// The context must be a BaseActivity or this cast throws. The activity also becomes
			// the button listener.
			mActivity = (BaseActivity) context;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(
					R.layout.popupwindow_test_the_suspension_frame, null, false);
			mLayout = (RelativeLayout) view.findViewById(R.id.rl_Test_the_Suspension_Frame);
			bt_repot = (Button) view.findViewById(R.id.bt_repot);
			tv_msg = (TextView) view.findViewById(R.id.tv_msg);
			bt_repot.setText(repot);
			tv_msg.setText(msg);
			mLayout.setBackgroundResource(background);
			bt_repot.setOnClickListener(this);
			setmButtonListener(mActivity);
			popWindow = new PopupWindow(view, Width, 300, false);
			popWindow.setAnimationStyle(R.style.PopupwindowAnimation);
			// Gives the offset from the top edge: for a scrollTop of 120, the frame sits 170
			// pixels down.
			popWindow.showAtLocation(contentView, Gravity.TOP, 0,
					scrollTop + 50);
			dismissOnDetach(popWindow, contentView);
			mActivity.changeTheTitleStyle(false);// 让标题不能进行点击
		}
	}

	/**
	 * 移除掉悬浮框Popupwindow
	 */
	public static void onRemoveSuspensionFrame() {
		// popWindow and mActivity are reset to null after the dismiss, so a later call does
		// nothing. mActivity is set together with popWindow, so it is non-null
		// here.
		if (popWindow != null) {
			popWindow.dismiss();
			mActivity.changeTheTitleStyle(true);// 让标题可以进行点击
			popWindow = null;
			mActivity = null;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_repot:
			if (mButtonListener != null) {
				mButtonListener.buttonClick();
			}
			break;

		default:
			break;
		}

	}

	public void setmButtonListener(PopupwindowButtonListener mButtonListener) {
		this.mButtonListener = mButtonListener;
	}

}

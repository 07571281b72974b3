/*
 * Shows one hardware test step as a chain: a lead-wire frame animation, then a loading animation,
 * then a pass or fail icon with a sound, and finally a callback to the listener. startTest places
 * the view inside a FrameLayout parent and starts the lead wire. Each stage then posts the next on
 * mHander after the current frame animation's duration, so the whole chain runs on the thread that
 * built the view. The result comes from a synchronous HalManager test call inside that chain. stop
 * sets bStop and removes the pending stage runnables, so the chain can be cut between stages.
 */
package com.belvelor.phonedetectlib.ui.myview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.hal.HalTestConfig;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.manager.HalManager;
import com.belvelor.phonedetectlib.tools.AudioUtils;
import com.belvelor.phonedetectlib.tools.Tools;
import com.belvelor.phonedetectlib.ui.anim.AnimUtils;
import com.belvelor.phonedetectlib.ui.anim.TestAutoAnimation;
import com.belvelor.phonedetectlib.ui.anim.TestAutoLogicData;

public class PartsStateView extends RelativeLayout {
	/** 引线 */
	private ImageView 			mLeadWire 				= null;
	/** 状态 */
	private View 				mState 					= null;
	private ImageView 			mHardwareTypeView 		= null;
	private ImageView 			mHardwareState 			= null;
	private ImageView 			mStateAnimView 			= null;
	
	private Handler 			mHander 				= new Handler();
	/**
	 * Fixed size worked out once in inflater; used by onMeasure and by the layout params set in
	 * startTest.
	 */
	private int 				mWidth 					= 0;
	private int 				mHeight 				= 0;
	
	private int 				mHardwareType 			= 0;
	private String 				mHardwareName 			= "";
	/** 引线动画 */
	private AnimationDrawable 	mLeadWireAnim 			= null;
	private AnimationDrawable 	mStateAnim 				= null;
	
	/**
	 * Set by stop and cleared by startTest; when it is set, startTestState returns without
	 * starting the loading animation.
	 */
	private boolean 			bStop 					= false;
	private TestAutoLogicData	mLogicData				= null;
	
	private int					mLeftOffset				= 0;
	private int					mTopOffset				= 0;
	private int					mRightOffset			= 0;
	
	private TestAutoAnimation.OnTestAutoAnimationListener 	mTestAnimListener		= null;

	/**
	 * First stage end: runs after the lead-wire animation's duration plus 100 ms and moves on to
	 * the loading stage.
	 */
	private Runnable mLeadWireEnd = new Runnable() {
		public void run() {
			if(mLeadWireAnim != null){
				mLeadWireAnim.stop();
			}
			startTestState();
		}
	};
	
	/**
	 * Second stage end: swaps the loading animation for the result icon, runs the test and
	 * schedules the listener callback.
	 */
	private Runnable mTestStateEnd = new Runnable() {
		public void run() {
			if(mStateAnim != null){
				mStateAnim.stop();
			}
			
			/* 隐藏动画，显示结果 */
			mStateAnimView.setVisibility(View.INVISIBLE);
			// When Tools.isHighVersion() is false, the loading animation resource is set again so
			// the next startTestState works from a reset image; otherwise the same drawable stays
			// in place and is started only once.
			if(!Tools.isHighVersion()){
				mStateAnimView.setImageResource(R.anim.test_auto_loading);
			}
			mHardwareState.setVisibility(View.VISIBLE);
			/* 停止测试音效 */
			if(mLogicData.getStreamIDTest() != 0){
				AudioUtils.stopSound(mLogicData.getSp(), mLogicData.getStreamIDTest());
				mLogicData.setStreamIDTest(0);
			}
			/* 测试结果 */
			PartResult partState = HalManager.getInstance().test(mHardwareType, mHardwareName);
			// Part states 0 and 3 count as a pass; a null result or any other state shows the
			// exception icon and plays the wrong sound.
			if (partState != null && (partState.getPartState() == 0 || partState.getPartState() == 3)){
				AudioUtils.playSound(mLogicData.getSp(), mLogicData.getSoundIDRight());
				mHardwareState.setImageResource(R.drawable.test_auto_normal);
			}
			else{
				AudioUtils.playSound(mLogicData.getSp(), mLogicData.getSoundIDWrong());
				mHardwareState.setImageResource(R.drawable.test_auto_exception);
			}
			
			/* 延时通知可以开启下一个检测项 */
			mHander.postDelayed(mNotifyAnimEnd, HalTestConfig.getStateShowTime());
		}
	};
	
	/** 通知动画结束 */
	private Runnable mNotifyAnimEnd = new Runnable() {
		@Override
		public void run() {
			// The listener is whatever the last startTest passed, and null is allowed.
			if(mTestAnimListener != null){
				mTestAnimListener.onEndTestAnimation();
			}
		}
	};
	
	public PartsStateView(Context context) {
		super(context);
		inflater(null);
		
		Resources mResources = context.getResources();
		mLeftOffset 	= (int)(mResources.getDimension(R.dimen.d_testauto_offset_left));
		mTopOffset 		= (int)(mResources.getDimension(R.dimen.d_testauto_offset_top));
		mRightOffset 	= (int)(mResources.getDimension(R.dimen.d_testauto_offset_right));
	}
	
	public PartsStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater(attrs);
		
		Resources mResources = context.getResources();
		mLeftOffset 	= (int)(mResources.getDimension(R.dimen.d_testauto_offset_left));
		mTopOffset 		= (int)(mResources.getDimension(R.dimen.d_testauto_offset_top));
		mRightOffset 	= (int)(mResources.getDimension(R.dimen.d_testauto_offset_right));
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // Keeps the parent's measure modes but replaces both sizes with mWidth and mHeight from
        // inflater.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, wMode), MeasureSpec.makeMeasureSpec(mHeight, hMode));
	}
	
	private void inflater(AttributeSet attrs){
		LayoutInflater infalter = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the layout's children are added directly to this view and the
		// findViewById calls below find them.
		infalter.inflate(R.layout.hardware_state, this, true);
		
		/* 获取组件 */
		mLeadWire = (ImageView)findViewById(R.id.leadWire);
		mState = findViewById(R.id.state);		
		mHardwareTypeView = (ImageView)findViewById(R.id.hardwareType);
		mHardwareState = (ImageView)findViewById(R.id.hardwareState);
		mStateAnimView = (ImageView)findViewById(R.id.stateAnim);
		/* 计算视图大小 */
		Bitmap bitmapLoading = BitmapFactory.decodeResource(getResources(), 
				R.drawable.test_auto_loading0008);
		Bitmap bitmapLeadwireR = BitmapFactory.decodeResource(getResources(), 
				R.drawable.lead_wire_r_0001);
		// The size is the loading frame plus the right lead-wire frame in each dimension; frames
		// of 80×80 and 40×30 give 120×110.
		mWidth = bitmapLoading.getWidth()+bitmapLeadwireR.getWidth();
		mHeight = bitmapLoading.getHeight()+bitmapLeadwireR.getHeight();
	}
	
	/** 启动指定硬件检测 */
	public void startTest(boolean isRight, int hardwareType, String hardwareName, int mX, int mY, 
			TestAutoLogicData logicData, TestAutoAnimation.OnTestAutoAnimationListener listener){
		bStop = false;
		mHardwareType = hardwareType;
		mHardwareName = hardwareName;
		mLogicData = logicData;
		mTestAnimListener = listener;
		
		/* 调整右侧或左侧 */
		if(isRight){
			// Right-side layout: the lead wire sits at the parent's top-left, and the status area
			// sits below it and to its right, inset by mLeftOffset and mTopOffset.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			mLeadWire.setLayoutParams(params);
			mLeadWire.setImageResource(R.anim.test_auto_leadwire_r);
			
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params1.addRule(RelativeLayout.BELOW, mLeadWire.getId());
			params1.addRule(RelativeLayout.RIGHT_OF, mLeadWire.getId());
			params1.addRule(RelativeLayout.LEFT_OF, RelativeLayout.TRUE);
			params1.setMargins(mLeftOffset, mTopOffset, 0, 0);
			mState.setLayoutParams(params1);
			
		}
		else{
			// Left-side mirror: the lead wire sits at the top-right, and the status area sits
			// below it and to its left, inset by mRightOffset and mTopOffset.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			mLeadWire.setLayoutParams(params);
			mLeadWire.setImageResource(R.anim.test_auto_leadwire_l);
			
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params1.addRule(RelativeLayout.BELOW, mLeadWire.getId());
			params1.addRule(RelativeLayout.LEFT_OF, mLeadWire.getId());
			params1.addRule(RelativeLayout.RIGHT_OF, RelativeLayout.TRUE);
			params1.setMargins(0, mTopOffset, mRightOffset, 0);
			mState.setLayoutParams(params1);
			
			// Shifts the origin so the view's right edge lands on the given x; mX 500 with a width
			// of 120 puts the left edge at 380.
			mX -= mWidth;
		}
		
		/* 设置位置 */
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.getLayoutParams();
		// The cast requires the parent to supply FrameLayout.LayoutParams; the position is set
		// only through the left and top margins.
		params.width = mWidth;
		params.height = mHeight;
		params.setMargins(mX, mY, 0, 0);
		this.setLayoutParams(params);
		/* 获取硬件图标 设置 */
		mHardwareTypeView.setImageResource(
				HalManager.getInstance().getHardwareIcon(hardwareType));
		
		/* 显示 */
		this.setVisibility(View.VISIBLE);
		/*隐藏结果状态*/
		mState.setVisibility(View.INVISIBLE);
		
		/* 启动动画 */
		mLeadWireAnim = (AnimationDrawable)mLeadWire.getDrawable();
		// One-shot makes the drawable stop on its last frame; its total frame duration plus 100 ms
		// decides when mLeadWireEnd runs.
		mLeadWireAnim.setOneShot(true);
		int duration = AnimUtils.getFrameAnimDuration(mLeadWireAnim);
		mHander.postDelayed(mLeadWireEnd, duration + 100);
		mLeadWireAnim.start();
	}
	
	private void startTestState(){
		if(bStop){
			return;
		}
		/* 高版本只在第一次进入时调用start */
		boolean isFirst = false;
		// mStateAnim is null only before the first loading animation on this view, and isFirst
		// then gates start() on high versions.
		if(mStateAnim == null){
			isFirst = true;
		}
		/* 显示动画，隐藏结果 */
		mStateAnimView.setVisibility(View.VISIBLE);
		mHardwareState.setVisibility(View.INVISIBLE);
		
		/* 启动动画 */
		mStateAnim = (AnimationDrawable)mStateAnimView.getDrawable();
		mStateAnim.setOneShot(true);
		
		int duration = AnimUtils.getFrameAnimDuration(mStateAnim);
		// mTestStateEnd fires after one pass of the one-shot loading animation.
		mHander.postDelayed(mTestStateEnd, duration);
		/* 显示结果状态 */
		mState.setVisibility(View.VISIBLE);
		// With Tools.isHighVersion() true, start() is called only on the first run; when it is
		// false, start() runs every time, after mTestStateEnd has reset the image resource.
		if(Tools.isHighVersion()){
			if(isFirst){
				mStateAnim.start();
			}
		}
		else{
			mStateAnim.start();
		}
	}
	
	/**
	 * Only pending stages are cancelled: animations already running and sounds already playing are
	 * not stopped, and the listener gets no onEndTestAnimation if mNotifyAnimEnd was still
	 * pending.
	 */
	public void stop(){
		bStop =true;
		mHander.removeCallbacks(mLeadWireEnd);
		mHander.removeCallbacks(mTestStateEnd);
		mHander.removeCallbacks(mNotifyAnimEnd);
	}
}

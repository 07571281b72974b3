/*
 * A reusable title bar that inflates the header layout into itself and keeps references to its
 * child views: left, right and middle images, a middle text line, a "more" icon, a purchased-count
 * area and two middle containers. Both constructors run inflate, so every field is set before any
 * setter can be called; a layout without one of the looked-up ids leaves that field null and its
 * setters would throw. Callers then shape the bar only through these setters, which change
 * visibility, images, text, backgrounds and click listeners.
 */
package com.belvelor.phonedetectlib.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvelor.phonedetectlib.R;

/**
 * @Description 头部控件
 */

public class Header extends RelativeLayout {

	private ImageView mMidTitle;
	private ImageView mLeft;
	private ImageView mRight;
	private View mHeader;
	private View mLayoutDisCount;
	private TextView mTvBuyCount;
	private ImageView mIvMore;
	private View mMiddleLinearLayout;
	private View mMiddleRelativeLayout;
	private TextView mTvMiddle;

	public Header(Context context) {
		super(context);
		inflate(null);
	}

	public Header(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(attrs);
	}

	private void inflate(AttributeSet attrs) {

		// With attachToRoot true, inflate adds the layout's views as children of this Header and
		// returns this Header, so mHeader is the Header itself and the background setters style
		// the whole bar.
		LayoutInflater infalter = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mHeader = infalter.inflate(R.layout.header, this, true);
		mMidTitle = (ImageView) findViewById(R.id.middle);
		mLeft = (ImageView) findViewById(R.id.left);
		mRight = (ImageView) findViewById(R.id.right);
		mLayoutDisCount = findViewById(R.id.layout_header_show_count);
		mTvBuyCount = (TextView) findViewById(R.id.tv_header_buycount);
		mMiddleLinearLayout = findViewById(R.id.header_middle_linearlayout);
		mMiddleRelativeLayout = findViewById(R.id.header_middle_relativelayout);
		mIvMore = (ImageView) findViewById(R.id.header_iv_more);
		mTvMiddle = (TextView) findViewById(R.id.header_tv_midddle);
	}

	public void setMiddleLayoutVisible() {
		mMiddleRelativeLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Fake bold is drawn through the TextView's own paint, so it applies to whatever text is set
	 * later as well.
	 */
	public void setTvMiddleBold() {
        TextPaint tp = mTvMiddle.getPaint();
        tp.setFakeBoldText(true);
	}

	public View getImageView() {
		return mMidTitle;
	}

	public void setMiddleRelativeLayoutVisible(int visibility) {
		mMiddleRelativeLayout.setVisibility(visibility);
	}

	public void setMiddleLinearLayoutVisible(int visibility) {
		mMiddleLinearLayout.setVisibility(visibility);
	}

	public void setMidLinearLayoutOnClickListener(View.OnClickListener l) {
		mMiddleLinearLayout.setOnClickListener(l);
	}

	/**
	 * setSingleLine is applied only in this String overload; text set by resource id keeps the
	 * view's current line setting.
	 */
	public void setTvMidText(String content){
		mTvMiddle.setText(content);
		mTvMiddle.setSingleLine();
	}
	public void setTvMidText(int resid){
		mTvMiddle.setText(resid);		
	}
	public void setIvMoreVisible(int visibility) {
		mIvMore.setVisibility(visibility);
	}

	/**
	 * 
	 * 设置已购商品一栏
	 */
	public void setMidRightVisible(boolean isVisible) {
		// INVISIBLE rather than GONE keeps the count area's space, so the middle views do not
		// shift when it is hidden.
		if (isVisible) {
			mLayoutDisCount.setVisibility(View.VISIBLE);
		} else {
			// View.INVISIBLE或者View.GONE
			mLayoutDisCount.setVisibility(View.INVISIBLE);
		}
	}

	public View getMiddleLinearLayout() {
		return mMiddleLinearLayout;
	}

	/**
	 * 已购商品的个数
	 * 
	 * @param content
	 */
	public void setMidRightText(String content) {
		mTvBuyCount.setText(content);
	}

	/**
	 * 设置左边按钮的资源
	 * 
	 * @param leftResId
	 */
	public void setLeftImage(int leftResId) {
		mLeft.setImageResource(leftResId);
	}

	/**
	 * 设置左边按钮的资源
	 * 
	 * @param bm
	 */
	public void setLeftImage(Bitmap bm) {
		mLeft.setImageBitmap(bm);
	}

	/**
	 * 设置右边按钮的资源
	 * 
	 * @param rightResId
	 */
	public void setRightImage(int rightResId) {
		mRight.setImageResource(rightResId);
	}
	
	
	/**
	 * 右侧按钮焦点设置
	 * 
	 * @param b
	 *            ImageView 焦点是否可用 true 可用 false 不可用
	 */
	public void setRightFocus(boolean b) {
		mRight.setFocusable(b);
	}

	/**
	 * 设置右边按钮的资源
	 * 
	 * @param bm
	 */
	public void setRightImage(Bitmap bm) {
		mRight.setImageBitmap(bm);
	}

	/**
	 * 设置中间图片资源
	 * 
	 * @param resId
	 */
	public void setMiddleImage(int resId) {
		mMidTitle.setImageResource(resId);
	}

	/**
	 * 设置中间图片资源
	 * 
	 * @param bm
	 */
	public void setMiddleImage(Bitmap bm) {
		mMidTitle.setImageBitmap(bm);
	}

	/**
	 * 设置头部颜色
	 * 
	 * @param color
	 */
	public void setHeaderBackgroundColor(int color) {
		// The value goes to setBackgroundResource, so it must be a color or drawable resource id,
		// not a packed ARGB color value.
		mHeader.setBackgroundResource(color);
	}

	/**
	 * 设置头部背景
	 * 
	 * @param resId
	 */
	public void setHeaderBackground(int resId) {
		mHeader.setBackgroundDrawable(getResources().getDrawable(resId));
	}

	/**
	 * Hides the middle and right images and shows the left one, leaving only the left button.
	 */
	public void setLeftVisible() {
		mMidTitle.setVisibility(View.INVISIBLE);
		mRight.setVisibility(View.INVISIBLE);
		mLeft.setVisibility(View.VISIBLE);
	}

	public void setRightSingleVisible() {
		mRight.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides only the left and middle images; the right image keeps whatever visibility it had, so
	 * call setRightSingleVisible if it may have been hidden.
	 */
	public void setRightVisible() {
		mLeft.setVisibility(View.INVISIBLE);
		mMidTitle.setVisibility(View.INVISIBLE);
	}

	/**
	 * Hides the left and right images without changing the middle image's visibility.
	 */
	public void setMiddleVisible() {
		mLeft.setVisibility(View.INVISIBLE);
		mRight.setVisibility(View.INVISIBLE);
	}

	public void setMiddleInVisible() {
		mMidTitle.setVisibility(View.INVISIBLE);
	}

	public void setLeftInVisible() {
		mLeft.setVisibility(View.INVISIBLE);
	}

	public void setRightInVisible() {
		mRight.setVisibility(View.INVISIBLE);
	}

	public void setAllInVisible() {
		mRight.setVisibility(View.INVISIBLE);
		mLeft.setVisibility(View.INVISIBLE);
		mMidTitle.setVisibility(View.INVISIBLE);
	}

	public void setRightOnClickListener(View.OnClickListener l) {
		mRight.setOnClickListener(l);
	}

	public void setLeftOnClickListener(View.OnClickListener l) {
		mLeft.setOnClickListener(l);
	}

	/**
	 * Sets the listener on the Header itself, so taps on the bar that a child view does not
	 * consume reach it.
	 */
	public void setHeaderClickListener(View.OnClickListener l) {
		setOnClickListener(l);
	}

	public void setMiddleOnClickListener(View.OnClickListener l) {
		mMidTitle.setOnClickListener(l);
	}

}

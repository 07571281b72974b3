/*
 * Wraps an inflated group header row with a left icon and caption, and a clickable right area
 * holding a result icon and an optional caption. The right caption starts hidden and is shown
 * again whenever text is set. The height comes from a dimension resource, not from measuring.
 */
package com.belvelor.phonedetectlib.ui.local;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.phonedetectlib.R;

public class PageGroupItem {

	private ImageView leftImage = null;
	private TextView leftDesc = null;
	/**
	 * The click listener goes on this container, so a tap on the right image or its caption both
	 * trigger it.
	 */
	private View right = null;
	private ImageView rightImage = null;
	private TextView rightDesc = null;
	
	public PageGroupItem(View group) {
		leftImage = (ImageView)group.findViewById(R.id.leftImage);
		leftDesc = (TextView)group.findViewById(R.id.leftDesc);
		right = group.findViewById(R.id.right);
		rightImage = (ImageView)group.findViewById(R.id.rightImage);
		rightDesc = (TextView)group.findViewById(R.id.rightDesc);
		rightDesc.setVisibility(View.GONE);
	}
	
	public void setLeftDescText(String desc) {
		leftDesc.setText(desc);
	}
	
	public void setLeftImage(int resID) {
		leftImage.setImageResource(resID);
	}
	
	public void setRightDescText(String desc) {
		// Setting text always makes the caption visible again, even after
		// setRightDescVisibility(GONE).
		rightDesc.setVisibility(View.VISIBLE);
		rightDesc.setText(desc);
	}
	
	public void setRightImage(int resID) {
		rightImage.setImageResource(resID);
	}
	
	public void setRightDescVisibility(int visible) {
		rightDesc.setVisibility(visible);
	}
	
	public void setRightImageClickListner(OnClickListener click) {
		right.setOnClickListener(click);
	}
    
    /**
     * 组项高度，取自尺寸资源
     */
    public int getHeight(){
    	// A fixed value in pixels with the fraction dropped; it does not depend on the row's
    	// content.
    	return (int) leftImage.getContext().getResources().getDimension(R.dimen.d_group_height);
    	
    }
}

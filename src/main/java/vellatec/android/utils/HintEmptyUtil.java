/*
 * Controls an empty-state hint block made of a container, a text, a button and an icon. It finds
 * these by fixed IDs in either an Activity or a View. Each setter skips its work when the view was
 * not found, so a layout missing some of these IDs does not crash.
 */
package vellatec.android.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellatec.android.R;

public class HintEmptyUtil {
	private Activity activity;
	TextView hint_tv;
	Button hint_btn;
	ImageView hint_iv;
	LinearLayout hint_ll;
	public HintEmptyUtil(Activity activity) {
		this.activity = activity;
		initHint();
	}
	/**
	 * activity stays null here, so only initHint(View) is usable on instances built this way.
	 */
	public HintEmptyUtil(View activity) {
		initHint(activity);
	}
	public void initHint(){
		hint_ll = (LinearLayout) activity
				.findViewById(R.id.hint_ll);
		hint_tv = (TextView) activity
				.findViewById(R.id.hint_tv);
		hint_btn = (Button) activity
				.findViewById(R.id.hint_btn);
		hint_iv = (ImageView) activity
				.findViewById(R.id.hint_iv);
	}
	public void initHint(View view){
		hint_ll = (LinearLayout) view
				.findViewById(R.id.hint_ll);
		hint_tv = (TextView) view
				.findViewById(R.id.hint_tv);
		hint_btn = (Button) view
				.findViewById(R.id.hint_btn);
		hint_iv = (ImageView) view
				.findViewById(R.id.hint_iv);
	}
	public void setHintViewText(String hintTvString,String hintBtnString){
		if (hint_tv!=null)
			hint_tv.setText(hintTvString);
		if (hint_btn!=null)
			hint_btn.setText(hintBtnString);
	}
	public void setHintIconBackgroud(int i){
		if (hint_iv!=null)
			hint_iv.setBackgroundResource(i);
	}
	public void setHintBtnBackgroud(int i){
		if (hint_btn!=null)
			hint_btn.setBackgroundResource(i);
	}
	public void setHintBtnOnClick(android.view.View.OnClickListener mOnClickListener){
		if (hint_btn!=null)
			hint_btn.setOnClickListener(mOnClickListener);
	}
	/**
	 * INVISIBLE keeps the button's space in the layout.
	 */
	public void hideBtn(){
		if (hint_btn!=null)
			hint_btn.setVisibility(View.INVISIBLE);
	}
	public void showHint(){
		if (hint_ll!=null)
			hint_ll.setVisibility(View.VISIBLE);
	}
	/**
	 * GONE removes the whole hint block from layout, unlike hideBtn.
	 */
	public void hideHint(){
		if (hint_ll!=null)
			hint_ll.setVisibility(View.GONE);
	}

}

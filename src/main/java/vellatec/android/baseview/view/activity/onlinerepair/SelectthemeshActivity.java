/*
 * Hosts a list of repair points and a map of nearby points as fragments in one container, passing
 * both the order data read from the intent extras. The list is added on creation.
 * switchMapHemeshFragment pushes the map through the back stack and retitles the screen, and the
 * back button pops it or finishes. With type "yes" the title reads as a phone repair and a next
 * button appears, whose taps go to the OnClickCallNext registered through setmCallNext.
 */
package vellatec.android.baseview.view.activity.onlinerepair;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseOnlineRepairActivity;
import vellatec.android.baseview.view.fragment.HemeshFragment;
import vellatec.android.baseview.view.fragment.MapHemeshFragment;
import vellatec.android.oninterface.OnClickCallNext;

public class SelectthemeshActivity extends BaseOnlineRepairActivity{
	private FrameLayout content;
	private FragmentManager manager;
	private HemeshFragment mHemeshFragment;
	private MapHemeshFragment mapHemeshFragment;
	private Fragment mFragment;
	private String Type;
	LinearLayout next_ll;
	TextView next_tv;
	/**
	 * Null until setmCallNext is called; taps on next are ignored until then.
	 */
	private OnClickCallNext mCallNext;
	/**
	 * 报修界面跳转传递参数
	 */
	private String Faultjson,FaultId,Faultinfo,Imei,Brand_Name,PhoneModel_Name,price,PhoneModel_id,Brand_id,Brand_Image,service_mode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_selectthemesh);
		super.onCreate(savedInstanceState);
		Type=getIntent().getStringExtra("type");
		next_tv=(TextView) findViewById(R.id.next_tv);
		next_ll= (LinearLayout) findViewById(R.id.next_ll);
		// Any type other than exactly "yes", null included, gets the list title and hides the next
		// bar.
		if ("yes".equals(Type)) {
		  initTitleBar(null, R.drawable.back, "手机报修", "", null, R.color.topic);
		  next_ll.setVisibility(View.VISIBLE);
		  next_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (mCallNext!=null) {
					mCallNext.next(next_tv);
				}
			}
		  });
		}else {
		  initTitleBar(null, R.drawable.back, "网点列表", null, null, R.color.topic);
		  next_ll.setVisibility(View.GONE);
		}
		PhoneModel_Name=getIntent().getStringExtra("modelname");
		Faultjson=getIntent().getStringExtra("fault");
		FaultId=getIntent().getStringExtra("faultid");
		Brand_Name=getIntent().getStringExtra("brandname");
		Faultinfo=getIntent().getStringExtra("faultinfo");
		Imei=getIntent().getStringExtra("imei");
		price=getIntent().getStringExtra("price");
		PhoneModel_id=getIntent().getStringExtra("modelid");
		Brand_id=getIntent().getStringExtra("brandid");
		Brand_Image=getIntent().getStringExtra("Brand_Image");
		service_mode=getIntent().getStringExtra("service_mode");
		initView();
	}

	public void setmCallNext(OnClickCallNext mCallNext) {
		this.mCallNext = mCallNext;
	}

	private void initView(){
		content=(FrameLayout) findViewById(R.id.content);
		manager=getSupportFragmentManager();
		mFragment=new Fragment();
		// Only the list fragment receives service_mode.
		mHemeshFragment=HemeshFragment.newInstance(Brand_Name, PhoneModel_Name,FaultId,Faultinfo,Imei,PhoneModel_id,Brand_id,Type,Faultjson,Brand_Image,price,service_mode);
		mapHemeshFragment=MapHemeshFragment.newInstance(Brand_Name, PhoneModel_Name,FaultId,Faultinfo,Imei,PhoneModel_id,Brand_id,Type,Faultjson,Brand_Image,price);
		switchHemeshFragment();
	}
	
	public void switchHemeshFragment(){
		FragmentTransaction mFragmentTransaction=manager.beginTransaction();
		// Added without a back stack entry, so the count stays 0 until the map is pushed and
		// tv_back then finishes the screen.
		mFragmentTransaction.add(R.id.content, mHemeshFragment).commit();
	}
	public void switchMapHemeshFragment(){
		FragmentTransaction mFragmentTransaction=manager.beginTransaction();
		// add keeps the list underneath, and each call pushes one more back stack entry over it.
		mFragmentTransaction.add(R.id.content, mapHemeshFragment);
		mFragmentTransaction.addToBackStack(null);
		mFragmentTransaction.commit();
		// tv_title belongs to the base class title bar.
		tv_title.setText("附近网点");
	}
	/**
	 * Back always resets the title to "网点列表", even when the screen opened as "手机报修". Each key is
	 * reported as handled only when the base class handles it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = super.onKeyDown(keyCode, event);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			tv_title.setText("网点列表");
			break;
		}
		return handled;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_back:
				// With the map fragment pushed, the count is 1 and back pops the map; with the list
				// alone the screen finishes. super.onClick is not called, so only tv_back is handled.
				if (manager.getBackStackEntryCount()<1) {
					finish();
				}else {
					manager.popBackStack();
				}
				break;
		}
	}


}

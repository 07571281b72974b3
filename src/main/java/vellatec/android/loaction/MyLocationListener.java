package vellatec.android.loaction;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.utils.sp.CitySP;

/**
 * The application's location listener: saves each fix's latitude, longitude and province into
 * CitySP. The city name is left alone: HomeActivity asks the user before switching to the located
 * city.
 */
public class MyLocationListener implements BDLocationListener {

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Created before the application has a context, so it takes the one the request factory
		// keeps from Myapplication.onCreate.
		Context context = InterFaceRequestFactory.mContext;
		if (location == null || context == null) {
			return;
		}
		CitySP citySP = CitySP.getInstance(context);
		citySP.saveLat(location.getLatitude() + "");
		citySP.saveLon(location.getLongitude() + "");
		if (!ValidateUtil.isEmptyString(location.getProvince())) {
			citySP.save("province", location.getProvince());
		}
	}
}

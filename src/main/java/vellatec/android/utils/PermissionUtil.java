/*
 * Returns whether the user is logged in according to UserSP. If they are not, it opens
 * LoginActivity and returns false.
 */
package vellatec.android.utils;

import android.content.Context;
import android.content.Intent;

import vellatec.android.baseview.view.activity.person.LoginActivity;
import vellatec.android.utils.sp.UserSP;

public class PermissionUtil {

	
	public static boolean checkPermission(Context context){
		boolean havePermission = true;
		if (UserSP.getInstance(context).isLogin()){
			havePermission = true;
		}else{
			havePermission = false;
			Intent intent = new Intent(context, LoginActivity.class);
			// FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		return havePermission;
	}
}

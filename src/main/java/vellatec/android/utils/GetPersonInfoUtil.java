/*
 * Fetches the current user's profile over the network and caches it locally. On success it copies
 * image, phone, name, nickname, address and gender into UserSP, then calls onGetPersonInfoSuccess.
 * A server failure or a missing network both call onGetPersonInfoFail. The listener may be null,
 * in which case the result is only cached.
 */
package vellatec.android.utils;

import android.content.Context;

import vellatec.android.entity.NetQueryUserInformation;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.sp.UserSP;

public class GetPersonInfoUtil {
    public static void getPersonInfo(final Context context, final OnGetPersonInfoListener listener){
        InterFaceRequestFactory.jQueryUserInformation(new OnNetListener() {


            @Override
            public void success(Object object) {
                super.success(object);
                // The cast relies on the response having been parsed into NetQueryUserInformation,
                // the class passed to the request.
                final NetQueryUserInformation netQueryUserInformation = (NetQueryUserInformation) object;

                // All six fields are saved before the listener is told, so a listener reading
                // UserSP sees fresh values.
                UserSP.getInstance(context).saveUserHead(netQueryUserInformation.getContent().getImage());
                UserSP.getInstance(context).saveContactWay(netQueryUserInformation.getContent().getPhone());
                UserSP.getInstance(context).saveName(netQueryUserInformation.getContent().getName());
                UserSP.getInstance(context).saveNickName(netQueryUserInformation.getContent().getNickname());
                UserSP.getInstance(context).saveOftenAddress(netQueryUserInformation.getContent().getAddress());
                UserSP.getInstance(context).saveSex(netQueryUserInformation.getContent().getGender());
                if (listener!=null)
                listener.onGetPersonInfoSuccess();

            }
           @Override
            public void fail(String errorNo) {
                super.fail(errorNo);
                if (listener!=null)
                    listener.onGetPersonInfoFail();
            }
            /**
             * 网络连接故障
             */
            @Override
            public void netDisabled() {
                // No network is reported to the caller the same way as a server failure.
                super.netDisabled();
                if (listener!=null)
                    listener.onGetPersonInfoFail();
            }
        },NetQueryUserInformation.class);
    }
	
	public interface OnGetPersonInfoListener {
		/**
		 * 获取成功
		 */
		public void onGetPersonInfoSuccess();
		/**
		 * 获取失败
		 */
		public void onGetPersonInfoFail();
	}
}

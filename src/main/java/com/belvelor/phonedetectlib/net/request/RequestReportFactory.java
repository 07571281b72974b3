/*
 * Builds a signed app-key verification request for the service.
 */
package com.belvelor.phonedetectlib.net.request;

import com.belvelor.phonedetectlib.PhoneDetectSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestReportFactory {
	
	private static String encoSign(String sign){
		String encodedSign = null;
		//对sign字符串进行URL编码
		try {
			encodedSign=URLEncoder.encode(sign,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encodedSign;
	}
	
	/**
	 * Signs appName=…&appKey=…&DeviceID=… through PhoneDetectSDK, URL-encodes the signature and
	 * adds it as the fourth pair of a GET request. parseUrl encodes values again, so sign ends up
	 * encoded twice, and a null from encoSign becomes empty.
	 */
	public static Request doVerifyAppKey(String appName, String appKey ,String DeviceID,RequestCallback reqCallback){
		String sign = PhoneDetectSDK.getInstance().signRequest("appName=" + appName + "&appKey=" + appKey +"&DeviceID=" + DeviceID);
		return new RequestReport(reqCallback, "doVerifyAppKey.action",
				"appName", appName,
				"appKey", appKey,
				"DeviceID", DeviceID,
				"sign", encoSign(sign)
				);
	}
}

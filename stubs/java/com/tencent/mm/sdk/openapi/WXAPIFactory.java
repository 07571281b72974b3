/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. WeChat is not installed
 * here, so the IWXAPI it makes answers every pay request as cancelled by the user (errCode -2):
 * handleIntent(intent, handler) remembers the handler, and sendReq(PayReq) hands it the answer on the
 * main thread, as WeChat's answer would reach the app's WXPayEntryActivity.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	/**
	 * Only test code sets this (to answer pay requests as paid, errCode 0). Nothing in the app, the
	 * start or a setting sets it: payments stay unpaid.
	 */
	public static boolean paidForTests = false;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInWXAPI();
	}

	private static class StandInWXAPI implements IWXAPI {

		private IWXAPIEventHandler handler;

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			this.handler = handler;
			// No intent here comes from WeChat, so there is nothing to hand over now.
			return false;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!(req instanceof PayReq)) {
				return false;
			}
			final IWXAPIEventHandler target = handler;
			final PayResp resp = new PayResp();
			resp.prepayId = ((PayReq) req).prepayId;
			resp.transaction = req.transaction;
			if (paidForTests) {
				resp.errCode = 0;
			} else {
				resp.errCode = -2;
				resp.errStr = "cancelled";
			}
			if (target != null) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						target.onResp(resp);
					}
				});
			}
			return true;
		}
	}
}

/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp: WeChat's answer, handed to
 * IWXAPIEventHandler.onResp. errCode 0 = done, -2 = cancelled by the user.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;
	public String errStr;
	public String transaction;

	/** The command type this answers (5 = pay). */
	public abstract int getType();
}

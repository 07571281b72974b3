/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq: a request sent to WeChat with
 * IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;

	/** The request's command type (5 = pay). */
	public abstract int getType();
}

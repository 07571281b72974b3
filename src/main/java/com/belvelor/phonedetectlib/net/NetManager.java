/*
 * Lazily created process-wide holder of one RequestEngine; stop drains and drops the engine, so
 * the next getReqMgr builds a new one with a fresh worker thread.
 */
package com.belvelor.phonedetectlib.net;

import com.belvelor.phonedetectlib.net.request.RequestEngine;

public class NetManager {
	private static NetManager mgr = null;
	
	private RequestEngine mReqMgr = null;
	
	public static NetManager getInstance() {
		if(mgr == null) {
			mgr = new NetManager();
		}
		return mgr;
	}
	
	public RequestEngine getReqMgr() {
		if(mReqMgr == null) {
			mReqMgr = new RequestEngine();
		}
		return mReqMgr;
	}
	
	public void stop() {
		if(mReqMgr != null) {
			mReqMgr.stop();
			mReqMgr = null;
		}
	}
}

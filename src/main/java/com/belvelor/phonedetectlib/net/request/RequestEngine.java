/*
 * Runs a FIFO of Requests on one background thread started by the constructor. The thread owns its
 * NetComm and sleeps on the vector's monitor while the queue is empty. It takes the head and sends
 * it by type unless it has outlived its timeout, then posts the callback to a Handler on the
 * thread that built the engine. stop fails every queued request with null data and wakes the
 * thread so it exits.
 */
package com.belvelor.phonedetectlib.net.request;

import android.os.Handler;
import android.util.Log;

import com.belvelor.phonedetectlib.net.NetComm;

import java.util.Vector;

public class RequestEngine {
	private static final String TAG = RequestEngine.class.getSimpleName();
	
	private Vector<Request> reqVec = new Vector<Request>();
	
	private boolean bContinue = true;
	/**
	 * Handler() binds to the constructing thread's Looper, so the engine must be built on a thread
	 * that has one.
	 */
	private Handler handler = new Handler();
	
	public RequestEngine() {
		start();
		
	}

	/**
	 * 添加请求，如果请求队列已停止，则不可添加请求
	 */
	public boolean addRequest(Request req) {
		if(!bContinue) {
			return false;
		}

		reqVec.add(req);
		notifyThread();
		return true;
	}
	
	public boolean addRequestFront(Request req) {
		boolean ret = false;
		if(bContinue) {
			reqVec.insertElementAt(req, 0);
			notifyThread();
			ret = true;
		}
		return ret;
	}

	private void notifyThread() {
		synchronized (reqVec) {
			reqVec.notifyAll();
		}
	}

	private void start() {
		bContinue = true;
		
		Thread thread = new Thread(reqRun);
		thread.start();
	}
	/**
	 * 停止请求队列，将队列中已排队的请求返回请求失败
	 */
	public void stop() {
		// Queued requests get their callbacks directly on the caller's thread, not through the
		// Handler; a request the worker has already taken still finishes and is posted normally.
		bContinue = false;
		synchronized (reqVec) {
		while(reqVec.size() > 0) {
			final Request req = reqVec.remove(0);
			req.setNetErr();
			if(req.getCallback() != null) {
				req.getCallback().onRequestCallback(req,null);
			}
		}
		}
		// 唤醒等待中的线程以便其退出
		notifyThread();
	}

	/**
	 * 发送请求核心线程
	 */
	private Runnable reqRun = new Runnable(){
		@Override
		public void run() {
			NetComm net = new NetComm();
			while(bContinue) {
				synchronized (reqVec) {
					if(reqVec.size() <= 0) {
						try {
							reqVec.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// Loops back to recheck bContinue, so a wake-up from stop ends the loop.
						continue;
					}
				}

				Request req = null;
				synchronized (reqVec) {
					// The lock was released after the check above, so the queue may have been
					// drained in the meantime.
					if(reqVec.size() <= 0) {
						continue;
					}
					req = reqVec.remove(0);
				}
				
				if(req != null) {
					byte[] result = null;
					
					// A stale request is not sent; its callback still runs with null data and the
					// time-out result.
					if(req.isTimeout()) {
						req.setTimeout();
					} else {
						// Any type other than POST and POST_FILE, including GET_HEAD and
						// POST_HEADER, is sent as a GET.
						if(Request.POST.compareToIgnoreCase(req.getType())==0) {
							result = net.post(req.getUrl(),"",req.getPostData());
						}else if(Request.POST_FILE.compareToIgnoreCase(req.getType())==0) {
							result = net.fileUpload(req.getUrl(), req.getListFile());
						} else {
							result = net.get(req.getUrl());
						}
						
						if(result == null) {
							Log.e(TAG,"netcomm result bytearray is null");
							req.setNetErr();
						}
					}
					
					if(req.getCallback() != null) {
						final Request finalReq = req;
						final byte[] finalResult = result;
						
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								finalReq.getCallback().onRequestCallback(finalReq,finalResult);
							};
						});
					} else {
						Log.e(TAG,"request callback is null,url="+req.getUrl());
					}
				}
			}
			net.shutdown();
			
		};
	};
}

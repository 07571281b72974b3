// Stand-in for the afinal HTTP library (com.midian.fastdevelop.afinal): the request callback.
// FinalHttp calls every method on the main thread.
package com.midian.fastdevelop.afinal.http;

public class AjaxCallBack<T> {

	private boolean progress = true;
	private int rate = 1000;

	/**
	 * Turns onLoading reports on or off; rate is the least time in ms between two reports.
	 */
	public AjaxCallBack<T> progress(boolean progress, int rate) {
		this.progress = progress;
		this.rate = rate;
		return this;
	}

	public boolean isProgress() {
		return progress;
	}

	public int getRate() {
		return rate;
	}

	public void onStart() {
	}

	/**
	 * count is the total size in bytes (never 0), current the bytes received so far.
	 */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t, String requestTag) {
	}

	/**
	 * errorNo is the HTTP status code, or 0 when no reply arrived.
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg, String requestTag) {
	}
}

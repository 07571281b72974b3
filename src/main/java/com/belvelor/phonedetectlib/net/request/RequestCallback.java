/*
 * Receives a finished request and its response bytes, or null when there are none.
 */
package com.belvelor.phonedetectlib.net.request;

public interface RequestCallback {
	void onRequestCallback(final Request req,byte[] data);
}

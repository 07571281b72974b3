package vellatec.android.oninterface;

/**
 * Callbacks of one request made through InterFaceRequestFactory. NetWorkManager calls them on the
 * main thread: success with the reply bean when the server answers "success", fail with the
 * server's error_code (or the transport error's message) otherwise. NetWorkManager already toasts
 * the error unless isErrorNoTip is set, so the bodies here do nothing.
 */
public class OnNetListener<T> {

	/** When true, failures of this request are not toasted. */
	public boolean isErrorNoTip;

	public void success(Object obj) {
	}

	public void fail(String error_no) {
	}

	public void netDisabled() {
	}
}

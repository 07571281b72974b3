/*
 * Decrypts a server reply with EncrypDES3, reads its JSON envelope and records the command number
 * and error code. A non-zero code stores the error message, and code 42 also hands the
 * "data.ReqId" value to saveReqId. A zero code passes the decrypted JSON text to parse, so
 * subclasses re-read the same JSON to pull out their own fields. The byte[] constructor runs this
 * whole path at once, and the no-argument constructor leaves it for a later parseResponse call.
 */
package com.belvelor.phonedetectlib.net.response;

import android.util.Log;

import com.belvelor.phonedetectlib.utils.EncrypDES3;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {

	// 0表示成功，其余情况都是失败
	protected static int RESPONSE_SUCCESS = 0;
	protected static int ERRORCODE_UNAVAILABLE1 = 1004;
	protected static int ERRORCODE_UNAVAILABLE2 = 1005;
	protected static int ERRORCODE_UNAVAILABLE3 = 1006;
	protected static int ERRORCODE_REQID = 42;

	protected int result = -1;
	protected int version = 0;

	private int mCmd;
	/**
	 * Starts at -1, so isSuccess stays false until a reply carrying ErrorCode 0 has been parsed.
	 */
	private int mErorCode = -1;
	private String mErrorMsg;

	public void setCmd(int cmd) {
		mCmd = cmd;
	}

	public int getCmd() {
		return mCmd;
	}

	public void setErrorCode(int errorcode) {
		mErorCode = errorcode;
	}

	public int getErrorCode() {
		return mErorCode;
	}

	public void setErrorMsg(String errorMsg) {
		mErrorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return mErrorMsg;
	}

	public Response() {
	}

	public Response(byte[] buf) {
		parseResponse(buf);
	}

	public boolean isSuccess() {
		return mErorCode == RESPONSE_SUCCESS;
	}

	// 1004 1005 1006 表示需要重新登录
	public boolean isNeedLogin() {
		return ((mErorCode == ERRORCODE_UNAVAILABLE1)
				|| (mErorCode == ERRORCODE_UNAVAILABLE2) || (mErorCode == ERRORCODE_UNAVAILABLE3));
	}

	// 解密并解析返回数据
	public void parseResponse(byte[] buf) {
		if (buf == null) {
			Log.e("parseResponse", "buf is null!");
			return;
		}
		String bufStr = "";
		try {
			bufStr = new String(buf, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// An empty buffer, or a failed UTF-8 decode that leaves "", skips parsing, so cmd stays 0
		// and the error code stays -1.
		if (bufStr.length() > 0) {
			try {
				bufStr = new EncrypDES3().Decryptor(bufStr);
				JSONObject jObj = new JSONObject(bufStr);
				int cmd = jObj.optInt("cmd");
				// A missing ErrorCode key becomes -1 and is handled as a failure.
				int errorCode = jObj.optInt("ErrorCode", -1);
				setCmd(cmd);
				setErrorCode(errorCode);
				if (errorCode != 0) {
					// ReqId is saved before ErrorMsg is read. A missing "ErrorMsg" throws
					// JSONException, which is caught below, so cmd and the code are kept but the
					// message stays null.
					if (errorCode == ERRORCODE_REQID) {
						int ReqId = jObj.getJSONObject("data").getInt("ReqId");
						saveReqId(ReqId);
					}
					String ErrorMsg = jObj.getString("ErrorMsg");
					setErrorMsg(ErrorMsg);
				} else {
					parse(bufStr);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Hook that does nothing by default; subclasses override it to keep the request id.
	 */
	protected void saveReqId(int ReqId) {

	};

	/**
	 * Hook that does nothing by default; it runs only for replies whose ErrorCode is 0.
	 */
	protected void parse(String json) throws IOException {

	}

}

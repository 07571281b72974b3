/*
 * Request whose root URL comes from the phonedetect.root system property, with a fixed default
 * when the property is unset.
 */
package com.belvelor.phonedetectlib.net.request;

import java.io.File;
import java.util.List;

public class RequestReport extends Request {
	public RequestReport(RequestCallback reqCallback, byte[] data,String rootPath, String... params) {
		super(reqCallback, data, rootPath, params);
	}
	public RequestReport(RequestCallback reqCallback,String rootPath, String... params) {
		super(reqCallback, rootPath, params);
	}
	/**
	 * rootPath is the path after the root; the list and path swap places to match the parent
	 * constructor.
	 */
	public RequestReport(RequestCallback reqCallback,String rootPath, List<File> listFile,String... params) {
		super(reqCallback, listFile, rootPath, params);
	}
	
	@Override
	protected String getRootPath() {
		return System.getProperty("phonedetect.root", "http://service.example/SDKInterface");
	}
}

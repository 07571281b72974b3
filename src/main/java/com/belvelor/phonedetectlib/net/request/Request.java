/*
 * Describes one queued HTTP call: its type, full URL, optional byte body or file list, a callback
 * and a caller-supplied param. The parameterised constructors turn name/value pairs into a single
 * encrypted query argument through parseUrl, and each takes the next process-wide id. They also
 * record the creation time, which RequestEngine checks against a 30-second timeout before sending.
 * Subclasses supply the server root by overriding getRootPath.
 */
package com.belvelor.phonedetectlib.net.request;

import com.belvelor.phonedetectlib.utils.EncrypDES3;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class Request {
	public static final String GET = "get";
	public static final String POST = "post";
	public static final String POST_FILE = "post_file";
	public static final String GET_HEAD = "get_header";
	public static final String POST_HEADER = "post_header";
	
	public static final int REQUEST_OK = 0;
	public static final int REQUEST_NET_ERR = 1;
	public static final int REQUEST_TIME_OUT = 2;
	
	/**
	 * Each non-default constructor takes this value and increments it, so ids start at 1.
	 */
	private static int globalReqId = 1;
	
	private RequestCallback reqCallback = null;
	
	private String type  = null;
	private String url 	 = null;
	private int 	reqId = 0;
	private byte[] postData = null;
	
	private List<File> postListFile = null;
	
	public Object param = null;	// user param
	private int mCount = 0;
	private long createTime = 0;
	private long timeout = 30;
	private int result = REQUEST_OK;
	
	public Request() {
	}
	/**
	 * Uses url exactly as given, with no parameter encoding or encryption.
	 */
	public Request(	RequestCallback reqCallback,String url) {
		this.url 		= url;
		this.reqCallback= reqCallback;
		this.reqId		= globalReqId++;
		this.type		= Request.GET;
		this.createTime = System.currentTimeMillis();
	}
	public Request(RequestCallback reqCallback,byte[] data, String rootPath, String... params) {
		// getRootPath runs from inside this constructor through parseUrl, so an override must not
		// depend on subclass fields, which are not yet set.
		this.url 		= parseUrl(rootPath,params);
		this.reqCallback= reqCallback;
		this.reqId		= globalReqId++;
		this.type		= Request.POST;
		this.postData	= data;
		this.createTime = System.currentTimeMillis();
	}
	public Request(RequestCallback reqCallback, String rootPath,String... params) {
		this.url 		= parseUrl(rootPath,params);
		this.reqCallback= reqCallback;
		this.reqId		= globalReqId++;
		this.type		= Request.GET;
		this.createTime = System.currentTimeMillis();
	}
	public Request(RequestCallback reqCallback,List<File> listFile, String rootPath,String... params) {
		this.url 		= parseUrl(rootPath,params);
		this.reqCallback= reqCallback;
		this.reqId		= globalReqId++;
		this.type		= Request.POST_FILE;
		this.postListFile= listFile;
		this.createTime = System.currentTimeMillis();
	}
	/**
	 * Appends the pair unencoded after the existing query, outside the encrypted param value.
	 */
	public void addUrlParam(String paramName, String paramValue) {
		url += "&" + paramName + "=" + paramValue;
	}
	
	/**
	 * params alternate name and value: index 0 adds name=, later even indexes add &name=, and odd
	 * indexes add the URL-encoded value, so (a, x y, b, z) builds a=x+y&b=z, and a null entry
	 * counts as empty. The string then goes through EncrypDES3.Encrytor and is placed after
	 * platform=android&param=; if that throws, the plain string is used without the prefix.
	 */
	private String parseUrl(String path,String[] params) {
		String curParam = "";
		if(params != null){
			int i = 0;
			for(String p : params) {
				if(p == null) p = "";
				if(i == 0) {
					curParam += p + "=";
				} else if(i % 2 == 0 && i != 0) {
					curParam += "&"+ p + "=";
				} else {
					try {
						curParam += URLEncoder.encode(p,"UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				i++;
			}
		}
		//然后对整个参数串进行DES3加密
		try {
			EncrypDES3 encrypttor = new EncrypDES3();
			curParam = encrypttor.Encrytor(curParam);
			curParam = "platform=android&param="+curParam;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getRootPath()+"/"+path+"?"+curParam;
	}
	
	public String getUrl() { return url; }
	public int getReqId() { return reqId; }
	public RequestCallback getCallback() { return reqCallback; }
	public String getType() { return type; }
	public int getCount() { return mCount; }
	public byte[] getPostData() { return postData;	}
	
	/**
	 * timeout is in seconds: a request created at t counts as timed out from t + 30001 ms on.
	 */
	public boolean isTimeout() { return System.currentTimeMillis() - createTime > timeout * 1000; }
	
	public void resetCreateTime() { createTime = System.currentTimeMillis(); }
	
	public void setTimeout() { result = REQUEST_TIME_OUT; }
	public void setNetErr() { result = REQUEST_NET_ERR; }
	
	public void setResult(int result) {
		this.result = result;
	}
	public int getResult(){
		return this.result;
	}

	public boolean isSuccess() {	return this.result == REQUEST_OK; }
	
	public List<File> getListFile(){
		return postListFile;
	}
	
	protected String getRootPath() {
		return null;
	}

}

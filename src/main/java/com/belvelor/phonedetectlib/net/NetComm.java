/*
 * Wraps one Apache DefaultHttpClient, set up in the constructor with 20-second connect and read
 * timeouts and a retry handler, and offers three blocking calls: get, post of a raw byte body, and
 * multipart file upload. Each call runs its request on the shared client. Only when the status is
 * 200 does it read the whole response entity into a byte array, 2048 bytes at a time. Any other
 * status, a caught exception or a failed read gives null instead. Non-200 responses abort their
 * request so the connection is released, and shutdown closes the client's connection manager after
 * the last call.
 */
package com.belvelor.phonedetectlib.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public final class NetComm {
	
	/* 建立HTTP请求时的参数 */
	private static final int SOCKET_TIMEOUT = 20000;
	private static final int CONNECTION_TIMEOUT = 20000;
	/* HTTP请求的客户端及方法参数设置 */
	private DefaultHttpClient client = null;
    private static final String TAG = NetComm.class.getSimpleName();

	/* HTTP的请求自恢复 */
	private HttpRequestRetryHandler mRetryHandler = new HttpRequestRetryHandler() {
		// executionCount counts attempts already made, so the check below allows at most one
		// retry: a first failure (count 1) may be retried, a second (count 2) never is.
		public boolean retryRequest(IOException exception, int executionCount,
				HttpContext context) {
			// Do not retry if over max retry count,
			if (executionCount < 2) {
				// Retry if the server dropped connection on us
				if (exception instanceof NoHttpResponseException)
					return true;
				// Do not retry on SSL handshake exception
				if (exception instanceof SSLHandshakeException)
					return false;
			} else {
				return false;
			}
			// Reached only on a first failure whose exception is neither of the two above;
			// requests without a body, such as GET, are retried once, while POST and file uploads
			// are not.
			HttpRequest request = (HttpRequest) context
					.getAttribute(ExecutionContext.HTTP_REQUEST);
			boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
			if (idempotent) {
				// Retry if the request is considered idempotent
				return true;
			}
			return false;
		}
	};
	/* 构造函数 */
	public NetComm() {   
		client = new DefaultHttpClient();
		client.setHttpRequestRetryHandler(mRetryHandler);
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SOCKET_TIMEOUT);
	}

	public byte[] get(String uri) { 
		// 指明是get请求
		HttpGet request = new HttpGet(uri);
		HttpResponse response = null;
		try {
			// Every exception is caught and printed, which leaves response null, so the method
			// returns null.
			response = client.execute(request);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] retBuf = null;
		// Only status 200 yields data; an empty 200 body gives a zero-length array, not null.
		if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			/*
			 * HttpResponse对象的成员变量Entity对象有一个方法， getContent()返回
			 * ByteArrayInputStream负责返回数据;HttpEntity接口中定义了数据获取的抽象方法;
			 * 实际上是由HttpEntity来完成数据的获取以及转换功能的
			 */
			try {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				InputStream inStream = response.getEntity().getContent();
				byte[] buffer = new byte[2048]; // 一次读取的字节数
				int readedByte = -1;
				while (true) {
					// read returns -1 at end of stream; each chunk of up to 2048 bytes is appended
					// in order.
					readedByte = inStream.read(buffer);
					if (readedByte == -1) {
						break;
					}
					output.write(buffer, 0, readedByte);
				}
				inStream.close();
				retBuf = output.toByteArray();
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 当操作流对象完成时，关闭流对象，向web服务器释放端口
		}else {
			// A null response means execute failed, so there is nothing to abort; a non-200
			// response is aborted to drop its connection.
			if(response == null){
				Log.d(TAG, "response failed!response is null!");
			} else {
				Log.d(TAG, "response failed!status code="+response.getStatusLine().getStatusCode());
				request.abort();
			}
		}
		return retBuf;
	}
	public byte[] post(String uri,String strPragma,byte[] content) {
		byte[] retBuf = null;
		// 指明是post请求
		HttpPost request = new HttpPost(uri);
		// 设置请求信息
		request.setHeader("pragma", strPragma);
		request.setHeader("Cache-Control", "no-cache");
		request.setHeader("au", "android");
		// 添加提交的数据内容
		if (content != null) {
			ByteArrayEntity entity = new ByteArrayEntity(content);
			entity.setContentType("application/octet-stream");
			request.setEntity(entity);
		}
		HttpResponse response = null;
		try {
			response = client.execute(request);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

			/*
			 * HttpResponse对象的成员变量Entity对象有一个方法， getContent()返回
			 * ByteArrayInputStream负责返回数据;HttpEntity接口中定义了数据获取的抽象方法;
			 * 实际上是由HttpEntity来完成数据的获取以及转换功能的
			 */

			try {
				InputStream inStream = response.getEntity().getContent();
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				byte[] buffer = new byte[2048]; // 一次读取的字节数
				int readedByte = -1;
				while (true) {
					readedByte = inStream.read(buffer);
					if (readedByte == -1) {
						break;
					}
					output.write(buffer, 0, readedByte);
				}
				inStream.close();
				retBuf = output.toByteArray();
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 当操作流对象完成时，关闭流对象，向web服务器释放端口
		}else {
			Log.d(TAG, "post response failed!");
			// This also runs for a null response, after a failed execute.
			request.abort();
		}
		return retBuf;
	}
	//文件上传
	public byte[] fileUpload(String url,List<File> listFile) {
		byte[] retBuf = null;
		try {
			HttpPost httppost = new HttpPost(url);
			StringBody comment = new StringBody("uploadHead");
			 MultipartEntity reqEntity = new MultipartEntity();
			 final int multipartCount = listFile.size();
			 FileBody[] fileBodys = new FileBody[multipartCount];
			 for(int i=0;i<multipartCount;i++){
				 fileBodys[i] = new FileBody(listFile.get(i));
				 reqEntity.addPart("attachfile"+i,fileBodys[i]);
			 }
             reqEntity.addPart("filename",comment);
             httppost.setEntity(reqEntity); 
             //发送请求并等待响应
             HttpResponse response = client.execute(httppost);
            // 若状态码为200 ok
            if (response != null&&response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream inStream = response.getEntity().getContent();
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				byte[] buffer = new byte[2048]; // 一次读取的字节数
				int readedByte = -1;
				while (true) {
					readedByte = inStream.read(buffer);
					if (readedByte == -1) {
						break;
					}
					output.write(buffer, 0, readedByte);
				}
				inStream.close();
				retBuf = output.toByteArray();
				output.close();
			} else {
				Log.d(TAG, "post response failed!url="+url);
				httppost.abort();
			}
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}catch (ClientProtocolException e2) {
			e2.printStackTrace();
		}catch (IOException e3){
			e3.printStackTrace();
		}
		return retBuf;
	}
	
	/**
	 * RequestEngine calls this once its worker loop ends.
	 */
	public void shutdown() {
		client.getConnectionManager().shutdown();
	}
}

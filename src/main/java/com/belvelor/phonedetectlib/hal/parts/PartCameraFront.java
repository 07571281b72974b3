/*
 * Checks the camera at index 1, which exists only when more than one camera is reported. The flow
 * matches PartCamera but uses cache id 5. Construction opens the camera briefly to record its
 * largest picture size. testAutoBefore marks the run as started but not passed. initSurfaceView,
 * called after setSurfaceHolder, previews and takes one frame, and a background task judges it and
 * stores the result. testAutoEnd clears the entry and releases the camera. Unlike PartCamera,
 * reading a passed state releases the preview camera, and testAuto also calls
 * HalManager.specialTest for id 4.
 */
package com.belvelor.phonedetectlib.hal.parts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.view.SurfaceHolder;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataCameraFront;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.manager.HalManager;
import com.belvelor.phonedetectlib.tools.BitmapTools;
import com.belvelor.phonedetectlib.tools.ELog;
import com.belvelor.phonedetectlib.ui.local.TestResultCache;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PartCameraFront extends BasePart {
	
	
	private PartDataCameraFront mDataCameraFront = new PartDataCameraFront();
	private SurfaceHolder surfaceHolder;
	/**
	 * Preview size, set just before the preview starts; it gives the frame task the frame's
	 * dimensions.
	 */
	private Camera.Size minSize;

	/**
	 * Largest supported picture size; null until one is read.
	 */
	private Camera.Size mSize = null;

	private Camera mCamera = null;

	public PartCameraFront(Context cx) {
		initCamera();
		mDataCameraFront.setAutoFocus(hasAutoFocus(cx));
		}
	/**
	 * With isTest true the camera is not opened, so no size is recorded.
	 */
	public PartCameraFront(Context cx , boolean isTest) {
		if(!isTest){
			initCamera();
		}
		mDataCameraFront.setAutoFocus(hasAutoFocus(cx));
	}
	
	public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
		this.surfaceHolder = surfaceHolder;
	}

	@SuppressWarnings("deprecation")
	public void initSurfaceView() {
		int cameraNum = getCameraNum();
		
		    // Index 1 exists only when at least two cameras are reported.
		    if (cameraNum > 1) {
			try {
				mCamera = Camera.open(1);
				if (mCamera == null) {
					return;
				}
				mCamera.setPreviewDisplay(surfaceHolder);
				Camera.Parameters parameters = mCamera.getParameters();
				List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();
				// Sorts largest area first, as in PartCamera. 2592x1944 sorts before 1280x720, so
				// get(0) is the largest.
				Comparator<Camera.Size> compa = new Comparator<Camera.Size>() {
					@Override
					public int compare(Camera.Size lhs, Camera.Size rhs) {
						long l = lhs.width * lhs.height;
						long r = rhs.width * rhs.height;
						return l > r ? -1 : (l < r ? 1 : 0);
					}
				};
				if (sizeList != null) {
					Collections.sort(sizeList, compa);
					mSize = sizeList.get(0);
				}
				if (mSize != null) {
					mDataCameraFront.setFrontCameraPixel(mSize);
				}
				minSize = parameters.getPreviewSize();
				mCamera.startPreview();
				// One-shot: only the next preview frame reaches cb.
				mCamera.setOneShotPreviewCallback(cb);
			} catch (Exception e) {
				// No stack trace is printed here, but the camera is still released.
				ELog.e("partcamera", "front open failed");
				stopCamera(mCamera);
			}
		}

	}

	/**
	 * Opens index 1 only to read its sizes, and the finally block always releases it.
	 */
	private void  initCamera(){
		int cameraNum = getCameraNum();
		if (cameraNum > 1) {
			Camera camera = null;;
			try {
				// index 1 is opened as the front camera, retried once
				camera = Camera.open(1);
				if(camera == null){
					// camera is null at this point, so this stopCamera call does nothing before
					// the retry.
					stopCamera(camera);
					 camera = Camera.open(1);
				}
				if (camera == null) {
					return;
				}
				Camera.Parameters parameters = camera.getParameters();
				List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();
				Comparator<Camera.Size> compa = new Comparator<Camera.Size>() {
					@Override
					public int compare(Camera.Size lhs, Camera.Size rhs) {
						long l = lhs.width * lhs.height;
						long r = rhs.width * rhs.height;
						return l > r ? -1 : (l < r ? 1 : 0);
					}
				};
				if (sizeList != null) {
					Collections.sort(sizeList, compa);
					mSize = sizeList.get(0);
				}
				if (mSize != null) {
					mDataCameraFront.setFrontCameraPixel(mSize);
				}
			} catch (Exception e) {
				ELog.e("partcamera", " front open failed");
			} finally {
				stopCamera(camera);
			}
		}
	}

	/**
	 * A null context reports no autofocus instead of throwing.
	 */
	private boolean hasAutoFocus(Context cx) {
		if(cx != null){
			return cx.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_AUTOFOCUS);
		}
		return false;
	}

	@SuppressLint("NewApi")
	private int getCameraNum() {
		return Camera.getNumberOfCameras();
	}

	/**
	 * Returns mSize as it stands, which is null when no size was read.
	 */
	private Camera.Size getFrontCameraPixel() {
		if (mSize != null) {
			return mSize;
		} else{
			return null;
		}
	}

	// -1: no front camera, 1: test not passed, 0: normal or not tested
	@Override
	public int getState() {
		int cameraNum = getCameraNum();
		if (cameraNum <= 1) {
			return -1;
		} else{
			// Cache id 5 decides the result. No entry gives 0. Started and passed gives 0 and also
			// releases the preview camera. Any other entry gives 1.
			TestResultCache resultCache = getCacheResult(5);
			if(resultCache != null){
				boolean testFlag = resultCache.isStartFlag();
				boolean testState = resultCache.isState();
				if(testFlag && testState){
					stopCamera(mCamera);
					return 0;
				}
				return 1;
			}
		}
		return 0;
	}

	@Override
	public String getName() {
		return mDataCameraFront.getPartName();
	}

	@Override
	public PartDataCameraFront getData() {
		return mDataCameraFront;
	}

	@Override
	public boolean isCanTestAuto(){
		return true;
	}
	
	@Override
	public PartResult testAuto() {
		// The state is read before specialTest is called.
		int state = getState();
		PartResult result = new PartResult(mDataCameraFront.getPartName(),
				mDataCameraFront.getDescName(), state);
		// Uses id 4, the id PartCamera uses, not this part's 5. PartCamera makes this call itself
		// only when at most one camera exists.
		HalManager.getInstance().specialTest(4,
				"android.hardware.camera");
		return result;
	}

	@Override
	public int testAutoBefore() {
		// The state is read before the entry is reset to started but not passed, so it reflects
		// any earlier run.
		int state = getState();
		setCacheResult(5, true, false);
		return state;
	}

	@Override
	public void testAutoEnd() {
		removeCacheResult(5);
		stopCamera(mCamera);
	}
	
	/**
	 * Does nothing for null; exceptions are printed, not thrown.
	 */
	private void stopCamera(Camera camera) {
		if (camera != null) {
			try {
				camera.stopPreview();
				camera.setPreviewCallback(null);
				camera.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Empty frames are ignored. Any other frame goes to the task, and the preview camera is
	 * released at once.
	 */
	Camera.PreviewCallback cb = new Camera.PreviewCallback() {

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			ELog.e("PartCameraFront      onPreviewFrame 执行照片保存方法");
			if (data == null || data.length == 0) {
				return;
			}
			new SavePictureTask().execute(data);
			stopCamera(mCamera);
		}
	};

	/**
	 * Same check as PartCamera's task: the NV21 frame becomes a JPEG at quality 100, then a
	 * Bitmap, which BitmapTools.isBadBitmap judges.
	 */
	class SavePictureTask extends AsyncTask<byte[], String, String> {

		@Override
		protected String doInBackground(byte[]... params) {

			byte[] yuv = params[0];
			if (yuv == null || yuv.length == 0) {
				return null;
			}

			boolean stateError = false;
			try {
				YuvImage image = new YuvImage(yuv, ImageFormat.NV21,
						minSize.width, minSize.height, null);
				ByteArrayOutputStream os = new ByteArrayOutputStream(
						yuv.length);
				image.compressToJpeg(new Rect(0, 0, minSize.width,
						minSize.height), 100, os);
				byte[] tmp = os.toByteArray();
				Bitmap testBm = BitmapFactory.decodeByteArray(tmp, 0, tmp.length);

				// An exception sets stateError, so the frame counts as bad.
				stateError = BitmapTools.isBadBitmap(testBm);
			} catch (Exception e) {
				e.printStackTrace();
				stateError = true;
			}
			TestResultCache resultCache = getCacheResult(5);
			// The result is stored only while entry 5 exists, so a task that finishes after
			// testAutoEnd changes nothing.
			if (resultCache != null) {
				setCacheResult(5, true, !stateError);
			}
			ELog.e("PartCameraFront     图片状态监测完毕！！！！！！！！！！");
			return null;
		}

	}
}

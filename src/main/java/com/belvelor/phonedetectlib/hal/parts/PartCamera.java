/*
 * Checks the camera at index 0 for the hardware test. Construction opens the camera briefly to
 * record its largest picture size, then releases it. The automatic test runs in this order.
 * testAutoBefore marks cache id 4 as started but not passed. initSurfaceView, called after
 * setSurfaceHolder, starts a preview and takes one frame. A background task judges that frame and
 * writes pass or fail to the cache. testAutoEnd drops the cache entry and releases the camera.
 * getState turns that cache entry into the part's status.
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

import com.belvelor.phonedetectlib.hal.parts.data.PartDataCamera;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.manager.HalManager;
import com.belvelor.phonedetectlib.tools.BitmapTools;
import com.belvelor.phonedetectlib.tools.ELog;
import com.belvelor.phonedetectlib.ui.local.TestResultCache;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PartCamera extends BasePart {

	private PartDataCamera mDataCamera = new PartDataCamera();
	private SurfaceHolder surfaceHolder;
	/**
	 * Preview size, set just before the preview starts. The frame task uses it as the frame's
	 * width and height.
	 */
	private Camera.Size minSize;

	/**
	 * Largest supported picture size; null when none has been read.
	 */
	private Camera.Size mSize = null;

	/**
	 * Camera held open for the live preview; only initSurfaceView sets it.
	 */
	private Camera mCamera = null;

	public PartCamera(Context cx) {
		initCamera();
		mDataCamera.setAutoFocus(hasAutoFocus(cx));
	}

	/**
	 * With isTest true the camera is not opened, so no picture size is recorded.
	 */
	public PartCamera(Context cx, boolean isTest) {
		if (!isTest)
			initCamera();
		mDataCamera.setAutoFocus(hasAutoFocus(cx));
	}

	public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
		this.surfaceHolder = surfaceHolder;
	}

	@SuppressWarnings("deprecation")
	public void initSurfaceView() {
		int cameraNum = getCameraNum();
		if (cameraNum > 0) {
			try {
				mCamera = Camera.open(0);
				if (mCamera == null) {
					return;
				}
				// The holder must be set beforehand, because preview frames are drawn to it.
				mCamera.setPreviewDisplay(surfaceHolder);
				Camera.Parameters parameters = mCamera.getParameters();
				List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();
				// Orders sizes by area, largest first. 4000x3000 (12,000,000) sorts before
				// 1920x1080 (2,073,600), so index 0 holds the largest.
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
					mDataCamera.setBackCameraPixel(mSize);
				}
				minSize = parameters.getPreviewSize();
				mCamera.startPreview();
				// A one-shot callback gets only the next preview frame and is then cleared by the
				// camera.
				mCamera.setOneShotPreviewCallback(cb);
			} catch (Exception e) {
				// An empty size list makes get(0) throw and lands here like any open failure; the
				// camera is still released.
				e.printStackTrace();
				ELog.e("partcamera", "open failed");
				stopCamera(mCamera);
			}
		}

	}

	/**
	 * Opens index 0 only to read its sizes. The finally block releases it whether reading succeeds
	 * or fails, so no camera stays open after construction.
	 */
	private void initCamera() {
		int cameraNum = getCameraNum();
		if (cameraNum > 0) {
			Camera camera = null;
			try {
				camera = Camera.open(0);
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
					mDataCamera.setBackCameraPixel(mSize);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				stopCamera(camera);
			}
		}
	}

	private boolean hasAutoFocus(Context cx) {
		return cx.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_AUTOFOCUS);
	}

	@SuppressLint("NewApi")
	private int getCameraNum() {
		return Camera.getNumberOfCameras();
	}

	private Camera.Size getCameraPixel() {
		return mSize;
	}

	// -1: no camera, 1: test not passed, 0: normal or not tested
	@Override
	public int getState() {
		int cameraNum = getCameraNum();
		if (cameraNum <= 0) {
			return -1;
		} else {
			// Cache id 4 decides the result. No entry gives 0, and an entry gives 0 only when it
			// is both started and passed. Right after testAutoBefore the entry is started but not
			// passed, so this returns 1 until the frame task stores a pass.
			TestResultCache resultCache = getCacheResult(4);
			if (resultCache != null) {
				boolean testFlag = resultCache.isStartFlag();
				boolean testState = resultCache.isState();
				if (testFlag && testState) {
					return 0;
				}
				return 1;
			}
		}
		return 0;
	}

	@Override
	public String getName() {
		return mDataCamera.getPartName();
	}

	@Override
	public PartDataCamera getData() {
		return mDataCamera;
	}

	@Override
	public boolean isCanTestAuto() {
		return true;
	}

	@Override
	public PartResult testAuto() {
		// Reports the state at call time, so it includes the frame result only if the task has
		// already finished.
		PartResult result = new PartResult(mDataCamera.getPartName(),
				mDataCamera.getDescName(), getState());
		return result;
	}

	@Override
	public int testAutoBefore() {
		// The state is read before the cache is reset, so the value returned reflects any earlier
		// result, not the new run.
		int state = getState();
		setCacheResult(4, true, false);
		if (state != -1) {
			int cameraNum = getCameraNum();
			// With at most one camera this part makes the specialTest call itself; with two or
			// more, PartCameraFront.testAuto makes the same call.
			if (cameraNum <= 1) {
				HalManager.getInstance().specialTest(4,
						"android.hardware.camera");
			}
		}
		return state;
	}

	@Override
	public void testAutoEnd() {
		removeCacheResult(4);
		stopCamera(mCamera);
	}

	/**
	 * Does nothing for null. Otherwise it stops the preview, detaches the callback and releases
	 * the camera, printing any exception.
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
	 * Empty frames are ignored. Any other frame goes to a background task, and the preview camera
	 * is released right away, so the check runs after the camera is freed.
	 */
	Camera.PreviewCallback cb = new Camera.PreviewCallback() {

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			if (data == null || data.length == 0) {
				return;
			}

			new CheckPictureTask().execute(data);

			stopCamera(mCamera);
		}
	};

	/**
	 * Turns one NV21 preview frame into a JPEG at quality 100, decodes that into a Bitmap, and
	 * asks BitmapTools.isBadBitmap whether it is bad.
	 */
	class CheckPictureTask extends AsyncTask<byte[], String, String> {

		@Override
		protected String doInBackground(byte[]... params) {

			byte[] yuv = params[0];
			if (yuv == null || yuv.length == 0) {
				return null;
			}
			boolean stateError = false;
			try {
				// The frame is sized by the preview size, not the picture size.
				YuvImage image = new YuvImage(yuv, ImageFormat.NV21,
						minSize.width, minSize.height, null);
				ByteArrayOutputStream os = new ByteArrayOutputStream(
						yuv.length);
				image.compressToJpeg(new Rect(0, 0, minSize.width,
						minSize.height), 100, os);
				byte[] tmp = os.toByteArray();
				Bitmap testBm = BitmapFactory.decodeByteArray(tmp, 0, tmp.length);

				// If decoding throws, stateError is set and the frame counts as bad.
				stateError = BitmapTools.isBadBitmap(testBm);
			} catch (Exception e) {
				e.printStackTrace();
				stateError = true;
			}
			TestResultCache resultCache = getCacheResult(4);
			// Pass or fail is written only while the entry exists, so a result that arrives after
			// testAutoEnd is dropped.
			if (resultCache != null) {
				setCacheResult(4, true, !stateError);
			}
			ELog.e("PartCamera*************** 图片状态监测完毕！！！！！！！！！！");
			return null;
		}

	}

}

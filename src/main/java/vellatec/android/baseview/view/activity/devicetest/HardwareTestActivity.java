/*
 * Runs a sequence of device hardware checks and collects their outcomes in one HardwareTestResult
 * shared by every check. HardwareTestView drives the sequence: it calls startTest with a step
 * name, and the activity dispatches that name to the matching check. Checks for the camera, light,
 * Wi-Fi and microphone run on background threads or callbacks and write their flags into the
 * result later. When the view ends the "battery" step, the result is handed to TestReportMenager,
 * saved through TestSP, and the next screen opens. A separate Timer cycles the title colour
 * through a Handler for as long as the activity lives.
 */
package vellatec.android.baseview.view.activity.devicetest;

import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.customview.HardwareTestView;
import vellatec.android.baseview.customview.HardwareTestView.HardwareTextViewListener;
import vellatec.android.entity.HardwareTestResult;
import vellatec.android.entity.TestReportMenager;
import vellatec.android.utils.DebugUtil;
import vellatec.android.utils.FileUtil;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.utils.sp.TestSP;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HardwareTestActivity extends BaseActivity{

	/**
	 * Set on the first window focus so that testHWV.start() and sensor registration happen only
	 * once.
	 */
	boolean isinit;
	HardwareTestView testHWV;
	HardwareTestResult mHardwareTestResult;
	TextView title_tv;
	
	/**
	 * The one camera shared by the light, back-camera and front-camera checks; each of them
	 * releases any open camera before opening its own, and onDestroy releases what is left.
	 */
	Camera camera = null;
	/**
	 * 拍照
	 */
	Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		// Takes a picture only when autofocus succeeded; the JPEG goes to myJpegCallback. This
		// callback is reached only through capture().
		@Override
		public void onAutoFocus(boolean arg0, Camera arg1) {
			System.out.println("arg0::" + arg0);
			if (arg0) {
				camera.takePicture(new ShutterCallback() {
					public void onShutter() {
					}
				}, new PictureCallback() {
					public void onPictureTaken(byte[] data, Camera camera) {
					}
				}, myJpegCallback);
			}
		}
	};
	
	/**
	 * Receives the JPEG bytes from capture() and does nothing with them.
	 */
	Camera.PictureCallback myJpegCallback = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};
	/**
	 * Compared against currenForce; a reading above it during the vibration window marks the
	 * vibrator as working.
	 */
	private static final int FORCE_THRESHOLD = 10;
	/**
	 * True once any registerListener call in initSensor succeeded; onPause unregisters only in
	 * that case.
	 */
	boolean isRegister;
	private SensorManager mSensorManager;
	/**
	 * The previous accepted accelerometer sample, which is the baseline for the next force
	 * calculation; all three start at 0.
	 */
	private float last_x, last_y, last_z;

	private float currenForce;
	private float current_x, current_y, current_z;
	List<Sensor> deviceSensors;
	/**
	 * Turns incoming sensor events into result flags: any event from a type proves that sensor
	 * works, and accelerometer events also test the vibrator.
	 */
	SensorEventListener mSensorEventListener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent data) {
			// Locks on the anonymous listener instance itself, not on the activity.
			synchronized (this) {
				
				switch (data.sensor.getType()) {
				case Sensor.TYPE_ACCELEROMETER:
					// Any accelerometer event counts as a working accelerometer, whether or not a
					// vibration test is running.
					mHardwareTestResult.setAccelerated(true);
					if (isVirbrating) {
						currentTime = System.currentTimeMillis();
						// Samples are taken at most once every 100 ms, and only while the
						// vibration window is open. Because lastUpdate starts at -1, the first
						// sample always passes.
						if (currentTime - lastUpdate > 100) {
							long diffTime = (currentTime - lastUpdate);
							lastUpdate = currentTime;
							current_x = data.values[DATA_X];
							current_y = data.values[DATA_Y];
							current_z = data.values[DATA_Z];
							// The change in the sum of the axes is scaled per millisecond by
							// 10000. For example, a sum going from 9.8 to 9.9 in 200 ms gives
							// 0.1/200*10000 = 5, which is not a vibration, while a change of 0.3
							// in 200 ms gives 15, which is above 10.
							currenForce = Math.abs(current_x + current_y
									+ current_z - last_x - last_y - last_z)
									/ diffTime * 10000;
							if (currenForce > FORCE_THRESHOLD) {
								mHardwareTestResult.setVibrator(true);
							}

							// The baseline moves only on accepted samples, so each comparison
							// spans at least 100 ms.
							last_x = current_x;
							last_y = current_y;
							last_z = current_z;
						}
					}
					break;
				// Any gyroscope or magnetic-field event marks that sensor as working; there is no
				// check on the values.
				case Sensor.TYPE_GYROSCOPE:
					mHardwareTestResult.setGyro(true);
					break;
				case Sensor.TYPE_MAGNETIC_FIELD:
					mHardwareTestResult.setCompass(true);
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setKeepScreenOn();
		setContentView(R.layout.activity_hardware_test);
		testHWV = (HardwareTestView) findViewById(R.id.test_hw);
		title_tv = (TextView) findViewById(R.id.title_tv);
		testHWV.initView(getWindow().getDecorView());
		mHardwareTestResult = new HardwareTestResult();
		testHWV.setHardwareTextViewListener(new HardwareTextViewListener() {

			@Override
			public void startTest(String name) {
				// Step names are matched exactly; an unknown name starts nothing. The
				// "accelerated" step calls initSensor again, which registers the listener a second
				// time.
				if ("back_camero".equals(name)) {
					testCameraBack(getContext());
				}else if ("front_camero".equals(name)) {
					testCameraFront(getApplicationContext());
				}else if ("light".equals(name)) {
					testLight();
				}else if ("accelerated".equals(name)) {
					initSensor();
				}else if ("gps".equals(name)) {
					testGPS();
				}else if ("wifi".equals(name)) {
					TestWIFI();
				}else if ("vibrator".equals(name)) {
					/**
					 * 震动测试
					 */
					testVirbrate();
				}else if ("audio".equals(name)) {
					/**
					 * 音频测试
					 */
					testAudio();
				}else if ("microphone".equals(name)) {
					/**
					 * 麦克风
					 */
					TestMIC();
				}else if ("battery".equals(name)) {
					testBattery();
				}
			}
			

			@Override
			public void waitNextStart(String name) {
			}
			
			@Override
			public void progressing(int timetext) {
				
			}
			
			@Override
			public void EndTest(String name) {
				// Only the "battery" step finishes the run. The result is stored in
				// TestReportMenager before the next activity starts, so that screen can read it.
				// It is then saved and this activity finishes.
				if ("battery".equals(name)) {
					testHWV.stop();
					TestReportMenager.setHardwareTestResult(mHardwareTestResult);
					nextActivity(TestResultActivity.class);
					DebugUtil.d(mHardwareTestResult.toString());
					TestSP.getInstance(getContext()).saveQuestionCount(mHardwareTestResult);
					finish();
				}
			}
		});
		i=1;
		// titleIndex starts at 1, the first of the three title colours the task cycles through.
		titleIndex=1;
        timer.schedule(task, 1000,1000);
	}
	
	/**
	 * Opens the default camera off the UI thread, turns the torch on for 375 ms, then turns it
	 * off. turnLightOff also releases the camera, which is why the field is set to null
	 * afterwards.
	 */
	private void testLight() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if (camera != null) {
					camera.stopPreview();
					camera.release();
					camera = null;
				}
				camera = Camera.open();
				turnLightOn(camera);
				try {
					Thread.sleep(375);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				turnLightOff(camera);
				camera = null;
			}
		}).start();
		
	}

	
	/**
	 * Sets havelight false when there are no parameters, no flash modes, or no torch support. It
	 * sets light true only when it switches torch mode on; if torch is already on, neither flag
	 * changes.
	 */
	public void turnLightOn(Camera mCamera) {
		if (mCamera == null) {
			return;
		}
		Parameters parameters = mCamera.getParameters();
		if (parameters == null) {
			mHardwareTestResult.setHavelight(false);
			return;
		}
		List<String> flashModes = parameters.getSupportedFlashModes();
		// Check if camera flash exists
		if (flashModes == null) {
			mHardwareTestResult.setHavelight(false);
			return;
		}
		String flashMode = parameters.getFlashMode();
		if (!Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
			// Turn on the flash
			if (flashModes.contains(Parameters.FLASH_MODE_TORCH)) {
				
				parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(parameters);
				mHardwareTestResult.setLight(true);
			}else {
				mHardwareTestResult.setHavelight(false);
			}
		}
	}

	public void turnLightOff(Camera mCamera) {
		if (mCamera == null)
			return;
		Parameters parameters = mCamera.getParameters();
		// Check if camera flash exists
		List<String> flashModes = parameters == null ? null : parameters.getSupportedFlashModes();
		// Turn off the flash
		if (flashModes != null && !Parameters.FLASH_MODE_OFF.equals(parameters.getFlashMode())
				&& flashModes.contains(Parameters.FLASH_MODE_OFF)) {

			parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
			mCamera.setParameters(parameters);
		}
		// Also stops and releases the camera passed in, with or without a flash, so it cannot be
		// used after this call.
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
		}
	}
	/**
	 * The battery step needs no hardware call; reaching it is enough to record true.
	 */
	private void testBattery() {
		mHardwareTestResult.setBattery(true);
	}

	/**
	 * Checked on a background thread. Wi-Fi counts as working when it is enabled and the
	 * connection info reports a non-empty MAC address. If Wi-Fi is off, it is switched on and the
	 * same check runs once after a 3 s wait.
	 */
	private void TestWIFI() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				if (wm.isWifiEnabled()) {
					WifiInfo wi = wm.getConnectionInfo();
					if (wi != null) {
						String address = wi.getMacAddress();
						if (!ValidateUtil.isEmptyString(address)) {
							mHardwareTestResult.setWiFi(true);
						}else {
							mHardwareTestResult.setWiFi(false);
						}
					}else {
						mHardwareTestResult.setWiFi(false);
					}
				}else {
					// setWifiEnabled only requests the change; the sleep gives the radio time to
					// come up before isWifiEnabled is read again.
					wm.setWifiEnabled(true);
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (wm.isWifiEnabled()) {
						WifiInfo wi = wm.getConnectionInfo();
						if (wi != null) {
							String address = wi.getMacAddress();
							if (!ValidateUtil.isEmptyString(address)) {
								mHardwareTestResult.setWiFi(true);
							}else {
								mHardwareTestResult.setWiFi(false);
							}
						}else {
							mHardwareTestResult.setWiFi(false);
						}
					}else {
						mHardwareTestResult.setWiFi(false);
					}
				}
			}
		}).start();
	}

	private void testGPS() {
		// The provider state is read into isOpen, but GPS is recorded as true either way.
		LocationManager locationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
		boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		mHardwareTestResult.setGPS(true);
	}
	private void toggleGPS() {
		// Sends a broadcast to the settings app widget provider with the ALTERNATIVE category and
		// data "custom:3", through a PendingIntent.
		Intent gpsIntent = new Intent();
		gpsIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
		gpsIntent.addCategory("android.intent.category.ALTERNATIVE");
		gpsIntent.setData(Uri.parse("custom:3"));
		try {
			PendingIntent.getBroadcast(this, 0, gpsIntent, 0).send();
		} catch (CanceledException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays the asset mp3/long.mp3 with a synchronous prepare. Finishing playback records the
	 * speaker as working. An error, or an exception during setup, records false. Every outcome
	 * releases the player, which is declared final so the listeners can reach it.
	 */
	private void testAudio() {
		final MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.reset();
			AssetManager am=getAssets();
            AssetFileDescriptor afd=am.openFd("mp3/long.mp3");
			try {
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} finally {
				// The asset descriptor may be closed as soon as setDataSource returns.
				afd.close();
			}
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {
					mHardwareTestResult.setBugle(true);
					mediaPlayer.release();
				}
			});
			mediaPlayer.setOnErrorListener(new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
					mHardwareTestResult.setBugle(false);
					mediaPlayer.release();
					// Returning true marks the error as handled, so MediaPlayer does not also call
					// the completion listener, which would set the flag back to true.
					return true;
				}
			});
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mHardwareTestResult.setBugle(false);
			mediaPlayer.release();
		} catch (IOException e) {
			e.printStackTrace();
			mHardwareTestResult.setBugle(false);
			mediaPlayer.release();
		}
	}

	/**
	 * Records 1 s of AMR-NB audio on a background thread into a file named by the current millis,
	 * under the app root path. The microphone passes when that path is an existing file longer
	 * than 1 byte. The setter order before prepare follows the state sequence MediaRecorder
	 * requires.
	 */
	private void TestMIC() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				MediaRecorder mRecorder = new MediaRecorder();
				mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				String path = FileUtil.getRootPath(getContext()) + "/" + "yichuang/test";
				File file = new File(path);
				if (!file.exists()) {
					// The test directory is created on first use; mkdirs does nothing if it
					// already exists.
					file.mkdirs();
				}
				String name = System.currentTimeMillis()+".amr";
				final String path_name = path+ "/" + name;
				mRecorder.setOutputFile(path_name);
				
				try {
					mRecorder.prepare();
					mRecorder.start();
				} catch (IllegalStateException e) {
					e.printStackTrace();
					mRecorder.release();
					mHardwareTestResult.setMicrophone(false);
					return;
				} catch (IOException e) {
					e.printStackTrace();
					mRecorder.release();
					mHardwareTestResult.setMicrophone(false);
					return;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Stops after the 1 s sleep; the recorder must be released on this path too.
				mRecorder.stop();
				mRecorder.release();
				final File file2 = new File(path_name);
				if (file2.exists()) {
					if (file2.length()>1 && file2.isFile()) {
						mHardwareTestResult.setMicrophone(true);
					}else {
						mHardwareTestResult.setMicrophone(false);
					}
				}else {
					mHardwareTestResult.setMicrophone(false);
				}
			}
		}).start();
	}

	/**
	 * Prints the name, flags and describeContents of every system feature to stdout; nothing is
	 * returned.
	 */
	private void getinfo() {
		PackageManager mPackageManager = getApplicationContext().getPackageManager();
		List<FeatureInfo> mFeatureList = new ArrayList<FeatureInfo>();
		FeatureInfo[] rawList = mPackageManager.getSystemAvailableFeatures();

		for (int i = 0; i < rawList.length; i++) {
			System.out.println("名字" + rawList[i].name + "标志" + rawList[i].flags + "描述" + rawList[i].describeContents());
		}
	}

	/**
	 * Reports whether the package manager lists the low-latency audio feature.
	 */
	private boolean hasLowLatencyAudio(Context context) {
		if (context.getPackageManager().hasSystemFeature("android.hardware.audio.low_latency")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 后相机测试
	 */
	private void testCameraBack(Context cxt) {
		// Opens each back-facing camera in turn, releasing the previous one, and takes a JPEG. A
		// non-empty image sets back_camero true. haveback_camero is set false only when no
		// back-facing camera exists.
		int num = Camera.getNumberOfCameras();
		CameraInfo cameraInfo = new CameraInfo();
		boolean flagForExist = false;
		for (int i = 0; i < num; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			int flagCamera = cameraInfo.facing;
			if (Camera.CameraInfo.CAMERA_FACING_BACK == flagCamera) {
				flagForExist = true;
				if (camera != null) {
					camera.setPreviewCallback(null);
					camera.stopPreview();
					camera.release();
					camera = null;
				}
				camera = Camera.open(i);
				initCamera();
				// initCamera has just started the preview, which takePicture needs; only the JPEG
				// callback is supplied.
				camera.takePicture(null,null,new PictureCallback() {
					
					@Override
					public void onPictureTaken(byte[] bytes, Camera camera) {
						DebugUtil.d("photo size:"+bytes.length);
						if (bytes.length>0) {
							mHardwareTestResult.setBack_camero(true);
						}else {
							mHardwareTestResult.setBack_camero(false);
						}
					}
				});
			}
		}
		if (!flagForExist) {
			mHardwareTestResult.setHaveback_camero(false);
		}
	}
	
	/**
	 * Requires camera to be open. It sets portrait orientation, a 480x800 preview and picture
	 * size, a preview fps range of 4 to 10, and JPEG at quality 85. It then attaches the
	 * surface_view holder and starts the preview. A failure to attach the holder is only printed.
	 */
	private void initCamera() {
		camera.setDisplayOrientation(90);
        Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(480, 800);
        parameters.setPreviewFpsRange(4, 10);
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.set("jpeg-quality", 85);
        parameters.setPictureSize(480,800);
        try {
        	SurfaceView preview = (SurfaceView) findViewById(R.id.surface_view);
            camera.setPreviewDisplay(preview.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
	}

	/**
	 * Same flow as testCameraBack, but for front-facing cameras; it writes sub_camero and
	 * havesub_camero.
	 */
	private void testCameraFront(Context cxt) {
		int num = Camera.getNumberOfCameras();
		CameraInfo cameraInfo = new CameraInfo();
		boolean flagForExist = false;
		for (int i = 0; i < num; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			int flagCamera = cameraInfo.facing;
			if (CameraInfo.CAMERA_FACING_FRONT == flagCamera) {
				flagForExist = true;
				if (camera != null) {
					camera.setPreviewCallback(null);
					camera.stopPreview();
					camera.release();
					camera = null;
				}
				camera = Camera.open(i);
				initCamera();
				camera.takePicture(null,null,new PictureCallback() {
					
					@Override
					public void onPictureTaken(byte[] bytes, Camera camera) {
						DebugUtil.d("photo size:"+bytes.length);
						if (bytes.length>0) {
							mHardwareTestResult.setSub_camero(true);
						}else {
							mHardwareTestResult.setSub_camero(false);
						}
					}
				});
			}
		}
		if (!flagForExist) {
			mHardwareTestResult.setHavesub_camero(false);
		}
	}

	/**
	 * Does nothing when no camera is open. Otherwise the picture is taken from autoFocusCallback
	 * once focus succeeds.
	 */
	public void capture() {
		if (camera != null) {
			camera.autoFocus(autoFocusCallback);
		}
	}

	/**
	 * 测试 Accelerated
	 */
	private void initSensor() {
		// Presence flags for the accelerometer, gyroscope and compass are only ever set to true
		// here; "working" flags come later from sensor events.
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		 deviceSensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);
		 for (Sensor mSensor : deviceSensors) {
			 if(mSensor.getType()==Sensor.TYPE_ACCELEROMETER){
				  mHardwareTestResult.setHaveaccelerated(true);
			 }
			 if(mSensor.getType()==Sensor.TYPE_GYROSCOPE){// 陀螺
				  mHardwareTestResult.setHavegyro(true);
			 }
			
			 if(mSensor.getType()==Sensor.TYPE_MAGNETIC_FIELD){// 指南针
				  mHardwareTestResult.setHavecompass(true);
			 }
			 // The listener is registered for every sensor in the list, not just the three handled
			 // in onSensorChanged. isRegister is true if any call in the loop succeeded.
			 isRegister |= mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		 }
	}

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The view starts and sensors register on the first focus gain only; later focus changes
		// are ignored because of isinit.
		if (hasFocus && !isinit) {
			isinit = true;
			testHWV.start();
			initSensor();
		}
	}

	/**
	 * titleIndex selects the title colour and cycles 1, 2, 3, 1 and so on.
	 */
	int i,titleIndex;
	Timer timer = new Timer();
	/**
	 * Runs on the Timer's own thread, so it posts the index to mHandler rather than touching the
	 * view. After sending 3, the index wraps back to 1.
	 */
	TimerTask task=new TimerTask(){
	    public void run() {
	    	Message message = new Message();      
    	    message.what = 1;      
    	    message.obj=titleIndex;
    	    mHandler.sendMessage(message);
    	    titleIndex++;
    	    if(titleIndex==4){
    	    	titleIndex=1;
    	    }
        } 
	};
	
	/**
	 * Created as a field without a Looper, so it binds to the thread that constructs the activity
	 * and can update title_tv there.
	 */
	Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
		switch (msg.what) {
		      case 1:
			        // msg.obj holds the autoboxed titleIndex from the task; each value maps to a
			        // different grey.
			        int index=(Integer)(msg.obj);
			        switch (index) {
					case 1:
						title_tv.setTextColor(Color.parseColor("#b0afaf"));
						break;
					case 2:
						title_tv.setTextColor(Color.parseColor("#cfcfcf"));
						break;
					case 3:
						title_tv.setTextColor(Color.parseColor("#808080"));
						break;
					}
			        break;
		    }
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		testHWV.stop();
		finish();
		if (isRegister) {
			mSensorManager.unregisterListener(mSensorEventListener);
		}
	}

	/**
	 * Starts at -1 so the first accelerometer sample always passes the 100 ms gate.
	 */
	private long lastUpdate = -1;
	private long currentTime = -1;
	/**
	 * Index constants into SensorEvent.values: 0, 1 and 2 for x, y and z.
	 */
	private final int DATA_X = SensorManager.DATA_X;
	private final int DATA_Y = SensorManager.DATA_Y;
	private final int DATA_Z = SensorManager.DATA_Z;
	/**
	 * True for the 900 ms after vibrate is called; only during that window are accelerometer
	 * readings checked for vibration force.
	 */
	boolean isVirbrating;

	/**
	 * Vibrates for 900 ms and opens the detection window. A new local Timer closes the window
	 * after the same 900 ms. That Timer is separate from the title timer, so the cancel calls
	 * elsewhere do not stop it.
	 */
	private void testVirbrate() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		long pattern = 900;
		vibrator.vibrate(pattern);
		isVirbrating = true;
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				isVirbrating = false;
			}
		}, pattern);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels the title timer and stops the test view before the default handling closes
		// the activity. The later cancel in onDestroy then has no further effect.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (timer != null) {
				timer.cancel();
			}
			testHWV.stop();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}

/*
 * Reports whether the device lists camera flash support and toggles the torch through the legacy
 * Camera API. getState scans the system feature list on every call, and testAutoBefore and
 * testAuto pass that result on, the latter wrapped in a PartResult with the part's key and display
 * name. flashSwitch and isOpen share the camera and parameter fields. flashSwitch opens the camera
 * when none is held and then either lights the torch or releases the camera, and isOpen reads
 * those fields to tell whether the torch was left on.
 */
package com.belvelor.phonedetectlib.hal.parts;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;

import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

public class PartFlash extends BasePart {
    private PartData mData = null;

    private Context mContext = null;

    private Parameters parameter = null;

    private Camera camera = null;

    public PartFlash(Context context) {
        this.mContext = context;
        // Key and display name both come from PartDef at TYPE_FLASH, so editing those tables
        // changes getName and every PartResult built here.
        mData = new PartData(PartDef.PART_FLASH, PartDef.partDescNameArray[PartDef.TYPE_FLASH]);
    }

    @Override
    public int testAutoBefore() {
        return getState();
    }

    @Override
    public void testAutoEnd() {

    }

    @Override
    public int getState() {
        // The feature list is read again on each call rather than cached, and no flash hardware is
        // exercised, so this path never yields STATE_EXCEPTION.
        return hasCameraFlash(mContext) ? PartDef.STATE_NORMAL : PartDef.STATE_NONE;
    }

    @Override
    public String getName() {
        return mData.getPartName();
    }

    @Override
    public PartData getData() {
        return mData;
    }

    @Override
    public boolean isCanTestAuto() {
        return true;
    }

    @Override
    public PartResult testAuto() {
        PartResult result = new PartResult(mData.getPartName(), mData.getDescName(), getState());
        return result;
    }

    /**
     * 判断是否支持闪光灯
     */
    public boolean hasCameraFlash(Context mContext) {
        // Uses its own argument, not the field; getState passes the field. A null context, package
        // manager or feature array gives false.
        boolean flashStatus = false;
        if (mContext != null) {
            PackageManager packageManager = mContext.getPackageManager();
            if (packageManager != null) {
                FeatureInfo[] features = packageManager.getSystemAvailableFeatures();
                if (features != null) {
                    for (FeatureInfo feature : features) {
                        if (feature.name != null && PackageManager.FEATURE_CAMERA_FLASH.equals(feature.name)) {
                            flashStatus = true;
                            break;
                        }
                    }
                }
            }
        }
        return flashStatus;
    }


    /***
     * 闪光灯
     */
    @SuppressWarnings("deprecation")
    public void flashSwitch() {
        // Only the first call, or the first after a release, opens the camera with Camera.open()
        // and starts its preview. An open that throws returns early and leaves both fields null.
        if (camera == null) {
            try {
                camera = Camera.open();
                if (camera != null) {
                    camera.startPreview();
                    parameter = camera.getParameters();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        try {
            if (parameter == null) {
                parameter = camera.getParameters();
            }

            // Turning the torch off releases the camera and clears both fields, so the next call
            // reopens it and isOpen reports false. Any flash mode other than torch or off leaves
            // the settings untouched and releases the camera.
            if (Parameters.FLASH_MODE_TORCH.equals(parameter.getFlashMode())) {
                parameter.setFlashMode(Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameter);
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
                parameter = null;
            } else if (Parameters.FLASH_MODE_OFF.equals(parameter.getFlashMode())) {
                // The camera and preview stay held in this branch, which keeps the torch lit and
                // makes isOpen return true until the next call.
                parameter.setFlashMode(Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameter);
            } else {
                camera.stopPreview();
                camera.release();
                camera = null;
                parameter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during the toggle drops the camera and parameters, so the next call
            // starts again from a fresh open.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            parameter = null;
        }
    }

    public boolean isOpen() {
        // True only between a call that switched the mode from off to torch and the next
        // flashSwitch call, because every other path leaves at least the camera field null.
        if (camera != null && parameter != null) {
            return true;
        } else {
            return false;
        }
    }


}

/*
 * A process-wide singleton that drives single-part tests and keeps their results. A test runs in
 * order: testBefore creates the part through PartsFactory and stores it in mPartMap under its type
 * id. Then test runs the part's auto test and records the result in the shared HalData under the
 * part name. Finally testEnd finishes the part and removes it from the map. Camera parts need
 * setSurfaceHolder called first. Separately, it caches TestResultCache objects by source type and
 * gathers basic info from every part.
 */
package com.belvelor.phonedetectlib.manager;

import android.content.Context;
import android.util.Pair;
import android.view.SurfaceHolder;

import com.belvelor.phonedetectlib.hal.HalData;
import com.belvelor.phonedetectlib.hal.HalMonitor;
import com.belvelor.phonedetectlib.hal.parts.IBaseParts;
import com.belvelor.phonedetectlib.hal.parts.PartCamera;
import com.belvelor.phonedetectlib.hal.parts.PartCameraFront;
import com.belvelor.phonedetectlib.hal.parts.PartData;
import com.belvelor.phonedetectlib.hal.parts.PartDef;
import com.belvelor.phonedetectlib.hal.parts.PartsFactory;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.ui.local.TestResultCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HalManager {
	private static HalManager halMgr=null;
	public interface HardwareManagerListener {
		public void onTestResultSaved();
	}
	private SurfaceHolder surfaceHolder;

	/**
	 * These are static but only assigned inside getInstance, so they stay null until getInstance
	 * runs for the first time.
	 */
	private static HalMonitor mMonitorMgr = null;
	private static HalData mHalData = null;

	// 单例模式，保存测试结果
	private Map<Integer, TestResultCache> resultMap = new HashMap<Integer, TestResultCache>();

	/**
	 * Lazily creates the manager together with the shared HalMonitor and HalData on the first
	 * call. Later calls return the same objects.
	 */
	public static HalManager getInstance() {
		if (halMgr == null) {
			halMgr = new HalManager();
			mMonitorMgr = new HalMonitor();
			mHalData = new HalData();
		}
		return halMgr;
	}


	private HalManager() {
		super();
	}

	/**
	 * Returns null for a type that was never stored.
	 */
	public TestResultCache getTestResult(int fromType)
	{
        return resultMap.get(fromType);
	}



	public void setTestResult(int fromType, TestResultCache testResultCache)
	{
        // A second put for the same type replaces the earlier cache.
        resultMap.put(fromType,testResultCache);
	}

    public HalMonitor getHalMonitor() {

        return mMonitorMgr;
    }
	public int getHardwareIcon(int partId)
	{
		int retResource=0;
		// partId indexes the array directly. An id outside its length throws
		// ArrayIndexOutOfBoundsException.
		retResource=PartDef.partIconArray[partId];
		return retResource;
	}



    /**
     * Returns 0 when partName is null or matches no entry. Otherwise it returns the image at the
     * first matching index.
     */
    public int getPartImage(String partName)
    {
        int retImg=0;
        if(null!=partName)
        {
            for(int i=0;i<PartDef.partNameArray.length;i++)
            {
                if(partName.equals(PartDef.partNameArray[i]))
                {
                    retImg=PartDef.partImageArray[i];
                    break;
                }
            }
        }
        return retImg;
    }
	//******************************************************************************
	// 单项检测

	// 单项测试管理器
	private Map<Integer, IBaseParts> mPartMap =null;

	/**
	 * Does nothing unless testBefore has already stored this part. Only the rear camera acts here,
	 * receiving the holder from setSurfaceHolder, so that must be called beforehand.
	 */
	public void specialTest(int part, String name) {
		if (mPartMap!=null)
		{
			IBaseParts mPart=mPartMap.get(part);
			if (mPart!=null) {
				// 4: rear camera
				if (part == PartDef.TYPE_CAMERA) {
					PartCamera camera=(PartCamera)mPart;
					camera.setSurfaceHolder(surfaceHolder);
					camera.initSurfaceView();
				}
			}
		}
	}

	public void setSurfaceHolder(SurfaceHolder surfaceHolder)
	{
		this.surfaceHolder=surfaceHolder;
	}

	public int testBefore(int part,String name)
	{
		int retValue;
		// The map is created on first use and again after deleteMap, so testBefore is the step
		// that makes test, testEnd and specialTest usable.
		initMap();
		IBaseParts mPart = PartsFactory.createPart(part,true);
		// The entry is stored even when createPart returns null. A null entry makes the later map
		// lookups behave as if the part were absent.
		mPartMap.put(part,mPart);
		if(null!=mPart)
		{
			// 4: rear camera, 5: front camera
			switch (part)
			{
				case PartDef.TYPE_CAMERA:
					break;
				// The front camera gets its surface here, before testAutoBefore. The rear camera
				// instead gets its surface later, in specialTest.
				case PartDef.TYPE_CAMERA_FRONT:
					((PartCameraFront)mPart).setSurfaceHolder(surfaceHolder);
					((PartCameraFront)mPart).initSurfaceView();
					break;
				default:
					break;
			}//switch
			// The part's own pre-test step decides the return value.
			retValue=mPart.testAutoBefore();
			return retValue;
		}
        // Returned when the factory produced no part for this id.
        return PartDef.STATE_NONE;
	}

	private void initMap() {
		if (mPartMap==null)
			mPartMap=new HashMap<Integer, IBaseParts>(PartDef.partNameArray.length);
	}

	/**
	 * Drops every prepared part without calling testAutoEnd on any of them. Afterwards, test and
	 * testEnd return nothing or do nothing until testBefore runs again.
	 */
	public void deleteMap()
	{
		if (mPartMap!=null) {
			mPartMap.clear();
			mPartMap=null;
		}
	}


	
	public PartResult test(int part,String name) {
		PartResult result=null;
		if (mPartMap!=null&&mHalData!=null) {
			IBaseParts mPart=mPartMap.get(part);
			if (mPart!=null) {
				result=mPart.testAuto();
				if (result!=null) {
					// The caller's name overwrites the description from the part, so the result
					// stored in HalData carries it.
					result.setPartDescName(name);
					// Stored by part name, so a repeated test of the same part replaces its
					// earlier result.
					mHalData.setPartResult(result.getPartName(),result);
				}
			}
		}
		return result;
	}
	


	public void testEnd(int part,String name) {
		if (mPartMap!=null)
		{
			IBaseParts mPart=mPartMap.get(part);
			if (mPart!=null) {
				mPart.testAutoEnd();
				// The part is removed only after its end step runs, so a second testEnd for the
				// same id does nothing.
				mPartMap.remove(part);
			}
		}
	}

	// 获取基本信息
	public List<Pair<String,String>> getBasicInfo(Context context) {
		List<Pair<String,String>> listAll=new ArrayList<Pair<String,String>>();

		// Builds a fresh part for every index in PartDef.partNameArray and appends each part's
		// description pairs in index order. Indexes with no part or no data are skipped.
		for (int i = 0; i < PartDef.partNameArray.length; i++) {
			IBaseParts mPartInfo=PartsFactory.createPart(i);
			if (mPartInfo!=null)
			{
			PartData mPartData = mPartInfo.getData();
			if (mPartData!=null)
			listAll.addAll(mPartData.getDescList());
			}
		}
		return listAll;
	}

    public HalData getHalData() {
        return mHalData;
    }
}// class

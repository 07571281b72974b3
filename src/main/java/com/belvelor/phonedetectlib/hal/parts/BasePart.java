/*
 * Gives a do-nothing default for every IBaseParts method, plus helpers that keep one test result
 * per part in the HalManager singleton under an integer id. By default a part reports state 0, no
 * name and no data, and cannot be tested automatically. Subclasses override the methods they
 * support.
 */
package com.belvelor.phonedetectlib.hal.parts;

import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.manager.HalManager;
import com.belvelor.phonedetectlib.ui.local.TestResultCache;

public class BasePart implements IBaseParts{



	@Override
	public int getState() {
		return 0;
	}


	@Override
	public String getName() {
		return null;
	}


	@Override
	public <T extends PartData> T getData() {
		return null;
	}


	@Override
	public boolean isCanTestAuto() {
		return false;
	}

	@Override
	public int testAutoBefore() {
		return 0;
	}

	@Override
	public PartResult testAuto() {
		return null;
	}

	@Override
	public void testAutoEnd() {

	}

	/**
	 * 设置特殊硬件测试缓存结果
	 */
	protected void setCacheResult(int cacheId , boolean startFlag , boolean state){
		// An existing entry is reused and updated in place before it is stored again; a new one is
		// made only when none exists.
		TestResultCache resultCache = HalManager.getInstance().getTestResult(cacheId);
		if(resultCache == null){
			resultCache = new TestResultCache();
		}
		resultCache.setStartFlag(startFlag);
		resultCache.setState(state);
		HalManager.getInstance().setTestResult(cacheId, resultCache);
	}
	
	/**
	 * 获取特殊硬件测试缓存结果
	 */
	protected TestResultCache getCacheResult(int cacheId){
		return HalManager.getInstance().getTestResult(cacheId);
	}
	
	/**
	 * 移除特殊硬件测试缓存结果
	 */
	protected void removeCacheResult(int cacheId){
		// Clearing stores null under the id, and happens only when an entry exists.
		TestResultCache resultCache = HalManager.getInstance().getTestResult(cacheId);
		if(resultCache != null){
			resultCache = null;
			HalManager.getInstance().setTestResult(cacheId, resultCache);
		}
	}
}

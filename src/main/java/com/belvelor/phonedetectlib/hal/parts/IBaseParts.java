/*
 * Contract for one testable hardware part: its status, display name and data, plus an automatic
 * test run as before, test and end.
 */
package com.belvelor.phonedetectlib.hal.parts;

import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

public interface IBaseParts {
	public int getState();
	public String getName();
	public <T extends PartData> T getData();
	public boolean isCanTestAuto();
	public int testAutoBefore();
	public PartResult testAuto();
	public void testAutoEnd();
}

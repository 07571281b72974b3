/*
 * Holds one static NetDevice that callers assign and read to pass a device along.
 */
package vellatec.android.utils;

import vellatec.android.entity.NetDevice;

/**
 * 发送传递device对象
 */
public class SendDeviceInfoUtil {
	public static NetDevice mNetDevice;
}

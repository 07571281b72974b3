/*
 * Holds a static NetOneCoupon and a NetVerificAtionTheinvitation that callers assign and read to
 * pass them along.
 */
package vellatec.android.utils;

import vellatec.android.entity.NetOneCoupon;
import vellatec.android.entity.NetVerificAtionTheinvitation;

/**
 * 传递产品信息的工具
 */
public class SendProduceUtil {
	public static NetOneCoupon oneCoupon;
	public static NetVerificAtionTheinvitation couponProduce;
}

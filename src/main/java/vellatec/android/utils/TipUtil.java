/*
 * Keeps badge counts for orders, offers and messages in static fields and mirrors each count onto
 * a badge TextView registered by init. Each setter stores the count first, then, if its view is
 * registered, shows the number when above zero and hides the view with empty text otherwise.
 * Setters called before init therefore only record the count. clear resets the three counts but
 * leaves the views, their display and isHaveMessage unchanged.
 */
package vellatec.android.utils;

import android.view.View;
import android.widget.TextView;

/**
 * 角标统计
 * 
 */
public class TipUtil {
	public static int my_order = 0;// 订单的数量
	public static int favorable_info = 0;// 优惠信息的数量
	public static int my_message = 0;// 个人消息的数量

	public static boolean isHaveMessage = false;// 是否有新消息

	public static TextView tip_my_order, tip_my_message, tip_favorable_info;

	/**
	 * The views passed here are held in static fields and reused by every later setter until init
	 * is called again.
	 */
	public static void init(TextView tip_my_order, TextView tip_my_message,
			TextView tip_favorable_info) {
		TipUtil.tip_my_order = tip_my_order;
		TipUtil.tip_my_message = tip_my_message;
		TipUtil.tip_favorable_info = tip_favorable_info;
	}

	public static void setMy_messageCount(int my_messageCount) {
		TipUtil.my_message = my_messageCount;
		if (tip_my_message != null) {
			if (my_messageCount > 0) {
				tip_my_message.setText(my_messageCount + "");
				tip_my_message.setVisibility(View.VISIBLE);
			} else {
				tip_my_message.setText("");
				tip_my_message.setVisibility(View.GONE);
			}
		}
	}

	public static void setMy_orderCount(int my_orderCount) {
		TipUtil.my_order = my_orderCount;
		if (tip_my_order != null) {
			if (my_orderCount > 0) {
				tip_my_order.setText(my_orderCount + "");
				tip_my_order.setVisibility(View.VISIBLE);
			} else {
				tip_my_order.setText("");
				tip_my_order.setVisibility(View.GONE);
			}
		}
	}

	public static void setFavorable_infoCount(int favorable_infoCount) {
		TipUtil.favorable_info = favorable_infoCount;
		if (tip_favorable_info != null) {
			if (favorable_infoCount > 0) {
				tip_favorable_info.setText(favorable_infoCount + "");
				tip_favorable_info.setVisibility(View.VISIBLE);
			} else {
				tip_favorable_info.setText("");
				tip_favorable_info.setVisibility(View.GONE);
			}
		}
	}

	public static void clear() {
		my_order = 0;
		favorable_info = 0;
		my_message = 0;
	}

}

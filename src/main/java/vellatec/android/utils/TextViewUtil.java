/*
 * Maps string status codes for insurance policies, repair tickets, orders, ratings and service
 * modes to Chinese labels. The TextView variants also set a color, taken from color resources or
 * parsed from a fixed hex value. Every mapper calls equals on the literal, so a null or unknown
 * code falls through to the final else branch. The two procedure methods draw one step of a
 * progress strip: position picks the step and the current state picks its background, gray for not
 * yet reached, yellow for current and green for done. No state is kept between calls.
 */
package vellatec.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import vellatec.android.R;

public class TextViewUtil {
	/**
	 * 更改保单状态颜色
	 * 
	 * @param mContext
	 * @param tv
	 * @param policystatus
	 *            2:投保中3:已投保 其他:未投保
	 */
	public static void changeColorbyPolicystatus(Context mContext, TextView tv,
			String policystatus) {
		// A null context or view returns without touching anything; a null policystatus is
		// accepted because equals is called on the literal, and it lands in the last branch.
		if (mContext == null || tv == null)
			return;
		// Only "3" and "2" get their own label; any other code, including empty or null, shows the
		// gray label of the last branch.
		if ("3".equals(policystatus)) {// 已投保
			tv.setText(mContext.getString(R.string.have_protected));
			tv.setTextColor(mContext.getResources().getColor(R.color.red));
		} else if ("2".equals(policystatus)) {// 投保中
			tv.setText(mContext.getString(R.string.protecting));
			tv.setTextColor(mContext.getResources().getColor(R.color.green));
		} else {// 未投保
			tv.setText(mContext.getString(R.string.unprotect));
			tv.setTextColor(mContext.getResources().getColor(R.color.gray));
		}
	}

	/**
	 * 更改维修单的状态
	 * 
	 * @param mContext
	 * @param tv
	 * @param status
	 *            工单的状态1:待审核2:待送修3:维修中4:待取机5:待评价 其他:已完成
	 */
	public static void changeColorbyRepaiStatus(Context mContext, TextView tv,
			String status) {
		if (mContext == null || tv == null)
			return;
		// Codes 1 and 2 parse a fixed hex color on each call, while 3 to 5 read color resources;
		// any other code, null included, shows the finished label in gray.
		if ("1".equals(status)) {
			tv.setText("待审核");
			tv.setTextColor(Color.parseColor("#eeaf4b"));
		} else if ("2".equals(status)) {
			tv.setText("待送修");
			tv.setTextColor(Color.parseColor("#8b572a"));
		} else if ("3".equals(status)) {
			tv.setText("维修中");
			tv.setTextColor(mContext.getResources().getColor(R.color.green));
		} else if ("4".equals(status)) {
			tv.setText("待取机");
			tv.setTextColor(mContext.getResources().getColor(R.color.topic));
		} else if ("5".equals(status)) {
			tv.setText("待评价");
			tv.setTextColor(mContext.getResources().getColor(R.color.red));
		} else {
			tv.setText("已完成");
			tv.setTextColor(mContext.getResources().getColor(R.color.gray));
		}
	}

	/**
	 * 根据维修单的状态,获取文字
	 * 
	 * @param status
	 *            工单的状态1:待审核2:待送修3:维修中4:待评价 其他:已完成
	 * @return 状态文字
	 */
	public static String getTextbyRepaiStatus(String status) {
		String stringstatus = "";
		// Code 4 yields the awaiting-evaluation text here and 5 has no branch of its own, so "5"
		// falls through to the finished label.
		if ("1".equals(status)) {
			stringstatus = "待审核";

		} else if ("2".equals(status)) {
			stringstatus = "待送修";

		} else if ("3".equals(status)) {
			stringstatus = "维修中";
		} else if ("4".equals(status)) {
			stringstatus = "待评价";
		} else {
			stringstatus = "已完成";
		}
		return stringstatus;
	}

	/**
	 * 根据订单的状态,获取文字
	 * 
	 * @param paystatus
	 *            支付的状态0:待支付1:已支付 其他:已退款
	 * @param reviewstatus
	 *            审核的状态0:待审核1:审核通过 其他:审核不通过
	 * @return 状态文字
	 */
	public static String getTextbyorderStatus(String paystatus,
			String reviewstatus) {
		String stringstatus = "";
		// The payment code decides first and the review code is read only when paystatus is "1";
		// for example ("0","1") gives pending payment, ("1","1") gives approved, and ("2",
		// anything) gives refunded.
		if ("0".equals(paystatus)) {
			stringstatus = "待支付";
		} else if ("1".equals(paystatus)) {
			if ("0".equals(reviewstatus)) {
				stringstatus = "待审核";
			} else if ("1".equals(reviewstatus)) {
				stringstatus = "审核通过";
			} else {
				stringstatus = "审核不通过";
			}
		} else {
			stringstatus = "已退款";

		}
		return stringstatus;
	}

	/**
	 * 改変订单状态颜色
	 * 
	 * @param mContext
	 * @param tv
	 * @param paystatus
	 *            支付的状态0:待支付1:已支付*2:已退款
	 * @param reviewstatus
	 *            审核的状态0:待审核1:审核通过2:审核不通过
	 */
	public static void changeColorbyorderStatus(Context mContext, TextView tv,
			String paystatus, String reviewstatus) {
		String stringstatus;
		if (mContext == null || tv == null)
			return;
		// Branches follow getTextbyorderStatus, so the texts are identical; colors are red for
		// pending payment and rejected, the parsed amber hex for awaiting review, green for
		// approved and gray for refunded.
		if ("0".equals(paystatus)) {// 待支付
			stringstatus = "待支付";
			tv.setText(stringstatus);
			tv.setTextColor(mContext.getResources().getColor(R.color.red));
		} else if ("1".equals(paystatus)) {// 已支付
			if ("0".equals(reviewstatus)) {
				stringstatus = "待审核";
				tv.setText(stringstatus);
				tv.setTextColor(Color.parseColor("#eeaf4b"));
			} else if ("1".equals(reviewstatus)) {
				stringstatus = "审核通过";
				tv.setText(stringstatus);
				tv.setTextColor(mContext.getResources().getColor(
						R.color.green));
			} else {
				stringstatus = "审核不通过";
				tv.setText(stringstatus);
				tv.setTextColor(mContext.getResources().getColor(R.color.red));
			}
		} else {// 已退款
			stringstatus = "已退款";
			tv.setText(stringstatus);
			tv.setTextColor(mContext.getResources().getColor(R.color.gray));
		}

	}

	/**
	 * 移动电子保单流程
	 * 
	 * @param mContext
	 * @param tv
	 * @param paystatus
	 *            支付的状态0:待支付1:已支付 其他:已退款
	 * @param reviewstatus
	 *            审核的状态
	 * @param position
	 *            流程位置
	 */
	public static void setOrderProcedureText(Context mContext, TextView tv,
			String paystatus, String reviewstatus, int position) {
		// Folds the payment code into 0, 1 or 4 so the steps can test < 1 and == 1; for example
		// paystatus "2" or null becomes 4, which steps 2 and 10 treat as past payment.
		int status = 0;// 支付的状态 0等待支付 1支付完毕 4退款
		if ("0".equals(paystatus)) {
			status = 0;
		} else if ("1".equals(paystatus)) {
			status = 1;
		} else {
			status = 4;
		}
		String text = "";
		// Only positions 0, 1, 2 and 10 are handled; any other leaves the background unchanged,
		// and the setText after the switch then clears the text.
		switch (position) {
		case 0:
			text = "填写\n信息";
			tv.setBackgroundResource(R.drawable.order_status_green);
			break;
		case 1:
			if (status < 1) {
				text = "等待\n支付";
				tv.setBackgroundResource(R.drawable.order_status_yellow);
			} else {
				text = "已支\n付";
				tv.setBackgroundResource(R.drawable.order_status_green);
			}

			break;
		case 2:

			// Step 2 always shows the same label; only the background changes: gray before
			// payment, green when paid, yellow for state 4.
			if (status < 1) {
				text = "订单\n通过";
				tv.setBackgroundResource(R.drawable.order_status_gray);
			} else if (status == 1) {
				text = "订单\n通过";
				tv.setBackgroundResource(R.drawable.order_status_green);
			} else {
				text = "订单\n通过";
				tv.setBackgroundResource(R.drawable.order_status_yellow);
			}
			break;
		case 10:
			// Review step: gray before payment, yellow with a waiting label once paid, green with
			// a done label for state 4.
			if (status < 1) {
				text = "审核";
				tv.setBackgroundResource(R.drawable.order_status_gray);
			} else if (status == 1) {
				text = "等待\n审核";
				tv.setBackgroundResource(R.drawable.order_status_yellow);
			} else {
				text = "已审\n核";
				tv.setBackgroundResource(R.drawable.order_status_green);
			}
			break;
		}
		tv.setText(text);
	}

	/**
	 * 诊断维修电子保单流程
	 * 
	 * @param mContext
	 * @param tv
	 * @param status
	 *            工单的状态, 2时显示审核通过, 否则显示审核不通过
	 * @param position
	 *            流程位置
	 * @param curposition
	 *            當前订单位于的状态
	 */
	public static void setRepairProcedureText(Context mContext, TextView tv,
			String status, int position, int curposition) {
		String text = "";
		// Steps 2 to 5 share one rule: curposition below the step gives gray, equal gives yellow
		// with a waiting label, above gives green with a done label; for example curposition 3
		// shows step 2 green, step 3 yellow and step 4 gray.
		switch (position) {
		case 0:
			text = "提交\n订单";
			tv.setBackgroundResource(R.drawable.order_status_green);
			break;
		case 1:
			// Step 1 turns yellow only when curposition is exactly 1; any other value, 0 included,
			// shows the review result with a green background, where status "2" means approved and
			// anything else means rejected.
			if (1 == curposition) {
				text = "等待\n审核";
				tv.setBackgroundResource(R.drawable.order_status_yellow);
			} else {
				if ("2".equals(status)) {
					text = "审核\n通过";
				} else {
					text = "审核\n不通过";
				}
				tv.setBackgroundResource(R.drawable.order_status_green);

			}
			break;
		case 2:
			if (curposition < 2) {
				text = "送修";
				tv.setBackgroundResource(R.drawable.order_status_gray);
			} else if (curposition == 2) {
				text = "等待\n送修";
				tv.setBackgroundResource(R.drawable.order_status_yellow);
			} else {
				text = "已送\n修";
				tv.setBackgroundResource(R.drawable.order_status_green);

			}
			break;
		case 3:
			if (curposition < 3) {
				text = "维修";
				tv.setBackgroundResource(R.drawable.order_status_gray);
			} else if (curposition == 3) {
				text = "维修\n中";
				tv.setBackgroundResource(R.drawable.order_status_yellow);
			} else {
				text = "已维\n修";
				tv.setBackgroundResource(R.drawable.order_status_green);

			}
			break;
		case 4:
			if (curposition < 4) {
				text = "取机";
				tv.setBackgroundResource(R.drawable.order_status_gray);
			} else if (curposition == 4) {
				text = "等待\n取机";
				tv.setBackgroundResource(R.drawable.order_status_yellow);
			} else {
				text = "已取\n机";
				tv.setBackgroundResource(R.drawable.order_status_green);

			}
			break;
		case 5:
			// Past step 5 the label switches to the completed-ticket text.
			if (curposition < 5) {
				text = "评价";
				tv.setBackgroundResource(R.drawable.order_status_gray);
			} else if (curposition == 5) {
				text = "等待\n评价";
				tv.setBackgroundResource(R.drawable.order_status_yellow);
			} else {
				text = "完成\n工单";
				tv.setBackgroundResource(R.drawable.order_status_green);

			}
			break;
		}
		// Runs after the switch, so a position outside 0 to 5 clears the text and keeps the old
		// background.
		tv.setText(text);
	}

	/**
	 * 将评价等级的数字转化为对应的文字
	 * 
	 * @return 2:中评 3:差评 其他:好评
	 */
	public static String getGradeString(String rank) {
		String grade;
		// Null or any code other than "2" and "3" reads as a good rating.
		if ("2".equals(rank)) {
			grade = "中评";
		} else if ("3".equals(rank)) {
			grade = "差评";
		} else {
			grade = "好评";
		}
		return grade;
	}

	/**
	 * 将服务方式的数字转化为对应的文字
	 * 
	 * @param service_mode
	 *            10:支持送修 11:支持上门 12:支持寄修 13:支持送修寄修 14:支持寄修上门 15:支持送修寄修上门
	 * @return 对应的文字, 未知时为空字符串
	 */
	public static String getServiceModeString(String service_mode) {
		String servicemode = "";
		// Each code from 10 to 15 has its own label naming one combination of repair modes; any
		// other code, null included, returns the empty string.
		if ("10".equals(service_mode)) {
			servicemode = "支持送修";
		} else if ("11".equals(service_mode)) {
			servicemode = "支持上门";
		} else if ("12".equals(service_mode)) {
			servicemode = "支持寄修";
		} else if ("13".equals(service_mode)) {
			servicemode = "支持送修寄修";
		} else if ("14".equals(service_mode)) {
			servicemode = "支持寄修上门";
		} else if ("15".equals(service_mode)) {
			servicemode = "支持送修寄修上门";
		} else {
			servicemode = "";
		}
		return servicemode;
	}

}

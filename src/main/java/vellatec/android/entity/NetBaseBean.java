/*
 * Base class for the response beans, giving two helpers: isSuccess checks a status string, and
 * isClient turns a server error code into display text. Subclasses keep their own status and
 * error_code fields and call isClient from getError_code.
 */
package vellatec.android.entity;

import com.alipay.android.app.util.LogUtils;

public class NetBaseBean {
	/**
	 * Case-sensitive exact match; a null status gives false without throwing, because the literal
	 * is the receiver.
	 */
	public boolean isSuccess(String status){
		return "success".equals(status);
	}
	/**
	 * Replaces null with an empty string first, so the log call and the equals chain never see
	 * null. Codes are checked in order and the first match sets the message. Example:
	 * "login_error" gives "登录失败"; an unlisted code such as "abc" is returned unchanged, and null
	 * comes back as an empty string.
	 */
	public String isClient(String error_code) {
		String result=null;
		if (error_code==null) {
			error_code="";
		}
		// Logs the code, already defaulted from null, through LogUtils under the tag "error_code"
		// on every call.
		LogUtils.i("error_code",error_code);
		if (error_code.equals("reg_success")) {
			result = "注册成功";
		} else if (error_code.equals("reg_error")) {
			result = "注册失败";
		} else if (error_code.equals("codeerror")) {
			result = "表示验证码输入有误";
		} else if (error_code.equals("account_exist")) {
			result = "账号已存在";
		} else if (error_code.equals("client_key_error")) {
			result = " client_key错误";
		} else if (error_code.equals("login_error")) {
			result = "登录失败";
		} else if (error_code.equals("password_error")) {
			result = " 表示密码有误";
		} else if (error_code.equals("account_not_exist")) {
			result = " 账号不存在";
		} else if (error_code.equals("send_error")) {
			result = "发送失败";
		} else if (error_code.equals("validate_error")) {
			result = " 验证失败";
		} else if (error_code.equals("invalid_code")) {
			result = " 邀请码无效";
		} else if (error_code.equals("code_error")) {
			result = " 验证码无效";
		} else if (error_code.equals("update_error")) {
			result = "修改失败";
		} else if (error_code.equals("access_token_error")) {
			result = "access_token_error";
		} else if (error_code.equals("submit_error")) {
			result = "提交失败";
		} else if (error_code.equals("cardno_error")) {
			result = "卡号错误";
		} else if (error_code.equals("activate_error")) {
			result = "激活失败";
		} else if (error_code.equals("get_success")) {
			result = "获取成功";
		} else if (error_code.equals("brand_no_exist")) {
			result = ",品牌不存在";
		}else if (error_code.equals("error")) {
			result = "失败";
		}else if (error_code.equals("success")) {
			result = "成功";
		}else if (error_code.equals("backup_error")) {
			result = "备份失败";
		}else if (error_code.equals("recover_error")) {
			result = "恢复失败";
		}else if (error_code.equals("get_error")) {
			result = "获取失败";
		}else if (error_code.equals("delete_error")) {
			result = "删除失败";
		}else if (error_code.equals("finish_error")) {
			result = "完成失败";
		}else if (error_code.equals("read_error")) {
			result = "读阅失败";
		}else if (error_code.equals("not_exist_action")) {
			result = "该网点暂无解决方案";
		}else{
		   result=error_code;	
		}
		return result;

	}
}

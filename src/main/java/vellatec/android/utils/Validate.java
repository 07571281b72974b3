package vellatec.android.utils;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Checks of what the user typed into forms. Each check returns true when the value is
 * acceptable; when it is not, the check itself shows the reason as a toast, so callers show
 * nothing.
 */
public class Validate {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern AUTH_CODE = Pattern.compile("^[0-9A-Za-z]{4,8}$");
    private static final Pattern CARD_NO = Pattern.compile("^[0-9A-Za-z]{6,32}$");
    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 16;

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean phone(Context context, String phone) {
        if (ValidateUtil.isEmptyString(phone)) {
            return refuse(context, "请输入手机号码");
        }
        if (!PHONE.matcher(phone.trim()).matches()) {
            return refuse(context, "请输入正确的手机号码");
        }
        return true;
    }

    /** A password of 6 to 16 characters without blanks. */
    public static boolean password(Context context, String password) {
        if (password == null || password.length() == 0) {
            return refuse(context, "请输入密码");
        }
        if (password.length() < PASSWORD_MIN || password.length() > PASSWORD_MAX) {
            return refuse(context, "密码长度应为" + PASSWORD_MIN + "-" + PASSWORD_MAX + "位");
        }
        for (int i = 0; i < password.length(); i++) {
            if (Character.isWhitespace(password.charAt(i))) {
                return refuse(context, "密码不能包含空格");
            }
        }
        return true;
    }

    /** A valid password typed twice alike. */
    public static boolean password(Context context, String password, String again) {
        if (!password(context, password)) {
            return false;
        }
        if (again == null || again.length() == 0) {
            return refuse(context, "请再次输入密码");
        }
        if (!password.equals(again)) {
            return refuse(context, "两次输入的密码不一致");
        }
        return true;
    }

    /** The SMS verification code: 4 to 8 letters or digits. */
    public static boolean authCode(Context context, String authCode) {
        if (ValidateUtil.isEmptyString(authCode)) {
            return refuse(context, "请输入验证码");
        }
        if (!AUTH_CODE.matcher(authCode.trim()).matches()) {
            return refuse(context, "验证码格式不正确");
        }
        return true;
    }

    /** A warranty card number: 6 to 32 letters or digits. */
    public static boolean cardNo(Context context, String cardNo) {
        if (ValidateUtil.isEmptyString(cardNo)) {
            return refuse(context, "请输入卡号");
        }
        if (!CARD_NO.matcher(cardNo.trim()).matches()) {
            return refuse(context, "卡号格式不正确");
        }
        return true;
    }

    private static boolean refuse(Context context, String reason) {
        ToastUtil.show(context, reason);
        return false;
    }
}

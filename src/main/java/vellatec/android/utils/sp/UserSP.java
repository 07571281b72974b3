/*
 * Caches the logged-in user's profile fields in memory and persists each one to a private
 * SharedPreferences file, with a second file holding only the remember-password choice.
 * getInstance creates one instance from the first Context it is given. Each saveX sets the field
 * and commits the value under its key. Each getX returns the cached field or, when that is empty,
 * reloads it from the file with "" as the default. Login state is a "yes"/"no" string written by
 * saveUserID, and clear wipes the main file but writes the account and password back.
 */
package vellatec.android.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import vellatec.android.utils.ValidateUtil;

public class UserSP {

    Context context;
    private static UserSP instance;
    public static final String KEY_IS_LOGIN = "key_is_login";
    private static final String sp_name = "user";
    private static final String sp_name1 = "user1";
    SharedPreferences sp;
    /**
     * sp1 is a separate file, so clear(), which wipes only sp, leaves the remember-password flag
     * in place.
     */
    SharedPreferences sp1;

    /**
     * 用户id
     */
    String userID;
    /**
     * 用户昵称
     */
    String nickName;
    /**
     * 用户账号
     */
    String account;
    /**
     * 用户名称
     */
    String name;
    /**
     * 用户头像
     */
    String userHead;
    /**
     * 用户token
     */
    String accessToken;
    /**
     * 用户密码
     */
    String password;

    /**
     * 性别
     */
    String sex;
    /**
     * 联系方式
     */
    String contactWay;
    /**
     * 常用地址
     */
    String oftenAddress;
    /**
     * 是否记住密码
     */
    String isRememberPassword;

    /**
     * 权限类型
     */
    String permission_type;

    private UserSP() {
    }

    private UserSP(Context context) {
        this.context = context;

        if (sp == null) {
            sp = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        }

        if (sp1 == null) {
            sp1 = context.getSharedPreferences(sp_name1, Context.MODE_PRIVATE);
        }
    }

    /**
     * Creates the instance lazily; later calls ignore their context argument, so the first context
     * passed in is the one that opens both files.
     */
    public static UserSP getInstance(Context context) {
        if (instance == null) {
            instance = new UserSP(context);
        }

        return instance;
    }

    /**
     * commit() writes synchronously before returning, so a value saved here can be read back at
     * once by the getters below.
     */
    public void save(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void save1(String key, String value) {
        SharedPreferences.Editor editor = sp1.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * isRemenberPassword counts only the exact string "yes" as true, so any other value passed
     * here reads as false.
     */
    public void saveRemenberPassword(String isRemenber) {
        this.isRememberPassword = isRemenber;
        save1("isRememberPassword", isRemenber);
    }

    /**
     * Returns false when nothing was ever saved, because the default is "no".
     */
    public boolean isRemenberPassword() {
        return "yes".equals(sp1.getString("isRememberPassword", "no"));
    }

    public void saveAccount(String account) {
        this.account = account;
        save("account", account);
    }

    /**
     * An empty or null field triggers a read from the file, so after clear() nulls the field this
     * returns the account restored there, and a stored "" is re-read on every call.
     */
    public String getAccount() {
        if (ValidateUtil.isEmptyString(account)) {
            account = sp.getString("account", "");
        }
        return account;
    }

    public void savePassword(String password) {
        this.password = password;
        save("password", password);
    }

    public String getPassword() {
        if (ValidateUtil.isEmptyString(password)) {
            password = sp.getString("password", "");
        }
        return password;
    }

    /**
     * Saving a user id also marks the session as logged in; isLogin checks only this key.
     */
    public void saveUserID(String userID) {
        this.userID = userID;
        save("userid", userID);
        save(KEY_IS_LOGIN, "yes");
    }

    public String getUserID() {
        if (ValidateUtil.isEmptyString(userID)) {
            userID = sp.getString("userid", "");
        }
        return userID;
    }

    public void saveNickName(String nickname) {
        this.nickName = nickname;
        save("nickname", nickname);
    }

    public String getNickName() {
        if (ValidateUtil.isEmptyString(nickName)) {
            nickName = sp.getString("nickname", "");
        }
        return nickName;
    }

    public void saveName(String name) {
        this.name = name;
        save("name", name);
    }

    public String getName() {
        if (ValidateUtil.isEmptyString(name)) {
            name = sp.getString("name", "");
        }
        return name;
    }


    public void saveUserHead(String userHead) {
        this.userHead = userHead;
        save("userhead", userHead);
    }

    public String getUserHead() {
        if (ValidateUtil.isEmptyString(userHead)) {
            userHead = sp.getString("userhead", "");
        }
        return userHead;
    }

    public void saveAccessToken(String accessToken) {
        this.accessToken = accessToken;
        save("access_token", accessToken);
    }

    public String getAccessToken() {
        if (ValidateUtil.isEmptyString(accessToken)) {
            accessToken = sp.getString("access_token", "");
        }
        return accessToken;
    }

    public void saveSex(String sex) {
        this.sex = sex;
        save("sex", sex);
    }

    public String getSex() {
        if (ValidateUtil.isEmptyString(sex)) {
            sex = sp.getString("sex", "");
        }
        return sex;
    }

    public void saveContactWay(String contactWay) {
        this.contactWay = contactWay;
        save("contact_way", contactWay);
    }

    public String getContactWay() {
        if (ValidateUtil.isEmptyString(contactWay)) {
            contactWay = sp.getString("contact_way", "");
        }
        return contactWay;
    }

    public void saveOftenAddress(String address) {
        this.oftenAddress = address;
        save("often_address", address);
    }

    public String getOftenAddress() {
        if (ValidateUtil.isEmptyString(oftenAddress)) {
            oftenAddress = sp.getString("often_address", "");
        }
        return oftenAddress;
    }

    /**
     * In this class, only saveUserInfo writes the "permission_type" key.
     */
    public String getPermission_type() {
    	if(ValidateUtil.isEmptyString(permission_type)) {
    		permission_type = sp.getString("permission_type", "");
    	}
    	return permission_type;
    }
    
    /**
     * Sets all five fields first so the getters return them without a file read. saveUserID
     * commits the id and the login flag through its own editor, and the other four keys then
     * commit in a second batch.
     */
    public void saveUserInfo(String userID, String nickname, String userHead, String accessToken, String permission_type) {
        this.userID = userID;
        this.nickName = nickname;
        this.userHead = userHead;
        this.accessToken = accessToken;
        this.permission_type = permission_type;

        SharedPreferences.Editor editor = sp.edit();
        saveUserID(userID);
        editor.putString("nickname", nickname);
        editor.putString("userhead", userHead);
        editor.putString("access_token", accessToken);
        editor.putString("permission_type", permission_type);
        editor.commit();
    }

    /**
     * True only after saveUserID has written "yes"; clear removes the key, so it then reads "no".
     */
    public boolean isLogin() {
        return "yes".equals(sp.getString(KEY_IS_LOGIN, "no"));
    }

    public void clear() {
        // These calls load the account and password into their fields before the file is wiped;
        // otherwise they would still be null if not read earlier in this process.
        getAccount();
        getPassword();

        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();

        // Writes the two credentials back into the emptied file, so they survive the logout while
        // every other key is gone.
        saveAccount(account);
        savePassword(password);

        // Nulling the fields makes the next getter reload from the file: account and password come
        // back from the restored entries, and the others return "".
        userID = null;
        nickName = null;
        userHead = null;
        accessToken = null;
        sex = null;
        contactWay = null;
        oftenAddress = null;
        account = null;
        password = null;
        permission_type = null;
        name = null;
    }

}

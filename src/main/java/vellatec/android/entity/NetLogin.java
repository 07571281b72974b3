/*
 * Deserializes a login response with Gson into an access token, a user id, a nickname, an avatar
 * address, a permission type and an employee id, alongside the status and error code that the
 * other response beans also carry.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

/**
 *登录
 */
public class NetLogin extends NetBaseBean{

	private String status;
	private String error_code;
	private String access_token;
	private String userid;//	用户ID
	private String nickname;//	昵称
	private String headportrait;//	头像地址

	/**
	 * A JSON number or a numeric string such as "3" both fill permission_type; a non-numeric
	 * string there makes Gson throw.
	 */
	public static NetLogin fromJson(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, NetLogin.class);
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadportrait() {
		return headportrait;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}

	/**
	 * When the key is missing or JSON null, these int fields keep 0, so a 0 cannot be told apart
	 * from an absent value.
	 */
	private int permission_type;//权限类型
	private int employee_id;//员工账号id

	public int getPermission_type() {
		return permission_type;
	}
	public void setPermission_type(int permission_type) {
		this.permission_type = permission_type;
	}
	public int getEmployee_id() {
		return employee_id;
	}
	public void setEmployee_id(int employee_id) {
		this.employee_id = employee_id;
	}

}

/*
 * Parses a verification reply into a status, an error code, a brand code, a model code, a
 * verification type and a review status, all as strings. fromJson builds the object with Gson. The
 * error code goes through the inherited isClient on both set and get.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * @说明 验证类型返回
 *
 */
public class NetVerificationEntityCard extends NetBaseBean implements java.io.Serializable
{

	public static NetVerificationEntityCard fromJson(String json)
	{
		// Gson writes fields directly, so a JSON error_code is filtered only when getError_code is
		// called.
		return new Gson().fromJson(json, NetVerificationEntityCard.class);
	}
	
	/**
	 * 状态
	 */
	private String status;
	
	/**
	 * 错误代码
	 */
	private String error_code;
	
	/**
	 * 品牌Code
	 */
	private String brand;
	/**
	 * 机型代码
	 */
	private String style;
	
	/**
	 * 验证类型
	 */
	private String servicetypeid;
	
	/**
	 * 审批状态
	 */
	private String reviewstatus;
	
	
	
	public String getStatus()
	{
		return status;
	}

	public String getError_code()
	{
		// Filters on every read, including values that setError_code already filtered.
		return isClient(error_code);
	}

	public String getReviewstatus() {
		return this.reviewstatus;
	}

	public String getServicetypeid() {
		return this.servicetypeid;
	}

	
	public String getBrand()
	{		
		return brand;
	}
	
	public String getStyle()
	{		
		return style;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public void setError_code(String error_code)
	{
		// Stores the filtered value, which getError_code filters again on read.
		this.error_code = isClient(error_code);
	}

	public void setReviewstatus(String reviewstatus) {
		this.reviewstatus = reviewstatus;
	}

	public void setServicetypeid(String servicetypeid) {
		this.servicetypeid = servicetypeid;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	
	
}

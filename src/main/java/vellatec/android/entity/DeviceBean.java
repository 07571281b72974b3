package vellatec.android.entity;

import java.io.Serializable;

/**
 * One row of a device-information or test-result list. type "1" is a section header (title
 * only), type "2" a row: subTitle, details text, a pass/present flag, an icon and the fault code
 * (number, e.g. "010").
 */
public class DeviceBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String type;
	private String title;
	private String subTitle;
	private String cbDetails;
	private boolean cbStatus;
	private int iconId;
	private String number;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getCbDetails() {
		return cbDetails;
	}

	public void setCbDetails(String cbDetails) {
		this.cbDetails = cbDetails;
	}

	public boolean isCbStatus() {
		return cbStatus;
	}

	public void setCbStatus(boolean cbStatus) {
		this.cbStatus = cbStatus;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}

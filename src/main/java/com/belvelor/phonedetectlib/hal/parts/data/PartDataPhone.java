package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartData;

/**
 * Device and network details. Unlike the sensor classes, it passes empty strings for both super
 * arguments, so it has no feature key or description.
 */
public class PartDataPhone extends PartData {

	public boolean isSupportNFC() {
		return supportNFC;
	}

	public void setSupportNFC(boolean supportNFC) {
		this.supportNFC = supportNFC;
	}

	/**
	 * Defaults to false, so a device that is never probed reports no NFC.
	 */
	private boolean supportNFC;

	public String getReleaseVersion() {
		return releaseVersion;
	}

	public void setReleaseVersion(String releaseVersion) {
		this.releaseVersion = releaseVersion;
	}

	public String getSDKVersion() {
		return SDKVersion;
	}

	/**
	 * Assigns the field SDKVersion; the parameter name differs only in the case of its first
	 * letter.
	 */
	public void setSDKVersion(String sDKVersion) {
		SDKVersion = sDKVersion;
	}

	public String getDisplayID() {
		return displayID;
	}

	public void setDisplayID(String displayID) {
		this.displayID = displayID;
	}

	private String releaseVersion;
	private String SDKVersion;//SDK版本
	private String displayID;

	private String coreInfo;//CPU信息
	private String IMEI;
	private int IMSI;

	private String model;//手机型号
	private String board;//序列号
	/**
	 * Defaults to false until set.
	 */
	private boolean root;

	private String comName;// 运营商名称
	private String netMode;// 网络模式
	private String MCC;
	private String MNC;
	/**
	 * Signal strength starts at 0 until set; 0 is not one of the SIGNAL_* state values.
	 */
	private int db;// 信号强度
	private String incrementalVersion;// 内部版本
	/**
	 * Defaults to SIGNAL_GOOD, so a caller that never sets it reports good signal.
	 */
	private int signalState = 1;
	/**
	 * signalState is meant to hold 1 to 3, but setSignalState stores any int without checking.
	 */
	public static final int SIGNAL_GOOD = 1;// 良好
	public static final int SIGNAL_NORMAL = 2;// 良
	public static final int SIGNAL_BAD = 3;// 差
	
	/**
	 * Empty key and description are passed to PartData.
	 */
	public PartDataPhone() {
		super("","");
	}

	public String getCoreInfo() {
		return coreInfo;
	}

	public void setCoreInfo(String coreInfo) {
		this.coreInfo = coreInfo;
	}

	/**
	 * @return the iMEI
	 */
	public String getIMEI() {
		return IMEI;
	}

	/**
	 * @param iMEI
	 *            the iMEI to set
	 */
	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	/**
	 * @return the iMSI
	 */
	public int getIMSI() {
		return IMSI;
	}

	/**
	 * @param iMSI
	 *            the iMSI to set
	 */
	public void setIMSI(int iMSI) {
		IMSI = iMSI;
	}

	/**
	 * @return the model
	 */
	public String getModel() {
		return model;
	}

	/**
	 * @param model
	 *            the model to set
	 */
	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * @return the board
	 */
	public String getBoard() {
		return board;
	}

	/**
	 * @param board
	 *            the board to set
	 */
	public void setBoard(String board) {
		this.board = board;
	}

	/**
	 * @return the root
	 */
	public boolean isRoot() {
		return root;
	}

	/**
	 * @param root
	 *            the root to set
	 */
	public void setRoot(boolean root) {
		this.root = root;
	}

	/**
	 * @return the comName
	 */
	public String getComName() {
		return comName;
	}

	/**
	 * @param comName
	 *            the comName to set
	 */
	public void setComName(String comName) {
		this.comName = comName;
	}

	/**
	 * @return the netMode
	 */
	public String getNetMode() {
		return netMode;
	}

	/**
	 * @param netMode
	 *            the netMode to set
	 */
	public void setNetMode(String netMode) {
		this.netMode = netMode;
	}

	/**
	 * @return the db
	 */
	public int getDb() {
		return db;
	}

	/**
	 * @param db
	 *            the db to set
	 */
	public void setDb(int db) {
		this.db = db;
	}

	/**
	 * @return the incrementalVersion
	 */
	public String getIncrementalVersion() {
		return incrementalVersion;
	}

	/**
	 * @param incrementalVersion
	 *            the incrementalVersion to set
	 */
	public void setIncrementalVersion(String incrementalVersion) {
		this.incrementalVersion = incrementalVersion;
	}

	/**
	 * @return the signalState
	 */
	public int getSignalState() {
		return signalState;
	}

	/**
	 * @param signalState
	 *            the signalState to set
	 */
	public void setSignalState(int signalState) {
		this.signalState = signalState;
	}

	/**
	 * @return the mCC
	 */
	public String getMCC() {
		return MCC;
	}

	/**
	 * @param mCC
	 *            the mCC to set
	 */
	public void setMCC(String mCC) {
		MCC = mCC;
	}

	/**
	 * @return the mNC
	 */
	public String getMNC() {
		return MNC;
	}

	/**
	 * @param mNC
	 *            the mNC to set
	 */
	public void setMNC(String mNC) {
		MNC = mNC;
	}
}

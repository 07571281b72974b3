package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartData;

/**
 * Passes an empty key and description to PartData, like PartDataPhone.
 */
public class PartDataSDcard extends PartData {

	public PartDataSDcard() {
		super("","");
	}

	/**
	 * The flags are independent of the size arrays, which stay allocated and zero-filled even when
	 * a flag is false.
	 */
	private boolean hasExternalSDcard = false;//是否有拓展存储卡
	private boolean hasInternalSDcard = false;//是否有内置存储卡
	/**
	 * Each array has two slots filled by the caller; which slot holds which size is not fixed
	 * here.
	 */
	private long[] externalSDcard = new long[2];//外置卡的大小参数
	private long[] internalSDcard = new long[2];//内置卡的大小参数

	/**
	 * @return the hasExternalSDcard
	 */
	public boolean isHasExternalSDcard() {
		return hasExternalSDcard;
	}

	/**
	 * @param hasExternalSDcard
	 *            the hasExternalSDcard to set
	 */
	public void setHasExternalSDcard(boolean hasExternalSDcard) {
		this.hasExternalSDcard = hasExternalSDcard;
	}

	/**
	 * @return the hasInternalSDcard
	 */
	public boolean isHasInternalSDcard() {
		return hasInternalSDcard;
	}

	/**
	 * @param hasInternalSDcard
	 *            the hasInternalSDcard to set
	 */
	public void setHasInternalSDcard(boolean hasInternalSDcard) {
		this.hasInternalSDcard = hasInternalSDcard;
	}

	/**
	 * @return the externalSDcard
	 */
	public long[] getExternalSDcard() {
		// Returns the stored array itself, so a caller's writes change this object.
		return externalSDcard;
	}

	/**
	 * @param externalSDcard
	 *            the externalSDcard to set
	 */
	public void setExternalSDcard(long[] externalSDcard) {
		// Keeps the given reference; null or an array of another length is accepted.
		this.externalSDcard = externalSDcard;
	}

	/**
	 * @return the internalSDcard
	 */
	public long[] getInternalSDcard() {
		return internalSDcard;
	}

	/**
	 * @param internalSDcard
	 *            the internalSDcard to set
	 */
	public void setInternalSDcard(long[] internalSDcard) {
		this.internalSDcard = internalSDcard;
	}

}

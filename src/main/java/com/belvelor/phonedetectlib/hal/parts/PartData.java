/*
 * Holds a part's two display names and a list of string pairs that describe it. getDescList
 * returns the stored list itself and setDescList replaces it, so callers share one list with this
 * object.
 */
package com.belvelor.phonedetectlib.hal.parts;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class PartData {
	public PartData(String name , String descName){
		this.partName = name;
		this.descName = descName;
	}
	protected String	partName = "";	//name to display in main page
	protected String	descName = "";	//name to display in test page
	protected List<Pair<String , String>>	descList = new ArrayList<>();
	public String getPartName() {
		return partName;
	}
	public void setPartName(String partName) {
		this.partName = partName;
	}
	public String getDescName() {
		return descName;
	}
	public void setDescName(String descName) {
		this.descName = descName;
	}
	public List<Pair<String, String>> getDescList() {
		return descList;
	}
	public void setDescList(List<Pair<String, String>> descList) {
		this.descList = descList;
	}
	
	
}

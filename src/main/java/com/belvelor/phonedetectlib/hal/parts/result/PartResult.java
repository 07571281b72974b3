/*
 * A serializable record of one part's test outcome: part name, description label, a list of
 * description strings and an integer state. The constructor always sets the state, so the -1
 * default is replaced on creation. Subclasses change partState inside their setters, and getPartId
 * maps the stored name to its index in PartDef.partNameArray.
 */
package com.belvelor.phonedetectlib.hal.parts.result;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PartResult implements Serializable {

    private static final long serialVersionUID = 1L;
    protected String partName = "";
    protected String partDescName = "";
    /**
     * Starts as an empty list, and setPartDescList replaces the reference rather than copying.
     */
    protected List<String> partDescList = new ArrayList<String>();
    protected int partState = -1;

    public PartResult(String partName, String partDescName,int partState) {
        this.partName = partName;
        this.partDescName = partDescName;
        this.partState = partState;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }


    public String getPartDescName() {
        return partDescName;
    }

    public void setPartDescName(String partDescName) {
        this.partDescName = partDescName;
    }

    public int getPartState() {
        return partState;
    }

    public void setPartState(int partState) {
        this.partState = partState;
    }

    public List<String> getPartDescList() {
        return partDescList;
    }

    public void setPartDescList(List<String> partDescList) {
        this.partDescList = partDescList;
    }

    /**
     * Linear search with equals against each name in PartDef.partNameArray, returning the first
     * matching index. It returns 0 both for a match at index 0 and for no match at all. For
     * example, a name found at index 3 gives 3, and an unknown name gives 0.
     */
    public int getPartId(){
        int i=0;
        for(i=0;i<PartDef.partNameArray.length;i++){
            if(PartDef.partNameArray[i].equals(getPartName())){
                return i;
            }
        }
        return 0;
    }



}

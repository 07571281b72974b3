/*
 * Maps a detection report list response from JSON with Gson into a status, an error code and
 * Content rows, each holding a date and a fault code string. The error code goes through the
 * inherited isClient only when it is read.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.util.List;

public class NetMobilePhoneDetectionReportList extends NetBaseBean{

    private String status;
    private String error_code;
    private List<Content> content;

    public static NetMobilePhoneDetectionReportList fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, NetMobilePhoneDetectionReportList.class);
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

    public List<Content> getContent() {
        return content;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }
    /**
     * date and faultcodes are kept as the raw strings from the response; nothing here splits or
     * parses them.
     */
    public class Content {
        private String date;
        private String faultcodes;

        public String getDate() {
            return date;
        }
        public String getFaultcodes() {
            return faultcodes;
        }
        public void setDate(String date) {
            this.date = date;
        }
        public void setFaultcodes(String faultcodes) {
            this.faultcodes = faultcodes;
        }

    }

}

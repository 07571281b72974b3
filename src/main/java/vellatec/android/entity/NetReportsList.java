/*
 * Models a reply listing test reports. Each report has an id, a date, two lists of hardware
 * entries (fault codes and assisted tests) and three single test results. fromJson uses Gson,
 * which follows the generic list types to build Content, Faultcodes and Taidedtest objects from
 * nested arrays whose keys match the field names. The content classes implement Serializable, so a
 * report can be handed on with Java serialization after parsing.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class NetReportsList extends NetBaseBean {
    private String status;
    private String error_code;
    /**
     * Null when the reply has no content key; an empty JSON array gives an empty list.
     */
    private List<Content> content;

    public static NetReportsList fromJson(String json) {
        return new Gson().fromJson(json, NetReportsList.class);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError_code() {
        return isClient(error_code);
    }

    /**
     * Stores the value unchanged; only getError_code runs it through isClient.
     */
    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    /**
     * A non-static inner class, so an instance created in code needs an enclosing NetReportsList;
     * Gson creates these while parsing without going through the setters.
     */
    public class Content implements Serializable {
        private String reportid;
        private String date;
        /**
         * Each list mirrors a JSON array. A missing key leaves the list null rather than empty, so
         * check before iterating.
         */
        private List<Faultcodes> faultcodes;
        private List<Taidedtest> taidedtest;


        /**
         * Single result strings kept as sent by the server, unlike the two per-item lists above.
         */
        private String batterytest;
        private String screentest;
        private String multitouchtest;

        public String getReportid() {
            return reportid;
        }

        public void setReportid(String reportid) {
            this.reportid = reportid;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<Faultcodes> getFaultcodes() {
            return faultcodes;
        }

        public void setFaultcodes(List<Faultcodes> faultcodes) {
            this.faultcodes = faultcodes;
        }


        public List<Taidedtest> getTaidedtest() {
            return taidedtest;
        }

        public void setTaidedtest(List<Taidedtest> taidedtest) {
            this.taidedtest = taidedtest;
        }

        public String getBatterytest() {
            return batterytest;
        }

        public String getScreentest() {
            return screentest;
        }

        public String getMultitouchtest() {
            return multitouchtest;
        }

        public void setBatterytest(String batterytest) {
            this.batterytest = batterytest;
        }

        public void setScreentest(String screentest) {
            this.screentest = screentest;
        }

        public void setMultitouchtest(String multitouchtest) {
            this.multitouchtest = multitouchtest;
        }

        /**
         * One entry in the faultcodes array: a hardware type, a name and a health value, all kept
         * as text.
         */
        public class Faultcodes implements Serializable {
            private String hwType;
            private String name;
            private String healthValue;

            public String getHwType() {
                return hwType;
            }

            public void setHwType(String hwType) {
                this.hwType = hwType;
            }

            public String getHealthValue() {
                return healthValue;
            }

            public void setHealthValue(String healthValue) {
                this.healthValue = healthValue;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Has the same three fields as Faultcodes but is a separate type, so the two lists cannot
         * share elements without conversion.
         */
        public class Taidedtest implements Serializable {
            private String hwType;
            private String name;
            private String healthValue;

            public String getHwType() {
                return hwType;
            }

            public void setHwType(String hwType) {
                this.hwType = hwType;
            }

            public String getHealthValue() {
                return healthValue;
            }

            public void setHealthValue(String healthValue) {
                this.healthValue = healthValue;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

    }
}

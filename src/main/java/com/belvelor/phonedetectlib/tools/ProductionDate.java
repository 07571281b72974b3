package com.belvelor.phonedetectlib.tools;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * The type Production date.
 */
public class ProductionDate {
    /**
     * The constant S_MANUFACTURER.
     */
    private final String S_MANUFACTURER = "ro.product.manufacturer";
    /**
     * The constant S_RFCAL_DATE.
     */
    private final String S_RFCAL_DATE = "ril.rfcal_date";
    /**
     * The constant S_MANUFACTURER_DATE.
     */
    private final String S_MANUFACTURER_DATE = "ril.manufacturedate";
    /**
     * The constant S_ACTDATE.
     */
    private final String S_ACTDATE = "ril.actdate";
    /**
     * The constant S_SERIALNO.
     */
    private final String S_SERIALNO = "ro.serialno";
    /**
     * The Content.
     */
    private String[] content = null;

    /**
     * Instantiates a new Production date.
     */
    public ProductionDate() {
        // Order matters: getProductionDate reads indices 0 to 4 as manufacturer, serial, rfcal
        // date, manufacture date and act date.
        content = new String[]{S_MANUFACTURER, S_SERIALNO, S_RFCAL_DATE,
                S_MANUFACTURER_DATE, S_ACTDATE};
    }

    /**
     * Gets content string.
     *
     * @return the content string
     */
    private String[] getContentString() {
        // Always returns an array of content.length. An entry stays null if an exception stops the
        // loop before its property is read.
        String[] temp = new String[content.length];
        try {
            String systemProperties = "android.os.SystemProperties";
            // 获取系统属性类
            Class<?> classType = Class.forName(systemProperties);
            // 获取get方法
            Method getMethod = classType.getMethod("get", new Class<?>[]{String.class});
            for (int i = 0; i < content.length; i++) {
                // 获取相应属性名的属性
                String object = (String) getMethod.invoke(classType, content[i]);
                if (object != null) {
                    // Uppercasing makes the "HTC" and "SAMSUNG" checks case-insensitive.
                    object = object.toUpperCase();
                }
                temp[i] = object;
            }
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * Gets production date.
     *
     * @return the production date in milliseconds since 1970, or 0 if unknown
     */
    public long getProductionDate() {
        long date = 0l;
        String[] contentInfo = getContentString();
        if (contentInfo == null || contentInfo.length == 0) {
            return date;
        }
        String manufacturer = contentInfo[0];
        String ro_serialno = contentInfo[1];
        String rfcalDate = contentInfo[2];
        String manufacturerDate = contentInfo[3];
        String actDate = contentInfo[4];
        // HTC dates come from the serial number only. An empty or absent serial leaves 0.
        if ("HTC".equals(manufacturer)) {
            if (ro_serialno != null && ro_serialno.length() != 0) {
                date = parseSerialno(ro_serialno);
            }
        } else if ("SAMSUNG".equals(manufacturer)) {
            date = parseDate(rfcalDate, manufacturerDate, actDate);
        } else {
            date = parseDate(rfcalDate, manufacturerDate, actDate);
            if (date == 0) {
                date = 0l;
            }
        }
        return date;
    }

    /**
     * Parse date long.
     *
     * @param rfcalDate       the rfcal date
     * @param manufacturerDate the manufacturer date
     * @param actDate         the act date
     * @return the earliest of the given dates after 2008.09.23, or 0
     */
    private long parseDate(String rfcalDate, String manufacturerDate,
                          String actDate) {
        long date = 0l;
        if (rfcalDate == null && manufacturerDate == null && actDate == null) {
            return date;
        }
        long testDate = 0l;
        // The cutoff and all parsed dates are midnight in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        try {
            Date testtime = format.parse("2008.09.23");
            testDate = testtime.getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        long rfcalDateLong = parseSingleDate(rfcalDate);
        long manufacturerDateLong = parseSingleDate(manufacturerDate);
        long actDateLong = parseSingleDate(actDate);
        long array[] = new long[]{rfcalDateLong, manufacturerDateLong,
                actDateLong, testDate};
        // Zeros for unparsed dates sort below the cutoff, so they are never picked.
        Arrays.sort(array);
        // For example, rfcal 2012.03.01, manufacture unknown (0) and act 2013.01.01 sort to [0,
        // cutoff, 2012.03.01, 2013.01.01] and give 2012.03.01.
        int postion = 0;
        for (int i = 0; i < array.length; i++) {
            if (array[i] == testDate) {
                postion = i;
            }
        }
        // The smallest value strictly after the cutoff is picked. If every date is at or before
        // the cutoff, the cutoff sorts last and 0 is returned.
        if (postion == array.length - 1) {
            return 0;
        }

        date = array[postion + 1];
        return date;
    }

    /**
     * Parse single date long.
     *
     * @param date the date
     * @return the long
     */
    private long parseSingleDate(String date) {
        long dateLong = 0;
        // "0000.00.00", or any run of eight zeros, is treated as unknown.
        if (date == null || date.length() == 0 || "0000.00.00".equals(date)
                || date.contains("00000000")) {
            return dateLong;
        } else {
            // Only a 10-char "yyyy.MM.dd" or an 8-char "yyyyMMdd" is parsed. Any other length
            // gives 0.
            int length = date.length();
            if (length == 10) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                try {
                    Date testtime = format.parse(date);
                    dateLong = testtime.getTime();
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            } else if (length == 8) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                try {
                    Date testtime = format.parse(date);
                    dateLong = testtime.getTime();
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return dateLong;
    }

    /**
     * Parses the production date from the serial number (ro.serialno).
     * The 3rd character is the year: 1 to 3 mean 2011 to 2013, 4 to 8 mean 2004 to 2008, others are errors.
     * The 4th character is the month: 1 to 9, A is 10, B is 11, C is 12, others are errors.
     * The 5th character is the day, coded as 1 to 9 followed by letters.
     *
     * @param SERIALNO the serial number
     * @return the long
     */
    private long parseSerialno(String SERIALNO) {
        long dateLong = 0;
        if (SERIALNO == null || SERIALNO.length() < 5) {
            return dateLong;
        }
        char yer = SERIALNO.charAt(2);
        // Only 1 to 8 are accepted; 0 and 9 give 0.
        if (yer <= '0' || yer >= '9') {
            return dateLong;
        }

        String yy = "";

        // For example, '3' gives 2013 and '7' gives 2007.
        if (yer >= '0' && yer < '4') {
            yy = "201" + yer;
        } else {
            yy = "200" + yer;
        }

        String mm = "" + SERIALNO.charAt(3);
        mm = mm.toUpperCase();
        if ((!mm.matches("[1-9]|[A-C]"))) {
            return dateLong;
        }
        if (mm.equals("C")) {
            mm = "12";
        } else if (mm.equals("B")) {
            mm = "11";
        } else if (mm.equals("A")) {
            mm = "10";
        } else {
            // Digits are padded, so '5' becomes "05".
            mm = "0" + mm;
        }
        String dd = "" + SERIALNO.charAt(4);
        dd = dd.toUpperCase();
        if ((!dd.matches("[1-9]|[A-Z]"))) {
            return dateLong;
        }

        // The day is the 1-based position in this table, so 'A' is 10 and 'J' is 18.
        String code = "123456789ABCDEFGHJKLMNPRSTVWXYZ";
        int index = code.indexOf(dd);
        dd = (index + 1) + "";

        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        try {
            // For example, serial "XX3B5" gives "2013.11.5".
            Date testtime = format.parse(yy + "." + mm + "." + dd);
            dateLong = testtime.getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return dateLong;
    }
}

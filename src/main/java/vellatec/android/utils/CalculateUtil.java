/*
 * Formats raw numbers for display. It turns metres into a metre or kilometre string, a ratio into
 * a whole percent, and a byte count into K, M or G. It also turns a timestamp into a relative
 * "hours/minutes ago" string when it is less than a day old, and otherwise into a date and time
 * string. The methods are independent static helpers. The only shared step is the Date overload
 * calling calculationDaysOfMonth to size a "month" from the current month.
 */
package vellatec.android.utils;

import android.content.Context;

import vellatec.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalculateUtil {

	/**
	 * 转换距离
	 */
	public static String convertDistance(double size) {
		int num,sizeKM = 0;
		String strSize = null;
		// The cast binds before the division, so the fraction is dropped first: 1500.7 becomes
		// 1500, sizeKM is 1, and the string is "1.5千米". 999.9 gives "999米".
		sizeKM = (int) size / 1000;
		num = (int) size % 1000;
		if (sizeKM > 0) {
			float over = (float) ((int) size) / 1000;
			strSize = String.valueOf(over) + "千米"; 
		} else {
			strSize = String.valueOf((int) size) + "米"; 
		}
		return strSize;
	}
	
	/**
	 * 转换进度
	 */
	public static int convertProgress(double curValue, double maxValue) {
		// The percent is truncated, not rounded: 1/3 gives 33. If maxValue is 0, the ratio is NaN
		// or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
		double ratio = curValue / maxValue;
		return (int) (ratio * 100);

	}
	
    /**
     * 计算适合总大小
     */
    public static String calculateSize(int fileS) {
        int sizeG = 0,sizeM=0,sizeK=0,sizeKB=0;
        String strSize = null;
        // fileS is in bytes and is first reduced to whole KB. 1048576 KB is one G, and 1024 KB is
        // one M. Example: 1572864 bytes gives 1536 KB, so sizeM is 1. The remainder 512/1024 is
        // 0.5, num1 is 50, and the result is "1.50M". Fewer than 1024 bytes gives "0K".
        sizeKB = fileS / 1024;
        sizeG = sizeKB / 1048576;
        sizeM = sizeKB / 1024;
        sizeK = sizeKB % 1024;
        if (sizeG > 0) {
        	float over = (float) (sizeKB % 1048576) / 1048576;
        	int num1 =(int)(over*100);
            // The hundredths are truncated and zero-padded, so a fraction of 0.05 prints as ".05",
            // not ".5".
            strSize = String.valueOf(sizeG) +"."+ (num1 < 10 ? "0" : "") + String.valueOf(num1) + "G"; 
        } else if(sizeM>0){
        	float over = (float) (sizeKB % 1024) / 1024;
        	int num1 =(int)(over*100);
            strSize =String.valueOf(sizeM)+"."+ (num1 < 10 ? "0" : "") + String.valueOf(num1)+ "M"; 
        }else {
			strSize = String.valueOf(sizeK) +"K"; 
		}
        return strSize;
    }
    
    
    /**
     * 转换时间显示
     * @param curDate String格式时间   
     * @return String 
     */
    public static String getTimeDisplay(String curDate, Context context) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            // If parsing fails, date keeps its "now" value, so the result is the under-a-minute
            // text.
            date = dateFormat.parse(curDate);
        }
        catch (Exception e) {
        }

        return getTimeDisplay(date, context);
    }
    
    /**
     * 转换时间显示
     * @param curDate Date时间   
     * @return String 
     */
    @SuppressWarnings("deprecation")
    public static String getTimeDisplay(Date curDate, Context context) {

        Date getDate = curDate;
        long getTime = getDate.getTime();
        long currTime = System.currentTimeMillis();
        Date formatSysDate = new Date(currTime);
        // Date.getMonth is 0-based, hence the +1. getYear returns the year minus 1900, and that
        // value is what is passed on as the year.
        int sysMonth = formatSysDate.getMonth() + 1;
        int sysYear = formatSysDate.getYear();

        String result = "";
        // The elapsed time is cut down stepwise to seconds, minutes, hours and days. A month is
        // taken as the length of the current month, and a year as 12 such months. Example: 90
        // minutes ago gives ts=5400, mm=90 and hh=1, so the output is "1" plus the hours-ago text.
        long ts = (currTime - getTime) / 1000;
        long mm = ts / 60;
        long hh = mm / 60;
        long dd = hh / 24;
        long mt = dd / calculationDaysOfMonth(sysYear, sysMonth);
        long yy = mt / 12;
        // Any elapsed time under a day, including a future timestamp (negative values), takes this
        // branch.
        if (yy <= 0 && mt <= 0 && dd <= 0) { // 不足一天，显示相对时间
            if (hh > 0) {
                result = hh + context.getString(R.string.str_hoursago);
            }
            else if (mm > 0) {
                result = mm + context.getString(R.string.str_minsago);
            }
            else {

                // Under a minute, and for future times, both branches show "1" with the
                // minutes-ago text.
                if (ts > 0) {
                    result = "1" + context.getString(R.string.str_minsago);
                }
                else {
                    result = "1" + context.getString(R.string.str_minsago);
                }

            }

        }
        else {// 超过一天，显示具体时间
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            result = simpleDateFormat.format(getDate);
        }

        return result;
    }
    
    /**
     * Returns the day count of a month numbered 1 to 12, using the Gregorian leap rule for
     * February. Any other month yields 0. The caller always passes 1 to 12, so its division never
     * sees 0.
     */
    private static int calculationDaysOfMonth(int year, int month) {
        int days = 0;
        switch (month) { // 判断月份天数
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                if (year % 100 == 0) { // 世纪年能被400整除的为闰年
                    if (year % 400 == 0) {
                        days = 29;
                    }
                    else days = 28;
                }
                else if (year % 4 == 0) { // 普通年能被4整除的为闰年
                    days = 29;
                }
                else days = 28;
                break;
            default:
                break;
        }
        return days;
    }
}

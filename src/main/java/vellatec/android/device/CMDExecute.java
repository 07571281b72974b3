/*
 * Reads CPU, memory and storage figures as display text, each public method standing alone with no
 * state shared beyond the cpufreq directory constant. CPU model and core count come from PartCPU's
 * data, with Build and Runtime as fallbacks. Frequencies go through readFreq, which reads one line
 * via readFirstLine and turns kHz into whole MHz. Memory sizes try one source and fall back to the
 * other: readMemInfoKb scans /proc/meminfo and memoryInfo asks ActivityManager. Storage sizes come
 * from storageStat's StatFs, and both file readers close their stream through close.
 */
package vellatec.android.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.belvelor.phonedetectlib.hal.parts.PartCPU;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataCPU;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Static readers of the device's CPU (/proc/cpuinfo, cpufreq files), memory (/proc/meminfo,
 * ActivityManager) and storage (StatFs). Values are texts for display; a value that cannot be
 * read is "" (total memory: null).
 */
public class CMDExecute {

    /**
     * The three frequency getters append a file name to this path, so only core 0's values are
     * read.
     */
    private static final String CPU0_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/";

    /** The processor's name: the SDK's reading of /proc/cpuinfo ("Hardware", else the processor's name). */
    public static String getCpuModel() {
        // A new PartCPU is made on each call; the mode value is preferred over the name, and
        // Build.HARDWARE is the last resort.
        PartDataCPU cpu = new PartCPU().getData();
        // Checked before getName, so a non-null mode hides the name even when both are set.
        if (cpu.getMode() != null) {
            return cpu.getMode();
        }
        if (cpu.getName() != null) {
            return cpu.getName();
        }
        return Build.HARDWARE == null ? "" : Build.HARDWARE;
    }

    /** The number of CPU cores (cpu0, cpu1, ... under /sys), at least what the runtime sees. */
    public static int getNumCores() {
        // Takes the larger of the two counts, so a PartCPU count of 0 still yields the runtime's
        // count, which is never below 1; with PartCPU at 8 and the runtime seeing 4, the result is
        // 8.
        return Math.max(new PartCPU().getData().getCores(), Runtime.getRuntime().availableProcessors());
    }

    public static String getCurCpuFreq() {
        // scaling_cur_freq is the current clock, so repeated calls can return different values.
        return readFreq(CPU0_FREQ + "scaling_cur_freq");
    }

    public static String getMaxCpuFreq() {
        // cpuinfo_max_freq and cpuinfo_min_freq give the core's hardware limits rather than the
        // current clock.
        return readFreq(CPU0_FREQ + "cpuinfo_max_freq");
    }

    public static String getMinCpuFreq() {
        return readFreq(CPU0_FREQ + "cpuinfo_min_freq");
    }

    /** MemTotal of /proc/meminfo (else ActivityManager's total), formatted; null when unknown. */
    public static String getTotalMemory(Context context) {
        // The kB figure is multiplied as a long: "MemTotal: 3882468 kB" becomes 3975647232 bytes.
        // A missing key gives 0, which falls through to ActivityManager.
        long bytes = readMemInfoKb("MemTotal") * 1024L;
        if (bytes <= 0) {
            ActivityManager.MemoryInfo info = memoryInfo(context);
            // memoryInfo gives null without a context or an ActivityManager, and that null is
            // counted as 0 bytes.
            bytes = info == null ? 0 : info.totalMem;
        }
        // Returns null rather than "" when neither source gives a positive size, unlike the other
        // getters.
        return bytes > 0 ? Formatter.formatFileSize(context, bytes) : null;
    }

    /** Memory free for apps (ActivityManager, else MemAvailable of /proc/meminfo), formatted. */
    public static String getAvailMemory(Context context) {
        // The source order is the reverse of getTotalMemory's: ActivityManager first, then
        // /proc/meminfo.
        ActivityManager.MemoryInfo info = memoryInfo(context);
        long bytes = info == null ? 0 : info.availMem;
        if (bytes <= 0) {
            // If MemAvailable is absent, readMemInfoKb returns 0 and the method returns "".
            bytes = readMemInfoKb("MemAvailable") * 1024L;
        }
        return bytes > 0 ? Formatter.formatFileSize(context, bytes) : "";
    }

    public static String getSDTotalSize(Context context) {
        // storageStat picks the volume, and a StatFs failure gives "" instead of a size.
        StatFs stat = storageStat();
        return stat == null ? "" : Formatter.formatFileSize(context, stat.getTotalBytes());
    }

    public static String getSDAvailableSize(Context context) {
        StatFs stat = storageStat();
        // getAvailableBytes counts the space usable by applications, not all free blocks.
        return stat == null ? "" : Formatter.formatFileSize(context, stat.getAvailableBytes());
    }

    /** A cpufreq file holds kHz; shown as MHz. */
    private static String readFreq(String path) {
        String text = readFirstLine(path);
        if (text == null) {
            // Reached when the file is missing or unreadable, or when it is empty.
            return "";
        }
        try {
            long khz = Long.parseLong(text.trim());
            // Integer division drops the remainder, so 1804800 kHz shows as "1804 MHz".
            return (khz / 1000) + " MHz";
        } catch (NumberFormatException e) {
            // An empty or non-numeric line gives "" instead of an exception.
            return "";
        }
    }

    /**
     * Returns the digits of the first line that starts with key plus a colon, so "MemTotal:
     * 3882468 kB" yields 3882468; any failure yields 0.
     */
    private static long readMemInfoKb(String key) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Adding the colon stops the key from matching a longer name that begins with the
                // same text.
                if (line.startsWith(key + ":")) {
                    // Removing every non-digit strips the spaces and the kB unit. A digit run too
                    // long for a long throws NumberFormatException, which is caught and yields 0.
                    String digits = line.substring(key.length() + 1).replaceAll("[^0-9]", "");
                    return digits.length() == 0 ? 0 : Long.parseLong(digits);
                }
            }
        } catch (IOException | NumberFormatException e) {
            // unknown
        } finally {
            close(reader);
        }
        // Reached when the key is absent or the file cannot be read.
        return 0;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place; it returns nothing.
        am.getMemoryInfo(info);
        return info;
    }

    private static StatFs storageStat() {
        try {
            // Mounted external storage is measured when present; for any other storage state, the
            // data partition is used.
            File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
            return new StatFs(dir.getPath());
        } catch (RuntimeException e) {
            // A StatFs failure on the path arrives as a RuntimeException and becomes null.
            return null;
        }
    }

    /**
     * Returns only the first line, or null when the file is missing or unreadable, or empty
     * (readLine gives null at end of stream).
     */
    private static String readFirstLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            return reader.readLine();
        } catch (IOException e) {
            return null;
        } finally {
            // The finally block runs after the line has been read, so the stream is closed on both
            // the success path and the failure path.
            close(reader);
        }
    }

    /**
     * Accepts null, which happens when the FileReader constructor threw before reader was
     * assigned. A failure on close is ignored because the value has already been read.
     */
    private static void close(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}

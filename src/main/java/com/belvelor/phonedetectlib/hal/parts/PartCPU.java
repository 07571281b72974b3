package com.belvelor.phonedetectlib.hal.parts;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataCPU;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * CPU facts are read once, in the constructor, from /proc/cpuinfo and /sys/devices/system/cpu.
 * The CPU has no automatic check of its own, so the auto test always reports normal.
 */
public class PartCPU extends BasePart {

    private static final String CPUINFO = "/proc/cpuinfo";
    private static final String CPU_DIR = "/sys/devices/system/cpu/";
    private static final String MAX_FREQ = CPU_DIR + "cpu0/cpufreq/cpuinfo_max_freq";
    private static final String STAT = "/proc/stat";

    private PartDataCPU mDataCPU = new PartDataCPU();

    public PartCPU() {
        readCpuInfo();
        mDataCPU.setCores(readCores());
        mDataCPU.setMaxFreq(readMaxFreq());
    }

    @Override
    public int getState() {
        return PartDef.STATE_NORMAL;
    }

    @Override
    public String getName() {
        return mDataCPU.getPartName();
    }

    @Override
    public PartDataCPU getData() {
        return mDataCPU;
    }

    @Override
    public boolean isCanTestAuto() {
        return true;
    }

    @Override
    public int testAutoBefore() {
        return getState();
    }

    @Override
    public PartResult testAuto() {
        return new PartResult(mDataCPU.getPartName(), mDataCPU.getDescName(), getState());
    }

    /**
     * "processor" lines give the count, "Hardware" the mode, and "Processor" or "model name" the
     * name; a missing file leaves the count at 0 and both texts null.
     */
    private void readCpuInfo() {
        int count = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(CPUINFO));
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if (key.equals("processor")) {
                    count++;
                } else if (key.equals("Hardware") && value.length() > 0) {
                    mDataCPU.setMode(value);
                } else if ((key.equals("Processor") || key.equals("model name"))
                        && value.length() > 0 && mDataCPU.getName() == null) {
                    mDataCPU.setName(value);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(reader);
        }
        mDataCPU.setCount(count);
    }

    /** Number of cpuN directories; the JVM's processor count if the directory cannot be listed. */
    private static int readCores() {
        final Pattern cpuDir = Pattern.compile("cpu[0-9]+");
        String[] names = new File(CPU_DIR).list();
        int cores = 0;
        if (names != null) {
            for (String n : names) {
                if (cpuDir.matcher(n).matches()) {
                    cores++;
                }
            }
        }
        if (cores == 0) {
            cores = Runtime.getRuntime().availableProcessors();
        }
        return cores;
    }

    /** Maximum frequency of cpu0 in kHz, 0 when cpufreq is not readable. */
    private static int readMaxFreq() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(MAX_FREQ));
            String line = reader.readLine();
            if (line != null) {
                return Integer.parseInt(line.trim());
            }
        } catch (IOException | NumberFormatException e) {
            // no cpufreq on this device
        } finally {
            close(reader);
        }
        return 0;
    }

    /**
     * Share of busy CPU time between two samples of /proc/stat taken 300 ms apart, from 0 to 1.
     * Returns 0 when /proc/stat cannot be read. Blocks the calling thread for the interval.
     */
    public static double readCPUUsage() {
        long[] first = readStat();
        if (first == null) {
            return 0;
        }
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 0;
        }
        long[] second = readStat();
        if (second == null) {
            return 0;
        }
        long total = second[0] - first[0];
        long idle = second[1] - first[1];
        if (total <= 0) {
            return 0;
        }
        double usage = (double) (total - idle) / total;
        return Math.max(0, Math.min(1, usage));
    }

    /** {total, idle + iowait} jiffies of the "cpu" line, or null. */
    private static long[] readStat() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(STAT));
            String line = reader.readLine();
            if (line == null || !line.startsWith("cpu")) {
                return null;
            }
            String[] f = line.trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < f.length; i++) {
                total += Long.parseLong(f[i]);
            }
            long idle = Long.parseLong(f[4]) + (f.length > 5 ? Long.parseLong(f[5]) : 0);
            return new long[]{total, idle};
        } catch (IOException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return null;
        } finally {
            close(reader);
        }
    }

    private static void close(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

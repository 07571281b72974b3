/*
 * Works out internal and external storage sizes once, in the constructor, and returns them through
 * getData as a PartDataSDcard. Candidate mount points come from getExterPath. For models whose
 * name starts with "MI" it uses the primary external storage directory alone. Otherwise it calls
 * StorageManager's getVolumePaths through reflection, and falls back to parsing the mount
 * command's output when that returns null or throws. getSDcardValues measures each chosen path as
 * an {available, total} byte pair. The other IBaseParts methods return fixed values.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.belvelor.phonedetectlib.hal.parts.IBaseParts;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataSDcard;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.tools.ELog;
import com.belvelor.phonedetectlib.utils.PhoneDetectApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SDcardMonitor implements IBaseParts {

    private PartDataSDcard mDataSDcard = new PartDataSDcard();

    public SDcardMonitor() {

        // getExterPath returns a list in every branch; with an empty list neither storage flag nor
        // size is set here.
        ArrayList<String> exterPaths = getExterPath();

        if (exterPaths != null) {
            int size = exterPaths.size();
            // With one path, hasInternalStorage lists the paths again to decide whether that path
            // counts as internal or external storage.
            if (size == 1) {
                if (hasInternalStorage()) {
                    mDataSDcard.setHasInternalSDcard(true);
                    mDataSDcard.setInternalSDcard(getSDcardValues(exterPaths
                            .get(0)));
                } else {
                    mDataSDcard.setHasExternalSDcard(true);
                    mDataSDcard.setExternalSDcard(getSDcardValues(exterPaths
                            .get(0)));
                }
            } else if (size >= 2) {
                // 当sdcard有两个或以上时，判定第一个为内置。不一定准确。
                File internalPath = Environment.getExternalStorageDirectory();
                // Paths equal to the primary external storage directory are left out of the
                // external total.
                String internal = internalPath.getAbsolutePath();

                // Running sums: index 0 is available bytes, index 1 is total bytes, the same
                // layout getSDcardValues returns.
                long extractSizes[] = {0, 0};
                mDataSDcard.setHasExternalSDcard(true);
                for (int i = 0; i < size; i++) {
                    String path = exterPaths.get(i);
                    if (!path.equals(internal)) {
                        long[] sizes = getSDcardValues(path);

                        if (sizes != null) {
                            extractSizes[0] += sizes[0];
                            extractSizes[1] += sizes[1];
                        }
                    }
                }
                // The first listed path is taken as internal whether or not it equals the primary
                // directory.
                mDataSDcard.setInternalSDcard(getSDcardValues(exterPaths.get(0)));
                mDataSDcard.setExternalSDcard(extractSizes);
            }
        }
    }

    @Override
    public int getState() {

        return 0;
    }

    @Override
    public String getName() {

        return "";
    }

    @Override
    public PartDataSDcard getData() {

        return mDataSDcard;
    }

    @Override
    public boolean isCanTestAuto() {

        return false;
    }


    @Override
    public int testAutoBefore() {
        return getState();
    }

    @Override
    public PartResult testAuto() {
        return null;
    }

    @Override
    public void testAutoEnd() {

    }

    public ArrayList<String> getExterPath() {
        ArrayList<String> pathList;

        String model = PhoneStateMonitor.getModel();
        // These models skip volume enumeration, so the list always holds exactly the primary
        // external directory.
        if (model != null && model.startsWith("MI")) {
            pathList = new ArrayList<String>();
            pathList.add(Environment.getExternalStorageDirectory().toString());

        } else {
            try {
                StorageManager sm = (StorageManager) PhoneDetectApp.getApp()
                        .getSystemService(Context.STORAGE_SERVICE);
                // Reflection is needed because getVolumePaths is not a public StorageManager
                // method. Any failure here, including a missing method, falls into the catch
                // below.
                String[] paths = (String[]) sm.getClass()
                        .getMethod("getVolumePaths").invoke(sm);

                if (paths == null) {
                    pathList = getPath();
                } else {
                    pathList = new ArrayList<String>();
                    for (int i = 0; i < paths.length; i++) {
                        String path = paths[i];
                        File f = new File(path);
                        if (f != null && f.exists()) {
                            File[] files = f.listFiles();
                            // Only paths that are readable and list at least one entry are kept. A
                            // directory whose listFiles returns null throws, and the catch then
                            // rebuilds the whole list from getPath.
                            if (f.canRead() && files.length > 0) {
                                pathList.add(path);
                            }
                        }

                    }
                }

            } catch (Exception e) {
                if (e != null)
                    e.printStackTrace();
                // The fallback runs for any exception, so the result never mixes partial
                // reflection results with mount output.
                pathList = getPath();

            }

        }

        return pathList;
    }


    private ArrayList<String> getPath() {
        ArrayList<String> list = new ArrayList<String>();

        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        try {
            // Each output line of mount is scanned. Errors print a stack trace and return whatever
            // was collected so far, possibly an empty list.
            Process mounts = Runtime.getRuntime().exec("mount");
            inputStream = mounts.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;

            while ((line = bufferedReader.readLine()) != null) {
                // Lines containing "secure" or "asec" are skipped before the file-system check,
                // even if they also mention fat or fuse.
                if (line.contains("secure"))
                    continue;
                if (line.contains("asec"))
                    continue;

                if (line.contains("fat")) {
                    // The mount point is the second space-separated field: "dev /mnt/card vfat rw"
                    // adds "/mnt/card", since "vfat" contains "fat".
                    String[] pars = line.split(" ");
                    if (pars != null && pars.length > 1) {
                        list.add(pars[1]);
                    }

                } else if (line.contains("fuse")) {
                    String[] pars = line.split(" ");
                    if (pars != null && pars.length > 1) {
                        list.add(pars[1]);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * 获取SDCard数据
     *
     * @param path
     * @return 只固定返回2个值，0 为可用内存，　1 为总内存
     */
    private long[] getSDcardValues(String path) {

        // Missing or unreadable paths, or a StatFs IllegalArgumentException, leave both values at
        // 0; callers get a two-element array in every case.
        long[] ls = {0, 0};

        File file = new File(path);
        if (file != null && file.exists() && file.canRead()) {

            /***
             * StatFs 这个是用来获得磁盘属的信息，通过传递一个绝对的路径实现。
             */
            try {
                StatFs stat = new StatFs(file.getPath());

                // Block for file system
                long blockSizeLong = stat.getBlockSize();// 每个block的字节数

                long blockCountLong = stat.getBlockCount();// 总block数量

                long availableBlocksLong = stat.getAvailableBlocks();// 剩余的Block数量

                // The counts are held in long variables, so the products are long. Block size 4096
                // with 1000 blocks, 250 of them free, gives total 4,096,000 and available
                // 1,024,000 bytes.
                long s2 = blockCountLong * blockSizeLong; // 总内存
                long s3 = availableBlocksLong * blockSizeLong;// 可用内存

                ls[0] = s3;
                ls[1] = s2;

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                ELog.e("SDcardMonitor ", "" + e.getMessage());
            }
        }

        return ls;
    }

    /**
     * 判断是否有内置sdcard
     *
     * @return
     */
    private boolean hasInternalStorage() {
        boolean hasInternal = false;

        // Calls getExterPath again instead of reusing the constructor's list, so the platform
        // query or the mount command runs a second time.
        ArrayList<String> aList = getExterPath();

        int size = aList.size();
        if (size == 0) {
            hasInternal = false;
        } else if (size == 1) {
            String first = aList.get(0);

            // A single path equal to the data directory is not counted as internal storage. Any
            // other single path, or two or more paths, is.
            if (first.equals(Environment.getDataDirectory().toString())) {
                hasInternal = false;
            } else {
                hasInternal = true;
            }
        } else {
            hasInternal = true;
        }

        return hasInternal;
    }

}

/*
 * Collects RAM and storage figures for the memory part of the phone check. The constructor samples
 * available and total RAM and storage once and stores them in a PartDataMemory, which getData
 * hands out. Available RAM comes from ActivityManager, while total RAM is parsed from the MemTotal
 * line of /proc/meminfo, read by running cat as a child process. Storage comes from StatFs on
 * either the root or the data directory. The automatic test measures nothing and reports the
 * stored names with the constant state 0.
 */
package com.belvelor.phonedetectlib.hal.parts;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataMemory;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PartMemory extends BasePart{
	/**
	 * Filled once in the constructor; later calls to getRuntimeMemory or getRomMemory do not
	 * update it.
	 */
	private PartDataMemory mDataMemory = new PartDataMemory();
	private Context context = null;

	public PartMemory(Context c) {
		// Must be assigned before getRuntimeMemory runs below, since that method calls
		// getSystemService on this context.
		context = c;
		// Both arrays are {available, total} in bytes; getRomMemory returns {0, 0} when the
		// directory it picks is missing.
		long[] ram = getRuntimeMemory();
		long[] rom = getRomMemory();
		mDataMemory.setAvailableRAM(ram[0]);
		mDataMemory.setTotalRAM(ram[1]);
		mDataMemory.setAvailableROM(rom[0]);
		mDataMemory.setTotalROM(rom[1]);
	}

	@Override
	public int getState() {
		// Always 0, so testAuto and testAutoBefore report the same fixed state whatever the
		// figures are.
		return 0;
	}

	@Override
	public String getName() {
		return mDataMemory.getPartName();
	}

	@Override
	public PartDataMemory getData() {
		return mDataMemory;
	}

	@Override
	public boolean isCanTestAuto() {
		return true;
	}

	@Override
	public PartResult testAuto() {
		PartResult result = new PartResult(mDataMemory.getPartName(),mDataMemory.getDescName(),getState());
		return result;
	}


	/**
	 * 读取RAM内存使用比例
	 * @return 已使用内存占总内存的比例
	 */
	public double readRAMMemoryUsage(){
		// Reads fresh figures rather than the ones stored at construction. Example: a total of
		// 4,000,000,000 and 1,000,000,000 available give (4e9 − 1e9) / 4e9 = 0.75.
		long[] runtime = getRuntimeMemory();
		double ratio = 0;
		// getRAMMemorySize returns a total of 0 when /proc/meminfo cannot be read or has no
		// MemTotal line, and this check then leaves the ratio at 0 instead of dividing by zero.
		if(runtime != null && runtime[1] > 0)
		{
			/**总大小*/
			double totalInternalStorage = runtime[1];
			/**可用大小*/
			double availableInternalStorage = runtime[0];
			ratio = (totalInternalStorage - availableInternalStorage) / totalInternalStorage;
		}

		return ratio;
	}
	/**
	 * 获取手机内存
	 * @return 0: 可用内存   1: 总内存
	 */
	public long[] getRuntimeMemory(){
		// availMem is in bytes and comes from the system service, while the total is parsed from
		// /proc/meminfo, so the two figures have different sources.
		ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		/**
		 * 系统剩余内存
		 */
		long availMem = mi.availMem;

		long totalMem = getRAMMemorySize();
		return new long[]{availMem, totalMem};
	}

	/**
	 * 将meminfo的内容读取出来。
	 */
	private String getMemoryInfo() {

		StringBuffer memoryInfo = new StringBuffer();

		try {
			String[] arguments = new String[] { "/system/bin/cat",
					"/proc/meminfo" };
			ProcessBuilder cmd = new ProcessBuilder(arguments);

			// Starts cat as a separate process and collects its standard output. An IOException
			// while starting or reading is printed, and whatever was read so far, possibly
			// nothing, is returned.
			Process process = cmd.start();

			InputStream in = process.getInputStream();
			byte[] re = new byte[1024];
			int n;
			while ((n = in.read(re)) != -1) {
				// Each chunk of up to 1024 bytes is decoded with the platform default charset.
				memoryInfo.append(new String(re, 0, n));
			}
			in.close();

		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return memoryInfo.toString();

	}

	/**
	 * 获取memTotal(内存总数)，单位字节
	 */
	private long getRAMMemorySize() {
		long ramSize = 0;
		// Lowercasing lets the search match 'MemTotal:' and 'kB' as the kernel writes them.
		String memoryInfo = getMemoryInfo().toLowerCase();

		String MEMORY_LABEL_BEGIN = "memtotal:";
		String MEMORY_LABEL_END = "kb";
		int findBegin = memoryInfo.indexOf(MEMORY_LABEL_BEGIN);
		if (findBegin != -1) {
			findBegin += MEMORY_LABEL_BEGIN.length();
			// Searching for 'kb' from just after the label finds the unit of the same entry, so
			// the substring between them is the number with its padding. Example: 'memtotal:
			// 3891234 kb' yields '3891234', which becomes 3891234 × 1024 = 3,984,623,616 bytes.
			int findEnd = memoryInfo.indexOf(MEMORY_LABEL_END, findBegin);
			if (findEnd != -1) {
				String size = memoryInfo.substring(findBegin, findEnd).trim();
				// A value that is not a plain integer makes Long.parseLong throw
				// NumberFormatException, which this method does not catch.
				ramSize = Long.parseLong(size)
						* 1024L;
			}
		}

		return ramSize;

	}

	/**
	 * 获取手机ROM内存
	 */
	public long[] getRomMemory(){
		String state = Environment.getExternalStorageState();
		long sdBlockSize;
		boolean bisEquals = false;
		// The block sizes of the external storage directory and the data directory are compared
		// only when external storage is mounted. Equal sizes switch the measurement to the root
		// directory; otherwise the data directory is used.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			sdBlockSize = sf.getBlockSize();

			File directory = Environment.getDataDirectory();
			StatFs sataFs = new StatFs(directory.getPath());
			long dataSize = sataFs.getBlockSize();

			if(sdBlockSize == dataSize)
			{
				bisEquals = true;
			}
		}
		File path;
		if(bisEquals)
		{
			/**获取根目录*/
			path = Environment.getRootDirectory();
		}
		else
		{
			/**获取data目录*/
			path = Environment.getDataDirectory();
		}
		// Total and available sizes are block counts times the block size. Example: 4096-byte
		// blocks, 1,000,000 blocks in all and 250,000 available give 4,096,000,000 bytes total and
		// 1,024,000,000 bytes available.
		if (path != null && path.exists()) {
			StatFs stat = new StatFs(path.getPath());
			/**blocksize*/
			long blockSize = stat.getBlockSize();
			/**总block数*/
			long totalBlocks = stat.getBlockCount();
			/**可用的block数*/
			long availableBlocks = stat.getAvailableBlocks();
			/**总大小*/
			long totalInternalStorage = blockSize * totalBlocks;
			/**可用大小*/
			long availableInternalStorage = blockSize * availableBlocks;
			return new long[]{availableInternalStorage, totalInternalStorage};
		}
		// Both entries are 0 when the chosen directory is null or does not exist.
		return new long[2];

	}

	@Override
	public int testAutoBefore() {
		return getState();
	}

	@Override
	public void testAutoEnd() {

	}
}

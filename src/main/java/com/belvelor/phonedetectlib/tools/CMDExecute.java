package com.belvelor.phonedetectlib.tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a command and returns what it writes to standard output.
 */
public class CMDExecute {

	/**
	 * Runs args (program and arguments) in workdir, or in the current directory when workdir is
	 * null or does not exist, and returns its standard output as text once it has ended.
	 */
	public synchronized String run(String[] args, String workdir) throws IOException {
		ProcessBuilder builder = new ProcessBuilder(args);
		if (workdir != null) {
			File dir = new File(workdir);
			if (dir.isDirectory()) {
				builder.directory(dir);
			}
		}
		Process process = builder.start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = process.getInputStream();
		try {
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			process.destroy();
		}
		return out.toString("UTF-8");
	}
}

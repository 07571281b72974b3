package vellatec.android.exception;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import vellatec.android.constant.Constant;
import vellatec.android.utils.FileUtil;

/**
 * Writes an uncaught exception to a file under the app's folder (yichuang/crash/crash-<time>.txt)
 * and then hands it on to the handler that was the default when this one was made.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CustomExceptionHandler";
    private final Thread.UncaughtExceptionHandler previous;

    public CustomExceptionHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Installed again (a new HomeActivity): chain to the original handler, not to ourselves.
        if (current instanceof CustomExceptionHandler) {
            current = ((CustomExceptionHandler) current).previous;
        }
        previous = current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            writeCrash(thread, ex);
        } catch (Throwable writeFailed) {
            Log.e(TAG, "could not write the crash file", writeFailed);
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }

    /** The file written, or null. */
    File writeCrash(Thread thread, Throwable ex) throws Exception {
        File dir = new File(rootPath(), Constant.PATH_BASE + "/crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date());
        File file = new File(dir, "crash-" + time + ".txt");
        PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
        try {
            out.println("time: " + time);
            out.println("thread: " + (thread == null ? "" : thread.getName()));
            out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                    + " (" + Build.VERSION.SDK_INT + ")");
            out.println();
            ex.printStackTrace(out);
        } finally {
            out.close();
        }
        return file;
    }

    private static String rootPath() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return FileUtil.getRootPath(app);
            }
        } catch (Exception e) {
            // no application at hand: use the storage root
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}

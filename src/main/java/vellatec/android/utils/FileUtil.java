package vellatec.android.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import vellatec.android.baseview.view.activity.takephoto.BaseAlbumDirFactory;

/**
 * The root under which the app keeps its folder (yichuang/...): the external storage root when it
 * is mounted and writable, otherwise the app's own storage. No trailing "/".
 */
public class FileUtil {

    private static final String APP_DIR = "yichuang";

    public static String getRootPath(Context context) {
        File root = BaseAlbumDirFactory.getStorageDir(context, APP_DIR);
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !new File(root, APP_DIR).canWrite()) {
            root = context.getExternalFilesDir(null);
            if (root == null) {
                root = context.getCacheDir();
            }
        }
        String path = root.getAbsolutePath();
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }
}

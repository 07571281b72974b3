/*
 * Places albums under a "/dcim/" folder below the path returned by getStorageDir. That method
 * makes sure a storage folder exists and returns the external storage root.
 */
package vellatec.android.baseview.view.activity.takephoto;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class BaseAlbumDirFactory extends AlbumStorageDirFactory {

	// Standard storage location for digital camera files
	private static final String CAMERA_DIR = "/dcim/";

	@Override
	public File getAlbumStorageDir(Context mContext,String  albumName) {
		// For album "Trip" this gives the external storage root followed by "/dcim/Trip"; the
		// context is only passed on to getStorageDir.
		return new File (getStorageDir(mContext,null) + CAMERA_DIR + albumName);
	}
	
     public  static File getStorageDir(Context context, String imageSubDirInSDCard) {
          File cacheDir = null;
           // A null subdirectory name falls back to "FastDevelop".
           if (imageSubDirInSDCard == null) {
               imageSubDirInSDCard = "FastDevelop";
          }
           // 这个判断很重要，如果存储卡没挂上可能就是只读状态，然后用mkdirs()的时候会有问题。
           if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
               cacheDir = new File(Environment.getExternalStorageDirectory(), imageSubDirInSDCard);
          } else {
               cacheDir = context.getCacheDir();// /data/data/<application package>/cache
          }
           // The folder chosen above is created when missing, and the result of mkdirs is not
           // checked. The File returned is the external storage root, not that folder.
           if (!cacheDir.exists()) {
               cacheDir.mkdirs();
          }
           return Environment.getExternalStorageDirectory();
     }

}

/*
 * Abstract source of the directory for an album of the given name.
 */
package vellatec.android.baseview.view.activity.takephoto;

import android.content.Context;

import java.io.File;

abstract class AlbumStorageDirFactory {
	public abstract File getAlbumStorageDir(Context mContext,String albumName);
}

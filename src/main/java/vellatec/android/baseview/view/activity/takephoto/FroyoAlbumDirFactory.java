/*
 * Returns a subdirectory named after the album inside the shared public Pictures directory; the
 * context argument is not used.
 */
package vellatec.android.baseview.view.activity.takephoto;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class FroyoAlbumDirFactory extends AlbumStorageDirFactory {

	@Override
	public File getAlbumStorageDir(Context mContext,String albumName) {
		return new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				albumName);
	}

}

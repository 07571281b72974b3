/*
 * Runs the photo flow for subclasses. getPic shows a camera or album chooser, and openCamera or
 * openAlbum records the crop choice and starts the outside app. onActivityResult turns that app's
 * answer into a local file, and deliver may crop it before calling talkPhoto. The fields mCrop,
 * mCameraPath and mCameraUri carry the request across that round trip; they are written in
 * onSaveInstanceState and read back in onCreate, because the activity can be recreated while the
 * other app is in front. Every delivered picture is a new .jpg made by createImageFile.
 */
package vellatec.android.baseview.view.activity.takephoto;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import vellatec.android.baseview.BaseActivity;
import vellatec.android.utils.BitmapUtil;
import vellatec.android.utils.ToastUtil;

/**
 * Base of screens that take a picture. getPic(crop) offers the camera or the album; the chosen
 * photo is copied into the app's album folder (Album*DirFactory), optionally cut to a centred
 * square (avatars), and handed to talkPhoto(path), which subclasses override (calling super).
 */
public class GetPicActivity extends BaseActivity {

    /**
     * These codes let onActivityResult tell the camera's answer from the album's. A subclass's own
     * request codes should differ from them, since any result under these two is handled here as a
     * photo.
     */
    public static final int REQUEST_CAMERA = 0x5101;
    public static final int REQUEST_ALBUM = 0x5102;

    private static final String ALBUM_NAME = "yichuang";
    /** Side of a cropped square picture, in pixels. */
    private static final int CROP_SIZE = 480;

    /**
     * Bundle keys for the three fields that have to survive recreation during the camera or album
     * round trip.
     */
    private static final String STATE_CROP = "getpic_crop";
    private static final String STATE_CAMERA_PATH = "getpic_camera_path";
    private static final String STATE_CAMERA_URI = "getpic_camera_uri";

    private AlbumStorageDirFactory mAlbumStorageDirFactory;
    private boolean mCrop;
    /** Where the camera's photo ends up, and the Uri handed to the camera for it. */
    private String mCameraPath;
    private Uri mCameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This chooses which Album*DirFactory supplies the folder that createImageFile tries
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
        } else {
            mAlbumStorageDirFactory = new BaseAlbumDirFactory();
        }
        // Without this restore, mCameraPath would be null after recreation, and takeCameraPhoto
        // would return null for a photo that was taken.
        if (savedInstanceState != null) {
            mCrop = savedInstanceState.getBoolean(STATE_CROP);
            mCameraPath = savedInstanceState.getString(STATE_CAMERA_PATH);
            mCameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_CROP, mCrop);
        outState.putString(STATE_CAMERA_PATH, mCameraPath);
        outState.putParcelable(STATE_CAMERA_URI, mCameraUri);
    }

    /** Asks: camera or album. crop gives a centred square picture. */
    public void getPic(final boolean crop) {
        // Item 0 starts the camera and any other item starts the album. The negative button only
        // closes the dialog, so nothing is delivered.
        new AlertDialog.Builder(this)
                .setTitle("选择图片")
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            openCamera(crop);
                        } else {
                            openAlbum(crop);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void openCamera(boolean crop) {
        // mCrop is set before anything starts so that deliver later knows whether to cut a square.
        mCrop = crop;
        File file = createImageFile("IMG_");
        if (file == null) {
            ToastUtil.show(this, "无法保存照片");
            return;
        }
        // The empty file already exists before the camera runs. takeCameraPhoto later checks its
        // length to see whether the camera filled it.
        mCameraPath = file.getAbsolutePath();
        mCameraUri = cameraOutputUri(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no output Uri (the MediaStore insert failed), the camera is still started and may
        // return only a thumbnail, which takeCameraPhoto then saves into the file.
        if (mCameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            // The write grant lets the camera app write to a content Uri owned by this app.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(this, "没有可用的相机");
        }
    }

    public void openAlbum(boolean crop) {
        mCrop = crop;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(intent, REQUEST_ALBUM);
        } catch (ActivityNotFoundException e) {
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            try {
                startActivityForResult(content, REQUEST_ALBUM);
            } catch (ActivityNotFoundException none) {
                ToastUtil.show(this, "没有可用的相册");
            }
        }
    }

    /** The picture taken or chosen (a file path). Subclasses override and call super. */
    public void talkPhoto(String path) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // A cancelled or failed capture yields null here. The MediaStore entry is dropped
            // either way, because takeCameraPhoto has already copied its content into mCameraPath.
            String path = resultCode == RESULT_OK ? takeCameraPhoto(data) : null;
            dropCameraMediaEntry();
            // When there is no usable photo, the empty file made by openCamera is deleted, so a
            // failed capture leaves no zero-byte .jpg behind.
            if (path == null && mCameraPath != null) {
                new File(mCameraPath).delete();
            }
            deliver(path);
        } else if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = createImageFile("PIC_");
            String path = null;
            if (file != null && copy(data.getData(), file)) {
                path = file.getAbsolutePath();
            }
            deliver(path);
        }
    }

    private void deliver(String path) {
        // A null path means the capture or copy failed or was cancelled, and talkPhoto is not
        // called at all.
        if (path == null) {
            return;
        }
        if (mCrop) {
            // With crop on, talkPhoto receives the new CROP_ file, not the original. If decoding
            // fails, the user sees a toast and nothing is delivered.
            String cropped = cropSquare(path);
            if (cropped == null) {
                ToastUtil.show(this, "无法读取图片");
                return;
            }
            path = cropped;
        }
        talkPhoto(path);
    }

    /** The camera wrote into mCameraPath, or into mCameraUri, or only returned a thumbnail. */
    private String takeCameraPhoto(Intent data) {
        // Three sources are tried in order. First, the camera wrote the file directly (file Uri);
        // second, it wrote the MediaStore entry, which is copied into the file; third, only the
        // small "data" bitmap came back, which is saved as JPEG. The first one that gives content
        // wins, and null is returned when all fail.
        if (mCameraPath == null) {
            return null;
        }
        File file = new File(mCameraPath);
        if (file.length() > 0) {
            return mCameraPath;
        }
        // The scheme test skips copying when the Uri is the file itself, because opening the
        // output stream would empty the very file being read.
        if (mCameraUri != null && !"file".equals(mCameraUri.getScheme()) && copy(mCameraUri, file) && file.length() > 0) {
            return mCameraPath;
        }
        Object thumbnail = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (thumbnail instanceof Bitmap && save((Bitmap) thumbnail, file)) {
            return mCameraPath;
        }
        return null;
    }

    /**
     * The Uri the camera writes to: the file itself before Android 7 (file Uris may not leave
     * the app after that), else a new MediaStore entry whose content is copied back.
     */
    private Uri cameraOutputUri(File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void dropCameraMediaEntry() {
        // Only content Uris made by cameraOutputUri are deleted, since a file Uri is the result
        // file itself. mCameraUri is cleared in every case so a later result cannot reuse it.
        if (mCameraUri != null && "content".equals(mCameraUri.getScheme())) {
            try {
                getContentResolver().delete(mCameraUri, null, null);
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        mCameraUri = null;
    }

    /** A new empty .jpg in the album folder (or the app's own pictures folder). */
    private File createImageFile(String prefix) {
        // The millisecond timestamp keeps names apart for photos taken in quick succession. The
        // prefixes IMG_, PIC_ and CROP_ mark camera, album and cropped files.
        String name = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        // Folders are tried in order: the factory's album folder, the app's external pictures
        // folder, then a folder in the app cache. A null folder, or one that cannot be created, is
        // skipped.
        File[] dirs = {
                mAlbumStorageDirFactory == null ? null : mAlbumStorageDirFactory.getAlbumStorageDir(this, ALBUM_NAME),
                getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                new File(getCacheDir(), ALBUM_NAME)};
        for (File dir : dirs) {
            if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
                continue;
            }
            File file = new File(dir, name);
            try {
                // A name that already exists is reused rather than treated as an error. A create
                // error moves on to the next folder, and null means every folder failed.
                if (file.exists() || file.createNewFile()) {
                    return file;
                }
            } catch (IOException | SecurityException e) {
                // try the next folder
            }
        }
        return null;
    }

    private boolean copy(Uri from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(from);
            // A null stream from the resolver counts as a failed copy.
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static boolean save(Bitmap bitmap, File to) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(to);
            // JPEG at quality 90. compress reports whether the bitmap was written, and that result
            // is passed on.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** The centred square of the picture, upright and at most CROP_SIZE wide, as a new file. */
    private String cropSquare(String path) {
        Bitmap source = BitmapUtil.decodeFile(path, CROP_SIZE);
        if (source == null) {
            return null;
        }
        // For example, a 640×480 bitmap gives size 480, offsets (80, 0) and scale 1, since 480 is
        // not above CROP_SIZE. A 1000×800 bitmap gives size 800, offsets (100, 0) and scale 0.6,
        // so the output is 480×480.
        int size = Math.min(source.getWidth(), source.getHeight());
        Matrix matrix = new Matrix();
        float scale = size > CROP_SIZE ? CROP_SIZE / (float) size : 1f;
        matrix.postScale(scale, scale);
        // The rotation comes from the original file's EXIF tag. Rotating a square by a multiple of
        // 90 degrees keeps it the same size.
        matrix.postRotate(exifRotation(path));
        // createBitmap applies the matrix to the centred size×size region, so scaling and rotation
        // happen in one pass.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2,
                size, size, matrix, true);
        File file = createImageFile("CROP_");
        if (file == null || !save(square, file)) {
            return null;
        }
        return file.getAbsolutePath();
    }

    private static int exifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped. Flipped or transposed orientations give
            // 0, as does a file whose EXIF cannot be read.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}

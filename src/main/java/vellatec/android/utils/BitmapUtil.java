package vellatec.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Avatar and thumbnail helpers.
 */
public class BitmapUtil {

    /**
     * The centre square of src drawn as a circle inside a ring of borderPx pixels. borderColor
     * may be a color or a color resource id of the app (callers pass R.color.*). Null gives null.
     */
    public static Bitmap createRoundCornerBitmap(Bitmap src, int borderColor, int borderPx) {
        if (src == null) {
            return null;
        }
        int size = Math.min(src.getWidth(), src.getHeight());
        if (size <= 0) {
            return src;
        }
        int border = Math.max(0, Math.min(borderPx, size / 4));
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        float radius = size / 2f;

        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(src.getWidth() - size) / 2f, -(src.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        imagePaint.setShader(shader);
        canvas.drawCircle(radius, radius, radius - border, imagePaint);

        if (border > 0) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(border);
            ring.setColor(resolveColor(borderColor));
            canvas.drawCircle(radius, radius, radius - border / 2f, ring);
        }
        return out;
    }

    /**
     * Decodes the image file at a reduced sample size so that its shorter side is still at least
     * reqSizePx. Null for a missing path or an unreadable file.
     */
    public static Bitmap decodeFile(String path, int reqSizePx) {
        if (ValidateUtil.isEmptyString(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (reqSizePx > 0 && options.outWidth > 0 && options.outHeight > 0) {
            int shorter = Math.min(options.outWidth, options.outHeight);
            while (shorter / (sample * 2) >= reqSizePx) {
                sample *= 2;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Values in the app's resource range (0x7fTTEEEE) are looked up as color resources through
     * the running application; anything else is taken as a color.
     */
    private static int resolveColor(int color) {
        if ((color >>> 24) == 0x7f) {
            Context app = currentApplication();
            if (app != null) {
                try {
                    return app.getResources().getColor(color);
                } catch (RuntimeException notAColorResource) {
                    // fall through: take it as a color
                }
            }
        }
        return color;
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}

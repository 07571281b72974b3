/*
 * onDraw rasterises the current drawable to a bitmap, then paints it through a BitmapShader whose
 * matrix scales and centres it. The circle's diameter is the shorter side of the padded area.
 * toBitmap keeps the last bitmap it drew in a field, together with the drawable it came from. It
 * reuses that bitmap on the next frame when the drawable and the size are unchanged.
 */
package vellatec.android.baseview.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image centre-cropped into a circle (avatars). Works as an image
 * loader target like any ImageView: whatever drawable is set is drawn round.
 */
public class CircleImageView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private Bitmap mBitmap;
    private Drawable mBitmapFrom;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Returns before any drawing when there is no image, or when padding leaves no room.
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable);
        if (bitmap == null) {
            return;
        }
        // The circle fits the shorter side of the padded area.
        float diameter = Math.min(width, height);
        // Takes the larger factor so the image covers the whole circle (centre crop). Example: a
        // 100 px circle and a 200×100 bitmap give max(0.5, 1) = 1, so the height fills the circle
        // and the width overflows.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        mMatrix.setScale(scale, scale);
        // Moves the scaled image so its centre lands on the circle's centre. With cx = 50 and a
        // 200 px wide scaled image, the left edge goes to 50 - 100 = -50.
        mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);
        canvas.drawCircle(cx, cy, diameter / 2f, mPaint);
    }

    private Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is used directly and is not cached.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // A ColorDrawable, or any drawable without an intrinsic size, is drawn at the view's size.
        // The size is at least 1 px because Bitmap.createBitmap rejects 0.
        if (drawable instanceof ColorDrawable || w <= 0 || h <= 0) {
            w = Math.max(1, getWidth());
            h = Math.max(1, getHeight());
        }
        // The cached bitmap is reused only for the same drawable object at the same size. It is
        // erased first so old pixels do not show through transparent parts.
        Bitmap bitmap = (drawable == mBitmapFrom) ? mBitmap : null;
        if (bitmap != null && bitmap.getWidth() == w && bitmap.getHeight() == h) {
            bitmap.eraseColor(Color.TRANSPARENT);
        } else {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas c = new Canvas(bitmap);
        // The drawable's bounds are saved and restored, so the bounds ImageView gave it are left
        // as they were.
        Rect bounds = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, w, h);
        drawable.draw(c);
        drawable.setBounds(bounds);
        mBitmap = bitmap;
        mBitmapFrom = drawable;
        return bitmap;
    }
}

// Stand-in for com.isseiaoki.simplecropview.CropImageView (SimpleCropView), not served.
// An ImageView that keeps the source bitmap and shows a crop frame over it: the largest centred
// rectangle of the crop mode's ratio inside the image (FIT_IMAGE and FREE: the whole image;
// SQUARE, CIRCLE and CIRCLE_SQUARE: a square). Cropping cuts that region out (CIRCLE: the square
// with the pixels outside the circle transparent) and saving writes it as PNG to the Uri (a file:
// Uri directly, others through the ContentResolver). Callbacks arrive on the main thread.
// The frame cannot be dragged.
package com.isseiaoki.simplecropview;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {
    /** Largest side, in pixels, of a bitmap decoded by startLoad. */
    private static final int MAX_LOAD_SIZE = 2048;

    public enum CropMode {
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap source;
    private CropMode cropMode = CropMode.SQUARE;
    private int customRatioX = 1;
    private int customRatioY = 1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        overlayPaint.setColor(0xBB000000);
        overlayPaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
    }

    // ---- image ----

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        super.setImageBitmap(bm);
        invalidate();
    }

    /** The bitmap being cropped (rotations included), or null before one is set or loaded. */
    public Bitmap getImageBitmap() {
        return source;
    }

    /**
     * Decodes the image at sourceUri through the ContentResolver (scaled down by powers of two to
     * at most 2048 pixels a side), shows it, then calls callback.onSuccess; onError on failure.
     */
    public void startLoad(final Uri sourceUri, final LoadCallback callback) {
        final Bitmap decoded;
        try {
            decoded = decode(sourceUri);
        } catch (final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onError(e);
                }
            });
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(decoded);
                if (callback != null) callback.onSuccess();
            }
        });
    }

    private Bitmap decode(Uri uri) throws IOException {
        if (uri == null) throw new NullPointerException("Source Uri must not be null");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = openInput(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Could not decode an image from " + uri);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_LOAD_SIZE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = openInput(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) throw new IOException("Could not decode an image from " + uri);
        return bitmap;
    }

    private InputStream openInput(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return new FileInputStream(uri.getPath());
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Could not open " + uri);
        return in;
    }

    /** Turns the image by the given angle; the crop frame is worked out again for the new shape. */
    public void rotateImage(RotateDegrees degrees) {
        if (source == null) return;
        Matrix m = new Matrix();
        m.postRotate(degrees.getValue());
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true));
    }

    // ---- crop frame ----

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    /** Switches to CropMode.CUSTOM with a frame of ratioX : ratioY (width : height). */
    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) throw new IllegalArgumentException("Ratio must be positive");
        customRatioX = ratioX;
        customRatioY = ratioY;
        cropMode = CropMode.CUSTOM;
        invalidate();
    }

    /** The crop frame in source-bitmap pixels: the largest centred rectangle of the mode's ratio. */
    private Rect frameInImage() {
        int w = source.getWidth();
        int h = source.getHeight();
        float rx, ry;
        switch (cropMode) {
            case RATIO_4_3: rx = 4; ry = 3; break;
            case RATIO_3_4: rx = 3; ry = 4; break;
            case RATIO_16_9: rx = 16; ry = 9; break;
            case RATIO_9_16: rx = 9; ry = 16; break;
            case SQUARE:
            case CIRCLE:
            case CIRCLE_SQUARE: rx = 1; ry = 1; break;
            case CUSTOM: rx = customRatioX; ry = customRatioY; break;
            case FIT_IMAGE:
            case FREE:
            default: return new Rect(0, 0, w, h);
        }
        int fw, fh;
        if (w * ry > h * rx) {
            fh = h;
            fw = Math.max(1, Math.min(w, Math.round(h * rx / ry)));
        } else {
            fw = w;
            fh = Math.max(1, Math.min(h, Math.round(w * ry / rx)));
        }
        int left = (w - fw) / 2;
        int top = (h - fh) / 2;
        return new Rect(left, top, left + fw, top + fh);
    }

    private boolean circular() {
        return cropMode == CropMode.CIRCLE || cropMode == CropMode.CIRCLE_SQUARE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null) return;
        RectF frame = new RectF(frameInImage());
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (circular()) {
            outside.addOval(frame, Path.Direction.CW);
        } else {
            outside.addRect(frame, Path.Direction.CW);
        }
        canvas.drawPath(outside, overlayPaint);
        if (circular()) {
            canvas.drawOval(frame, framePaint);
        } else {
            canvas.drawRect(frame, framePaint);
        }
    }

    // ---- crop and save ----

    /** A stream to write to uri: a file: Uri directly, any other through the ContentResolver. */
    private OutputStream openOutput(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return new FileOutputStream(uri.getPath());
        return getContext().getContentResolver().openOutputStream(uri);
    }

    /**
     * The image inside the crop frame, or null when there is no image. In CIRCLE mode the pixels
     * outside the circle are transparent.
     */
    public Bitmap getCroppedBitmap() {
        if (source == null) return null;
        Rect frame = frameInImage();
        Bitmap cropped = Bitmap.createBitmap(source, frame.left, frame.top, frame.width(), frame.height());
        if (cropMode == CropMode.CIRCLE) {
            cropped = circular(cropped);
        }
        return cropped;
    }

    /** The square with every pixel outside its inscribed circle made transparent (edge smoothed). */
    private static Bitmap circular(Bitmap square) {
        int w = square.getWidth();
        int h = square.getHeight();
        int[] pixels = new int[w * h];
        square.getPixels(pixels, 0, w, 0, 0, w, h);
        float cx = w / 2f;
        float cy = h / 2f;
        float r = Math.min(w, h) / 2f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x + 0.5f - cx;
                float dy = y + 0.5f - cy;
                float coverage = r + 0.5f - (float) Math.sqrt(dx * dx + dy * dy);
                if (coverage >= 1f) continue;
                int i = y * w + x;
                int alpha = coverage <= 0f ? 0 : Math.round(Color.alpha(pixels[i]) * coverage);
                pixels[i] = (alpha << 24) | (pixels[i] & 0x00FFFFFF);
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Crops (cropCallback.onSuccess with the cropped bitmap) and then writes the cropped bitmap as
     * PNG to saveUri (saveCallback.onSuccess with saveUri). Errors go to the callbacks' onError.
     */
    public void startCrop(final Uri saveUri, final CropCallback cropCallback, final SaveCallback saveCallback) {
        final Bitmap cropped = getCroppedBitmap();
        if (cropped == null) {
            final Exception e = new IllegalStateException("Image is not loaded");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (cropCallback != null) cropCallback.onError(e);
                }
            });
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cropCallback != null) cropCallback.onSuccess(cropped);
            }
        });
        Exception error = null;
        if (saveUri == null) {
            error = new NullPointerException("Save Uri must not be null");
        } else {
            try (OutputStream out = openOutput(saveUri)) {
                if (out == null) throw new IOException("Could not open " + saveUri);
                if (!cropped.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Could not write the image to " + saveUri);
                }
            } catch (Exception e) {
                error = e;
            }
        }
        final Exception saveError = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (saveCallback == null) return;
                if (saveError != null) saveCallback.onError(saveError);
                else saveCallback.onSuccess(saveUri);
            }
        });
    }
}

package com.pelvodex.superbarcodescan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a bitmap (the QR code's logo) clipped to a rounded rectangle whose corner radius is a
 * percentage of the smaller side, so 0 keeps it square and 50 makes it round. The bitmap is drawn
 * with its own opacity, and a border of the given colour and width runs along the inside of the
 * rounded edge.
 */
public class RoundedClipLayout extends View {

    /**
     * True makes the outline follow the background instead of the rounded bounds.
     */
    public boolean useBackgroundOutline = false;
    /**
     * The area the bitmap fills: the view inside its padding.
     */
    public final RectF bounds = new RectF();

    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when the shader scales it.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final RectF borderRect = new RectF();

    private Bitmap bitmap;
    private int borderColor = Color.BLACK;
    private int borderWidth = 0;
    private int borderRadiusPercent = 0;
    private int bitmapOpacity = 255;

    public RoundedClipLayout(Context context) {
        this(context, null);
    }

    public RoundedClipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke only, so drawing the border never fills over the bitmap.
        borderPaint.setStyle(Paint.Style.STROKE);
        // The outline follows the rounded bounds. Changes to the radius or the bounds call
        // invalidateOutline so it stays in step.
        setOutlineProvider(new RoundedOutlineProvider(this));
    }

    /**
     * The bitmap to show; null shows nothing.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        updateShader();
        invalidate();
    }

    /**
     * The logo as this view draws it: clipped, with its opacity and border, at the view's size.
     * Before the view has a size this is the bitmap as it was given; null without a bitmap.
     */
    public Bitmap getBitmap() {
        if (bitmap == null || getWidth() <= 0 || getHeight() <= 0)
            return bitmap;
        // A new bitmap is created on every call, at the full view size. The padding area is left
        // transparent.
        Bitmap drawn = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(drawn));
        return drawn;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    /**
     * Border width in pixels; 0 draws no border.
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int width) {
        // Negative widths are stored as 0, which draws no border.
        borderWidth = Math.max(0, width);
        invalidate();
    }

    /**
     * Corner radius as a percentage of the smaller side (0 square, 50 round).
     */
    public int getBorderRadiusPercent() {
        return borderRadiusPercent;
    }

    public void setBorderRadiusPercent(int percent) {
        // There is no upper limit here. radiusFor caps the radius at half the smaller side, so any
        // value above 50 looks the same as 50.
        borderRadiusPercent = Math.max(0, percent);
        invalidateOutline();
        invalidate();
    }

    /**
     * Opacity of the bitmap, from 0 (clear) to 255 (opaque); the border stays opaque.
     */
    public int getBitmapOpacity() {
        return bitmapOpacity;
    }

    public void setBitmapOpacity(int opacity) {
        // Clamped into range, so 300 becomes 255 and -5 becomes 0.
        bitmapOpacity = Math.max(0, Math.min(255, opacity));
        invalidate();
    }

    /**
     * A new size or padding comes with a layout pass, which moves the bounds.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    private void drawContent(Canvas canvas) {
        // With empty bounds nothing is drawn, not even the border.
        if (bitmap == null || bounds.isEmpty())
            return;

        float radius = radiusFor(bounds);
        bitmapPaint.setAlpha(bitmapOpacity);
        // The paint's shader supplies the bitmap, so only the part inside the rounded rectangle is
        // painted and the corners stay transparent.
        canvas.drawRoundRect(bounds, radius, radius, bitmapPaint);

        if (borderWidth > 0) {
            // The stroke is centred on its path, so the path runs half a width inside the bounds.
            float half = borderWidth / 2f;
            borderRect.set(bounds);
            borderRect.inset(half, half);
            // Shrinking the radius by half the stroke keeps the border's curve parallel to the
            // bitmap's edge. It never goes below 0.
            float borderRadius = Math.max(0, radius - half);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawRoundRect(borderRect, borderRadius, borderRadius, borderPaint);
        }
    }

    private float radiusFor(RectF rect) {
        float smaller = Math.min(rect.width(), rect.height());
        // For a 200×100 area, 20 percent gives min(50, 20) = 20, and 80 percent gives min(50, 80)
        // = 50.
        return Math.min(smaller / 2f, smaller * borderRadiusPercent / 100f);
    }

    /**
     * Scales the bitmap to cover the bounds (centre crop) and keeps the bounds up to date.
     */
    private void updateShader() {
        // Before the first layout the width is 0, so the bounds are empty and the shader is
        // cleared. onLayout then calls this again with the real size.
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        invalidateOutline();

        if (bitmap == null || bounds.isEmpty()) {
            bitmapPaint.setShader(null);
            return;
        }
        // The larger ratio makes the bitmap cover both sides. For a 100×100 area and a 200×100
        // bitmap, scale = max(0.5, 1) = 1 and dx = (100 - 200) / 2 = -50, so 50 px are cut from
        // each side.
        float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
        float dx = bounds.left + (bounds.width() - bitmap.getWidth() * scale) / 2f;
        float dy = bounds.top + (bounds.height() - bitmap.getHeight() * scale) / 2f;
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(dx, dy);

        // CLAMP repeats the edge pixels, but because the scaled bitmap already covers the bounds,
        // no repeated pixels show.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
    }
}

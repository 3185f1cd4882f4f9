package com.pelvodex.core.colorslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A horizontal colour bar (black, the hues, white) with an optional alpha bar below it. Touching
 * a bar picks a colour or an opacity; the listener hears each change, and the last one of a touch
 * is marked as done.
 */
public class ColorSeekBar extends View {

    /**
     * Hears colour changes.
     */
    public interface OnColorChangeListener {
        /**
         * @param colorBarPosition position on the colour bar, 0 to {@link #MAX_POSITION}
         * @param alphaBarPosition position on the alpha bar, 0 (clear) to 255 (opaque)
         * @param color            the colour now chosen (ARGB)
         * @param done             true when the finger is lifted; false while it moves and for
         *                         colours set by code
         */
        void onColorChanged(int colorBarPosition, int alphaBarPosition, int color, boolean done);
    }

    /**
     * Highest position on the colour bar.
     */
    public static final int MAX_POSITION = 1000;

    /**
     * Eight stops with null positions are spread evenly, giving seven equal segments of 1000/7 ≈
     * 142.9 positions. colorAt must use the same spacing.
     */
    private static final int[] COLORS = {
            Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA,
            Color.WHITE
    };

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF colorBarRect = new RectF();
    private final RectF alphaBarRect = new RectF();

    /**
     * These three sizes are in pixels, from dp times density.
     */
    private final float barHeight;
    private final float thumbRadius;
    private final float barSpacing;

    private int color = Color.BLACK;
    private int colorBarPosition = 0;
    /**
     * Starts at 255, so a picked colour is opaque until the alpha bar is moved.
     */
    private int alphaBarPosition = 255;
    private boolean showAlphaBar;
    /**
     * Decided on ACTION_DOWN and kept for the whole gesture, even if the finger drifts onto the
     * other bar.
     */
    private boolean touchingAlphaBar;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barHeight = 6 * density;
        thumbRadius = 10 * density;
        barSpacing = 8 * density;
        thumbRingPaint.setStyle(Paint.Style.STROKE);
        thumbRingPaint.setStrokeWidth(2 * density);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The colour chosen, exactly as set or as picked.
     */
    public int getColor() {
        return color;
    }

    /**
     * Chooses this colour exactly, even one that is not on the bar (the thumb then goes to the
     * nearest colour of the bar); its alpha sets the alpha bar. The listener hears it as not done.
     */
    public void setColor(int color) {
        this.color = color;
        // positionOf tests all 1001 positions, so setColor costs 1001 colour calculations.
        colorBarPosition = positionOf(color);
        alphaBarPosition = Color.alpha(color);
        invalidate();
        notifyListener(false);
    }

    /**
     * As setColor; removeAlpha makes the colour opaque first. The thumbs move at once.
     */
    public void setColorAnimated(int color, boolean removeAlpha) {
        // OR with 0xFF000000 sets alpha to 255 and keeps the RGB.
        setColor(removeAlpha ? color | 0xFF000000 : color);
    }

    public void setShowAlphaBar(boolean show) {
        if (showAlphaBar == show)
            return;
        showAlphaBar = show;
        // The height depends on the number of rows, so a new layout is needed.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = showAlphaBar ? 2 : 1;
        int wantedWidth = (int) (200 * getResources().getDisplayMetrics().density);
        // At density 2 (radius 20, spacing 16), one row is 40 px and two rows are 2*2*20 + 16 = 96
        // px, plus padding.
        int wantedHeight = (int) Math.ceil(rows * 2 * thumbRadius + (rows - 1) * barSpacing)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bar is inset by one thumb radius, so the thumb at either end stays inside the view.
        float barLeft = getPaddingLeft() + thumbRadius;
        // The bar keeps at least 1 px of width when the view is narrower than two thumb radii.
        float barRight = Math.max(barLeft + 1, getWidth() - getPaddingRight() - thumbRadius);
        float colorCenter = getPaddingTop() + thumbRadius;
        // One thumb diameter plus the spacing below the colour bar, matching the height asked for
        // in onMeasure.
        float alphaCenter = colorCenter + 2 * thumbRadius + barSpacing;
        colorBarRect.set(barLeft, colorCenter - barHeight / 2, barRight, colorCenter + barHeight / 2);
        alphaBarRect.set(barLeft, alphaCenter - barHeight / 2, barRight, alphaCenter + barHeight / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float corner = barHeight / 2;

        // The gradient is rebuilt on each draw so it follows the current bar rectangle.
        barPaint.setShader(new LinearGradient(colorBarRect.left, 0, colorBarRect.right, 0, COLORS, null,
                Shader.TileMode.CLAMP));
        canvas.drawRoundRect(colorBarRect, corner, corner, barPaint);
        // The thumb on the colour bar is drawn opaque, so the hue shows even when alpha is low.
        drawThumb(canvas, colorBarRect, colorBarPosition / (float) MAX_POSITION, color | 0xFF000000);

        if (showAlphaBar) {
            // A light grey under the alpha bar lets the clear end show as clear.
            barPaint.setShader(null);
            barPaint.setColor(Color.LTGRAY);
            canvas.drawRoundRect(alphaBarRect, corner, corner, barPaint);
            // Same RGB at both ends, from alpha 0 on the left to 255 on the right.
            int rgb = color & 0x00FFFFFF;
            barPaint.setShader(new LinearGradient(alphaBarRect.left, 0, alphaBarRect.right, 0, rgb,
                    rgb | 0xFF000000, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(alphaBarRect, corner, corner, barPaint);
            // This thumb shows the real colour, alpha included.
            drawThumb(canvas, alphaBarRect, alphaBarPosition / 255f, color);
        }
    }

    private void drawThumb(Canvas canvas, RectF bar, float fraction, int fill) {
        float x = bar.left + fraction * bar.width();
        float y = bar.centerY();
        thumbPaint.setColor(fill);
        // The ring's stroke is centred on the radius. Drawing at thumbRadius minus the stroke
        // width keeps the whole ring inside thumbRadius.
        canvas.drawCircle(x, y, thumbRadius - thumbRingPaint.getStrokeWidth(), thumbPaint);
        thumbRingPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius - thumbRingPaint.getStrokeWidth(), thumbRingPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;
        switch (event.getActionMasked()) {
            // A touch below the midpoint between the two bar centres picks on the alpha bar.
            case MotionEvent.ACTION_DOWN:
                // A touch below the middle between the two bars moves the alpha bar.
                touchingAlphaBar = showAlphaBar
                        && event.getY() > (colorBarRect.centerY() + alphaBarRect.centerY()) / 2;
                ViewParent parent = getParent();
                // Stops a scrolling parent from taking the drag away.
                if (parent != null)
                    parent.requestDisallowInterceptTouchEvent(true);
                pick(event.getX(), false);
                return true;
            case MotionEvent.ACTION_MOVE:
                pick(event.getX(), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The touch ends here: its last colour is reported as done.
                pick(event.getX(), true);
                // Only a lift counts as a click. A cancelled touch is still reported as done but
                // not clicked.
                if (event.getActionMasked() == MotionEvent.ACTION_UP)
                    performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves the touched bar's thumb to x and takes the colour there. Without the alpha bar a
     * picked colour is opaque.
     */
    private void pick(float x, boolean done) {
        if (touchingAlphaBar) {
            float fraction = fractionAt(alphaBarRect, x);
            // A touch at the middle of the alpha bar gives 0.5 * 255 = 127.5, which rounds to 128.
            alphaBarPosition = Math.round(fraction * 255);
            // The alpha is replaced and the RGB is kept.
            color = (alphaBarPosition << 24) | (color & 0x00FFFFFF);
        } else {
            colorBarPosition = Math.round(fractionAt(colorBarRect, x) * MAX_POSITION);
            int alpha = showAlphaBar ? alphaBarPosition : 255;
            color = (alpha << 24) | (colorAt(colorBarPosition) & 0x00FFFFFF);
        }
        invalidate();
        notifyListener(done);
    }

    private static float fractionAt(RectF bar, float x) {
        if (bar.width() <= 0)
            return 0;
        // x beyond either end clamps to 0 or 1, so a drag past the bar keeps its end value.
        return Math.max(0, Math.min(1, (x - bar.left) / bar.width()));
    }

    private void notifyListener(boolean done) {
        if (listener != null)
            listener.onColorChanged(colorBarPosition, alphaBarPosition, color, done);
    }

    /**
     * The opaque colour of the bar at a position: a straight blend between the two neighbouring
     * colours of COLORS.
     */
    private static int colorAt(int position) {
        // Position 500 gives f = 3.5, i = 3 and t = 0.5. That is halfway from GREEN to CYAN:
        // rgb(0, 255, 128).
        float f = position / (float) MAX_POSITION * (COLORS.length - 1);
        // Position 1000 gives f = 7. The clamp keeps i at 6 with t = 1, which is WHITE, instead of
        // indexing past the end.
        int i = Math.min((int) f, COLORS.length - 2);
        float t = f - i;
        int from = COLORS[i];
        int to = COLORS[i + 1];
        return Color.rgb(
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    /**
     * The position whose colour is nearest to the colour given (alpha left aside).
     */
    private static int positionOf(int color) {
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        // MAX_POSITION is included. The strict < keeps the lowest position on ties. Color.RED
        // gives 143: colorAt(143) is exactly red, while colorAt(142) has red 253.
        for (int position = 0; position <= MAX_POSITION; position++) {
            int c = colorAt(position);
            int dr = Color.red(c) - Color.red(color);
            int dg = Color.green(c) - Color.green(color);
            int db = Color.blue(c) - Color.blue(color);
            // The largest distance is 3 * 255² = 195075, which fits in an int.
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = position;
            }
        }
        return best;
    }
}

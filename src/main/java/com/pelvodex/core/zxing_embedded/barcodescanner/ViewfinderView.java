package com.pelvodex.core.zxing_embedded.barcodescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * The library's ViewfinderView that can mark the scanning area in a colour: corners around the
 * frame, and the laser line drawn in that colour.
 */
public class ViewfinderView extends com.journeyapps.barcodescanner.ViewfinderView {

    /**
     * False by default, so the view draws exactly as the library's does.
     */
    private boolean highlighted;
    private int highlightColor;
    /**
     * Whether the laser is wanted; while highlighted the library's own laser is off and this view
     * draws it instead.
     */
    private boolean laserShown;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // laserVisibility is the library field that the super constructor sets. It must be read
        // after super.
        laserShown = laserVisibility;
    }

    /**
     * Turns the highlight of the scanning area on or off.
     *
     * @param highlighted true draws corners around the frame and the laser in the given colour
     * @param color       the highlight colour (ARGB)
     */
    public void setHighlight(boolean highlighted, int color) {
        this.highlighted = highlighted;
        this.highlightColor = color;
        // The library's laser is off while highlighted, so two lasers are never drawn at once.
        super.setLaserVisibility(laserShown && !highlighted);
        invalidate();
    }

    @Override
    public void setLaserVisibility(boolean visible) {
        // The wish is remembered, so turning the highlight off later brings the laser back.
        laserShown = visible;
        super.setLaserVisibility(visible && !highlighted);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // super.onDraw has set framingRect; without a frame or while a result bitmap shows there
        // is nothing to mark.
        if (!highlighted || framingRect == null || previewSize == null || resultBitmap != null)
            return;

        Rect frame = framingRect;
        float density = getResources().getDisplayMetrics().density;
        // At density 3 the bars are 12 px thick. They are never thinner than 1 px.
        int thickness = Math.max(1, Math.round(4 * density));
        // A 600x400 frame gives corner legs of 400 / 8 = 50 px.
        int length = Math.min(frame.width(), frame.height()) / 8;

        // paint is the library's. Its colour is overwritten here before drawing.
        paint.setColor(highlightColor);
        // Top left, top right, bottom left, bottom right corners, each an L of two bars.
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thickness, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thickness, frame.top + length, paint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thickness, paint);
        canvas.drawRect(frame.right - thickness, frame.top, frame.right, frame.top + length, paint);
        canvas.drawRect(frame.left, frame.bottom - thickness, frame.left + length, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thickness, frame.bottom, paint);
        canvas.drawRect(frame.right - length, frame.bottom - thickness, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thickness, frame.bottom - length, frame.right, frame.bottom, paint);

        // The pulse alpha is scaled by the highlight's own alpha. A step of 64 under alpha 128
        // gives 32.
        if (laserShown) {
            // The library's laser, in the highlight colour: a line across the middle that pulses.
            paint.setAlpha(SCANNER_ALPHA[scannerAlpha] * Color.alpha(highlightColor) / 255);
            // Moves to the next pulse step on each draw, wrapping at the end of the table.
            scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
            int middle = frame.height() / 2 + frame.top;
            // A band 3 px tall at the frame's middle.
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);
        }
    }
}

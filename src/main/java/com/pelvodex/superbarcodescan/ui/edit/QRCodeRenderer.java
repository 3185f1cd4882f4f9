/*
 * Encodes the content as a QR bitmap with ZXing on a background thread and hands it to QRCodeView
 * for preview. The bitmap uses flat dark and light colors, or a vertical gradient on the dark
 * modules. The color, logo and gradient setters update editConfig or a flag and then call
 * regenerate, which cancels the previous render. saveAsync reads the view's frame, logo and
 * background bitmaps off the main thread. composeAndSave then stacks them with the QR on one
 * canvas sized to the frame view and writes a PNG. After a successful save editConfig is copied
 * into originalConfig, so hasChanges reports false until the next edit.
 */
package com.pelvodex.superbarcodescan.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import app.barcode.ListConfig;
import com.pelvodex.superbarcodescan.ui.log.AppLog;
import com.pelvodex.superbarcodescan.utils.ClickUtils;
import com.pelvodex.superbarcodescan.utils.FileScanner;
import com.pelvodex.superbarcodescan.utils.Triple;
import com.pelvodex.superbarcodescan.widget.QRCodeView;
import com.pelvodex.superbarcodescan.widget.SLRecycleView;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class QRCodeRenderer {

    QRCodeView view;
    Context context;

    private final String tag = QRCodeRenderer.class.getSimpleName();

    private String content;
    /**
     * Used only to build the saved file name, in lowercase.
     */
    private final String codeFormat;
    /**
     * editConfig holds the dark and light colors and the other edit values;
     * originalConfig is the last saved state that hasChanges compares against.
     */
    ListConfig originalConfig, editConfig;
    /**
     * This flag lives outside editConfig, so toggling the gradient alone never makes hasChanges
     * true.
     */
    private boolean gradientEnabled;


    private SLRecycleView.Item logo;
    /**
     * Holds the logo bitmap loads; regenerate clears it, which also disposes any logo load still
     * running.
     */
    CompositeDisposable disposables;
    Disposable renderSubscription;

    /**
     * Set by saveAsync and cleared by composeAndSave before writing or by handleComposeError; the
     * presenter reads it to refuse overlapping saves.
     */
    private boolean loading;


    public QRCodeRenderer(Context context, QRCodeView view, String content, String codeFormat) {
        this.view = view;
        this.context = context;
        this.content = content;
        this.codeFormat = codeFormat;

        disposables = new CompositeDisposable();
        originalConfig = new ListConfig();
        // Both configs end up as equal clones with a black dark color, a white light color and
        // selectable off, so hasChanges starts out false.
        try {
            editConfig = (ListConfig) originalConfig.clone();
            editConfig.setDarkColor(Color.BLACK);
            editConfig.setLightColor(Color.WHITE);
            editConfig.setSelectable(false);
            originalConfig = (ListConfig) editConfig.clone();
        } catch (CloneNotSupportedException cnse) {
            AppLog.logException(cnse);
        }

        view.setCurrentEditConfig(editConfig);
    }


    public void setColors(int darkColor, int lightColor) {
        // Skips the render when both colors already match, for example setColors(BLACK, WHITE)
        // right after construction.
        if (editConfig.getDarkColor() == darkColor && editConfig.getLightColor() == lightColor) {
            return;
        }

        editConfig.setDarkColor(darkColor);
        editConfig.setLightColor(lightColor);

        regenerate();
    }

    public void setLogo(SLRecycleView.Item item) {
        logo = item;
        editConfig.setLogo(item);
        // A null item or TYPE_NONE clears the logo bitmap at once; any other type loads the bitmap
        // on an io thread and applies it on the main thread.
        if (logo != null && logo.getType() != SLRecycleView.Item.TYPE_NONE) {
            // For TYPE_RES_ID the value is cast to an int resource id; for any other type the
            // value is turned into a string and loaded as a file path.
            disposables.add(Single.fromCallable(() -> item.getType() == SLRecycleView.Item.TYPE_RES_ID
                    ? ImageUtils.getBitmap((int) item.getValue()) : ImageUtils.getBitmap(String.valueOf(item.getValue())))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::applyLogoBitmap, error -> {
                        AppLog.logException(error);
                    })
            );
        } else {
            view.setLogoBitmap(null);
        }
    }

    /**
     * Unlike setColors, this always re-renders, even when the color is unchanged.
     */
    public void setDarkColor(int color) {
        editConfig.setDarkColor(color);
        regenerate();
    }

    public void setLightColor(int color) {
        editConfig.setLightColor(color);
        regenerate();
    }

    public void setGradientEnabled(boolean enabled) {
        gradientEnabled = enabled;
        regenerate();
    }

    public void regenerate() {
        view.setLoadingVisible(View.VISIBLE);
        // Clearing here also disposes logo loads started by setLogo, not only earlier renders.
        disposables.clear();
        // An older render still running is disposed, so it cannot replace this one's bitmap.
        if (renderSubscription != null) renderSubscription.dispose();

        // Encoding runs on an io thread; the bitmap or the error is handled on the main thread.
        renderSubscription = createQrObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyOriginBitmap, this::handleQrError);
    }

    private String saveBitmap(Bitmap bmp) {
        // For codeFormat "QR_CODE" this gives "QR__qr_code_<millis>.png", so saves made in
        // different milliseconds do not collide.
        String file_name = "QR__" + codeFormat.toLowerCase() + "_" + System.currentTimeMillis() + ".png";
        File dir = new File(ClickUtils.saveDirectory);
        // mkdir creates only the last directory of saveDirectory, so its parent must already
        // exist.
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir, file_name);


        try {
            FileOutputStream out = new FileOutputStream(file);
            // Writes lossless PNG (the quality value is ignored for PNG) and then recycles bmp, so
            // callers must not use the bitmap after this.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            bmp.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    public SLRecycleView.Item getLogo() {
        return logo;
    }

    public QRCodeView getView() {
        return view;
    }

    public int getDarkColor() {
        return editConfig.getDarkColor();
    }

    public int getLightColor() {
        return editConfig.getLightColor();
    }

    /**
     * Returns a size-by-size square with no filtering, so a non-square source is stretched and
     * module edges stay hard.
     */
    private Bitmap scaleBitmap(Bitmap bm, int size) {
        return Bitmap.createScaledBitmap(bm, size, size, false);
    }

    private Flowable<Bitmap> createQrObservable() {
        if (this.view == null) {
            return null;
        }
        return Flowable
                .just(this.content)
                .map(c -> generateQrBitmap(c))
                .subscribeOn(Schedulers.io());
    }

    private Bitmap generateQrBitmap(String content) throws Exception {
        Bitmap bitmap;

        try {
            // Level L gives the least error correction, and the margin of 2 modules leaves a quiet
            // zone around the code.
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8"); // set content encoding
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L); // set error correction level
            hints.put(EncodeHintType.MARGIN, 2); // similar with white margin

            // Both sides are the view's image size, and QRCodeWriter scales the modules up to that
            // size, so the matrix is measured in pixels rather than modules.
            BitMatrix bitMatrix = new QRCodeWriter().encode(this.content, BarcodeFormat.QR_CODE, this.view.getImageSize(), this.view.getImageSize(), hints);

            bitmap = Bitmap.createBitmap(bitMatrix.getWidth(), bitMatrix.getHeight(), Bitmap.Config.ARGB_8888);
            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();

            // Flat mode writes every pixel in either the dark or the light color, so the bitmap
            // ends up fully opaque if both colors are.
            if (!this.gradientEnabled) {
                for (int row = 0; row < h; row++) {
                    for (int col = 0; col < w; col++) {
                        bitmap.setPixel(row, col, bitMatrix.get(row, col) ? this.editConfig.getDarkColor() : this.editConfig.getLightColor());
                    }
                }
            } else {
                // In gradient mode only dark modules are colored; light ones become fully
                // transparent, so lower layers show through when composed.
                int[] pixels = new int[w * h];
                int r1 = Color.red(this.editConfig.getLightColor());
                int g1 = Color.green(this.editConfig.getLightColor());
                int b1 = Color.blue(this.editConfig.getLightColor());
                AppLog.logTagged(tag, "RGB Color 1 : (" + r1 + "," + g1 + "," + b1 + ")");
                int r2 = Color.red(this.editConfig.getDarkColor());
                int g2 = Color.green(this.editConfig.getDarkColor());
                int b2 = Color.blue(this.editConfig.getDarkColor());
                AppLog.logTagged(tag, "RGB Color 2 : (" + r2 + "," + g2 + "," + b2 + ")");
                for (int row = 0; row < h; row++) {
                    for (int col = 0; col < w; col++) {
                        if (bitMatrix.get(col, row)) {
                            // Each channel moves linearly from the light value toward the dark
                            // value by row. With light red 255, dark red 0 and h 100, row 0 gives
                            // 255 - 2.55 * 1 = 252 (truncated), and row 99 gives 255 - 2.55 * 100
                            // = 0, so the last row reaches the dark color exactly.
                            int r = (int) (r1 - ((r1 * 1f - r2 * 1f) / h) * (1f * (row + 1)));
                            int g = (int) (g1 - ((g1 * 1f - g2 * 1f) / h) * (1f * (row + 1)));
                            int b = (int) (b1 - ((b1 * 1f - b2 * 1f) / h) * (1f * (row + 1)));

                            AppLog.logTagged(tag, "RGB Color Gradient : (" + r + "," + g + "," + b + ")");

                            // Alpha is forced to opaque whatever alpha the configured colors
                            // carry.
                            pixels[(row * w) + col] = Color.argb(0xFF, r, g, b);
                        } else
                            pixels[(row * w) + col] = 0x00FFFFFF;
                    }
                }

                // Writes the whole row-major array in one call, with a stride of w pixels per row.
                bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            }

            return bitmap;
        } catch (WriterException e) {
            return Bitmap.createBitmap(this.view.getImageSize(), this.view.getImageSize(), Bitmap.Config.ARGB_8888);
        }
    }

    private void applyOriginBitmap(Bitmap bitmap) throws Exception {
        this.view.setOriginBitmap(bitmap);
        // Disposing after delivery marks the render as finished, so the next regenerate disposes
        // an already finished subscription.
        this.renderSubscription.dispose();
    }

    private void applyLogoBitmap(Bitmap b) throws Exception {
        this.view.setLogoBitmap(b);
    }

    private void handleQrError(Throwable error) throws Exception {
        AppLog.logException(error);
        renderSubscription.dispose();
    }

    public Disposable saveAsync(QRCodeRendererResultListener resultListener) {
        loading = true;
        // The decoration bitmaps are read on an io thread and then composed and saved on the main
        // thread. With RxJava's lambda subscriber, an exception thrown inside composeAndSave is
        // also routed to handleComposeError.
        return Flowable.fromCallable(this::loadDecorations)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(decorations -> {
                    composeAndSave(resultListener, decorations);
                }, th -> {
                    handleComposeError(resultListener, th);
                });
    }

    /**
     * The order fixes the Triple slots that composeAndSave reads: first is the frame, second the
     * logo, third the background.
     */
    private Triple loadDecorations() throws Exception {
        return new Triple<>(
                view.getFrameBitmap(),
                view.getLogoBitmap(),
                view.getBackgroundBitmap()
        );
    }

    /**
     * Clears loading so that a later save is allowed, then reports failure to the listener.
     */
    private void handleComposeError(QRCodeRendererResultListener resultListener, Throwable error) throws Exception {
        loading = false;
        AppLog.logException(error);
        resultListener.onSaveFailed();
    }

    /**
     * Layers are drawn in order background, frame, QR, logo, so each later layer covers the
     * earlier ones, as the preview stacks them. The canvas matches the frame view's size.
     */
    private void composeAndSave(QRCodeRendererResultListener resultListener, Triple decorations) throws Exception {
        ImageView imgFrameV = view.getImgFrame();
        View imgSourceV = view.getImgSource();
        View imgLogoV = view.getImgLogo();
        View imgBackgroundV = view.getImgBackground();

        // Must run after layout on the main thread, because a frame view with zero width or height
        // makes createBitmap throw.
        Bitmap mask = Bitmap.createBitmap(imgFrameV.getWidth(), imgFrameV.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);

        //0. Draw back ground
        if (decorations.getThird() != null) {
            // The background is placed at its view's position, scaled to a square of that view's
            // width, and recycled right after it is drawn.
            float background_left = imgBackgroundV.getLeft();
            float background_top = imgBackgroundV.getTop();
            AppLog.logInfo("QRCode background draw : left : " + background_left / 2f + " | top: " + background_top / 2f);

            Bitmap bm_background = scaleBitmap((Bitmap) decorations.getThird(), imgBackgroundV.getWidth());
            canvas.drawBitmap(
                    bm_background,
                    background_left, background_top,
                    null);
            bm_background.recycle();
        }
        //1. Draw frame
        if (decorations.getFirst() != null) {
            Paint frameColorPaint = new Paint();
            // Copying the frame view's color filter gives the saved frame the same tint as the
            // preview.
            frameColorPaint.setColorFilter(imgFrameV.getColorFilter());
            // Drawn at the canvas origin with an identity matrix and scaled to the frame view's
            // width, so the frame fills the canvas width.
            canvas.drawBitmap(scaleBitmap((Bitmap) decorations.getFirst(), imgFrameV.getWidth()), new Matrix(), frameColorPaint);
        }

        //2. Draw QR
        float origin_left = imgSourceV.getLeft() + imgSourceV.getPaddingLeft();
        float origin_top = imgSourceV.getTop() + imgSourceV.getPaddingTop();
        Bitmap bm_origin = scaleBitmap(view.getOriginBitmap(), imgSourceV.getWidth() - imgSourceV.getPaddingLeft() * 2);
        AppLog.logInfo("QRCode source draw : left : " + origin_left + " | top: " + origin_top);
        canvas.drawBitmap(bm_origin, origin_left, origin_top, null);

        //3. Draw logo
        if (decorations.getSecond() != null) {
            // The logo is scaled to a square of the logo view's width and drawn at that view's
            // left and top.
            canvas.drawBitmap(scaleBitmap((Bitmap) decorations.getSecond(), imgLogoV.getWidth()), imgLogoV.getLeft(), imgLogoV.getTop(), null);
        }

        // loading is cleared before the file write, so it is already false when the result is
        // reported.
        loading = false;
        String path = saveBitmap(mask);

        // Covers the null that saveBitmap returns on failure.
        if (TextUtils.isEmpty(path)) {
            resultListener.onSaveFailed();
            return;
        }
        resultListener.onSaved(path);

        // Only a successful save moves the baseline that hasChanges compares against.
        if (editConfig != null) {
            originalConfig = (ListConfig) editConfig.clone();
        }
        // The saved file is handed to FileScanner with the application context, which does not
        // hold on to the activity.
        new FileScanner(context.getApplicationContext(), new File(path));
    }

    public boolean hasChanges() {
        return !editConfig.equals(originalConfig);
    }

    public boolean isGradientEnabled() {
        return gradientEnabled;
    }

    public boolean isLoading() {
        return loading;
    }
}

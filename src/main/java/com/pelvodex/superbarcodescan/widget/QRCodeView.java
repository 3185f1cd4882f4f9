/*
 * Builds a layered QR code preview inside one FrameLayout, centered horizontally in this
 * RelativeLayout: a background image at the bottom, then a frame overlay, the QR source bitmap and
 * a loading spinner, with a rounded logo attached only when a logo bitmap first arrives. Each
 * setter applies one style change to its layer and, for most of them, also writes it into the
 * ListConfig given by setCurrentEditConfig, so that config must be set before those setters run.
 * Getters read the same state back from fields, from the views or from the config.
 */
package com.pelvodex.superbarcodescan.widget;

import static com.pelvodex.superbarcodescan.ui.log.AppLog.logInfo;
import static com.pelvodex.superbarcodescan.ui.log.AppLog.logTagged;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.resources.StyleableIds;
import app.barcode.ListConfig;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.utils.GlideImageLoader;

public class QRCodeView extends RelativeLayout {

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Side of the square source image: 60% of the app screen width, e.g. 1080 px gives 648 px.
     */
    private int imageSize = (int) (ScreenUtils.getAppScreenWidth() * 0.6);
    /**
     * Stays -1 only until initViews replaces it with the default opacity from resources.
     */
    private int qrBackgroundOpacity = -1;
    /**
     * Side of the square container and of the frame and background layers: 80% of the app screen
     * width, e.g. 1080 px gives 864 px.
     */
    private int qrCodeSize = (int) (ScreenUtils.getAppScreenWidth() * 0.8);
    private int qrBackgroundPadding;
    private RelativeLayout.LayoutParams containerParams;
    private FrameLayout.LayoutParams sourceParams;
    private FrameLayout.LayoutParams frameParams;
    private FrameLayout.LayoutParams logoParams;
    private FrameLayout contentLayout;
    private ImageView sourceView;
    private ImageView backgroundView;
    private ImageView frameView;
    private RoundedClipLayout logoView;
    private ProgressBar loadingView;
    private Bitmap originBitmap;
    private Bitmap logoBitmap;
    private int qrCodePadding;

    private AddListener addListener;
    /**
     * Last color passed to setFrameFilterColor; 0 until then.
     */
    private int frameColorFilter;

    public SLRecycleView.Item getFrameData() {
        return frameData;
    }

    /**
     * Frame item last given to setQRFrame; getFrameBitmap decodes its bitmap from this rather than
     * from the view.
     */
    private SLRecycleView.Item frameData;
    /**
     * Receives every style change made through the setters; set by setCurrentEditConfig, and
     * setters that write to it throw NullPointerException before then.
     */
    ListConfig editConfig;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        // Initialize Views
        if (containerParams == null) {
            // The container is a qrCodeSize square, so every layer is laid out inside that square.
            containerParams = new RelativeLayout.LayoutParams(qrCodeSize, qrCodeSize);
            containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            containerParams.setMargins(0, SizeUtils.dp2px(0), 0, 0);
        }
        contentLayout = new FrameLayout(getContext());
        contentLayout.setId(4);

        sourceView = new ImageView(getContext());
        sourceView.setId(1);
        sourceView.setAdjustViewBounds(true);
        // The source image sits centered inside the larger container, so the frame can surround
        // it.
        sourceParams = new FrameLayout.LayoutParams(imageSize, imageSize, Gravity.CENTER);

        // Set default img
        if (attrs != null)
        {
            // Index 0 of the styleable holds the placeholder drawable that is shown until
            // setOriginBitmap supplies a bitmap.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.ATTRS_QR_CODE_VIEW);
            Drawable iconDrawable = typedArray.getDrawable(0);
            if (iconDrawable != null) {
                sourceView.setImageDrawable(iconDrawable);
            }
            // A TypedArray is a shared resource and has to be recycled once its values are read.
            typedArray.recycle();
        }

        // Large indeterminate spinner, tinted orange and hidden until setLoadingVisible shows it.
        loadingView = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleLarge);
        loadingView.setIndeterminateTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.colorOrange)));
        loadingView.setVisibility(View.GONE);

        // The logo is a centered square a fifth of imageSize, e.g. 648 / 5 = 129 px; setLogoSize
        // scales from this base, and the spinner reuses the same params.
        logoParams = new FrameLayout.LayoutParams (imageSize / 5, imageSize / 5, Gravity.CENTER);
        logoView = new RoundedClipLayout(getContext());

        frameView = new ImageView(getContext());
        frameView.setId(3);
        frameView.setAdjustViewBounds(true);
        // Shared by the background and frame layers so both fill the whole container.
        frameParams = new FrameLayout.LayoutParams(qrCodeSize, qrCodeSize);

        // With a background view already present the tree has been built, and adding the views
        // again would attach them twice.
        if (backgroundView != null)
            return;

        qrBackgroundOpacity = getResources().getInteger(R.integer.settings_editqrcode_background_default_opacity);
        backgroundView = new ImageView(getContext());
        backgroundView.setId(4);
        backgroundView.setAdjustViewBounds(true);

        // The order of the addView calls sets the drawing order: background at the bottom, then
        // frame, source and spinner on top.
        addView(contentLayout, containerParams);
        contentLayout.addView(backgroundView, frameParams);
        contentLayout.addView(frameView, frameParams);
        contentLayout.addView(sourceView, sourceParams);
        contentLayout.addView(loadingView, logoParams);
    }

    /**
     * Expects a non-null bitmap and a logo view that is not yet attached; setLogoBitmap checks the
     * second condition before calling here.
     */
    public void addLogo(Bitmap bitmap) {
        logoBitmap = bitmap;
        logTagged(tag, "Add logo bitmap: w/h : " + bitmap.getWidth());
        logoView.setImageBitmap(logoBitmap);
        contentLayout.addView(logoView, logoParams);
        // The logo was just added above the spinner, so the spinner is raised again to stay
        // visible while loading.
        loadingView.bringToFront();

        // The listener hears only the first attachment of the logo, not later image swaps.
        if (addListener != null) {
	        addListener.onAdded();
        }
    }

	public interface AddListener {
		void onAdded();
	}

	public SLRecycleView.Item getBackgroundData() {
    	return editConfig.getBackground();
    }

    /**
     * Returns -1 when there is no logo view, otherwise the radius percent stored in the logo view.
     */
    public float getBorderRadius() {
        if (logoView == null)
            return -1;
        return logoView.getBorderRadiusPercent();
    }

	/**
	 * Renders the background view through its drawing cache into a bitmap, then turns the cache
	 * off again.
	 */
	public Bitmap getBackgroundBitmap() {
		backgroundView.setDrawingCacheEnabled(true);
		backgroundView.buildDrawingCache(true);
		Bitmap bitmap = Bitmap.createBitmap(backgroundView.getDrawingCache());
		backgroundView.setDrawingCacheEnabled(false);
		return bitmap;
	}

	/**
	 * Decodes the frame from its source item instead of reading the view, so the result carries no
	 * color filter; types other than a resource id or a file path give null.
	 */
	public Bitmap getFrameBitmap() {

        if (frameData == null)
            return null;

        if (getImgFrame() == null)
            return null;

        switch (frameData.getType()) {
            case SLRecycleView.Item.TYPE_RES_ID:
                // For TYPE_RES_ID the value holds a drawable resource id.
                return BitmapFactory.decodeResource(getResources(), (int) frameData.getValue());

            case SLRecycleView.Item.TYPE_PATH:
                // For TYPE_PATH the value holds a file path string.
                return BitmapFactory.decodeFile((String) frameData.getValue());
        }
        return null;
    }

    public int getFrameColorFilter() {
        return frameColorFilter;
    }

    public int getImageSize() {
		return imageSize;
	}

    public ImageView getImgBackground() {
        return backgroundView;
    }

    public ImageView getImgFrame() {
		return frameView;
	}

    public RoundedClipLayout getImgLogo() {
        return logoView;
    }

    public ImageView getImgSource() {
        return sourceView;
    }

    /**
     * Reads the bitmap held by the logo view, not the logoBitmap field.
     */
    public Bitmap getLogoBitmap() {
    	return logoView == null ? null : logoView.getBitmap();
    }

    public int getLogoBorderColor() {
        if (logoView == null)
            return -1;

        return logoView.getBorderColor();
    }

    public int getLogoBorderWidth() {
        if (logoView == null)
            return -1;
        return logoView.getBorderWidth();
    }

    public int getLogoOpacity() {
        if (logoView == null)
            return -1;
        return logoView.getBitmapOpacity();
    }

    /**
     * The percent comes from the config last written by setLogoSize, not from the logo view's
     * current layout.
     */
    public int getLogoSizePercent() {
        if (logoView == null)
            return -1;
        return editConfig.getLogoSize();
    }

    public Bitmap getOriginBitmap() {
		return originBitmap;
	}

    public int getQRBackgroundOpacity() {
		return qrBackgroundOpacity;
	}

    public int getQRBackgroundPadding() {
        return qrBackgroundPadding;
    }

	public AddListener getQRCodeViewAddListener() {
		return addListener;
	}

    public int getQrCodePadding() {
        return qrCodePadding;
    }

    public void setCurrentEditConfig(ListConfig config) {
        editConfig = config;
    }

    /**
     * The color is applied as a color filter over the frame image and also recorded in the config.
     */
    public void setFrameFilterColor(int color) {
        logTagged(tag, "Set Frame Color : " + color);
        frameColorFilter = color;
        editConfig.setFrameColor(color);
	    frameView.setColorFilter(color);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setLoadingVisible(int visibility) {
		loadingView.setVisibility(visibility);
	}

    /**
     * A null bitmap hides the logo but leaves it attached; a non-null one attaches it on first use
     * through addLogo, or otherwise just swaps the image.
     */
    public void setLogoBitmap(Bitmap bitmap) {
        logoBitmap = bitmap;

    	if (bitmap == null) {
			if (logoView != null)
				logoView.setVisibility(GONE);
		}
		else {
			logTagged(tag, "Set Logo Radius : h/w : " + bitmap.getHeight());

			// An index of -1 means the logo view is not yet a child of the container.
			if (contentLayout.indexOfChild(logoView) == -1) {
				addLogo(bitmap);
			}
			else {
				logoView.setImageBitmap(bitmap);
			}
			logoView.setVisibility(VISIBLE);
		}
	}

    public void setLogoBorderColor(int color) {
        logTagged(tag, "Set Logo Border Color : " + color);
        // Skipped when there is no logo view, so the config is not changed either.
        if (logoView == null) return;
        editConfig.setLogoBorderColor(color);
        logoView.setBorderColor(color);
    }

    public void setLogoBorderRadius(int radius) {
        logTagged(tag, "Set Logo Radius : " + radius);
        if (logoView == null) return;
        editConfig.setLogoBorderRadius(radius);
        logoView.setBorderRadiusPercent(radius);
    }

    /**
     * Records the width in the config before handing it to the logo view.
     */
    public void setLogoBorderWidth(int width) {
        logTagged(tag, "Set Logo Border Width : " + width);
        editConfig.setLogoBorderWidth(width);
        logoView.setBorderWidth(width);
    }

    public void setLogoOpacity(int opacity) {
        logTagged(tag, "Set Logo Opacity : " + opacity);
        if (logoView == null) return;

        editConfig.setLogoOpacity(opacity);
        logoView.setBitmapOpacity(opacity);
    }

    /**
     * Scales the logo from its base size in logoParams, treating half of the maximum progress as
     * the base size; both branches work out to base * size / (max / 2).
     */
    public void setLogoSize(int size) {

        // Upper end of the size slider, read from resources.
        final int LOGO_MAX_PROGRESS = getResources().getInteger(R.integer.settings_editqrcode_logo_default_max_size_percent);
        // A new params object is built from logoParams so the base size is never changed and
        // repeated calls do not compound.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(logoParams);

        // Consider 50% as initial value of the logo size and calculate delta on these values
        if (size < LOGO_MAX_PROGRESS/2) {
            // Below the midpoint the logo shrinks; with max 100 and base 129 px, size 25 gives
            // delta (50 - 25) / 50 * 129 = 64.5 and width (int) 64.5 = 64.
            float delta = (LOGO_MAX_PROGRESS/2f - size) / (LOGO_MAX_PROGRESS/2f) * params.width;
            params.width = (int) (params.width - delta);

        }
        else
        {
            // At or above the midpoint the logo grows; with max 100 and base 129 px, size 100
            // gives delta 129 and width 258, while size 50 keeps 129.
            float delta = (size - LOGO_MAX_PROGRESS/2f) / (LOGO_MAX_PROGRESS/2f) * params.width;
            params.width = (int) (params.width + delta);
        }

        // Height follows width so the logo stays square.
        params.height = params.width;
	    editConfig.setLogoSize(size);
        logoView.setLayoutParams(params);
        logInfo("LogoView: Size: " + params.height + "["+size+"%]");
    }

    /**
     * Set the bitmap to create qrcode, and hide the loading indicator.
     * @param bitmap original bitmap
     */
    public void setOriginBitmap(Bitmap bitmap) {
    	// The bitmap must be non-null because it is read for logging before it is stored.
    	logTagged(tag, "Set Origin Bitmap Width : " + bitmap.getHeight());
        originBitmap = bitmap;
        sourceView.setImageBitmap(originBitmap);
        setLoadingVisible(GONE);
    }

    /**
     * Records the item in the config before any null check, so a null item is stored as well and
     * then clears the image.
     */
    public void setQRBackground(SLRecycleView.Item data) {
        editConfig.setBackground(data);
    	if (data == null) {
		    logTagged(tag, "Set Background Id : null");
    	    backgroundView.setImageDrawable(null);
        }
	    else {
	        if (data.getType() == SLRecycleView.Item.TYPE_RES_ID)
            {
                // A resource id item is loaded as a drawable from the app's resources.
                backgroundView.setImageDrawable(getResources().getDrawable((int) data.getValue()));
            }
            else if (data.getType() == SLRecycleView.Item.TYPE_PATH)
            {
                // A path item is decoded into a drawable straight from the file.
                backgroundView.setImageDrawable(Drawable.createFromPath((String) data.getValue()));
            }

		    // The item's value must be non-null here because it is converted to a string.
		    logTagged(tag, "Set Background Id : " + data.getValue().toString());
	    }
        // A newly set drawable starts at its own alpha, so the stored opacity is applied to it
        // again.
        setQRBackgroundOpacity(qrBackgroundOpacity);
    }

	/**
	 * Opacity is used as a drawable alpha, which Android reads in the range 0 to 255.
	 */
	public void setQRBackgroundOpacity(int opacity) {
		logTagged(tag, "Set Background Opacity : " + opacity);
    	qrBackgroundOpacity = opacity;
        editConfig.setBackgroundOpacity(qrBackgroundOpacity);

		if (backgroundView != null && backgroundView.getDrawable() != null)
			backgroundView.getDrawable().mutate().setAlpha(qrBackgroundOpacity);
	}

    /**
     * Equal padding on all four sides shrinks the background image inside its container-sized
     * square.
     */
    public void setQRBackgroundPadding(int padding) {
        if (backgroundView == null) return;

        logTagged(tag, "Set Background Padding : " + padding);
        qrBackgroundPadding = padding;
        editConfig.setBackgroundPadding(qrBackgroundPadding);
        backgroundView.setPadding(qrBackgroundPadding, qrBackgroundPadding, qrBackgroundPadding, qrBackgroundPadding);
    }

    public void setQRCodeViewAddListener(AddListener addListener) {
		this.addListener = addListener;
	}

    public void setQRFrame(SLRecycleView.Item data) {
        editConfig.setFrame(data);
        // The log line handles both a null item and a null value.
        logTagged(tag, "Set Frame : " + (data == null? "null" : (data.getValue() == null ? "null": data.getValue().toString())));
        // frameData is stored before the sourceView check, so getFrameBitmap can see the item even
        // if the view is not built.
        this.frameData = data;
        if (sourceView == null) return;
        if (data == null) {
            frameView.setImageDrawable(null);
        }
        else {

            frameData = data;
            // TYPE_NONE clears the frame; resource and path items are loaded into the frame view
            // through GlideImageLoader.
            switch (data.getType()) {
                case SLRecycleView.Item.TYPE_NONE:
                    frameView.setImageDrawable(null);
                    break;

                case SLRecycleView.Item.TYPE_RES_ID:
                    GlideImageLoader.loadImageByResource(frameView, (int) data.getValue());
                    break;

                case SLRecycleView.Item.TYPE_PATH:
                    GlideImageLoader.loadImageByUrl(frameView, (String) data.getValue());
                    break;
            }
        }
    }

    /**
     * Padding insets the QR bitmap inside its imageSize square, while the frame and background
     * keep their size.
     */
    public void setQRSourcePadding(int padding) {
        if (sourceView == null) return;
        logTagged(tag, "Set ImageSource Padding : " + padding);
        qrCodePadding = padding;
        sourceView.setPadding(qrCodePadding, qrCodePadding, qrCodePadding, qrCodePadding);
    }
}

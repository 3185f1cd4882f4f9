/*
 * Holds the QR editor's style settings as mutable fields, each filled through its own setter.
 * equals and hashCode give value equality over every field except logoSize, so two configs that
 * differ only in logo size count as equal. clone returns a shallow copy from Object.clone, so the
 * copy refers to the same Item objects. Only some fields have getters.
 */
package app.barcode;

import com.pelvodex.superbarcodescan.widget.SLRecycleView;

import java.util.Objects;

/**
 * The QR code editor's settings (colours, logo, frame and background), compared field by field.
 */
public class ListConfig implements Cloneable{


    /**
     * Each int field is 0 until its setter is called.
     */
    private int logoBorderWidth,
            logoOpacity,
            backgroundOpacity,
            logoBorderRadius,
            logoBorderColor,
            backgroundPadding,
            darkColor,
            lightColor,
            frameColor,
            dividerWidth;

    /**
     * False by default, and it is part of equality.
     */
    private boolean selectable;

    /**
     * These may be null; equals treats two null items as equal.
     */
    private SLRecycleView.Item logo,
            frame,
            background;

    /**
     * -1 until a logo size is set.
     */
    private int logoSize = -1;


    public SLRecycleView.Item getBackground() {
        return background;
    }

    public SLRecycleView.Item getFrame() {
        return frame;
    }

    /**
     * Never throws here because the class implements Cloneable. The primitive fields are copied
     * and the Item references are shared.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public SLRecycleView.Item getLogo() {
        return logo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // An exact class match is required, so an instance of a subclass is never equal, which
        // keeps equals symmetric.
        if (ListConfig.class != obj.getClass())
            return false;
        ListConfig other = (ListConfig) obj;
        // Every field except logoSize takes part; the items compare with equals and are
        // null-safe.
        return darkColor == other.darkColor
                && lightColor == other.lightColor
                && (selectable == other.selectable)
                && (frameColor == other.frameColor)
                && (dividerWidth == other.dividerWidth)
                && (logo == null ? other.getLogo() == null
                : logo.equals(other.logo))
                && (frame == null ? other.getFrame() == null
                : frame.equals(other.frame))
                && (background == null ? other.background == null
                : background.equals(other.background))
                && logoBorderColor == other.logoBorderColor
                && logoBorderWidth == other.logoBorderWidth
                && logoOpacity == other.logoOpacity
                && logoBorderRadius == other.logoBorderRadius
                && backgroundOpacity == other.backgroundOpacity
                && backgroundPadding == other.backgroundPadding;
    }

    /**
     * Returns -1 when no size has been set.
     */
    public int getLogoSize() {
        return logoSize;
    }

    @Override
    public int hashCode() {

        // Hashes the fields equals compares, so equal configs hash alike.
        return Objects.hash(darkColor, lightColor, selectable, frameColor, dividerWidth, logo,
                frame, background, logoBorderColor, logoBorderWidth, logoOpacity, logoBorderRadius,
                backgroundOpacity, backgroundPadding);
    }

    public int getDarkColor() {
        return darkColor;
    }

    public int getLightColor() {
        return lightColor;
    }

    public void setBackgroundOpacity(int backgroundOpacity) {
        this.backgroundOpacity = backgroundOpacity;
    }

    public void setBackgroundPadding(int backgroundPadding) {
        this.backgroundPadding = backgroundPadding;
    }

    public void setBackground(SLRecycleView.Item background) {
        this.background = background;
    }

    public void setLightColor(int lightColor) {
        this.lightColor = lightColor;
    }

    public void setFrameColor(int frameColor) {
        this.frameColor = frameColor;
    }

    public void setFrame(SLRecycleView.Item frame) {
        this.frame = frame;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setLogoBorderColor(int logoBorderColor) {
        this.logoBorderColor = logoBorderColor;
    }

    public void setLogoOpacity(int logoOpacity) {
        this.logoOpacity = logoOpacity;
    }

    public void setLogoBorderRadius(int logoBorderRadius) {
        this.logoBorderRadius = logoBorderRadius;
    }

    public void setLogoBorderWidth(int logoBorderWidth) {
        this.logoBorderWidth = logoBorderWidth;
    }

    public void setLogo(SLRecycleView.Item logo) {
        this.logo = logo;
    }

    /**
     * Changing the logo size affects neither equals nor hashCode.
     */
    public void setLogoSize(int logoSize) {
        this.logoSize = logoSize;
    }

    public void setDarkColor(int darkColor) {
        this.darkColor = darkColor;
    }
}

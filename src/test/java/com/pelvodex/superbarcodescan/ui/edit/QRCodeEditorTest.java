/*
 * Robolectric tests with native graphics drive QRCodeEditorFrameActivity end to end. They cover
 * opening from a form, share or process-text intent, the colour and size, logo, background and
 * frame panels with their done and cancel buttons, unlocking a locked frame category, saving and
 * sharing, and back. Previews and the saved PNG are decoded with ZXing's QRCodeReader to prove the
 * code still reads under every layer. setUp gives each test a fresh database with its defaults,
 * empties AdRegistry, routes Rx io work to the trampoline so it runs on the calling thread, and
 * resets the tap time kept by ClickUtils; tearDown undoes the Rx and ad changes. The helpers tap
 * views and then advance the main looper clock a second, so animations, delayed posts and the tap
 * debounce are past before the next step.
 */
package com.pelvodex.superbarcodescan.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.barcode.core.model.entity.FrameCategory;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelvodex.core.colorslider.ColorSeekBar;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.TestDatabase;
import com.pelvodex.superbarcodescan.data.room.DatabaseManager;
import com.pelvodex.superbarcodescan.ui.base.ads.AdRegistry;
import com.pelvodex.superbarcodescan.ui.edit.frame.QRCodeEditorFrameActivity;
import com.pelvodex.superbarcodescan.utils.ClickUtils;
import com.pelvodex.superbarcodescan.utils.IntentNavigator;
import com.pelvodex.superbarcodescan.utils.ResourceHelper;
import com.pelvodex.superbarcodescan.widget.SLRecycleView;
import com.pelvodex.superbarcodescan.widget.SLSeekbar;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import butterknife.internal.DebounceReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Native graphics gives real bitmap pixels, which decode() and shows() depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeEditorTest {

    private static final String URL = "https://example.com/qr";

    /**
     * A new folder is made per test and deleted after it; it holds picked images and saved files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A fresh manager per test, read directly to check categories, frames and unlock times.
     */
    private DatabaseManager db;

    @Before
    public void setUp() throws Exception {
        DebounceReset.enableClicks();
        db = TestDatabase.fresh(app);
        // Several tests read categories and frames right away, so setUp waits for the default
        // rows.
        TestDatabase.awaitDefaults(db);
        AdRegistry.releaseAll();
        // With the trampoline, database work started by a click has finished by the time
        // performClick returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // the tap debounce keeps the last tap's time, and each test's clock starts again
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, -1000L);
    }

    @After
    public void tearDown() {
        // Clears every Rx hook, including a TestScheduler a test put in place of io.
        RxJavaPlugins.reset();
        AdRequest.setStandInFill(false);
        AdRegistry.releaseAll();
    }

    /** The device's media provider, which Robolectric does not install: it records the scans. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Scans may be recorded on another thread while the save test polls the list, hence a
         * concurrent list.
         */
        static final List<String> scanned = new CopyOnWriteArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Each call records its arg; the save test expects the saved file's path there.
            scanned.add(arg);
            return new Bundle();
        }

        /**
         * onCreate returns true so the provider counts as started; the other operations do
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Copies the ARGB pixels into a luminance source and binarises them; QRCodeReader throws
     * NotFoundException when no code is found, which fails the test.
     */
    static String decode(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
        return new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }

    /** Runs what is due and moves the clock past animations, delayed posts and the tap debounce. */
    private static void idle() {
        // One second of looper time covers the animations, the delayed posts and the tap debounce.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** The intent a generator form sends. */
    private Intent formIntent(String text, String type) {
        // A plain host activity lets openEditor build the same intent a generator form would
        // start.
        Activity form = Robolectric.setupActivity(Activity.class);
        IntentNavigator.openEditor(form, text, type);
        return shadowOf(form).getNextStartedActivity();
    }

    private QRCodeEditorFrameActivity open(Intent intent) {
        QRCodeEditorFrameActivity a = Robolectric.buildActivity(QRCodeEditorFrameActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static Bitmap preview(QRCodeEditorFrameActivity a) {
        // Throws ClassCastException if the source image is not showing a BitmapDrawable.
        return ((BitmapDrawable) a.mQRCodeView.getImgSource().getDrawable()).getBitmap();
    }

    /**
     * True only on an exact ARGB match of at least one pixel.
     */
    static boolean shows(Bitmap b, int colour) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        for (int p : px) {
            if (p == colour) {
                return true;
            }
        }
        return false;
    }

    /** Drags the colour bar inside an SLColorBar to a fraction of its width; returns the colour. */
    private static int pickColour(Activity a, int colorBarId, float fraction) {
        ColorSeekBar bar = a.findViewById(colorBarId).findViewById(R.id.cs_colorbar);
        // x is a fraction of the bar's width; for example, 0.5 on a 400 px bar taps at 200.
        float x = fraction * bar.getWidth();
        // A down and an up at one point make a tap, which picks the colour at that position.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 12, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 12, 0));
        idle();
        return bar.getColor();
    }

    private static void slide(Activity a, int seekbarId, int progress) {
        ((SLSeekbar) a.findViewById(seekbarId)).getSeekBar().setProgress(progress);
    }

    private static RecyclerView imageList(Activity a) {
        // Logo and background panels share one image list inside rv_edit_image.
        return a.findViewById(R.id.rv_edit_image).findViewById(R.id.rv_image_selector);
    }

    private static void clickItem(RecyclerView list, int position) {
        // Throws NullPointerException if the item has not been laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Taps the list's add entry and picks a 40x30 red image through the cropper stand-in. */
    private void pickFromDevice(QRCodeEditorFrameActivity a) throws Exception {
        // Position 0 is the list's add entry, which opens CropImageActivity for a result.
        clickItem(imageList(a), 0);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        File picked = tmp.newFile("picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.RED);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<CropImageActivity> cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup();
        ShadowActivity shadowCropper = shadowOf(cropper.get());
        // The cropper starts its own picker; the picked file is returned to the cropper, and the
        // cropper's result is then passed back to the editor.
        Intent pick = shadowCropper.getNextStartedActivityForResult().intent;
        shadowCropper.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(a).receiveResult(crop, shadowCropper.getResultCode(), shadowCropper.getResultIntent());
        idle();
    }

    private static FrameCategory locked(List<FrameCategory> cates) {
        // Throws NoSuchElementException if every category is unlocked by default.
        return cates.stream().filter(c -> !c.isDefaultUnlock()).findFirst().get();
    }

    /** The frame panel's tab of that category, shown. */
    private static View frameTab(QRCodeEditorFrameActivity a, int index) {
        ViewPager pager = a.findViewById(R.id.viewpager_frame);
        // No smooth scroll, and the idle lets the pager create that page's fragment view.
        pager.setCurrentItem(index, false);
        idle();
        // Returns the view of the fragment the adapter gives for that index.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void opensWithFormSharedOrProcessedTextAndPreviewsItsCode() throws Exception {
        // The form intent carries the text and its type; the preview decodes back to the same
        // text.
        assertEquals(URL, decode(preview(open(formIntent(URL, "URL")))));
        // A plain-text share opens the editor with EXTRA_TEXT as the content.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared words");
        send.setClass(app, QRCodeEditorFrameActivity.class);
        assertEquals("shared words", decode(preview(open(send))));
        // Text selected elsewhere and sent with PROCESS_TEXT is encoded as well.
        Intent process = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "selected words").setClass(app, QRCodeEditorFrameActivity.class);
        assertEquals("selected words", decode(preview(open(process))));
    }

    @Test
    public void aNewIntentIsEncoded() throws Exception {
        ActivityController<QRCodeEditorFrameActivity> c =
                Robolectric.buildActivity(QRCodeEditorFrameActivity.class, formIntent("first", "TEXT")).setup();
        idle();
        // newIntent delivers onNewIntent to the running activity, which re-encodes the preview
        // with the new text.
        c.newIntent(formIntent("second", "TEXT"));
        idle();
        assertEquals("second", decode(preview(c.get())));
    }

    @Test
    public void destroyReleasesTheNetworkListener() throws Exception {
        ActivityController<QRCodeEditorFrameActivity> c =
                Robolectric.buildActivity(QRCodeEditorFrameActivity.class, formIntent("network", "TEXT")).setup();
        // Registered on create and removed on destroy, so the listener does not outlive the
        // activity.
        assertTrue(NetworkUtils.isRegisteredNetworkStatusChangedListener(((QRCodeEditorActivity) c.get()).networkListener));
        c.pause().stop().destroy();
        assertFalse(NetworkUtils.isRegisteredNetworkStatusChangedListener(((QRCodeEditorActivity) c.get()).networkListener));
    }

    @Test
    public void colourAndSizeDoneKeepsCancelRestores() throws Exception {
        QRCodeEditorFrameActivity a = open(formIntent("colours", "TEXT"));
        click(a, R.id.ll_edit_qr_main);
        assertEquals("Color and size", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // The picked dark colour is applied to the generator and drawn in the live preview before
        // done.
        int dark = pickColour(a, R.id.cs_edit_qr_color_main, 0.2f);
        assertEquals(dark, a.generator.getDarkColor());
        assertTrue(shows(preview(a), dark));
        click(a, R.id.ll_edit_qr_gradient);
        // Padding is the inverse of the slider: 70 gives 100 - 70 = 30 px around the code.
        slide(a, R.id.sb_frame_padding, 70);
        click(a, R.id.iv_done);
        // Done hides the edit panel and keeps the changes.
        assertEquals(View.GONE, a.mFrameEditContainer.getVisibility());
        assertTrue(a.generator.isGradientEnabled());
        assertEquals(30, a.mQRCodeView.getImgSource().getPaddingLeft());

        click(a, R.id.ll_edit_qr_main);
        // Reopening the panel shows the kept value, 70.
        assertEquals(70, ((SLSeekbar) a.findViewById(R.id.sb_frame_padding)).getProgress());
        int light = pickColour(a, R.id.cs_edit_qr_color_secondary, 0.6f);
        assertEquals(light, a.generator.getLightColor());
        click(a, R.id.ll_edit_qr_gradient);
        slide(a, R.id.sb_frame_padding, 100);
        // The second click turns the gradient off, live.
        assertFalse(a.generator.isGradientEnabled());
        // Cancel restores the state kept at the last done: dark colour, white light colour,
        // gradient on and padding 30.
        click(a, R.id.iv_cancel);
        assertEquals(dark, a.generator.getDarkColor());
        assertEquals(Color.WHITE, a.generator.getLightColor());
        assertTrue(a.generator.isGradientEnabled());
        assertEquals(30, a.mQRCodeView.getImgSource().getPaddingLeft());
    }

    @Test
    public void logoFromPresetsNoneOrDeviceWithItsBorderOpacityRadiusAndSize() throws Exception {
        QRCodeEditorFrameActivity a = open(formIntent("logo", "TEXT"));
        click(a, R.id.ll_edit_logo_main);
        RecyclerView list = imageList(a);
        // add, one "none", then the six preset logos
        assertEquals(8, list.getAdapter().getItemCount());
        // Position 2 is the first preset logo.
        clickItem(list, 2);
        View logo = a.mQRCodeView.getImgLogo();
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertNotNull(a.mQRCodeView.getLogoBitmap());
        // Position 1 is "none", which hides the logo view.
        clickItem(list, 1);
        assertEquals(View.GONE, logo.getVisibility());
        pickFromDevice(a);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // The picked image is added to the list, so the count goes from 8 to 9, and the logo now
        // comes from a file path.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(SLRecycleView.Item.TYPE_PATH, a.generator.getLogo().getType());

        ((TabLayout) a.findViewById(R.id.tabs_edit_logo)).getTabAt(1).select();
        idle();
        int border = pickColour(a, R.id.cs_edit_logo_border_color, 0.4f);
        slide(a, R.id.sb_border_width, 6);
        slide(a, R.id.sb_border_opacity, 128);
        slide(a, R.id.sb_logo_radius, 50);
        int before = logo.getLayoutParams().width;
        // At 75, the logo's width becomes 1.5 times the width measured before this slide.
        slide(a, R.id.sb_logo_padding, 75);
        click(a, R.id.iv_done);
        assertEquals(border, a.mQRCodeView.getLogoBorderColor());
        assertEquals(6, a.mQRCodeView.getLogoBorderWidth());
        assertEquals(128, a.mQRCodeView.getLogoOpacity());
        assertEquals(50, (int) a.mQRCodeView.getBorderRadius());
        assertEquals(before * 3 / 2, logo.getLayoutParams().width);
    }

    @Test
    public void cancellingALogoBorderChangeRestoresAWhiteBorder() throws Exception {
        QRCodeEditorFrameActivity a = open(formIntent("white border", "TEXT"));
        click(a, R.id.ll_edit_logo_main);
        clickItem(imageList(a), 2);
        ((TabLayout) a.findViewById(R.id.tabs_edit_logo)).getTabAt(1).select();
        idle();
        // Fraction 1 is the bar's right end, which gives white; done keeps white as the border.
        assertEquals(Color.WHITE, pickColour(a, R.id.cs_edit_logo_border_color, 1f));
        click(a, R.id.iv_done);
        click(a, R.id.ll_edit_logo_main);
        ((TabLayout) a.findViewById(R.id.tabs_edit_logo)).getTabAt(1).select();
        idle();
        pickColour(a, R.id.cs_edit_logo_border_color, 0.2f);
        // Cancel restores the border kept at the last done, white, not a default colour.
        click(a, R.id.iv_cancel);
        assertEquals(Color.WHITE, a.mQRCodeView.getLogoBorderColor());
    }

    @Test
    public void backgroundFromPresetsNoneOrDeviceWithOpacityAndPadding() throws Exception {
        QRCodeEditorFrameActivity a = open(formIntent("background", "TEXT"));
        click(a, R.id.ll_edit_background_main);
        RecyclerView list = imageList(a);
        // Add, none and three presets.
        assertEquals(5, list.getAdapter().getItemCount());
        ImageView background = a.mQRCodeView.getImgBackground();
        // Preset 2 sets a background drawable, and "none" at position 1 removes it.
        clickItem(list, 2);
        assertNotNull(background.getDrawable());
        clickItem(list, 1);
        assertNull(background.getDrawable());
        pickFromDevice(a);
        assertNotNull(background.getDrawable());
        slide(a, R.id.sb_background_opacity, 100);
        slide(a, R.id.sb_background_padding, 20);
        click(a, R.id.iv_done);
        // Slider values are applied as they are: opacity 100 becomes the drawable's alpha, and
        // padding 20 becomes 20 px.
        assertEquals(100, background.getDrawable().getAlpha());
        assertEquals(20, background.getPaddingTop());
        assertEquals(SLRecycleView.Item.TYPE_PATH, a.mQRCodeView.getBackgroundData().getType());
    }

    @Test
    public void framesShowOneTabPerCategoryAGridAndAColourFilter() throws Exception {
        List<FrameCategory> cates = db.getCatesAsync().blockingFirst();
        QRCodeEditorFrameActivity a = open(formIntent("frames", "TEXT"));
        click(a, R.id.ll_edit_frame_main);
        TabLayout tabs = a.findViewById(R.id.tabs_frame);
        assertEquals(cates.size(), tabs.getTabCount());
        // Tab icons load in the background; the loop sleeps and idles for up to 10 seconds until
        // the first icon has a drawable.
        ImageView icon = (ImageView) tabs.getTabAt(0).getCustomView();
        for (long end = System.currentTimeMillis() + 10000; icon.getDrawable() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(icon.getDrawable());

        // framesName of the first category's first frame record lists the frame resources shown in
        // its grid.
        String[] names = db.getFramesAsync(cates.get(0).getId()).blockingFirst().get(0).framesName;
        RecyclerView grid = frameTab(a, 0).findViewById(R.id.rvFrame);
        assertEquals(names.length, grid.getAdapter().getItemCount());
        clickItem(grid, 1);
        // Items are compared by type and raw resource id, so the chosen frame must be names[1].
        SLRecycleView.Item frame = new SLRecycleView.Item(SLRecycleView.Item.TYPE_RES_ID,
                ResourceHelper.getInstance().getRawResourceId(names[1]));
        assertEquals(frame, a.mQRCodeView.getFrameData());

        ((TabLayout) a.findViewById(R.id.tabs_edit_frame)).getTabAt(1).select();
        idle();
        // The frame colour filter applies live and is still set after done.
        int filter = pickColour(a, R.id.cs_edit_frame_color, 0.5f);
        assertEquals(filter, a.mQRCodeView.getFrameColorFilter());
        click(a, R.id.iv_done);
        assertEquals(frame, a.mQRCodeView.getFrameData());
        assertEquals(filter, a.mQRCodeView.getFrameColorFilter());
    }

    @Test
    public void frameTabLoadsItsFramesAgainWhenThePagerRecreatesIt() throws Exception {
        List<FrameCategory> cates = db.getCatesAsync().blockingFirst();
        QRCodeEditorFrameActivity a = open(formIntent("pager", "TEXT"));
        click(a, R.id.ll_edit_frame_main);
        // Moving to the last tab lets the pager drop the first tab's fragment; coming back must
        // refill its grid with the same count.
        int frames = ((RecyclerView) frameTab(a, 0).findViewById(R.id.rvFrame)).getAdapter().getItemCount();
        frameTab(a, cates.size() - 1);
        RecyclerView grid = frameTab(a, 0).findViewById(R.id.rvFrame);
        assertNotNull(grid.getAdapter());
        assertEquals(frames, grid.getAdapter().getItemCount());
    }

    @Test
    public void frameDoneWithoutChangesKeepsNeitherFrameNorColourOfACancelledPanel() throws Exception {
        QRCodeEditorFrameActivity a = open(formIntent("frame cancel", "TEXT"));
        click(a, R.id.ll_edit_frame_main);
        // Frame and colour are chosen, then cancelled; a later done with no changes and a later
        // cancel must not bring them back.
        clickItem((RecyclerView) frameTab(a, 0).findViewById(R.id.rvFrame), 1);
        ((TabLayout) a.findViewById(R.id.tabs_edit_frame)).getTabAt(1).select();
        idle();
        pickColour(a, R.id.cs_edit_frame_color, 0.5f);
        click(a, R.id.iv_cancel);
        click(a, R.id.ll_edit_frame_main);
        click(a, R.id.iv_done);
        click(a, R.id.ll_edit_frame_main);
        click(a, R.id.iv_cancel);
        assertNull(a.mQRCodeView.getFrameData());
        // 0 means no colour filter.
        assertEquals(0, a.mQRCodeView.getFrameColorFilter());
    }

    @Test
    public void lockedCategoryUnlocksForFreeOnlineAndSaysNoInternetOffline() throws Exception {
        List<FrameCategory> cates = db.getCatesAsync().blockingFirst();
        FrameCategory cate = locked(cates);
        QRCodeEditorFrameActivity a = open(formIntent("locked", "TEXT"));
        click(a, R.id.ll_edit_frame_main);
        View tab = frameTab(a, cates.indexOf(cate));
        // A locked category shows its unlock overlay on the tab.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.frUnlock).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, unlock toasts no_internet and the overlay stays.
        shadowOf(cm).setActiveNetworkInfo(null);
        tab.findViewById(R.id.btnUnlock).performClick();
        idle();
        assertEquals(app.getString(R.string.no_internet), latestToast());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.frUnlock).getVisibility());

        // Back online with no ad filled, the category unlocks without an ad, and a non-zero ads
        // time is stored for it.
        shadowOf(cm).setActiveNetworkInfo(online);
        tab.findViewById(R.id.btnUnlock).performClick();
        idle();
        assertEquals(View.GONE, tab.findViewById(R.id.frUnlock).getVisibility());
        assertTrue(db.getCatesAsync().blockingFirst().get(cates.indexOf(cate)).getAdsTime() > 0);
    }

    @Test
    public void lockedCategoryUnlocksThroughTheLoadedRewardedAd() throws Exception {
        // Loads now fill, so a rewarded ad is ready when unlock is tapped.
        AdRequest.setStandInFill(true);
        List<FrameCategory> cates = db.getCatesAsync().blockingFirst();
        FrameCategory cate = locked(cates);
        QRCodeEditorFrameActivity a = open(formIntent("rewarded", "TEXT"));
        click(a, R.id.ll_edit_frame_main);
        View tab = frameTab(a, cates.indexOf(cate));
        tab.findViewById(R.id.btnUnlock).performClick();
        idle();
        // With a loaded ad, unlock first asks in a dialog; the overlay stays until yes is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_watch_ads_to_unlock),
                ((TextView) dialog.findViewById(R.id.msg_txt)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.frUnlock).getVisibility());
        // Yes shows the rewarded ad; the reward unlocks the category and stores its ads time.
        dialog.findViewById(R.id.yes_bt).performClick();
        idle();
        assertEquals(View.GONE, tab.findViewById(R.id.frUnlock).getVisibility());
        assertTrue(db.getCatesAsync().blockingFirst().get(cates.indexOf(cate)).getAdsTime() > 0);
    }

    @Test
    public void cancellingFramesBeforeTheCategoriesLoadKeepsTheFrame() throws Exception {
        TestScheduler io = new TestScheduler();
        // io work waits until the test triggers it, which holds the editor's background loads
        // back.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        QRCodeEditorFrameActivity a = open(formIntent("early", "TEXT"));
        // triggerActions runs only what is due at the scheduler's current time, so work scheduled
        // later stays held.
        io.triggerActions();
        idle();
        click(a, R.id.ll_edit_frame_main);
        click(a, R.id.iv_cancel);
        assertEquals(View.GONE, a.mFrameEditContainer.getVisibility());
        assertNull(a.mQRCodeView.getFrameData());
        // Cancelling the frame panel leaves no frame, and the preview still decodes.
        assertEquals("early", decode(preview(a)));
    }

    @Test
    public void saveWritesTheLayeredPngScansItAndOffersToOpenItShareSendsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering MediaProvider under MediaStore.AUTHORITY lets the media scan after saving
        // reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MediaProvider.scanned.clear();
        File dir = new File(tmp.getRoot(), "Barcode Scanner");
        // Files are saved into the temporary folder.
        ClickUtils.saveDirectory = dir.getAbsolutePath();
        QRCodeEditorFrameActivity a = open(formIntent(URL, "TEXT"));
        // A background, a small logo and the first frame are layered on before saving.
        click(a, R.id.ll_edit_background_main);
        clickItem(imageList(a), 2);
        click(a, R.id.iv_done);
        click(a, R.id.ll_edit_logo_main);
        clickItem(imageList(a), 2);
        slide(a, R.id.sb_logo_padding, 25);
        click(a, R.id.iv_done);
        click(a, R.id.ll_edit_frame_main);
        clickItem((RecyclerView) frameTab(a, 0).findViewById(R.id.rvFrame), 0);
        click(a, R.id.iv_done);

        click(a, R.id.bt_save);
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        // the type that ResultTypes gives the content, not the form's
        assertTrue(saved[0].getName(), saved[0].getName().startsWith("QR__url_") && saved[0].getName().endsWith(".png"));
        Bitmap png;
        try (InputStream in = new FileInputStream(saved[0])) {
            png = BitmapFactory.decodeStream(in);
        }
        // The PNG is written at the frame image's width.
        assertEquals(a.mQRCodeView.getImgFrame().getWidth(), png.getWidth());
        assertEquals(URL, decode(png));
        // A fully opaque corner pixel shows the layers were flattened onto the file.
        assertEquals(255, Color.alpha(png.getPixel(2, 2)));
        // Saving clears the change flag, so back no longer asks to discard.
        assertFalse(a.generator.hasChanges());
        // The scan may arrive on another thread; polls for up to 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; MediaProvider.scanned.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(saved[0].getCanonicalPath(), MediaProvider.scanned.get(0));
        // No toast: success is shown by a snackbar with an open action.
        assertNull(latestToast());

        View open = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(app.getString(R.string.action_open), ((TextView) open).getText().toString());
        open.performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Open sends ACTION_VIEW with an image type for the saved file.
        assertEquals("image/*", view.getType());
        assertEquals(saved[0].getName(), view.getData().getLastPathSegment());

        click(a, R.id.bt_share);
        // Share writes a second file and sends it through a chooser.
        assertEquals(2, dir.listFiles().length);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(new File(dir, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment()).isFile());
    }

    @Test
    public void backClosesWithoutChangesAndAsksToDiscardWithThem() throws Exception {
        QRCodeEditorFrameActivity a = open(formIntent("back", "TEXT"));
        // Without changes, back finishes at once.
        click(a, R.id.img_toolbar_left_action);
        assertTrue(a.isFinishing());

        QRCodeEditorFrameActivity b = open(formIntent("back", "TEXT"));
        click(b, R.id.ll_edit_qr_main);
        pickColour(b, R.id.cs_edit_qr_color_main, 0.3f);
        click(b, R.id.iv_done);
        // After a colour change is kept, back asks in a discard dialog, and only yes finishes the
        // activity.
        click(b, R.id.img_toolbar_left_action);
        assertFalse(b.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.title_discard),
                ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        dialog.findViewById(R.id.yes_bt).performClick();
        idle();
        assertTrue(b.isFinishing());
    }
}

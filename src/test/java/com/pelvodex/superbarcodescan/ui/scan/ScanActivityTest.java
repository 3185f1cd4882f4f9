/*
 * Runs ScanActivity end to end under Robolectric against shadowed hardware: two cameras, a media
 * player for the notification sound, the vibrator, toasts, dialogs and permissions. setUp builds
 * that device before each test. awaitPreview and showToCamera drive the real camera library until
 * it asks for a frame, then hand it an NV21 frame containing a QR code. awaitResultScreen checks
 * the intent that opens the result screen. The tests cover the scan flow, camera and storage
 * permission refusals, back handling, the flash and camera switch, gallery and shared images, and
 * the banner.
 */
package com.pelvodex.superbarcodescan.ui.scan;

import static com.pelvodex.superbarcodescan.ui.scan.ImageDecoderTest.await;
import static com.pelvodex.superbarcodescan.ui.scan.ImageDecoderTest.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.prefs.Prefs;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraManager;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.MainActivity;
import com.pelvodex.superbarcodescan.ui.result.ResultScanActivity;

import butterknife.internal.DebounceReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** Media players made for the notification sound, with their shadows. */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        DebounceReset.enableClicks();
        // The device: a back camera (mounted at 90 degrees, as phones have it) and a front one,
        // a notification sound and the ringer's volume up.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Id 0 is the back camera and id 1 the front one. The switch test relies on these ids
        // through getLastOpenedCameraId.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Registers a 500 ms clip with no preparation delay for the default notification URI, so a
        // player created for it can be prepared and started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // A nonzero ring volume, set so the beep has a volume to play at.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Granted by default. Tests that need a refusal revoke it themselves.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Clears the banner fill flag that bannerShowsWhenFilledAndFoldsAwayWithoutFill sets, so
        // later tests start without it.
        AdRequest.setStandInFill(false);
    }

    private ActivityController<ScanActivity> launch(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the activity is resumed
        // and laid out when this returns.
        return Robolectric.buildActivity(ScanActivity.class, intent).setup();
    }

    /** The intent the home screen's scan button sends. */
    private Intent scanIntent() {
        return new Intent(app, ScanActivity.class);
    }

    private static Camera camera(BarcodeView view) throws Exception {
        // The library keeps its Camera behind a protected getter; the test reaches the shadow
        // camera through it to deliver a frame.
        CameraInstance instance = view.getCameraInstance();
        // The lookup goes through reflection with setAccessible because getCameraManager is not
        // public on CameraInstance.
        java.lang.reflect.Method manager = CameraInstance.class.getDeclaredMethod("getCameraManager");
        manager.setAccessible(true);
        return ((CameraManager) manager.invoke(instance)).getCamera();
    }

    /** Waits for the camera preview; the first time, gives the preview's TextureView its surface as the display would. */
    private static BarcodeView awaitPreview(ScanActivity activity) throws Exception {
        BarcodeView view = activity.mBarcodeView.getBarcodeView();
        TextureView texture = (TextureView) view.getChildAt(0);
        // A texture that already has a surface, as after a camera switch, skips straight to
        // waiting for the preview.
        if (texture.getSurfaceTexture() == null) {
            // The surface can only be given once the camera has picked a preview size and the
            // TextureView has a measured width, since both feed the listener call below.
            await("camera configured", () -> view.getPreviewSize() != null && texture.getWidth() > 0);
            SurfaceTexture surface = new SurfaceTexture(0);
            texture.setSurfaceTexture(surface);
            // Robolectric never creates a display surface, so the test calls the library's
            // listener itself with the view's size. Without this the preview never starts.
            texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
        }
        await("preview", view::isPreviewActive);
        return view;
    }

    /** Delivers one preview frame (NV21) whose luminance is a ZXing-encoded QR code of the text, once the decoder asks for it. */
    private static void showToCamera(ScanActivity activity, String text) throws Exception {
        Camera camera = camera(awaitPreview(activity));
        ShadowCamera shadow = shadowOf(camera);
        // The shadow keeps a preview callback only while one is registered, so a non-null field
        // means the decoder is waiting for a frame. Invoking the callback earlier would reach no
        // decoder.
        await("decoder asks for a frame", () -> ReflectionHelpers.getField(shadow, "previewCallback") != null);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size luminance plane followed by interleaved chroma at a quarter of
        // the pixel count each. For a 640x480 preview that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma. The loop below overwrites only the luminance plane, so the chroma
        // bytes keep this value.
        Arrays.fill(frame, (byte) 128);
        // A code half the frame's height fits in both dimensions, since preview frames are wider
        // than tall.
        int side = size.height / 2;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // Centers the code. For 640x480, side is 240, left is (640-240)/2 = 200 and top is
        // (480-240)/2 = 120.
        int left = (size.width - side) / 2, top = (size.height - side) / 2;
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++) {
                boolean inside = x >= left && y >= top && x < left + side && y < top + side;
                // Dark modules inside the square become luminance 0. Everything else, including
                // the quiet zone around the code, becomes 255.
                frame[y * size.width + x] = (byte) (inside && qr.get(x - left, y - top) ? 0 : 255);
            }
        shadow.invokePreviewCallback(frame);
    }

    private static void awaitResultScreen(Activity activity, String text) throws Exception {
        // peek waits without consuming the intent. The get below consumes it, so a second scan in
        // the same test waits for a new intent.
        await("result screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultScanActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(text, started.getStringExtra("scan_result"));
        assertEquals("QR_CODE", started.getStringExtra("barcode_format"));
    }

    /**
     * A player counts if it reached STARTED or already PLAYBACK_COMPLETED, because the 500 ms clip
     * may finish before the check runs.
     */
    private boolean soundPlayed() {
        for (ShadowMediaPlayer player : players)
            if (player.getState() == ShadowMediaPlayer.State.STARTED || player.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED)
                return true;
        return false;
    }

    private ShadowVibrator vibrator() {
        return shadowOf((Vibrator) app.getSystemService(Vibrator.class));
    }

    private static void assertToast(int message) {
        // Idled first so a toast posted to the main looper has been shown before the latest toast
        // is read.
        ShadowLooper.idleMainLooper();
        TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(message), text.getText().toString());
    }

    @Test
    public void cameraCodeBeepsVibratesOpensResultAndScanningGoesOnAfterComingBack() throws Exception {
        ActivityController<ScanActivity> controller = launch(scanIntent());
        ScanActivity activity = controller.get();

        showToCamera(activity, "https://example.com/first");
        awaitResultScreen(activity, "https://example.com/first");
        assertTrue(soundPlayed());
        // 400 ms is the vibration the activity requests after a successful scan.
        assertEquals(400, vibrator().getMilliseconds());

        // The result screen covers the scanner; Settings turns sound and vibration off meanwhile.
        controller.pause().stop();
        Prefs.getInstance().setSoundOff(true);
        Prefs.getInstance().setVibrateOff(true);
        players.clear();
        // Clearing players and the vibrator's record means the checks after the second scan see
        // only that scan's effects.
        ShadowVibrator.reset();
        controller.restart().resume();

        // The second scan reaching the result screen shows that scanning resumes after coming
        // back.
        showToCamera(activity, "second code");
        awaitResultScreen(activity, "second code");
        assertFalse(soundPlayed());
        assertEquals(0, vibrator().getMilliseconds());
    }

    @Test
    public void deniedCameraOffersSettingsOrGoesHome() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // Registering a handler for the app-details intent lets that intent resolve, so the dialog
        // can offer Settings.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName())), new ResolveInfo());
        ScanActivity activity = launch(scanIntent()).get();
        // The activity asks for the camera on launch because the permission was denied before it
        // started.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;

        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msg_camera_permision_deniend_forever), ((TextView) dialog.findViewById(R.id.msg_txt)).getText().toString());
        TextView settingsButton = dialog.findViewById(R.id.yes_bt);
        assertEquals(activity.getString(R.string.setting), settingsButton.getText().toString());
        settingsButton.performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // Going to Settings keeps the scanner alive, so it can retry when the user comes back.
        assertFalse(activity.isFinishing());

        // Back from Settings still without the permission: the other button goes home.
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_bt).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPopsFragmentsThenCloses() {
        ScanActivity activity = launch(scanIntent()).get();
        // A back-stack entry must exist for the first back press to pop it instead of closing the
        // activity.
        activity.getSupportFragmentManager().beginTransaction().add(new Fragment(), "tip").addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flashTogglesTorchWithToastAndTintAndSwitchUsesTheFrontCamera() throws Exception {
        // Declaring a flash lets the torch toggle act on the camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ScanActivity activity = launch(scanIntent()).get();
        Camera camera = camera(awaitPreview(activity));

        activity.imgFlash.performClick();
        // The flash mode changes on the camera library's thread, so the test polls the parameters
        // instead of checking at once.
        await("torch on", () -> "on".equals(camera.getParameters().getFlashMode()));
        assertToast(R.string.turn_on_flash);
        // The tint in the on state is the highlight color in SRC_IN mode, and the off state
        // returns it to white.
        assertEquals(new PorterDuffColorFilter(activity.getColor(R.color.colorControlHighlight), PorterDuff.Mode.SRC_IN),
                activity.imgFlash.getDrawable().getColorFilter());
        activity.imgFlash.performClick();
        await("torch off", () -> "off".equals(camera.getParameters().getFlashMode()));
        assertToast(R.string.turn_off_flash);
        assertEquals(new PorterDuffColorFilter(activity.getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN),
                activity.imgFlash.getDrawable().getColorFilter());

        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        activity.imgSwitchCamera.performClick();
        // The switch reopens the camera and restarts the preview. The texture already has a
        // surface, so awaitPreview only waits for the preview.
        awaitPreview(activity);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void galleryImageOpensResultAndUnreadableImageShowsFailure() throws Exception {
        // With storage granted, the click opens the image picker directly, without a permission
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ScanActivity activity = launch(scanIntent()).get();

        activity.vDecodeFromFile.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File image = png(app, "MECARD:N:Doe,John;TEL:5551234;;");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The progress bar is visible as soon as the result is received, showing that decoding
        // happens after this call returns.
        assertEquals(View.VISIBLE, activity.mProgressDecoding.getVisibility());
        awaitResultScreen(activity, "MECARD:N:Doe,John;TEL:5551234;;");
        assertEquals(View.GONE, activity.mProgressDecoding.getVisibility());

        // A .png name over plain text bytes tests that a file which cannot be read as a bitmap
        // gives the failure toast, not the not-found one.
        File notImage = File.createTempFile("notes", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(notImage)) {
            out.write("not an image".getBytes());
        }
        activity.vDecodeFromFile.performClick();
        pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notImage)));
        await("decode", () -> activity.mProgressDecoding.getVisibility() == View.GONE);
        assertToast(R.string.msg_decode_failure);
        // A failed decode starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deniedStorageShowsTheDenialAndOpensNoPicker() throws Exception {
        ScanActivity activity = launch(scanIntent()).get();
        activity.vDecodeFromFile.performClick();
        // PermissionUtils asks through its own translucent activity; the user refuses there.
        Intent ask = shadowOf(app).getNextStartedActivity();
        UtilsTransActivity trans = (UtilsTransActivity) Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(ask.getComponent().getClassName()), ask).setup().get();
        String[] asked = shadowOf(trans).getLastRequestedPermission().requestedPermissions;
        // Refusing every permission asked for covers whatever set PermissionUtils requests.
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // A first refusal, not "don't ask again": Android would still show a rationale.
        for (String permission : asked)
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        trans.onRequestPermissionsResult(shadowOf(trans).getLastRequestedPermission().requestCode, asked, refused);
        assertToast(R.string.you_denied_storage_permision);
        // Drains every started intent. None of them may be the image picker.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
            assertNotEquals(Intent.ACTION_GET_CONTENT, next.getAction());
    }

    @Test
    public void sharedImageDecodesInNewAndRunningScanner() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent share = new Intent(Intent.ACTION_SEND).setClass(app, ScanActivity.class).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png(app, "shared text")));
        // A shared stream is decoded on launch, without any click.
        ActivityController<ScanActivity> controller = launch(share);
        awaitResultScreen(controller.get(), "shared text");

        Intent again = new Intent(share).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png(app, null)));
        // newIntent delivers a second share to the running activity, here a blank image that
        // should give the not-found toast.
        controller.newIntent(again);
        await("decode", () -> controller.get().mProgressDecoding.getVisibility() == View.GONE);
        assertToast(R.string.msg_not_found_qrcode_barcode);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void bannerShowsWhenFilledAndFoldsAwayWithoutFill() {
        ScanActivity empty = launch(scanIntent()).get();
        ShadowLooper.idleMainLooper();
        // Without a fill the banner frame stays empty, so no space is left for the ad.
        assertEquals(0, empty.mFrBanner.getChildCount());

        // Set before launching the second activity, so its ad request receives a fill. tearDown
        // clears this flag.
        AdRequest.setStandInFill(true);
        ScanActivity filled = launch(scanIntent()).get();
        ShadowLooper.idleMainLooper();
        assertTrue(filled.mFrBanner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, filled.mFrBanner.getChildAt(0).getVisibility());
    }
}

package com.pelvodex.superbarcodescan.ui.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.SettingsActivity;
import com.pelvodex.superbarcodescan.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenceFragmentTest {

    private static View openLicences(SettingsActivity activity) {
        activity.findViewById(R.id.tv_copyright).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.screen);
        assertTrue(fragment instanceof LicenceFragment);
        return fragment.getView();
    }

    @Test
    public void rowsOpenTheirPagesInWebActivityAndBackReturnsToSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View root = openLicences(activity);
        assertEquals("Licenses", ((TextView) root.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // rows and pages are parallel arrays: the same index pairs a row with the page it must
        // open, and the fourth and fifth rows expect the same page.
        int[] rows = {R.id.freepik, R.id.zxing, R.id.glide, R.id.btknife, R.id.butterknife, R.id.room,
                R.id.medittext, R.id.color_picker, R.id.imgcropper, R.id.imgpicker, R.id.avloading,
                R.id.bubbleshowcase, R.id.fabric, R.id.firebase};
        String[] pages = {"https://flaticon.com", "https://github.com/zxing/zxing",
                "https://github.com/bumptech/glide", "https://github.com/JakeWharton/butterknife",
                "https://github.com/JakeWharton/butterknife",
                "https://developer.android.com/training/data-storage/room",
                "https://github.com/rengwuxian/MaterialEditText", "https://github.com/duanhong169/ColorPicker",
                "https://github.com/ArthurHub/Android-Image-Cropper", "https://github.com/esafirm/android-image-picker",
                "https://github.com/81813780/AVLoadingIndicatorView",
                "https://github.com/ECLaboratorio/BubbleShowCase-Android", "https://get.fabric.io/",
                "https://firebase.google.com/"};
        // getNextStartedActivity removes the intent it returns, so each pass reads only the intent
        // started by its own click.
        for (int i = 0; i < rows.length; i++) {
            root.findViewById(rows[i]).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i], page.getStringExtra("webview_link_param"));
        }

        // The toolbar's left action pops the fragment; idling the looper lets the removal finish
        // before the check.
        root.findViewById(R.id.img_toolbar_left_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.screen));
        // The fragment is opened again so that the system back button is tested on its own.
        openLicences(activity);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.screen));
        // Back removed only the fragment; the settings activity itself is not finishing.
        assertFalse(activity.isFinishing());
    }
}

/*
 * Hosts the QR generator menu: each type button creates the matching form fragment, a tag and a
 * toolbar title, and the fragment is added through FragmentUtils only when no fragment with that
 * tag is present. Location goes through a permission step first and adds its fragment from
 * showLocationFragment, possibly later from a permission callback. Back presses pop fragments and
 * put back the generic toolbar title once the last one is popped.
 */
package com.pelvodex.superbarcodescan.ui.generate;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.base.common.BaseActivity;
import com.pelvodex.superbarcodescan.ui.base.common.BasePresenter;
import com.pelvodex.superbarcodescan.utils.AlertDialogUtils;
import com.pelvodex.superbarcodescan.utils.FragmentUtils;

import java.util.List;

public class QRCodeGenerateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by onClick, showLocationFragment and the permission callback; it keeps the last
     * created fragment between taps.
     */
    Fragment fragment = null;
    String fragmentTag = "";
    String toolbarTitle = "";
    View leftActionView;
    TextView titleView;

    /**
     * The toolbar's left action routes through onBackPressed, so it pops fragments the same way as
     * the system back key.
     */
    private void onToolbarBackClick(View view) {
        onBackPressed();
    }

    /**
     * Sets the title before checking the tag, unlike onClick, which sets it only when the fragment
     * is actually added.
     */
    private void showLocationFragment() {
        fragment = new LocationGenerateFragment();
        toolbarTitle = getString(R.string.create_location_qrcode);
        setToolbarTitle(toolbarTitle);
        fragmentTag = "generate_location_frag";
        if (fragment != null && FragmentUtils.findFragmentByTag(this, fragmentTag) == null) {
            FragmentUtils.addFragment(this, fragment, fragmentTag);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * titleView is null when the layout has no tv_toolbar_title, so every title change goes
     * through this check.
     */
    private void setToolbarTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        // getBackStackEntryCount and popBackStackImmediate are called on the support FragmentManager;
        // the branch below treats the first as the back stack count and the second as a pop.
        int backCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backCount > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            // A count of 1 means the pop just removed the last form, leaving the menu, so the
            // generic title comes back; with 2 or more, another form stays on top and the title is
            // left as is.
            if (backCount == 1)
                setToolbarTitle(getString(R.string.generate_qrcode));
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qrcode_link:
                fragment = new QRCodeGenLinkFragment();
                toolbarTitle = getString(R.string.create_link_qrcode);
                fragmentTag = "generate_link_frag";
                break;
            case R.id.qrcode_location: {
                // When already granted, the fragment is added at once; otherwise the request runs
                // and its callbacks decide.
                if (PermissionUtils.isGranted(Manifest.permission_group.LOCATION)) {
                    showLocationFragment();
                } else
                    PermissionUtils.permission(PermissionConstants.LOCATION)
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    showLocationFragment();
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    // A permanent denial offers a dialog whose setting button
                                    // opens the app's details page via
                                    // AppUtils.launchAppDetailsSettings, skipped by the
                                    // isDestroyed check if the activity is gone when the callback
                                    // runs; a plain denial shows a toast.
                                    if (permissionsDeniedForever != null && permissionsDeniedForever.size() > 0) {
                                        if (!isDestroyed()) {
                                            AlertDialogUtils.createConfirmDialog(QRCodeGenerateActivity.this, null, getString(R.string.msg_location_permision_deniend_forever),
                                                    null, getString(R.string.setting),
                                                    (dialog, which) -> {
                                                        AppUtils.launchAppDetailsSettings();
                                                    },
                                                    null
                                            );
                                        }
                                    } else {
                                        ToastUtils.showShort(getString(R.string.msg_location_permision_deniend));
                                    }
                                    // Clears the shared fragment field on either kind of denial.
                                    fragment = null;
                                }
                            }).request();
            }
            // Returns rather than breaks so the common add step below does not run for location;
            // showLocationFragment adds that fragment instead, possibly only after the permission
            // answer.
            return;
            case R.id.qrcode_phone:
                fragment = new PhoneGenerateFragment();
                fragmentTag = "generate_phone_frag";
                toolbarTitle = getString(R.string.create_phone_qrcode);
                break;
            case R.id.qrcode_txt:
                fragment = new TextGenerateFragment();
                toolbarTitle = getString(R.string.create_text_qrcode);
                fragmentTag = "generate_text_frag";
                break;
            case R.id.qrcode_sms:
                fragment = new MessageGenerateFragment();
                fragmentTag = "generate_message_frag";
                toolbarTitle = getString(R.string.create_message_qrcode);
                break;
            case R.id.qrcode_vcard:
                fragment = new QRCodeGenVCardFragment();
                fragmentTag = "generate_vcard_frag";
                toolbarTitle = getString(R.string.create_vcard_qrcode);
                break;
            case R.id.qrcode_email:
                fragment = new EmailGenerateFragment();
                fragmentTag = "generate_email_frag";
                toolbarTitle = getString(R.string.create_email_qrcode);
                break;
            case R.id.qrcode_wifi:
                fragment = new WifiGenerateFragment();
                fragmentTag = "generate_wifi_frag";
                toolbarTitle = getString(R.string.create_wifi_qrcode);
                break;
            case R.id.qrcode_event:
                fragment = new EventGenerateFragment();
                fragmentTag = "generate_event_frag";
                toolbarTitle = getString(R.string.create_event_qrcode);
                break;
        }
        // The tag check stops a second tap on the same type from adding another copy; the title
        // changes only when something is added.
        if (fragment != null && FragmentUtils.findFragmentByTag(QRCodeGenerateActivity.this, fragmentTag) == null) {
            FragmentUtils.addFragment(this, fragment, fragmentTag);
            setToolbarTitle(toolbarTitle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_generate_activity);
        titleView = findViewById(R.id.tv_toolbar_title);
        // Starts with the generic title that onBackPressed restores later.
        if (titleView != null) titleView.setText(R.string.generate_qrcode);
        leftActionView = findViewById(R.id.img_toolbar_left_action);
        if (leftActionView != null) {
            leftActionView.setOnClickListener(view -> {
                onToolbarBackClick(view);
            });
        }
        // All nine type buttons share this activity's onClick, which switches on the view id.
        findViewById(R.id.qrcode_txt).setOnClickListener(this);
        findViewById(R.id.qrcode_phone).setOnClickListener(this);
        findViewById(R.id.qrcode_link).setOnClickListener(this);
        findViewById(R.id.qrcode_email).setOnClickListener(this);
        findViewById(R.id.qrcode_location).setOnClickListener(this);
        findViewById(R.id.qrcode_event).setOnClickListener(this);
        findViewById(R.id.qrcode_wifi).setOnClickListener(this);
        findViewById(R.id.qrcode_sms).setOnClickListener(this);
        findViewById(R.id.qrcode_vcard).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        loadBannerAd();
        super.onResume();
    }
}

/*
 * Shows the settings screen and writes each choice straight to Prefs or AppUsageTracker. Other
 * screens read those values later, for example the startup page and the notification service flag
 * in MainActivity. Row clicks arrive in onClick, which either flips the matching switch through
 * its turnOnOff method or opens a dialog, popup menu, fragment or external intent. The turnOnOff
 * methods are also the switches' checked-change handlers, so tapping a row or the switch itself
 * ends in the same preference write. loadSettingsState fills the switches and labels from the
 * stored values once, at the end of onCreate after the views are bound.
 */
package com.pelvodex.superbarcodescan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import app.core.base.callback.DialogCallback;
import app.barcode.core.data.prefs.AppUsageTracker;
import app.prefs.Prefs;

import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.data.room.DatabaseManager;
import com.pelvodex.superbarcodescan.ui.base.common.BaseActivity;
import com.pelvodex.superbarcodescan.ui.base.common.BasePresenter;
import com.pelvodex.superbarcodescan.ui.licence.LicenceFragment;
import com.pelvodex.superbarcodescan.utils.ClipboardUtils;
import com.pelvodex.superbarcodescan.utils.ClickUtils;
import com.pelvodex.superbarcodescan.utils.DialogUtils;
import com.pelvodex.superbarcodescan.utils.FragmentUtils;
import com.pelvodex.superbarcodescan.utils.IntentUtils;
import com.pelvodex.superbarcodescan.utils.support.LanguageSelector;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    //region Views
    @BindView(R.id.sw_sound)
    Switch swSound;
    @BindView(R.id.sw_vibrate)
    Switch swVibrate;
    @BindView(R.id.sw_fast_perform)
    Switch swFastPerform;
    @BindView(R.id.sw_quick_notify)
    Switch swQuickNotify;
    @BindView(R.id.rl_sound)
    View viewSettingSound;
    @BindView(R.id.rl_vibrate)
    View viewSettingVibrate;
    @BindView(R.id.rl_fast_perform)
    View viewSettingFastPerform;
    @BindView(R.id.rl_language)
    View viewSettingLanguage;
    @BindView(R.id.rl_start)
    View viewOnStart;
    @BindView(R.id.rl_quick_notification)
    View viewQuickNoti;
    @BindView(R.id.rl_clear_data)
    View viewRemoveData;
    @BindView(R.id.tv_rate_app)
    View viewRateApp;
    @BindView(R.id.tv_contact_us)
    View viewContactUs;
    @BindView(R.id.tv_feedback)
    View viewFeedBack;
    @BindView(R.id.tv_copyright)
    View viewCopyRight;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.tv_start)
    TextView tvOnStartup;
    //endregion

    private void openContactEmail() {
        try {
            // Subject and body are empty; only the recipient comes from resources.
            Intent intent = IntentUtils.makeEmailIntent(new String[]{getString(R.string.my_email)}, "", "");
            startActivity(intent);
        } catch (Exception ex) {
            ToastUtils.showShort(R.string.system_error);
        }
    }

    private String getStartupPageLabel() {
        // Reverse of onStartupMenuItemClick: 0 scan, 1 create QR, 2 history; -1 or any other value
        // falls through to the default label.
        int startupPage = AppUsageTracker.getStartupPage();
        switch (startupPage) {
            case 2:
                return getString(R.string.lbl_history);
            case 0:
                return getString(R.string.lbl_scan);
            case 1:
                return getString(R.string.create_qr_code);
        }
        return getString(R.string.lbl_default);
    }

    private void setLanguageLabel(String language) {
        tvLanguage.setText(StringUtils.upperFirstLetter(language));
    }

    private boolean onStartupMenuItemClick(MenuItem item) {
        // The label shows the chosen menu title directly rather than going through
        // getStartupPageLabel.
        tvOnStartup.setText(item.getTitle());
        if (item.getItemId() == R.id.menu_scan) {
            AppUsageTracker.setStartupPage(0);
        } else if (item.getItemId() == R.id.menu_make_qr) {
            AppUsageTracker.setStartupPage(1);
        } else if (item.getItemId() == R.id.menu_history) {
            AppUsageTracker.setStartupPage(2);
        } else if (item.getItemId() == R.id.menu_default) {
            // -1 matches no case in MainActivity's openStartupScreen, so the app stays on its main
            // screen.
            AppUsageTracker.setStartupPage(-1);
        }
        // Returning true marks the click as handled; an unknown id still updates the label but
        // stores nothing.
        return true;
    }

    private void loadSettingsState() {
        // Sound and vibration are stored as "off" flags, so they are negated here and in their
        // turnOnOff methods.
        swSound.setChecked(!Prefs.getInstance().isSoundOff());
        swVibrate.setChecked(!Prefs.getInstance().isVibrateOff());
        swFastPerform.setChecked(Prefs.getInstance().isFastPerformOn());
        swQuickNotify.setChecked(Prefs.getInstance().isQuickNotifyEnabled());

        // The language name comes back through a callback into setLanguageLabel, which capitalizes
        // its first letter.
        new LanguageSelector(context, null).loadLanguageName(this::setLanguageLabel);
        tvOnStartup.setText(getStartupPageLabel());
    }

    private void showLicenseFragment() {
        FragmentUtils.addFragment(this, new LicenceFragment(), "lience_frag");
    }

    private void rateApp() {
        ClipboardUtils.openRatingPage(SettingsActivity.this);
    }

    private void confirmRemoveData() {
        DialogUtils.showWarningDialog(this, getString(R.string.remove_data), getString(R.string.you_want_remove_all_app_data),
                new DialogCallback() {
                    @Override
                    public void execute() {
                        // Delete runs on the Schedulers.io() scheduler and results come back on
                        // AndroidSchedulers.mainThread(), where the toasts are shown.
                        DatabaseManager.getInstance().deleteAllHistoryAsync().subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> onRemoveSuccess(o),
                                        throwable -> onRemoveFailure(throwable));
                    }

                    // The emitted value is ignored; any success shows the same toast.
                    private void onRemoveSuccess(Object o) throws Exception {
                        ToastUtils.showShort(getString(R.string.remove_data_success));
                    }

                    // Every error, whatever its type, shows the failure toast, and supplying this
                    // error consumer keeps it from reaching RxJava's global error handler.
                    private void onRemoveFailure(Object throwable) throws Exception {
                        ToastUtils.showShort(getString(R.string.remove_data_fail));
                    }
                }, new DialogCallback() {
                    // The cancel callback does nothing, so declining leaves the history untouched.
                    @Override
                    public void execute() {

                    }
                });
    }

    private void sendFeedback() {
        ClickUtils.sendFeedbackEmail(SettingsActivity.this);
    }

    private void showLanguageDialog() {
        new LanguageSelector(context, null).showDialog();
    }

    private void showStartupMenu() {
        // Anchored to the startup row so the menu opens beside it.
        PopupMenu popupMenu = new PopupMenu(this, viewOnStart);
        popupMenu.inflate(R.menu.menu_startup);
        popupMenu.setOnMenuItemClickListener(this::onStartupMenuItemClick);
        popupMenu.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rl_sound:
                // Each toggle row passes the opposite of the switch's current state, so tapping
                // the row flips it just as tapping the switch would.
                turnOnOffSound(!swSound.isChecked());
                break;
            case R.id.rl_vibrate:
                turnOnOffVibrate(!swVibrate.isChecked());
                break;
            case R.id.rl_fast_perform:
                turnOnOffFastPerform(!swFastPerform.isChecked());
                break;
            case R.id.rl_quick_notification:
                turnOnOffQuickNotify(!swQuickNotify.isChecked());
                break;
            case R.id.rl_language:
                showLanguageDialog();
                break;
            case R.id.rl_start:
                showStartupMenu();
                break;
            case R.id.rl_clear_data:
                confirmRemoveData();
                break;
            case R.id.tv_rate_app:
                rateApp();
                break;
            case R.id.tv_feedback:
                sendFeedback();
                break;
            case R.id.tv_contact_us:
                openContactEmail();
                break;
            case R.id.tv_copyright:
                showLicenseFragment();
                break;
        }
    }

    //region Default stuffs
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        View rootView = getWindow().getDecorView().getRootView();
        setupToolbar(rootView, getString(R.string.settings));
        // Binding must follow setContentView so the views exist, and the listeners below are
        // attached only after binding because the fields are null before it.
        ButterKnife.bind(this);
        viewSettingSound.setOnClickListener(this);
        viewSettingVibrate.setOnClickListener(this);
        viewSettingFastPerform.setOnClickListener(this);
        viewSettingLanguage.setOnClickListener(this);
        viewOnStart.setOnClickListener(this);
        viewQuickNoti.setOnClickListener(this);
        viewRemoveData.setOnClickListener(this);
        viewRateApp.setOnClickListener(this);
        viewContactUs.setOnClickListener(this);
        viewContactUs.setOnClickListener(this);
        viewFeedBack.setOnClickListener(this);
        viewCopyRight.setOnClickListener(this);
        // Runs after the listeners are set; if a setChecked call here changes a switch, its
        // checked-change handler runs, so for example a stored quick-notify true starts
        // NotifyService when it is not running.
        loadSettingsState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }
    //endregion

    @OnCheckedChanged(R.id.sw_sound)
    void turnOnOffSound(boolean enabled) {
        // setChecked with the state the switch already has does not notify listeners, so a call
        // from the switch's own change event does not loop; from a row click it fires the event
        // once, which writes the same value again.
        swSound.setChecked(enabled);
        Prefs.getInstance().setSoundOff(!enabled);
    }

    @OnCheckedChanged(R.id.sw_vibrate)
    void turnOnOffVibrate(boolean enabled) {
        swVibrate.setChecked(enabled);
        Prefs.getInstance().setVibrateOff(!enabled);
    }

    @OnCheckedChanged(R.id.sw_fast_perform)
    void turnOnOffFastPerform(boolean enabled) {
        swFastPerform.setChecked(enabled);
        Prefs.getInstance().setFastPerformOn(enabled);
    }

    @OnCheckedChanged(R.id.sw_quick_notify)
    void turnOnOffQuickNotify(boolean enabled) {
        if (enabled) {
            // The service is started only if it is not running and stopped below only if it is, so
            // repeated calls leave at most one instance.
            if (!ServiceUtils.isServiceRunning(NotifyService.class)) {
                Intent intent = new Intent(this, NotifyService.class);
                startService(intent);
            }
        } else {
            if (ServiceUtils.isServiceRunning(NotifyService.class)) {
                ServiceUtils.stopService(NotifyService.class);
            }
        }
        swQuickNotify.setChecked(enabled);
        // MainActivity checks this saved flag at launch to decide whether to start NotifyService
        // again.
        Prefs.getInstance().setQuickNotifyEnabled(enabled);
    }
}

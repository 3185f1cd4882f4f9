/*
 * Binds a settings screen's views to its fields after its layout is inflated. The constructor
 * looks up each required view under source and assigns it to the activity. For the four switches
 * it also keeps the view in this object and installs a listener that forwards the new checked
 * state to the matching handler. unbind releases all of this and can run only once per binding,
 * since the cleared target is the guard.
 */
package com.pelvodex.superbarcodescan.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvodex.superbarcodescan.R;

/**
 * Connects SettingsActivity's bound fields and switch handlers to views in the inflated layout.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private SettingsActivity target;

  /**
   * Held here so unbind can still reach the switch and remove its listener after the activity's
   * own field has been nulled.
   */
  private View soundView;

  private View vibrateView;

  private View fastPerformView;

  private View quickNotifyView;

  /**
   * Views are bound in the order written, so a lookup that throws partway leaves the fields bound
   * before it already assigned on the target.
   */
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Each switch is both bound to its field and wired to its handler, so a single lookup serves
    // both; findRequiredView fails immediately if the id is missing, naming the field in the
    // error message.
    view = Utils.findRequiredView(source, R.id.sw_sound, "field 'swSound' and method 'turnOnOffSound'");
    // castView throws if the view under this id is not a Switch, which also makes the
    // CompoundButton cast just below hold, since Switch is a CompoundButton.
    target.swSound = Utils.castView(view, R.id.sw_sound, "field 'swSound'", Switch.class);
    soundView = view;
    // The handler gets the new checked state, whether the user flipped the switch or code set it.
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.turnOnOffSound(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_vibrate, "field 'swVibrate' and method 'turnOnOffVibrate'");
    target.swVibrate = Utils.castView(view, R.id.sw_vibrate, "field 'swVibrate'", Switch.class);
    vibrateView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.turnOnOffVibrate(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_fast_perform, "field 'swFastPerform' and method 'turnOnOffFastPerform'");
    target.swFastPerform = Utils.castView(view, R.id.sw_fast_perform, "field 'swFastPerform'", Switch.class);
    fastPerformView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.turnOnOffFastPerform(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_quick_notify, "field 'swQuickNotify' and method 'turnOnOffQuickNotify'");
    target.swQuickNotify = Utils.castView(view, R.id.sw_quick_notify, "field 'swQuickNotify'", Switch.class);
    quickNotifyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.turnOnOffQuickNotify(p1);
      }
    });
    // These rows and text items are only looked up and stored, with no type check and no listener
    // set here.
    target.viewSettingSound = Utils.findRequiredView(source, R.id.rl_sound, "field 'viewSettingSound'");
    target.viewSettingVibrate = Utils.findRequiredView(source, R.id.rl_vibrate, "field 'viewSettingVibrate'");
    target.viewSettingFastPerform = Utils.findRequiredView(source, R.id.rl_fast_perform, "field 'viewSettingFastPerform'");
    target.viewSettingLanguage = Utils.findRequiredView(source, R.id.rl_language, "field 'viewSettingLanguage'");
    target.viewOnStart = Utils.findRequiredView(source, R.id.rl_start, "field 'viewOnStart'");
    target.viewQuickNoti = Utils.findRequiredView(source, R.id.rl_quick_notification, "field 'viewQuickNoti'");
    target.viewRemoveData = Utils.findRequiredView(source, R.id.rl_clear_data, "field 'viewRemoveData'");
    target.viewRateApp = Utils.findRequiredView(source, R.id.tv_rate_app, "field 'viewRateApp'");
    target.viewContactUs = Utils.findRequiredView(source, R.id.tv_contact_us, "field 'viewContactUs'");
    target.viewFeedBack = Utils.findRequiredView(source, R.id.tv_feedback, "field 'viewFeedBack'");
    target.viewCopyRight = Utils.findRequiredView(source, R.id.tv_copyright, "field 'viewCopyRight'");
    // findRequiredViewAsType does the lookup and the TextView cast in one call, failing with the
    // field name if either step fails.
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.tvOnStartup = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvOnStartup'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local and nulling the field before any other work means a second
    // unbind call hits the check below and throws.
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's bound fields are null, so any of its code that still touches
    // them afterwards will get null.
    target.swSound = null;
    target.swVibrate = null;
    target.swFastPerform = null;
    target.swQuickNotify = null;
    target.viewSettingSound = null;
    target.viewSettingVibrate = null;
    target.viewSettingFastPerform = null;
    target.viewSettingLanguage = null;
    target.viewOnStart = null;
    target.viewQuickNoti = null;
    target.viewRemoveData = null;
    target.viewRateApp = null;
    target.viewContactUs = null;
    target.viewFeedBack = null;
    target.viewCopyRight = null;
    target.tvLanguage = null;
    target.tvOnStartup = null;

    // Listeners are cleared so the switches stop holding the activity through anonymous listener
    // classes.
    ((CompoundButton) soundView).setOnCheckedChangeListener(null);
    // The order matters: the listener is removed through the saved reference first, and only then
    // is that reference dropped.
    soundView = null;
    ((CompoundButton) vibrateView).setOnCheckedChangeListener(null);
    vibrateView = null;
    ((CompoundButton) fastPerformView).setOnCheckedChangeListener(null);
    fastPerformView = null;
    ((CompoundButton) quickNotifyView).setOnCheckedChangeListener(null);
    quickNotifyView = null;
  }
}

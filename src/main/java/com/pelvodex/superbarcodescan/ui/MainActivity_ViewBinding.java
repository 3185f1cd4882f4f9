/*
 * Connects MainActivity's views and click handlers in the form ButterKnife's Unbinder expects. The
 * constructor looks up each required view in the given root, stores three of them in the
 * activity's fields and attaches debounced click listeners that call the activity's open methods.
 * It keeps its own references to the five clickable views so that unbind can detach their
 * listeners and clear the activity's fields. Binding happens once before use, and unbind may run
 * at most once.
 */
package com.pelvodex.superbarcodescan.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvodex.superbarcodescan.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MainActivity target;

  private View giftView;

  private View scanView;

  private View makeQrView;

  private View historyView;

  private View settingView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the string names the field or method in
    // that error message.
    target.mSplashView = Utils.findRequiredView(source, R.id.frSplash, "field 'mSplashView'");
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivGif, "field 'mGiftView' and method 'openPromotionAds'");
    target.mGiftView = view;
    giftView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap opens one screen
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPromotionAds();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScan, "method 'openScansActivity'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openScansActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMakeQR, "method 'openMakeQRActivity'");
    makeQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMakeQRActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history, "method 'openHistoryActivity'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHistoryActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'openSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSetting();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashView = null;
    target.rl_main = null;
    target.mGiftView = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    giftView.setOnClickListener(null);
    giftView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    makeQrView.setOnClickListener(null);
    makeQrView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}

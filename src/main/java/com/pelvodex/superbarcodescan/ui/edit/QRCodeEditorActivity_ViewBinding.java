/*
 * Holds the ButterKnife bindings for QRCodeEditorActivity. The constructor fills each annotated
 * field from the source view by id, and unbind sets them back to null.
 */
package com.pelvodex.superbarcodescan.ui.edit;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.widget.QRCodeView;
import com.pelvodex.superbarcodescan.widget.TextView;

public class QRCodeEditorActivity_ViewBinding implements Unbinder {
  private QRCodeEditorActivity target;

  /**
   * Each required lookup fails with the quoted field name if the id is missing from source; the
   * typed lookups also cast the view to the given class.
   */
  public QRCodeEditorActivity_ViewBinding(QRCodeEditorActivity target, View source) {
    this.target = target;

    target.mFrameEditContainer = Utils.findRequiredViewAsType(source, R.id.fr_edit_container, "field 'mFrameEditContainer'", FrameLayout.class);
    target.mBtnEditQRCodeMain = Utils.findRequiredView(source, R.id.ll_edit_qr_main, "field 'mBtnEditQRCodeMain'");
    target.mBtnEditFrameMain = Utils.findRequiredView(source, R.id.ll_edit_frame_main, "field 'mBtnEditFrameMain'");
    target.mBtnEditLogoMain = Utils.findRequiredView(source, R.id.ll_edit_logo_main, "field 'mBtnEditLogoMain'");
    target.mBtnEditBackgroundMain = Utils.findRequiredView(source, R.id.ll_edit_background_main, "field 'mBtnEditBackgroundMain'");
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.qrcodeView, "field 'mQRCodeView'", QRCodeView.class);
    target.mBtnSave = Utils.findRequiredView(source, R.id.bt_save, "field 'mBtnSave'");
    target.mBtnShare = Utils.findRequiredView(source, R.id.bt_share, "field 'mBtnShare'");
    target.mBtnBack = Utils.findRequiredView(source, R.id.img_toolbar_left_action, "field 'mBtnBack'");
    // The title is optional, so mTvTitle is left null when source has no tv_title; setTitleText in
    // the activity checks for that.
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    QRCodeEditorActivity target = this.target;
    // Since target is cleared on the first call, a second unbind throws. Setting the fields to
    // null drops the activity's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameEditContainer = null;
    target.mBtnEditQRCodeMain = null;
    target.mBtnEditFrameMain = null;
    target.mBtnEditLogoMain = null;
    target.mBtnEditBackgroundMain = null;
    target.mQRCodeView = null;
    target.mBtnSave = null;
    target.mBtnShare = null;
    target.mBtnBack = null;
    target.mTvTitle = null;
  }
}

/*
 * Turns a save request from the edit screen into an asynchronous compose-and-save on
 * QRCodeRenderer, with results reported to QRCodeEditView through RenderResultCallback. The save's
 * Disposable is kept so that detachView can cancel it before the view goes away.
 */
package com.pelvodex.superbarcodescan.ui.edit;

import android.Manifest;
import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;
import com.pelvodex.superbarcodescan.ui.base.common.BasePresenter;
import com.pelvodex.superbarcodescan.ui.base.common.MvpPresenter;

import io.reactivex.disposables.Disposable;

public class QRCodeEditPresenter extends BasePresenter implements MvpPresenter {

    Disposable saveSubscription;

    public QRCodeEditPresenter(Context context) {
        super(context);
    }

    @Override
    public void detachView() {
        if (saveSubscription != null && !saveSubscription.isDisposed()) {
            saveSubscription.dispose();
        }
        super.detachView();
    }

    public void saveQrCode(QRCodeRenderer renderer) {
        // When the renderer has no view or storage write permission is missing, nothing is saved
        // and the error is shown.
        if (renderer.getView() == null || !PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (getView() != null) {
                ((QRCodeEditView) getView()).showSaveError();
            }
            return;
        }

        // If a save is already running, the view shows busy and no second save is started.
        if (renderer.isLoading()) {
            ((QRCodeEditView) getView()).showBusy();
            return;
        }

        saveSubscription = renderer.saveAsync(new RenderResultCallback(this));
    }

}

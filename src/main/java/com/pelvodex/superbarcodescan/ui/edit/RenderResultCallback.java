/*
 * Forwards QRCodeRenderer save results to the presenter's current view and does nothing once that
 * view is detached.
 */
package com.pelvodex.superbarcodescan.ui.edit;

class RenderResultCallback implements QRCodeRendererResultListener {
    final QRCodeEditPresenter presenter;

    RenderResultCallback(QRCodeEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSaveFailed() {
        // getView() is read at callback time, so a view detached during the save gets no call.
        if (this.presenter.getView() != null)
            ((QRCodeEditView) this.presenter.getView()).showSaveError();
    }

    @Override
    public void onSaved(String path) {
        if (this.presenter.getView() != null)
            ((QRCodeEditView) this.presenter.getView()).showSavedPath(path);
    }
}

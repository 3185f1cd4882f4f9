/*
 * Screen callbacks for the three save outcomes: busy, failure, saved file path.
 */
package com.pelvodex.superbarcodescan.ui.edit;

import com.pelvodex.superbarcodescan.ui.base.common.MvpView;

public interface QRCodeEditView extends MvpView {

    void showBusy();

    void showSaveError();

    void showSavedPath(String path);
}

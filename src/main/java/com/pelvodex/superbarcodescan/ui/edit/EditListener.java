/*
 * Callback for an edit that finishes with a file path or is dismissed.
 */
package com.pelvodex.superbarcodescan.ui.edit;

public interface EditListener {

    void onResult(String filePath);

    void onDismissed();
}

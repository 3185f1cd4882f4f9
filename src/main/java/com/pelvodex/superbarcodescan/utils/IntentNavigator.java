/*
 * Starts the app's screens with their input passed as string-keyed intent extras, whose keys must
 * match what each receiving activity reads. Each method builds an explicit intent and starts it at
 * once from the given context.
 */
package com.pelvodex.superbarcodescan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelvodex.superbarcodescan.ui.WebActivity;
import com.pelvodex.superbarcodescan.ui.edit.frame.QRCodeEditorFrameActivity;
import com.pelvodex.superbarcodescan.ui.result.ResultScanActivity;

public abstract class IntentNavigator {
    public static void openEditor(Context context, String text, String type) {
        Intent editorIntent = new Intent(context, QRCodeEditorFrameActivity.class);
        editorIntent.putExtra("txt", text);
        editorIntent.putExtra("type", type);
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers are expected to pass an Activity context.
        context.startActivity(editorIntent);
    }

    public static void openScanResult(Context context, String result, String barcodeFormat, boolean saveResult) {
        Intent intent = new Intent(context, ResultScanActivity.class);
        intent.putExtra("scan_result", result);
        intent.putExtra("barcode_format", barcodeFormat);
        intent.putExtra("save_result_scan", saveResult);
        context.startActivity(intent);
    }

    public static void openWebPage(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webview_link_param", url);
        context.startActivity(intent);
    }

    public static void searchWeb(Context context, String textResult) {
        Intent intent = new Intent(context, WebActivity.class);
        // Uri.encode percent-escapes the text so that spaces and symbols can't break the query;
        // for example, "a b&c" becomes "a%20b%26c".
        intent.putExtra("webview_link_param", "http://google.com/search?q=" + Uri.encode(textResult));
        context.startActivity(intent);
    }
}

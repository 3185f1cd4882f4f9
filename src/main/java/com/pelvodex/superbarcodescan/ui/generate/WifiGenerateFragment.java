/*
 * Builds a Wi-Fi network payload from an SSID, a security type, a password and a hidden flag and
 * passes it to IntentNavigator.openEditor tagged "WIFI". The radio buttons and checkbox update
 * securityType and hiddenSsid as they change, and the generate handler reads those fields with the
 * two text fields only on tap.
 */
package com.pelvodex.superbarcodescan.ui.generate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.base.common.BaseFragment;
import com.pelvodex.superbarcodescan.ui.base.common.BasePresenter;
import com.pelvodex.superbarcodescan.ui.edit.frame.QRCodeEditorFrameActivity;
import com.pelvodex.superbarcodescan.ui.log.AppLog;
import com.pelvodex.superbarcodescan.utils.IntentNavigator;

public class WifiGenerateFragment extends BaseFragment {
    MaterialEditText ssidEdit;
    MaterialEditText passwordEdit;
    /**
     * Written as true or false in the H: field; false until the checkbox is checked.
     */
    boolean hiddenSsid;
    /**
     * Starts as "WPA" before any radio button fires; each handler replaces it only when its own
     * button becomes checked, so the uncheck event of the old button leaves it alone.
     */
    String securityType = "WPA";

    private void onNoneSecuritySelected(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            securityType = "nopass";
            // The password stays enabled for every type, so "nopass" can still carry a password in
            // the payload.
            passwordEdit.setEnabled(true);
            AppLog.logWarning(securityType);
        }
    }

    /**
     * Same pattern as the other two handlers: it acts only on the check event and keeps the
     * password field enabled.
     */
    private void onWepSelected(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            securityType = "WEP";
            passwordEdit.setEnabled(true);
            AppLog.logWarning(securityType);
        }
    }

    private void onWpaSelected(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            securityType = "WPA";
            passwordEdit.setEnabled(true);
            AppLog.logWarning(securityType);
        }
    }

    private void onGenerateWifiClick(View v) {
        Intent editorIntent = new Intent(getActivity(), QRCodeEditorFrameActivity.class);
        editorIntent.putExtra("type", "WIFI");
        // Checks run in order, so a missing SSID is reported first and nothing is built.
        if (TextUtils.isEmpty(ssidEdit.getText())) {
            ssidEdit.setError(getResources().getString(R.string.error_namewifi));
        } else if (TextUtils.isEmpty(securityType)) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_typewifi), Toast.LENGTH_SHORT).show();
        } else {
            // Wi-Fi payload: WIFI:S:<ssid>;T:<type>;P:<password>;H:<hidden>;;
            StringBuilder contents = new StringBuilder();
            contents.append("WIFI");
            contents.append(':');
            // SSID and password are escaped; securityType is written as is, being one of the fixed
            // values the radio handlers set.
            contents.append("S:").append(escape(ssidEdit.getText())).append(';');
            contents.append("T:").append(securityType).append(';');
            contents.append("P:").append(escape(passwordEdit.getText())).append(';');
            // Example: SSID Home, type WPA, password pw, not hidden gives
            // WIFI:S:Home;T:WPA;P:pw;H:false;; and an empty password still writes an empty P:
            // field.
            contents.append("H:").append(hiddenSsid).append(";;");
            AppLog.logInfo("GenerateQR: WIFI");
            IntentNavigator.openEditor(getContext(), contents.toString(), "WIFI");
        }
    }

    /**
     * Puts a backslash before each backslash, ";", "," and ":", so the text stays one field.
     */
    private static String escape(CharSequence text) {
        // Backslashes are doubled first so the escapes added after them are not doubled again; for
        // a;b\c the result is a\;b\\c.
        return text.toString().replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace(":", "\\:");
    }

    private void onHiddenSsidChanged(CompoundButton buttonView, boolean isChecked) {
        hiddenSsid = isChecked;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.qrcode_generate_wifi_fragment, container, false);
        setupHideKeyboardOnTouch(rootView);
        this.ssidEdit = rootView.findViewById(R.id.edt_wifi_ssid);
        this.passwordEdit = rootView.findViewById(R.id.edt_wifi_pass);

        ((CheckBox) rootView.findViewById(R.id.cb_ssid_hidden)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.onHiddenSsidChanged(buttonView, isChecked);
        });

        ((RadioButton) rootView.findViewById(R.id.cb_none)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.onNoneSecuritySelected(buttonView, isChecked);
        });

        ((RadioButton) rootView.findViewById(R.id.cb_wep)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.onWepSelected(buttonView, isChecked);
        });

        ((RadioButton) rootView.findViewById(R.id.cb_wpa)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.onWpaSelected(buttonView, isChecked);
        });

        // The generate click goes through setGenerateClickListener, which wraps
        // onGenerateWifiClick in a lambda.
        setGenerateClickListener(rootView.findViewById(R.id.generateQr));
        onFocusChanged(this.ssidEdit, true);
        return rootView;
    }

    public void setGenerateClickListener(View v) {
        v.setOnClickListener((onClickView) -> {
            onGenerateWifiClick(onClickView);
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}

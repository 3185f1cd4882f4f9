/*
 * Collects a web link and hands it to the code editor. Shortcut buttons append common prefixes and
 * domain endings to the field. The generate button rejects an empty field, prefixes the text with
 * "url:" and opens the editor with type URL. QRCodeGenLinkFragment_ViewBinding wires the shortcut
 * buttons through ButterKnife.bind, while the generate button is wired here.
 */
package com.pelvodex.superbarcodescan.ui.generate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.base.common.BaseFragment;
import com.pelvodex.superbarcodescan.ui.base.common.BasePresenter;
import com.pelvodex.superbarcodescan.utils.ClipboardUtils;
import com.pelvodex.superbarcodescan.utils.IntentNavigator;

public class QRCodeGenLinkFragment extends BaseFragment {

    private MaterialEditText linkEditText;

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.qrcode_generate_link_fragment, container, false);

        ButterKnife.bind(this, rootView);

        linkEditText = rootView.findViewById(R.id.content_tf);
        ClipboardUtils.setMaxLength(linkEditText, 256);
        rootView.findViewById(R.id.generateQr).setOnClickListener(view -> generateQrCode(view));
        onFocusChanged(linkEditText, true);

        return rootView;
    }

    private void generateQrCode(View view) {
        String link = linkEditText.getText().toString();
        // An empty field shows an error on the field and opens nothing.
        if (TextUtils.isEmpty(link)) {
            linkEditText.setError(getString(R.string.data_link_not_empty));
            return;
        }

        // For example, example.com is passed on as url:example.com.
        link = "url:" + link;

        IntentNavigator.openEditor(getActivity(), link, "URL");
    }

    /**
     * Adds the text after the current contents whatever the cursor position, then moves the cursor
     * to the end.
     */
    private void appendText(String text) {
        linkEditText.setText(linkEditText.getText().toString() + text);
        linkEditText.setSelection(linkEditText.getText().toString().length());
        onFocusChanged(linkEditText, false);
    }

    /**
     * The generated binding class binds this to its view and debounces the clicks.
     */
    @OnClick(value = R.id.tvhttp)
    void onHttp() {
        appendText("http://");
    }

    @OnClick(value = R.id.tvhttps)
    void onHttps() {
        appendText("https://");
    }

    @OnClick(value = R.id.tvcom)
    void onDotCom() {
        appendText(".com");
    }

    @OnClick(value = R.id.tvnet)
    void onDotNet() {
        appendText(".net");
    }

    @OnClick(value = R.id.tvorg)
    void onDotOrg() {
        appendText(".org");
    }
}

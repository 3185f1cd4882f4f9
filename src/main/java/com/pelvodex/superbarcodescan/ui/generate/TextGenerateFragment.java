/*
 * Takes free text and passes it to IntentNavigator.openEditor tagged "TEXT", with 512 given to
 * ClipboardUtils.setMaxLength for the field. onCreateView inflates the layout and then calls
 * initView to bind the field and button, so rootView must be set before initView runs; onClick
 * checks the input on tap.
 */
package com.pelvodex.superbarcodescan.ui.generate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.base.common.BaseFragment;
import com.pelvodex.superbarcodescan.ui.base.common.BasePresenter;
import com.pelvodex.superbarcodescan.ui.log.AppLog;
import com.pelvodex.superbarcodescan.utils.ClipboardUtils;
import com.pelvodex.superbarcodescan.utils.IntentNavigator;

public class TextGenerateFragment extends BaseFragment implements View.OnClickListener {
    private MaterialEditText contentEdit;
    View rootView;

    private void initView() {
        // Writes the tag "onCreateView" through AppLog at warning level, matching the "onCreate"
        // entry.
        AppLog.logWarning("onCreateView");
        this.contentEdit = this.rootView.findViewById(R.id.content_tf);
        ClipboardUtils.setMaxLength(contentEdit, 512);
        this.rootView.findViewById(R.id.generateQr).setOnClickListener(this);
        onFocusChanged(contentEdit, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.logWarning("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.qrcode_generate_text_fragment, container, false);
        initView();
        return this.rootView;

    }

    @Override
    public void onClick(View v) {
        // Only the generate button is registered with this listener, so other ids fall through
        // without action.
        switch (v.getId()) {
            case R.id.generateQr:
                String content = contentEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    // Empty input shows an error on the field and opens nothing.
                    this.contentEdit.setError(this.getString(R.string.data_input_not_empty));
                } else {
                    IntentNavigator.openEditor(getActivity(), content, "TEXT");
                }
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}

/*
 * Collects a receiver, subject and body, checks that none is empty, and passes a mailto-style
 * string to IntentNavigator.openEditor tagged "EMAIL". The three MaterialEditText fields are bound
 * in onCreateView and read only when the generate button is tapped, so generateEmailQr must not
 * run before the view exists.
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
import com.pelvodex.superbarcodescan.utils.IntentNavigator;

public class EmailGenerateFragment extends BaseFragment {
    private MaterialEditText receiverEdit;
    private MaterialEditText subjectEdit;
    private MaterialEditText contentEdit;

    /**
     * Button handler only; all reading, checking and building happens in generateEmailQr.
     */
    private void onGenerateEmailClick(View v) {
        this.generateEmailQr();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.qrcode_generate_email_fragment, container, false);
        this.contentEdit = rootView.findViewById(R.id.content_tf);
        this.receiverEdit = rootView.findViewById(R.id.receive_tf);
        this.subjectEdit = rootView.findViewById(R.id.subject_tf);

        rootView.findViewById(R.id.generateQr).setOnClickListener((v) -> {
            onGenerateEmailClick(v);
        });
        onFocusChanged(this.receiverEdit, true);
        return rootView;
    }

    public void generateEmailQr() {
        String content = this.contentEdit.getText().toString();
        String subject = this.subjectEdit.getText().toString();
        String receiver = this.receiverEdit.getText().toString();
        // Every check runs even after one fails, so each empty field gets its error in the same
        // tap instead of one at a time.
        boolean isContinue = true;
        if (TextUtils.isEmpty(receiver)) {
            isContinue = false;
            this.receiverEdit.setError(this.getString(R.string.data_email_receiver_not_empty));
        }

        if (TextUtils.isEmpty(subject)) {
            isContinue = false;
            this.subjectEdit.setError(this.getString(R.string.data_email_subject_not_empty));
        }

        if (TextUtils.isEmpty(content)) {
            isContinue = false;
            this.contentEdit.setError(this.getString(R.string.data_email_content_not_empty));
        }

        if (isContinue) {
            // The parts are joined as typed, with no escaping; for receiver R, subject S and body
            // B the result is "mailto:R;SUB=S;BODY=B".
            StringBuilder contents = new StringBuilder();
            contents.append("mailto:").append(receiver);
            contents.append(";SUB=").append(subject);
            contents.append(";BODY=").append(content);
            IntentNavigator.openEditor(this.getActivity(), contents.toString(), "EMAIL");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}

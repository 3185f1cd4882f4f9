/*
 * Turns a typed or contact-picked phone number into a "PHONE" payload for
 * IntentNavigator.openEditor. Tapping the contact icon requests the contacts permission and, once
 * granted, starts the system contact picker with request code 1989; onActivityResult keeps the
 * picked URI in contactUri, and readContactPhone turns it into a mobile number that fills the
 * field. Both buttons share the one onClick, which hides the keyboard first.
 */
package com.pelvodex.superbarcodescan.ui.generate;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.base.common.BaseFragment;
import com.pelvodex.superbarcodescan.ui.base.common.BasePresenter;
import com.pelvodex.superbarcodescan.utils.ClipboardUtils;
import com.pelvodex.superbarcodescan.utils.IntentNavigator;
import com.pelvodex.superbarcodescan.utils.KeyboardUtils;

public class PhoneGenerateFragment extends BaseFragment implements View.OnClickListener {
    View rootView;
    private MaterialEditText phoneEdit;
    /**
     * Set from each picker result and read by readContactPhone; contactId likewise keeps the last
     * contact id found.
     */
    private Uri contactUri;
    private String contactId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1989 must match the code used in pickContact; other codes and cancelled picks leave the
        // field as it is.
        if (requestCode == 1989 && resultCode == Activity.RESULT_OK) {
            contactUri = data.getData();
            String number = readContactPhone();
            if (!TextUtils.isEmpty(number)) {
                phoneEdit.setText(number);
                // Moves the cursor to the end of the inserted number.
                phoneEdit.setSelection(number.length());
            } else {
                // A contact with no mobile number clears the field instead of keeping an earlier
                // entry.
                phoneEdit.setText("");
                phoneEdit.setSelection(0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.qrcode_generate_phone_fragment, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(getActivity(), phoneEdit);
        switch (v.getId()) {
            case R.id.generateQr:
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    phoneEdit.setError(getString(R.string.data_phone_not_empty));
                } else {
                    // The raw text goes through unchanged; no formatting or digit check is applied
                    // here.
                    IntentNavigator.openEditor(getActivity(), phone, "PHONE");
                }
                break;
            case R.id.img_select_contact:
                pickContact();
                break;
        }
    }

    public void initView() {
        phoneEdit = rootView.findViewById(R.id.edt_phone);
        ClipboardUtils.setMaxLength(phoneEdit, 15);
        this.rootView.findViewById(R.id.img_select_contact).setOnClickListener(this);
        this.rootView.findViewById(R.id.generateQr).setOnClickListener(this);
        onFocusChanged(phoneEdit, true);
    }

    public void pickContact() {
        // The picker is started only from onGranted; a denial shows a short toast and nothing
        // else.
        PermissionUtils.permission(PermissionConstants.CONTACTS)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(contactPickerIntent, 1989);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShort(R.string.contact_permision_denied);
                    }
                }).request();
    }

    public String readContactPhone() {
        // The first query resolves the picked contact's _ID; if its cursor is empty, contactId
        // keeps its previous value.
        Cursor cursor = getActivity().getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (cursor.moveToFirst()) {
            contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        }
        cursor.close();
        // The second query selects numbers of that contact whose TYPE equals TYPE_MOBILE, with the
        // id bound as the single argument; home or work numbers are not returned, so a contact
        // with only those yields null.
        Cursor phoneCursor = getActivity().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " +
                        ContactsContract.CommonDataKinds.Phone.TYPE + " = " +
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, new String[]{contactId}, null);
        String phoneNumber = null;
        if (phoneCursor != null) {
            if (phoneCursor.moveToFirst()) {
                // Takes the first matching row when a contact has several mobile numbers.
                phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phoneCursor.close();
        }
        return phoneNumber;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}

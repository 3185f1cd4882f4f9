/*
 * Builds an SMS QR payload of the form "smsto:number:message" from two fields and opens it in the
 * editor. The number can be typed or taken from a contact. Picking a contact first requests the
 * contacts permission, then launches the system contact picker with request code 1989.
 * onActivityResult stores the returned contact URI and reads a mobile number through
 * readContactNumber. contactUri and contactId carry state from the pick into those two content
 * queries.
 */
package com.pelvodex.superbarcodescan.ui.generate;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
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

public class MessageGenerateFragment extends BaseFragment implements View.OnClickListener {
    private MaterialEditText messageField;
    private MaterialEditText numberField;
    private Uri contactUri;
    private String contactId;

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Only 1989 is handled, the request code pickContact uses.
        switch (reqCode) {
            case 1989:
                if (Activity.RESULT_OK == resultCode) {
                    // The picker returns the chosen contact's URI, which readContactNumber
                    // queries.
                    contactUri = data.getData();

                    final String telnumber = readContactNumber();
                    if (!TextUtils.isEmpty(telnumber)) {
                        numberField.setText(telnumber);
                        numberField.setSelection(telnumber.length());
                    } else {
                        numberField.setText("");
                        numberField.setSelection(0);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qrcode_generate_mess_fragment, container, false);
        setupHideKeyboardOnTouch(view);
        numberField = view.findViewById(R.id.etxt_number);

        messageField = view.findViewById(R.id.content_tf);

        // Limits the message to 160 characters.
        ClipboardUtils.setMaxLength(messageField, 160);

        view.findViewById(R.id.generateQr).setOnClickListener(this);
        view.findViewById(R.id.img_select_contact).setOnClickListener(this);

        onFocusChanged(numberField, true);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_select_contact) {
            pickContact();
        } else if (view.getId() == R.id.generateQr) {
            final String message = messageField.getText().toString();
            final String number = numberField.getText().toString();
            // Both fields are checked before returning, so both errors can show at once.
            boolean validated = true;

            if (TextUtils.isEmpty(number)) {
                numberField.setError(getString(R.string.number_cannot_empty));
                validated = false;
            }

            if (TextUtils.isEmpty(message)) {
                messageField.setError(getString(R.string.content_cannot_empty));
                validated = false;
            }

            if (validated) {

                // Number "5551234" with message "Hi" gives "smsto:5551234:Hi"; the text is used as
                // typed.
                String qrCodePayload = "smsto:" + number + ":" + message;
                IntentNavigator.openEditor(getActivity(), qrCodePayload, "SMS");

            }
        }
    }


    public void pickContact() {
        // The picker opens only after the permission is granted; a denial shows a toast instead.
        PermissionUtils.permission(PermissionConstants.CONTACTS).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1989);
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort(R.string.contact_permision_denied);
            }
        }).request();
    }

    public String readContactNumber() {
        // The first query reads the contact's _ID. If there is no row, contactId keeps its
        // previous value.
        final Cursor cursor = getActivity().getContentResolver().query(contactUri, new String[]{BaseColumns._ID}, null, null, null);

        if (cursor.moveToFirst()) {
            contactId = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
        }
        cursor.close();

        // The second query finds phone rows for that contact ID whose type is mobile. The ID is
        // bound as an argument, while the type constant is written into the selection.
        final Cursor cursorPhone = getActivity()
                .getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.DATA1},
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = "
                                + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, new String[]{contactId}, null);

        String phoneNumber = null;
        // Only the first matching number is used; the method returns null when there is none.
        if (cursorPhone.moveToFirst()) {
            phoneNumber = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
        }
        cursorPhone.close();

        return phoneNumber;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}

/*
 * Builds a vCard from a contact form and opens the code editor with it under type V_CARD.
 * QRCodeGenVCardFragment_ViewBinding binds the text fields. The contact icon asks for the contacts
 * permission and launches the system contact picker with request code 1989. onActivityResult then
 * reads the picked contact's mobile number and display name into the phone and first name fields.
 * The generate button escapes each field with escape and writes one vCard property per line.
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import java.util.List;

public class QRCodeGenVCardFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Kept so onClick can look fields up by id when building the vCard.
     */
    View rootView;
    @BindView(R.id.edt_phone)
    MaterialEditText edtPhone;
    @BindView(R.id.ttfristname)
    MaterialEditText edtFirstName;
    @BindView(R.id.txt_middlename)
    MaterialEditText edtMiddleName;
    @BindView(R.id.txt_lastname)
    MaterialEditText edtLastName;
    @BindView(R.id.txt_email)
    MaterialEditText edtEmail;
    @BindView(R.id.txt_company)
    MaterialEditText edtCompany;
    @BindView(R.id.txt_street)
    MaterialEditText edtStreet;
    @BindView(R.id.txt_city)
    MaterialEditText edtCity;
    @BindView(R.id.txt_region)
    MaterialEditText edtRegion;
    @BindView(R.id.txt_country)
    MaterialEditText edtCountry;
    @BindView(R.id.txt_zipcode)
    MaterialEditText edtZipcode;
    @BindView(R.id.txt_url)
    MaterialEditText edtWebsite;
    @BindView(R.id.txt_note)
    MaterialEditText edtNote;
    /**
     * Set from the picker result before getContactPhone and getContactName run, since both query
     * it.
     */
    private Uri contactUri;
    /**
     * Written by getContactPhone and used there as the argument of the phone query.
     */
    private String contactId;

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Queries the picked contact with every column and returns the display name of the first row,
     * or null when the query has no rows.
     */
    private String getContactName() {
        Cursor cursor = getActivity().getContentResolver().query(contactUri, null, null, null, null);
        String name = null;
        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        }
        cursor.close();
        return name;
    }

    /**
     * Runs two queries: first the picked contact's _ID, then the phone rows whose contact id
     * matches and whose type is mobile. It returns the first such number, or null when the contact
     * has no mobile number.
     */
    private String getContactPhone() {
        Cursor cursor = getActivity().getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (cursor.moveToFirst()) {
            contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        }
        cursor.close();
        // The id goes in as a selection argument, while the mobile type constant is written
        // straight into the selection text.
        cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                new String[]{contactId},
                null);
        String num = null;
        if (cursor.moveToFirst()) {
            num = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        cursor.close();
        return num;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1989 is the request code used in pickContact, so results of other requests are ignored.
        if (requestCode == 1989 && resultCode == Activity.RESULT_OK) {
            contactUri = data.getData();
            String num = getContactPhone();
            // A missing value clears the field rather than leaving text from an earlier pick.
            if (!TextUtils.isEmpty(num)) {
                edtPhone.setText(num);
            } else {
                edtPhone.setText("");
            }
            String name = getContactName();
            if (!TextUtils.isEmpty(name)) {
                edtFirstName.setText(name);
            } else {
                edtFirstName.setText("");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.qrcode_generate_vcard_fragment, container, false);

        ButterKnife.bind(this, rootView);

        // Both buttons go to onClick, which tells them apart by id.
        rootView.findViewById(R.id.img_select_contact).setOnClickListener(this);
        rootView.findViewById(R.id.generateQr).setOnClickListener(this);
        onFocusChanged(edtPhone, true);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before either button acts.
        KeyboardUtils.hideKeyboardFromActivity(getActivity());
        if (view.getId() == R.id.img_select_contact) {
            pickContact();
        } else if (view.getId() == R.id.generateQr) {
            // Fields go in escaped (see escape), so a ";", "," or newline in the input stays in its
            // value.
            StringBuilder stringBuilder = new StringBuilder(100);
            // Each property goes on its own line ending in a newline; an empty field still
            // produces its property line, e.g. TEL: with nothing after it.
            stringBuilder.append("BEGIN:VCARD\n");
            // The N value is last;first;middle, in the vCard order and with its ";" separator.
            stringBuilder.append("N:");
            stringBuilder.append(escape(ClipboardUtils.getFieldText(rootView, R.id.txt_lastname)));
            stringBuilder.append(";");
            stringBuilder.append(escape(edtFirstName.getText().toString()));
            stringBuilder.append(";");
            stringBuilder.append(escape(ClipboardUtils.getFieldText(rootView, R.id.txt_middlename)));
            stringBuilder.append("\n");
            stringBuilder.append("ORG:");
            stringBuilder.append(escape(edtCompany.getText().toString()));
            stringBuilder.append("\n");
            // The address parts go in the order street;city;region;zipcode;country, after the empty
            // PO box and extended address.
            stringBuilder.append("ADR:;;");
            stringBuilder.append(escape(edtStreet.getText().toString()));
            stringBuilder.append(";");
            stringBuilder.append(escape(ClipboardUtils.getFieldText(rootView, R.id.txt_city)));
            stringBuilder.append(";");
            stringBuilder.append(escape(ClipboardUtils.getFieldText(rootView, R.id.txt_region)));
            stringBuilder.append(";");
            stringBuilder.append(escape(ClipboardUtils.getFieldText(rootView, R.id.txt_zipcode)));
            stringBuilder.append(";");
            stringBuilder.append(escape(ClipboardUtils.getFieldText(rootView, R.id.txt_country)));
            stringBuilder.append("\n");
            stringBuilder.append("TEL:");
            stringBuilder.append(escape(edtPhone.getText().toString()));
            stringBuilder.append("\n");
            stringBuilder.append("EMAIL:");
            stringBuilder.append(escape(edtEmail.getText().toString()));
            stringBuilder.append("\n");
            stringBuilder.append("URL:");
            stringBuilder.append(escape(edtWebsite.getText().toString()));
            stringBuilder.append("\n");
            stringBuilder.append("NOTE:");
            stringBuilder.append(escape(edtNote.getText().toString()));
            stringBuilder.append("\n");
            stringBuilder.append("END:VCARD");
            if (!TextUtils.isEmpty(stringBuilder)) {
                IntentNavigator.openEditor(getActivity(), stringBuilder.toString(), "V_CARD");
            }
        }
    }

    /**
     * Escapes a vCard (or iCalendar) text value: a backslash goes before each backslash, ";" and
     * ",", and a line break becomes a backslash and "n".
     */
    static String escape(String value) {
        // Backslashes are doubled first; otherwise the backslashes added before ";" and "," would
        // be doubled too. For example, a;b,c becomes a\;b\,c.
        return value.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\n", "\\n");
    }

    /**
     * picks a contact
     */
    public void pickContact() {
        // The picker starts only when the contacts permission is granted; a denial shows a toast
        // and does nothing else.
        PermissionUtils.permission(PermissionConstants.CONTACTS).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                        1989);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                ToastUtils.showShort(R.string.contact_permision_denied);
            }
        }).request();
    }


}

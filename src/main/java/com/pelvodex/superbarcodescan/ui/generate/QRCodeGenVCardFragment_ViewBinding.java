/*
 * Fills the thirteen @BindView text fields of QRCodeGenVCardFragment from its inflated layout and
 * later clears them. ButterKnife.bind runs the constructor in onCreateView; it looks up each id
 * and casts the view to MaterialEditText. unbind sets those fields back to null, and a second
 * unbind throws.
 */
package com.pelvodex.superbarcodescan.ui.generate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvodex.superbarcodescan.R;

public class QRCodeGenVCardFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; null marks the bindings as cleared.
     */
    private QRCodeGenVCardFragment target;

    @UiThread
    public QRCodeGenVCardFragment_ViewBinding(QRCodeGenVCardFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a MaterialEditText,
        // naming the field in the message.
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", MaterialEditText.class);
        target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.ttfristname, "field 'edtFirstName'", MaterialEditText.class);
        target.edtMiddleName = Utils.findRequiredViewAsType(source, R.id.txt_middlename, "field 'edtMiddleName'", MaterialEditText.class);
        target.edtLastName = Utils.findRequiredViewAsType(source, R.id.txt_lastname, "field 'edtLastName'", MaterialEditText.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'edtEmail'", MaterialEditText.class);
        target.edtCompany = Utils.findRequiredViewAsType(source, R.id.txt_company, "field 'edtCompany'", MaterialEditText.class);
        target.edtStreet = Utils.findRequiredViewAsType(source, R.id.txt_street, "field 'edtStreet'", MaterialEditText.class);
        target.edtCity = Utils.findRequiredViewAsType(source, R.id.txt_city, "field 'edtCity'", MaterialEditText.class);
        target.edtRegion = Utils.findRequiredViewAsType(source, R.id.txt_region, "field 'edtRegion'", MaterialEditText.class);
        target.edtCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'edtCountry'", MaterialEditText.class);
        target.edtZipcode = Utils.findRequiredViewAsType(source, R.id.txt_zipcode, "field 'edtZipcode'", MaterialEditText.class);
        target.edtWebsite = Utils.findRequiredViewAsType(source, R.id.txt_url, "field 'edtWebsite'", MaterialEditText.class);
        target.edtNote = Utils.findRequiredViewAsType(source, R.id.txt_note, "field 'edtNote'", MaterialEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the fragment's fields
        // can still be nulled below.
        QRCodeGenVCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its references to the old view tree.
        target.edtPhone = null;
        target.edtFirstName = null;
        target.edtMiddleName = null;
        target.edtLastName = null;
        target.edtEmail = null;
        target.edtCompany = null;
        target.edtStreet = null;
        target.edtCity = null;
        target.edtRegion = null;
        target.edtCountry = null;
        target.edtZipcode = null;
        target.edtWebsite = null;
        target.edtNote = null;
    }
}

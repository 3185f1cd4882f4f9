package com.pelvodex.superbarcodescan.ui.result;

import android.view.View;

// Asks again for the phone permission and places the call.
class RetryCallClickListener implements View.OnClickListener {

	/**
	 * Held so the retry runs the activity's permission request again.
	 */
	final ResultScanActivity activity;

	final String phoneNumber;

	RetryCallClickListener(ResultScanActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(View v) {
		activity.callPhone(phoneNumber);
	}
}

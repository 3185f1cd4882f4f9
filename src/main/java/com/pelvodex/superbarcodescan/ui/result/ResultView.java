/*
 * Display callbacks for each kind of decoded result, one method per kind. ResultScanActivity
 * implements them to build the matching result screen.
 */
package com.pelvodex.superbarcodescan.ui.result;

import app.barcode.ContactCard;
import app.barcode.VEvent;
import app.barcode.WifiConfig;

public interface ResultView {

	void showEvent(VEvent vEvent);

	void showSms(String phone, String sms);

	void showLocation(String lat, String lng);

	void showBarcode(String contents);

	void showEmail(String[] emailTo, String subject, String body);

	void showVCard(ContactCard contact);

	void showText(String contents);

	void showWifi(WifiConfig wifiConfig);

	void showLink(String link);

	void showEmailText(String emailText);

	void showPhone(String phone);
}

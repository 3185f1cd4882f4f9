/*
 * Classifies scanned text by its prefix, and tells whether a barcode format name means something
 * other than a QR code. Prefix checks lowercase both sides with the default locale, so letter case
 * does not matter.
 */
package com.pelvodex.superbarcodescan.ui.result;

import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;

import java.util.Locale;
import java.util.regex.Pattern;

public abstract class ResultTypes {

	/**
	 * Returns true for the literal "BARCODE" or any other valid BarcodeFormat name except QR_CODE,
	 * so "EAN_13" gives true and "QR_CODE" gives false. A null or unknown name throws inside the
	 * try, leaves formatName empty and gives false.
	 */
	public static boolean isNonQrFormat(String barcodeFormat) {
		String formatName = "";
		try {
			if (barcodeFormat.equals("BARCODE")) {
				return true;
			}
			formatName = BarcodeFormat.valueOf(barcodeFormat)
			                 .name();
		} catch (Exception e) {
		}

		return !TextUtils.isEmpty(formatName) && !formatName.equals(BarcodeFormat.QR_CODE.name());
	}

	public static String getResultType(String str) {
		String result = "TEXT";
		if (isNumericBarcode(str)) {
			result = "BARCODE";
		} else if (isUrl(str)) {
			result = "URL";
		} else if (isMailto(str)) {
			result = "EMAIL";
		} else if (isMatMsg(str)) {
			result = "EXTRA_EMAIL";
		} else if (isTel(str)) {
			result = "PHONE";
		} else if (isSms(str)) {
			result = "SMS";
		} else if (isMeCard(str)) {
			result = "CONTACT";
		} else if (isGeo(str)) {
			result = "LOCATION";
		} else if (isWifi(str)) {
			result = "WIFI";
		} else if (isEvent(str)) {
			result = "EVENT";
		} else if (isVCard(str)) {
			result = "V_CARD";
		} else if (isEpc(str)) {
			result = "EPC";
		}
		return result;
	}

	public static boolean isEpc(String str) {
		return str.toLowerCase(Locale.getDefault())
		          .startsWith("urn:epc:id:sgtin:");
	}

	public static boolean isTel(String str) {
		return str.toLowerCase(Locale.getDefault())
		          .startsWith("tel:".toLowerCase(Locale.getDefault()));
	}

	public static boolean isMeCard(String str) {
		return str.toLowerCase(Locale.getDefault())
		          .startsWith("MECARD:".toLowerCase(Locale.getDefault()));
	}

	public static boolean isMatMsg(String str) {
		return str.toLowerCase(Locale.getDefault())
		          .startsWith("MATMSG:".toLowerCase(Locale.getDefault()));
	}

	public static boolean isGeo(String str) {
		return str.toLowerCase(Locale.getDefault())
		          .startsWith("geo:");
	}

	public static boolean isMailto(String str) {
		return str.toLowerCase(Locale.getDefault())
		          .startsWith("mailto:".toLowerCase(Locale.getDefault()));
	}

	public static boolean isNumericBarcode(String str) {
		if (str == null) {
			return false;
		}
		// Matches one to twenty digits and nothing else: "0123456789012" matches, while "123-45"
		// and "" do not.
		Pattern pattern = Pattern.compile("^[0-9]{1,20}$");
		return pattern.matcher(str)
		              .matches();
	}

	public static boolean isSms(String str) {
		return str.toLowerCase(Locale.getDefault())
		          .startsWith("smsto:".toLowerCase(Locale.getDefault()));
	}

	public static boolean isUrl(String str) {
		str = str.toLowerCase(Locale.getDefault())
		         .trim();

		// The text is trimmed first. indexOf == 1 accepts "url:" starting at the second character,
		// as in "xurl:abc".
		return str.startsWith("url:") || str.startsWith("urlto:") || str.indexOf("url:") == 1 || str.startsWith("http://") || str.startsWith("https://");
	}

	public static boolean isVCard(String str) {
		return str.toLowerCase(Locale.getDefault())
		          .startsWith("BEGIN:VCARD".toLowerCase(Locale.getDefault()));
	}

	public static boolean isEvent(String str) {
		str = str.toLowerCase(Locale.getDefault());
		return str.startsWith("BEGIN:VEVENT".toLowerCase(Locale.getDefault())) || str.startsWith("BEGIN:VCALENDAR".toLowerCase(Locale.getDefault()));
	}

	public static boolean isWifi(String str) {
		return str.toLowerCase(Locale.getDefault())
		          .startsWith("WIFI:".toLowerCase(Locale.getDefault()));
	}
}

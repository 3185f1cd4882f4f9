/*
 * Turns one scanned text into the matching display on a ResultView and, when asked, stores it in
 * scan history. process fills the shared fields (raw text, lowercase copy, format, save flag) that
 * every handler reads. Texts in formats that ResultTypes marks as non-QR are shown as a plain
 * barcode. Any other text gets a type string from ResultTypes, and dispatch sends it to one
 * handler, which cuts fields out by fixed prefix lengths. History is saved before display on the
 * barcode path and after the handler on the switch path.
 */
package com.pelvodex.superbarcodescan.ui.result;

import android.content.Context;

import app.barcode.VEvent;
import app.barcode.ScanResult;
import app.barcode.ContactCard;
import app.barcode.WifiConfig;

import com.pelvodex.superbarcodescan.data.room.DatabaseManager;
import com.pelvodex.superbarcodescan.ui.log.AppLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class ResultHandler {
    String rawText;
    /**
     * Filled by process in the default locale; handlers search it so that prefix checks ignore
     * case, then cut the same offsets out of rawText.
     */
    String lowerText;
    /**
     * Computed from the trimmed text, while the handlers index the untrimmed rawText.
     */
    String parsedType;
    String barcodeFormat;
    boolean saveToHistory;
    /**
     * Set by handleLocation and handleUrl; for a URL it holds the final link that is passed to the
     * view.
     */
    String address;
    ResultView view;

    public ResultHandler(ResultView view) {
        this.view = view;
    }

    private boolean isUrl() {
        return ResultTypes.isUrl(lowerText);
    }

    private void handleBarcode() {
        if (saveToHistory)
            saveHistory();
        view.showBarcode(rawText);
    }

    private void handleVCard() {
        AppLog.logWarning("-----------------VCARD");

        // ContactCard parses the whole raw text.
        ContactCard contact = new ContactCard(rawText);
        view.showVCard(contact);
    }

    private void handleContact() {
        // MECARD's fields share one line between ';': one goes on each line, as ContactCard reads
        // them, after a first line with the ';' that ContactCard asks for.
        view.showVCard(new ContactCard(";\n" + rawText.substring(7).replace(';', '\n')));
    }

    private void handleEmail() {
        view.showEmailText(rawText);
    }

    private void handleEmailDetails() {
        int bodyIndex = this.rawText.indexOf(";BODY:");
        String body = this.rawText.substring(bodyIndex + 6).replace(";;", "");
        int subjIndex = this.rawText.indexOf(";SUB:");
        String subject = this.rawText.substring(subjIndex + 5, bodyIndex);
        // the recipient starts after a fixed 10-character prefix
        String toAddress = this.rawText.substring(10, subjIndex);
        view.showEmail(new String[]{toAddress}, subject, body);
    }

    private void handleEvent() {
        AppLog.logWarning("-----------------EVENT");

        VEvent event = new VEvent(rawText);
        view.showEvent(event);
    }

    private void handleLocation() {
        address = this.rawText;
        AppLog.logInfo("Address: " + address);
        // For "geo:12.3,45.6" the comma is at 8, which gives latitude "12.3" and longitude "45.6".
        int indexComma = rawText.indexOf(",");
        // Runs from after "geo:" up to the comma; input without a
        // comma makes indexComma -1 and this throws.
        String latitude = rawText.substring(4, indexComma);
        String longitude = rawText.substring(indexComma + 1);

        view.showLocation(latitude, longitude);
    }

    private void handlePhone() {
        String phoneNumber = rawText;
        // If "tel:" appears anywhere, in any case, the first four characters are dropped.
        if (lowerText.indexOf("tel:") >= 0) {
            phoneNumber = phoneNumber.substring(4);
        }
        view.showPhone(phoneNumber);
    }

    /**
     * Each type string selects one handler. A type with no case shows nothing but is still saved.
     * BARCODE is shown here without the history save in handleBarcode, because the save at the end
     * covers it.
     */
    private void dispatch() {

        switch (parsedType) {
            case "PHONE":
                handlePhone();
                break;

            case "EMAIL":
                handleEmail();
                break;

            case "CONTACT":
                handleContact();
                break;

            case "LOCATION":
                handleLocation();
                break;
            case "V_CARD":
                handleVCard();
                break;
            case "EVENT":
                handleEvent();
                break;
            case "SMS":
                handleSms();
                break;

            case "URL":
                handleUrl();
                break;

            case "WIFI":
                handleWifi();
                break;

            case "TEXT":
                // Plain text that ResultTypes accepts as a URL opens as a link.
                if (isUrl()) {
                    handleUrl();
                } else {
                    handleText();
                }
                break;

            case "EXTRA_EMAIL":
                handleEmailDetails();
                break;

            case "BARCODE":
                view.showBarcode(rawText);
                break;

            case "EPC":
                handleText();
                break;

            default:
                break;
        }

        if (saveToHistory)
            saveHistory();

    }

    private void handleSms() {
        // The number spans index 6 up to the first ':' found at or after index 7; with no such
        // colon, the short form, the number runs to the end and the body is empty.
        int index = rawText.indexOf(':', 7);
        if (index < 0) {
            view.showSms(rawText.substring(6), "");
            return;
        }

        String number = rawText.substring(6, index);
        String body = rawText.substring(index + 1);
        view.showSms(number, body);
    }

    private void handleText() {
        view.showText(rawText);
    }

    private void handleUrl() {
        // The matched prefix is cut from rawText: 6 characters for "urlto:" and 4 for "url:".
        if (lowerText.indexOf("urlto:") >= 0) {
            address = rawText.substring(6);
        } else if (lowerText.indexOf("url:") >= 0) {
            address = rawText.substring(4);
        } else {
            address = rawText;
        }

        if (!address.trim().toLowerCase().startsWith("http"))
            address = "http://" + address;

        view.showLink(address);
    }

    private void handleWifi() {
        WifiConfig wifi = new WifiConfig(rawText);
        view.showWifi(wifi);
    }

    /**
     * subscribeOn moves the insert to the io scheduler, so the calling thread only starts it.
     */
    private Disposable saveHistory() {
        final ScanResult scanResult = new ScanResult(rawText, barcodeFormat);
        return DatabaseManager.getInstance().insertHistoryAsync(scanResult).subscribeOn(Schedulers.io())
                .subscribe();
    }


    /**
     * The fields are set before dispatch because every handler reads them rather than taking
     * arguments.
     */
    public void process(final String rawResult, String barcodeFormat, final boolean saveToHistory, Context context) {
        this.rawText = rawResult;
        this.barcodeFormat = barcodeFormat;
        this.saveToHistory = saveToHistory;
        lowerText = rawResult.toLowerCase(Locale.getDefault());
        AppLog.logInfo("RESULT SCAN ====>> : " + rawResult);


        if (ResultTypes.isNonQrFormat(this.barcodeFormat)) {
            handleBarcode();
        } else {
            parsedType = ResultTypes.getResultType(this.rawText.trim());
            dispatch();
        }
    }

}

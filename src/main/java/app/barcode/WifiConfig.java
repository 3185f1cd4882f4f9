package app.barcode;

import com.pelvodex.superbarcodescan.ui.log.AppLog;

import java.util.Locale;

/**
 * Reads network fields from a WIFI: text with semicolon-separated parts.
 */
public class WifiConfig {
    /**
     * These stay null when the text has semicolons but lacks the matching part.
     */
    private String ssid, password, type, hidden;

    public WifiConfig(String text) {
        if (text.length() > 0 && text.contains(";")) {
            // Every WIFI: occurrence is removed, not just a leading one.
            String[] parts = text.replace("WIFI:", "").split(";");
            if (parts.length > 0) {
                for (String content : parts) {
                    // the password field is kept out of the log
                    if (!content.toUpperCase(Locale.getDefault()).startsWith("P")) {
                        AppLog.debug("String " + content);
                    }
                    // S: must start the part, so a password containing S: leaves the ssid alone.
                    if (content.toUpperCase(Locale.getDefault()).startsWith("S:")) {
                        if (content.split(":").length > 1){
                            ssid = content.split(":", 2)[1];
                        }
                    }
                    // Fields are picked by leading letter regardless of case; a later part with
                    // the same letter overwrites.
                    if (content.toUpperCase(Locale.getDefault()).startsWith("T")) {
                        if (content.split(":").length > 1){
                            type = content.split(":", 2)[1];
                        }
                    }
                    if (content.toUpperCase(Locale.getDefault()).startsWith("P")) {
                        if (content.split(":").length > 1){
                            password = content.split(":", 2)[1];
                        }
                    }
                    if (content.toUpperCase(Locale.getDefault()).startsWith("H")) {
                        if (content.split(":").length > 1){
                            hidden = content.split(":", 2)[1];
                        }
                    }
                }
            }
        } else {
            ssid = "";
            password = "";
            type = "";
            hidden = "";
        }
    }

    public String getHidden() {
        return hidden;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public String getType() {
        return type;
    }
}

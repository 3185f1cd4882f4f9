/*
 * Reads a WIFI: string into ssid, password, type and hidden. It removes every "WIFI:", splits on
 * semicolons, and matches each part by its first letter in any case, storing the text after the
 * first colon. A field with no matching part stays null. Text that is empty or has no semicolon
 * sets all four fields to "".
 */
package app.barcode;

import com.pelvodex.superbarcodescan.ui.log.AppLog;

import java.util.Locale;

public class WifiConfig {
    private String ssid, password, type, hidden;

    public WifiConfig(String text) {
        if (text.length() > 0 && text.contains(";")) {
            // "WIFI:S:Home;T:WPA;P:pw;;" splits to ["S:Home","T:WPA","P:pw"] because trailing
            // empty parts are dropped. A text of ";" splits to an empty array.
            String[] parts = text.replace("WIFI:", "").split(";");
            if (parts.length > 0) {
                for (String part : parts) {
                    // the password field is kept out of the log
                    if (!part.toUpperCase(Locale.getDefault()).startsWith("P")) {
                        AppLog.debug("String " + part);
                    }
                    // S: must start the part, so a password containing S: leaves the ssid alone.
                    if (part.toUpperCase(Locale.getDefault()).startsWith("S:")) {
                        if (part.split(":").length > 1){
                            ssid = part.split(":", 2)[1];
                        }
                    }
                    // Any part that starts with T or t matches, for example "T:WPA".
                    if (part.toUpperCase(Locale.getDefault()).startsWith("T")) {
                        if (part.split(":").length > 1){
                            type = part.split(":", 2)[1];
                        }
                    }
                    if (part.toUpperCase(Locale.getDefault()).startsWith("P")) {
                        if (part.split(":").length > 1){
                            // Later colons are kept, so "P:a:b" gives the password "a:b".
                            password = part.split(":", 2)[1];
                        }
                    }
                    if (part.toUpperCase(Locale.getDefault()).startsWith("H")) {
                        if (part.split(":").length > 1){
                            hidden = part.split(":", 2)[1];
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

/*
 * Holds a scanned code's raw content, format name, id and timestamp. Its helpers classify the
 * content through ResultTypes.getResultType and pick an icon and display text by that type. Every
 * call to getIconResId or getDisplayContent classifies the content again. Both helpers need a
 * non-null content.
 */
package app.barcode;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.result.ResultTypes;

public class ScanResult {
    public int id;
    public String content;
    public String format;
    public long timestamp;

    public ScanResult(){}

    public ScanResult(String content, String format) {
        this.content = content;
        this.format = format;
    }

    public int getIconResId(){
        String type = getType();
        // A switch on a null string throws NullPointerException, so the type must not be null.
        switch (type){
            case "URL":
                return R.drawable.ic_link_64px;
            case "PHONE":
                return R.drawable.ic_call_64px;
            case "EMAIL":
            case "EXTRA_EMAIL":
                return R.drawable.ic_email_64px;
            case "SMS":
                return R.drawable.ic_chat_64px;
            case "CONTACT":
                return R.drawable.ic_contact_64px;
            case "TEXT":
                // Any text containing MATMSG:, in any case and at any position, gets the email
                // icon.
                if (content.toLowerCase().indexOf("MATMSG:".toLowerCase()) >= 0) {
                    return R.drawable.ic_email_64px;
                }
                return R.drawable.ic_text_64px;
            case "EVENT":
                return R.drawable.ic_calendar_64px;
            case "LOCATION":
                return R.drawable.ic_placeholder_64px;
            case "WIFI":
                return R.drawable.ic_wifi_64px;
            case "BARCODE":
                return R.drawable.ic_barcode_64px;
            case "V_CARD":
                return R.drawable.ic_visit_cards_64px;
            default:
                return R.drawable.ic_text_64px;
        }
    }

    public String getDisplayContent(){
        String type = getType();
        if("URL".equals(type)){
            return content;
        }else if("TEXT".equals(type)){
            if(content.toLowerCase().indexOf("MATMSG:".toLowerCase()) >= 0){
                int subIndex = content.indexOf(";SUB:");
                // When MATMSG:TO: is absent, indexOf returns -1, so toIndex becomes 9, which the
                // check below rejects.
                int toIndex = content.toLowerCase().indexOf("MATMSG:TO:".toLowerCase()) + "MATMSG:TO:".length();
                // Takes the text between MATMSG:TO: and ;SUB:; without both, in that order, the
                // text is shown whole.
                if (toIndex < "MATMSG:TO:".length() || subIndex < toIndex) {
                    return content;
                }
                return content.substring(toIndex, subIndex);
            }
            return content;
        }else if("PHONE".equals(type)){
            return content;
        }else if("EMAIL".equals(type)){
            // Only the upper-case "MAILTO:" is removed, and it is removed wherever it occurs;
            // "mailto:" stays.
            return content.replace("MAILTO:", "");
        }else if ("LOCATION".equals(type)){
            return content;
        }
        return content;
    }

    public String getType(){
        return ResultTypes.getResultType(content);
    }

    public String getFormat() {
        return format;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

/*
 * Turns a contact text made of lines such as N:, ADR:, TEL, EMAIL, URL:, NOTE: and ORG: into seven
 * string fields that the getters return. The constructor splits the text into lines. Each parse
 * method then scans every line for its own prefix and keeps the text after the first colon. When
 * several lines match, the last one wins. Text that is empty or has no semicolon leaves every
 * field empty. The text must not be null.
 */
package app.barcode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ContactCard {
    /**
     * Every field starts as an empty string, so a key that no line carries reads back as "", never
     * null.
     */
    String name = "",
        address = "",
        phone = "",
        email = "",
        url = "",
        note = "",
        organization = "";

    public ContactCard(String text) {
        // A semicolon is required, so "N:Ann" alone produces an all-empty card.
        if (text.length() > 0 && text.contains(";")) {
            List<String> lines = new ArrayList<>();
            try {
                BufferedReader reader = new BufferedReader(new StringReader(text));
                // readLine splits on \n, \r or \r\n and drops the terminator.
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                // Any lines read before a failure are still parsed.
                e.printStackTrace();
            }
            // Each parse method writes only its own field, so the order of these calls does not
            // change the result.
            parseName(lines);
            parseAddress(lines);
            parsePhone(lines);
            parseEmail(lines);
            parseUrl(lines);
            parseNote(lines);
            parseOrganization(lines);
        } else {
            name = "";
            address = "";
            phone = "";
            email = "";
            url = "";
            note = "";
            organization = "";
        }
    }

    private void parseAddress(List<String> lines) {
        for (String line : lines) {
            if (line.startsWith("ADR:")) {
                if (line.split(":").length > 1){
                    // A bare "ADR:" splits to one piece and is skipped. Otherwise semicolons
                    // become spaces, so "ADR:;;1 Main St;Town" gives "  1 Main St Town".
                    address = line.split(":", 2)[1].replace("\n", ", ").replace(";", " ");
                }

            }
        }
    }

    private void parseOrganization(List<String> lines) {
        for (String line : lines) {
            if (line.startsWith("ORG:")) {
                if (line.split(":").length > 1){
                    organization = line.split(":", 2)[1];
                }
            }
        }
    }

    private void parseEmail(List<String> lines) {
        for (String line : lines) {
            if (line.startsWith("EMAIL")) {
                if (line.split(":").length > 1){
                    email = line.split(":", 2)[1];
                }
            }
        }
    }

    private void parseName(List<String> lines) {
        for (String line : lines) {
            if (line.startsWith("N:")) {
                if (line.split(":").length > 1){
                    // "N:Doe;Ann" gives "Doe Ann".
                    name = line.split(":", 2)[1].replace(";", " ");
                }
            }
        }
    }

    private void parsePhone(List<String> lines) {
        for (String line : lines) {
            // Like EMAIL, the prefix has no colon, so "TEL;CELL:123" yields "123".
            if (line.startsWith("TEL")) {
                if (line.split(":").length > 1){
                    phone = line.split(":", 2)[1];
                }
            }
        }
    }

    private void parseUrl(List<String> lines) {
        for (String line : lines) {
            if (line.startsWith("URL:")) {
                if (line.split(":").length > 1){
                    url = line.split(":", 2)[1];
                }
            }
        }
    }

    private void parseNote(List<String> lines) {
        for (String line : lines) {
            if (line.startsWith("NOTE:")) {
                if (line.split(":").length > 1){
                    note = line.split(":", 2)[1];
                }
            }
        }
    }

    public String getAddress() {
        return address;
    }

    public String getOrganization() {
        return organization;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPhone() {
        return phone;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString(){
        // The fields are joined with no separator, and organization is left out.
        return name + address + phone + email + url + note;
    }
}

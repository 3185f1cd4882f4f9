/*
 * Pulls summary, location, description, start and end out of a calendar event text. The
 * constructor splits the text into lines. Each parse method scans all lines for one whose
 * upper-cased text contains its key anywhere and keeps the part after the first colon. When
 * several lines match, the last one wins. Text that is empty or has no colon leaves all five
 * fields empty. The text must not be null.
 */
package app.barcode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("unused")
public class VEvent {
    /**
     * The fields stay null until the constructor sets them.
     */
    String summary;
    String location;
    String description;
    String start;
    String end;

    public VEvent(String text) {
        if (text.length() > 0 && text.contains(":")) {
            // A key the text lacks leaves its field empty, not null.
            summary = location = description = start = end = "";
            List<String> lines = new ArrayList<>();
            try {
                BufferedReader reader = new BufferedReader(new StringReader(text));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                // Lines read before a failure are still parsed.
                e.printStackTrace();
            }
            // Each call writes only its own field, so the order of the calls does not matter.
            parseSummary(lines);
            parseLocation(lines);
            parseDescription(lines);
            parseStart(lines);
            parseEnd(lines);
        } else {
            summary = "";
            location = "";
            description = "";
            start = "";
            end = "";
        }
    }

    private void parseEnd(List<String> lines) {
        for (String line : lines) {
            // The key can appear anywhere in the line and in any case, so
            // "DTEND;TZID=X:20240101T100000" matches as well.
            if (line.toUpperCase(Locale.getDefault()).contains("DTEND")) {
                if (line.split(":").length > 1){
                    // Everything after the first colon is kept; upper-cased with
                    // every Z removed, 20240101T100000Z becomes 20240101T100000.
                    end = line.split(":", 2)[1].toUpperCase(Locale.getDefault()).replace("Z", "");
                }
            }
        }
    }

    private void parseLocation(List<String> lines) {
        for (String line : lines) {
            // Any line that contains LOCATION matches, including one whose key is something else.
            if (line.toUpperCase(Locale.getDefault()).contains("LOCATION")) {
                if (line.split(":").length > 1){
                    location = line.split(":", 2)[1];
                }
            }
        }
    }

    private void parseDescription(List<String> lines) {
        for (String line : lines) {
            if (line.toUpperCase(Locale.getDefault()).contains("DESCRIPTION")) {
                if (line.split(":").length > 1){
                    description = line.split(":", 2)[1];
                }
            }
        }
    }

    /**
     * Applies the same upper-casing and Z removal as parseEnd.
     */
    private void parseStart(List<String> lines) {
        for (String line : lines) {
            if (line.toUpperCase(Locale.getDefault()).contains("DTSTART")) {
                if (line.split(":").length > 1){
                    start = line.split(":", 2)[1].toUpperCase(Locale.getDefault()).replace("Z", "");
                }
            }
        }
    }

    private void parseSummary(List<String> lines) {
        for (String line : lines) {
            if (line.toUpperCase(Locale.getDefault()).contains("SUMMARY")) {
                if (line.split(":").length > 1){
                    summary = line.split(":", 2)[1];
                }

            }
        }
    }

    public String getEnd() {
        return end;
    }

    public String getLocation() {
        return location;
    }

    public String getDescription() {
        return description;
    }

    public String getStart() {
        return start;
    }

    public String getSummary() {
        return summary;
    }

    @Override
    public String toString(){
        // The fields are joined with no separator.
        return summary + location + description + start + end;
    }
}

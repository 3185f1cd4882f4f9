/*
 * Checks DatabaseManager against a Room database on Robolectric in three areas. A new database
 * must get its default frame categories and frames. History pages must be ordered, filtered and
 * cleared as expected. A version-1 file must be migrated. Each test opens its database through
 * TestDatabase, because the manager is a singleton that outlives the test's application; reads go
 * through the manager's Rx calls with blockingFirst, so each assertion sees finished work.
 */
package com.pelvodex.superbarcodescan.data.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.barcode.ScanResult;
import app.barcode.core.model.entity.FrameCategory;
import app.barcode.core.model.entity.FrameGroup;

import com.pelvodex.superbarcodescan.TestDatabase;
import com.pelvodex.superbarcodescan.utils.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reduces results to their content strings so order can be compared against a list literal.
     */
    private static List<String> contents(List<ScanResult> results) {
        List<String> list = new ArrayList<>();
        for (ScanResult r : results) {
            list.add(r.getContent());
        }
        return list;
    }

    @Test
    public void freshDatabaseIsPrepopulatedWithCategoriesAndFrames() throws Exception {
        DatabaseManager db = TestDatabase.fresh(context);
        // The create callback inserts the defaults off the main thread, so without this wait the
        // category list could still be empty.
        TestDatabase.awaitDefaults(db);

        List<FrameCategory> cates = db.getCatesAsync().blockingFirst();
        assertEquals(9, cates.size());
        for (FrameCategory cate : cates) {
            // Each category must have exactly one frame group whose first name is the category's
            // thumb, and each name must resolve to a raw resource; the test treats an id of 0 as
            // no resource.
            List<FrameGroup> groups = db.getFramesAsync(cate.getId()).blockingFirst();
            assertEquals(1, groups.size());
            String[] names = groups.get(0).framesName;
            assertEquals(cate.getThumb(), names[0]);
            for (String name : names) {
                assertNotEquals(name, 0, ResourceHelper.getInstance().getRawResourceId(name));
            }
        }
        assertTrue(cates.get(0).isDefaultUnlock());
        // Category 9 is the one awaitDefaults polls; its single group holds 15 frame names.
        assertEquals(15, db.getFramesAsync(9).blockingFirst().get(0).framesName.length);
    }

    @Test
    public void historyQueriesOrderFilterAndPage() throws Exception {
        DatabaseManager db = TestDatabase.fresh(context);
        String[][] scans = {{"hello", "QR_CODE"}, {"4006381333931", "EAN_13"},
                {"http://example.com", "QR_CODE"}, {"ABC-1", "CODE_128"}};
        for (String[] scan : scans) {
            // blockingFirst waits for each insert; the 3 ms sleep keeps the rows' creation times
            // apart so the newest-first and oldest-first orders below are fixed.
            db.insertHistoryAsync(new ScanResult(scan[0], scan[1])).blockingFirst();
            Thread.sleep(3);
        }

        assertEquals(4, (int) db.getHistoryCountAsync().blockingFirst());
        // type 0: newest first, paged by offset and limit
        assertEquals(List.of("ABC-1", "http://example.com", "4006381333931"),
                contents(db.getHistoryPageAsync(0, 3, 0).blockingFirst()));
        // With four rows, offset 3 and limit 3 leave only the oldest, "hello".
        assertEquals(List.of("hello"), contents(db.getHistoryPageAsync(3, 3, 0).blockingFirst()));
        // type 1: oldest first
        assertEquals(List.of("hello", "4006381333931"), contents(db.getHistoryPageAsync(0, 2, 1).blockingFirst()));
        // type 2: barcodes only; type 3: QR codes only
        List<ScanResult> barcodes = db.getHistoryPageAsync(0, 15, 2).blockingFirst();
        // Type 2 keeps the EAN_13 and CODE_128 rows, newest first, and their format reads back as
        // BARCODE rather than the format name stored at insert.
        assertEquals(List.of("ABC-1", "4006381333931"), contents(barcodes));
        assertEquals("BARCODE", barcodes.get(0).getFormat());
        List<ScanResult> qrCodes = db.getHistoryPageAsync(0, 15, 3).blockingFirst();
        // Type 3 keeps both QR_CODE rows, newest first, and the web address row comes back with
        // format URL.
        assertEquals(List.of("http://example.com", "hello"), contents(qrCodes));
        assertEquals("URL", qrCodes.get(0).getFormat());

        db.deleteAllHistoryAsync().blockingFirst();
        // After deleting all history, the count is 0 and the first page is empty.
        assertEquals(0, (int) db.getHistoryCountAsync().blockingFirst());
        assertTrue(db.getHistoryPageAsync(0, 15, 0).blockingFirst().isEmpty());
    }

    @Test
    public void versionOneDatabaseIsMigratedAndValidated() throws Exception {
        // Closes the database opened at application start before its file is deleted, so no open
        // handle is left on the old file.
        TestDatabase.drop();
        context.deleteDatabase("app_db");
        File file = context.getDatabasePath("app_db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Only the history table exists in this version-1 file, and it holds the one row expected
        // to survive.
        old.execSQL("CREATE TABLE IF NOT EXISTS `tb_scan_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `name` TEXT, `image` TEXT, `create_time` INTEGER NOT NULL, `type` TEXT)");
        old.execSQL("INSERT INTO tb_scan_history (content, name, image, create_time, type) VALUES ('kept', 'kept', '0', 1, 'TEXT')");
        // Setting version 1 makes Room take the migration path on the next open instead of
        // creating the database.
        old.setVersion(1);
        old.close();

        // Room runs Migration1To3 and then checks the tables against the version-3 schema.
        DatabaseManager db = TestDatabase.open(context);

        assertEquals(List.of("kept"), contents(db.getHistoryPageAsync(0, 15, 0).blockingFirst()));
        // Room's create callback runs only for a new file, so a migrated database gets no default
        // categories.
        assertTrue(db.getCatesAsync().blockingFirst().isEmpty());
    }
}

/*
 * Drives the scan-history screen under Robolectric against a new test database. Each test saves
 * rows, opens the activity, and then reads the RecyclerView's children. idle() controls timing:
 * database queries wait in a TestScheduler until idle() triggers them, and then the main looper
 * delivers their results. Tests can therefore scroll ahead of loading and reach the footer before
 * a page arrives. The helpers share the db, activity and list fields, so open() must run before
 * seen(), scrollToEnd(), scrollOnePage() or spinning() touch the list.
 */
package com.pelvodex.superbarcodescan.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.barcode.ScanResult;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.TestDatabase;
import com.pelvodex.superbarcodescan.data.room.DatabaseManager;
import com.pelvodex.superbarcodescan.ui.result.ResultScanActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import butterknife.internal.DebounceReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ScanHistoryActivityTest {

    /**
     * The application context from Robolectric, used for the database and for building the
     * screen's intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private DatabaseManager db;
    private ScanHistoryActivity activity;
    private RecyclerView list;
    /**
     * Shared by the io handler set in setUp and by idle(): work queued here waits until
     * triggerActions() runs it.
     */
    private final TestScheduler io = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        DebounceReset.enableClicks();
        // Every test starts from a new database and waits on the second call before it saves any
        // rows.
        db = TestDatabase.fresh(context);
        TestDatabase.awaitDefaults(db);
        // The screen's queries run on io(): here when idle() lets them, on the calling thread;
        // results still come back through the main looper.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
    }

    @After
    public void tearDown() {
        // Puts the default schedulers back so the TestScheduler does not reach later tests.
        RxJavaPlugins.reset();
    }

    /** Saves "item 0" (oldest) to "item n-1" (newest): even ones as QR codes, odd ones as EAN-13. */
    private void insert(int n) throws Exception {
        // For example, n = 3 saves item 0 as QR_CODE, item 1 as EAN_13 and item 2 as QR_CODE, in
        // that order.
        for (int i = 0; i < n; i++) {
            db.insertHistoryAsync(new ScanResult("item " + i, i % 2 == 0 ? "QR_CODE" : "EAN_13")).blockingFirst();
            // The short pause keeps each row's save time apart, so newest-first ordering has no
            // ties.
            Thread.sleep(2);
        }
    }

    /** "item from" up to (not including) "item to", by step. */
    private static List<String> items(int from, int to, int step) {
        List<String> list = new ArrayList<>();
        // The sign of step picks the loop test: items(19, 12, -1) gives item 19 down to item 13
        // (seven rows), and items(39, 0, -2) gives the odd items from 39 down to 1.
        for (int i = from; step > 0 ? i < to : i > to; i += step) list.add("item " + i);
        return list;
    }

    /** Lets the queries asked for run and their results arrive. */
    private void idle() {
        // Order matters here: the queued queries must run first so their results are already
        // posted when the main looper is drained.
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen as the home screen's history button does. */
    private void open() {
        // setup() takes the activity through create, start and resume; the idle() after it lets
        // the first page's query run and land.
        activity = Robolectric.buildActivity(ScanHistoryActivity.class,
                new Intent(context, ScanHistoryActivity.class)).setup().get();
        idle();
        list = activity.findViewById(R.id.rv_scan_history);
    }

    /** Adds the rows on screen, by adapter position, to those seen before. */
    private TreeMap<Integer, String> seen(TreeMap<Integer, String> rows) {
        // Only laid-out children are read; a row without a content view, such as the footer, is
        // skipped by the null check below.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.qrcode_content);
            // Keying by adapter position merges rows seen again on later scrolls, and the TreeMap
            // returns them in list order.
            if (content != null) rows.put(list.getChildAdapterPosition(list.getChildAt(i)), content.getText().toString());
        }
        return rows;
    }

    /**
     * Scrolls down as a finger would, faster than the database: down to the footer, where the
     * page asked for on the way arrives; until no more comes. Returns every row seen.
     */
    private List<String> scrollToEnd() {
        TreeMap<Integer, String> rows = seen(new TreeMap<>());
        // At most 50 steps, so a list that never stops growing still ends the loop.
        for (int i = 0; i < 50; i++) {
            list.scrollBy(0, 300);
            // Only the main looper runs here, not the io queries, so the finger outruns the
            // database as described above.
            shadowOf(Looper.getMainLooper()).idle();
            seen(rows);
            // While there is still room to scroll, keep going without loading anything.
            if (list.canScrollVertically(1)) continue;
            // At the bottom, let the page requested on the way load, then record its rows.
            idle();
            seen(rows);
            // If the new rows made no room to scroll, nothing more came and the end is reached.
            if (!list.canScrollVertically(1)) break;
        }
        return new ArrayList<>(rows.values());
    }

    /** Scrolls down far enough for the second page to load. */
    private void scrollOnePage() {
        // Five steps of 300 px, each followed by a full idle(), are enough to bring in exactly one
        // more page.
        for (int i = 0; i < 5; i++) {
            list.scrollBy(0, 300);
            idle();
        }
        // 31 is two pages of 15 plus the footer row.
        assertEquals(31, list.getAdapter().getItemCount());
    }

    /** Whether the footer, the last row on screen, shows its spinner. */
    private boolean spinning() {
        // The footer is taken as the last laid-out child, so the list must already be scrolled to
        // its end.
        View footer = list.getChildAt(list.getChildCount() - 1);
        return footer.findViewById(R.id.pb_progess_footer).getVisibility() == View.VISIBLE;
    }

    private void pickFilter(int option) {
        activity.findViewById(R.id.tv_filter).performClick();
        // Lets the sheet's fragment transaction commit before it is looked up by tag.
        idle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("filter_scan_history_dialog");
        sheet.requireView().findViewById(option).performClick();
        // The sheet slides out before it goes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("filter_scan_history_dialog"));
    }

    /**
     * Reads the text of a TextView with the given id found under parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsNewestFirstWithIconFormatTimeAndTotal() throws Exception {
        // Twenty rows, newest first: item 19 is odd and so EAN_13, shown as BARCODE; item 18 is a
        // QR code holding text, shown as TEXT.
        insert(20);
        open();

        assertEquals("Total: 20", text(activity.getWindow().getDecorView(), R.id.tv_count));
        // Only the rows that fit in the 640dp-high window are laid out: items 19 down to 13.
        assertEquals(items(19, 12, -1), new ArrayList<>(seen(new TreeMap<>()).values()));
        View first = list.getChildAt(0);
        assertEquals("BARCODE", text(first, R.id.barcode_format));
        assertEquals("TEXT", text(list.getChildAt(1), R.id.barcode_format));
        assertEquals("Just now", text(first, R.id.time));
        ImageView icon = first.findViewById(R.id.qrcode_icon);
        // The icon is loaded off the main thread: poll up to 100 times, 20 ms apart, running
        // idle() each time, until a drawable appears.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void textHoldingAMailMessageShowsItsRecipientOrItself() throws Exception {
        // The older row has nothing after TO:, so it is shown as its whole content; the newer one,
        // saved below, is shown by its recipient alone.
        db.insertHistoryAsync(new ScanResult("Note MATMSG:TO:", "QR_CODE")).blockingFirst();
        Thread.sleep(2);
        db.insertHistoryAsync(new ScanResult("Mail MATMSG:TO:ann@example.com;SUB:Hi;BODY:See you;;", "QR_CODE")).blockingFirst();
        open();

        assertEquals(List.of("ann@example.com", "Note MATMSG:TO:"), new ArrayList<>(seen(new TreeMap<>()).values()));
    }

    @Test
    public void scrollingLoadsPagesOfFifteenUntilTheEndThenTheSpinnerStops() throws Exception {
        // Forty rows load as pages of 15, 15 and 10; the first page plus the footer gives the 16
        // below.
        insert(40);
        List<String> told = new ArrayList<>();
        open();
        // Registered after open(), so only the pages added by scrolling are recorded.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told.add(positionStart + "+" + itemCount);
            }
        });
        assertEquals(16, list.getAdapter().getItemCount());

        // items(39, -1, -1) is all 40 rows, newest first, and 41 is those 40 plus the footer.
        assertEquals(items(39, -1, -1), scrollToEnd());
        assertEquals(41, list.getAdapter().getItemCount());
        // RecyclerView is told where each page's rows went.
        assertEquals(List.of("15+15", "30+10"), told);
        // The short last page (10 of 15) stops the spinner.
        assertFalse(spinning());
    }

    @Test
    public void emptyPageAfterFullPagesEndsPaging() throws Exception {
        // Thirty rows fill exactly two pages, so only the third request, which comes back empty,
        // can end paging.
        insert(30);
        open();

        assertEquals(items(29, -1, -1), scrollToEnd());
        assertFalse("footer still spinning", spinning());
    }

    @Test
    public void filterSheetOrdersOrFiltersAndPagingStartsAgain() throws Exception {
        insert(40);
        open();
        // One page is loaded first, so a filter change must restart paging from the top instead of
        // going on from the current count.
        scrollOnePage();

        pickFilter(R.id.tv_filter_by_time_asc);
        assertEquals("Oldest", text(activity.getWindow().getDecorView(), R.id.tv_filter));
        // The second page of the new order follows its first one, none skipped.
        assertEquals(items(0, 40, 1), scrollToEnd());

        pickFilter(R.id.tv_filter_by_time_barcode);
        assertEquals("Barcode", text(activity.getWindow().getDecorView(), R.id.tv_filter));
        // Barcode keeps the EAN_13 rows, the odd items 39 down to 1; the QR code filter below
        // keeps the even items 38 down to 0.
        assertEquals(items(39, 0, -2), scrollToEnd());

        pickFilter(R.id.tv_filter_by_qrcode);
        assertEquals("QR code", text(activity.getWindow().getDecorView(), R.id.tv_filter));
        assertEquals(items(38, -1, -2), scrollToEnd());

        pickFilter(R.id.tv_filter_by_time_desc);
        assertEquals("Newest", text(activity.getWindow().getDecorView(), R.id.tv_filter));
        assertEquals(items(39, -1, -1), scrollToEnd());
    }

    @Test
    public void pullToRefreshReloadsFromTheStart() throws Exception {
        insert(40);
        open();
        scrollOnePage();
        // This row is added after the list has loaded, so it appears only if the refresh reloads
        // from the start.
        db.insertHistoryAsync(new ScanResult("item 40", "QR_CODE")).blockingFirst();
        list.scrollToPosition(0);
        idle();

        SwipeRefreshLayout swipe = activity.findViewById(R.id.srl_refresh);
        // Every event shares one timestamp; the drag runs from y = 200 to 1200 in 20 px moves and
        // then lifts the finger.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        for (int y = 220; y <= 1200; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1200, 0));
        assertTrue(swipe.isRefreshing());
        // The spinner asks for the refresh when its drop animation ends in a drawn frame, which
        // this host does not draw: end it as that frame would.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        // onAnimationEnd is not public on View, so it is reached through reflection.
        animationEnd.setAccessible(true);
        // The refresh spinner is whichever child of the SwipeRefreshLayout is not the list.
        View spinner = swipe.getChildAt(0) == list ? swipe.getChildAt(1) : swipe.getChildAt(0);
        animationEnd.invoke(spinner);
        idle();

        assertFalse(swipe.isRefreshing());
        // After the refresh only the first page and the footer remain, and scrolling then yields
        // all 41 rows with item 40 on top.
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals(items(40, -1, -1), scrollToEnd());
    }

    @Test
    public void tappingARowReopensItsResultWithoutSavingAgain() throws Exception {
        insert(20);
        open();

        // Child 1 is item 18, a QR code shown as TEXT.
        list.getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultScanActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("item 18", started.getStringExtra("scan_result"));
        assertEquals("TEXT", started.getStringExtra("barcode_format"));
        // The default here is true, so the check passes only if the extra is set to false.
        assertFalse(started.getBooleanExtra("save_result_scan", true));
        // The result screen is actually opened with this intent, and the history count afterwards
        // shows that nothing was saved again.
        Robolectric.buildActivity(ResultScanActivity.class, started).setup();
        idle();
        assertEquals(20, (int) db.getHistoryCountAsync().blockingFirst());
    }

    @Test
    public void afterClearDataTheListIsEmpty() throws Exception {
        insert(20);
        // As Settings' "clear data" does.
        db.deleteAllHistoryAsync().blockingFirst();
        open();

        assertEquals("Total: 0", text(activity.getWindow().getDecorView(), R.id.tv_count));
        // With no rows, the only child is the footer, showing the empty image and message and no
        // spinner.
        assertEquals(1, list.getChildCount());
        View footer = list.getChildAt(0);
        assertFalse(spinning());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.imgEmpty).getVisibility());
        assertEquals("No scans yet", text(footer, R.id.tv_error_content));
    }

    @Test
    public void filterSheetOpenOnRotationClosesAndOpensAgain() throws Exception {
        insert(2);
        // The controller is kept so that recreate() can rebuild the screen as a rotation would.
        ActivityController<ScanHistoryActivity> screen = Robolectric.buildActivity(ScanHistoryActivity.class,
                new Intent(context, ScanHistoryActivity.class)).setup();
        idle();
        screen.get().findViewById(R.id.tv_filter).performClick();
        idle();
        // The screen is rebuilt while the filter sheet is open; afterwards no sheet is attached,
        // and opening it again still works.
        activity = screen.recreate().get();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("filter_scan_history_dialog"));
        pickFilter(R.id.tv_filter_by_time_asc);
        assertEquals("Oldest", text(activity.getWindow().getDecorView(), R.id.tv_filter));
    }
}

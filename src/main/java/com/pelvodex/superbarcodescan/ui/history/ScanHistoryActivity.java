/*
 * Shows saved scan results in a swipe-to-refresh list, loaded one page at a time from the database
 * manager, plus a total count fetched once at start. Pages are fetched with RxJava on the IO
 * scheduler and handled on the main thread. Each request reads the shared offset and sortOrder
 * fields, so callers set those before calling loadRecords. The paginator calls loadPageAt with a
 * page index, while a refresh or a sort choice from the bottom filter dialog resets the adapter,
 * offset and paginator and reloads from the first page.
 */
package com.pelvodex.superbarcodescan.ui.history;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.barcode.ScanResult;
import app.list.HistoryAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.data.room.DatabaseManager;
import com.pelvodex.superbarcodescan.ui.base.common.BaseActivity;
import com.pelvodex.superbarcodescan.ui.base.common.BasePresenter;
import com.pelvodex.superbarcodescan.utils.EndlessScrollListener;
import com.pelvodex.superbarcodescan.utils.IntentNavigator;
import com.pelvodex.superbarcodescan.utils.RecyclerViewLayouts;
import com.pelvodex.superbarcodescan.widget.BottomDialogFragment;
import com.pelvodex.superbarcodescan.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ScanHistoryActivity extends BaseActivity implements HistoryAdapter.OnItemClickListener {

    @BindView(R.id.tv_filter)
    TextView tvFilter;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rv_scan_history)
    RecyclerView rvScanHistory;

    HistoryAdapter adapter;

    /**
     * Rows per query; a page shorter than this marks the end of the history.
     */
    int pageSize = 15;

    EndlessScrollListener paginator;

    /**
     * The list instance the adapter is built on in setupViews.
     */
    List<ScanResult> records;

    /**
     * Row index where the next page query starts; 0 means the first page, which onRecordsLoaded
     * and onLoadError treat specially.
     */
    int offset;

    /**
     * The page and count queries under way, disposed with the screen.
     */
    final CompositeDisposable queries = new CompositeDisposable();

    /**
     * Queries one page starting at offset in the given order off the main thread, then delivers
     * the rows to onRecordsLoaded or the failure to onLoadError on the main thread; the
     * subscription joins queries so onDestroy can cancel it.
     */
    private void loadRecords(int orderBy) {
        queries.add(DatabaseManager.getInstance().getHistoryPageAsync(offset, pageSize, orderBy).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> onRecordsLoaded(result)
                        , e -> onLoadError(e)
                ));
    }

    /**
     * Fetches the total row count the same way; it is called only from onCreate, so refreshes and
     * sort changes leave the shown count unchanged.
     */
    private void loadCount() {
        queries.add(DatabaseManager.getInstance().getHistoryCountAsync().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showTotalCount(result), e -> onCountError(e)));
    }

    /**
     * Ends the pull-to-refresh spinner if it is showing; called after every page result and every
     * page error.
     */
    private void stopRefreshing() {
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    private void setupViews() {
        RecyclerViewLayouts.setupVerticalLayout(this, rvScanHistory, true);
        records = new ArrayList<>();
        adapter = new HistoryAdapter(records, this);
        rvScanHistory.setAdapter(adapter);
        // Half-dp gap below every row
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = SizeUtils.dp2px(0.5f);
            }
        };
        rvScanHistory.addItemDecoration(itemDecoration);

        // The paginator starts from the current offset, which is 0 here, and calls back with a
        // page index that loadPageAt turns into a row offset.
        paginator = new EndlessScrollListener(offset, rvScanHistory, i -> loadPageAt(i));

        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

    }

    /**
     * Picks one of three outcomes by page size: an empty first page shows the empty state; a short
     * page (7 of 15 rows, or 0 rows at offset 30) appends what came and marks the end; a full page
     * of 15 appends and calls paginator.stopLoading so a further page can be asked for. The two
     * end cases call startLoading instead and refresh the footer.
     */
    private void onRecordsLoaded(List<ScanResult> results) throws Exception {
        if (offset == 0 && results.size() == 0) {
            adapter.setEmpty(true);
            paginator.startLoading();
            adapter.refreshFooter();
        } else if (results.size() < pageSize) {
            adapter.setReachedEnd(true);
            paginator.startLoading();
            adapter.appendItems(results);
            adapter.refreshFooter();
        } else {
            paginator.stopLoading();
            adapter.appendItems(results);
        }
        // Only a first page scrolls back to the top, so a refresh or a new sort order starts at
        // the top row rather than the old scroll position.
        if (offset == 0)
            rvScanHistory.scrollToPosition(0);
        stopRefreshing();
    }

    /**
     * A failed first page is shown as the end of the list; a failed later page leaves the adapter
     * as it was and only stops the spinner.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        if (offset == 0) {
            adapter.setReachedEnd(true);
            adapter.refreshFooter();
        }
        stopRefreshing();
    }

    private void showTotalCount(Integer result) throws Exception {
        // The text is the total string, a space and the number, so a result of 42 shows the total
        // label followed by " 42".
        tvCount.setText(getString(R.string.total) + " " + result);
    }

    private void onCountError(Throwable e) throws Exception {
        // A failed count hides the label for the rest of the screen's life, since loadCount runs
        // only once.
        tvCount.setVisibility(View.GONE);
        e.printStackTrace();
    }

    private void loadPageAt(int pageIndex) {
        // Turns a page index into a row offset: index 2 with pageSize 15 gives offset 30. The
        // current sortOrder is kept.
        offset = pageIndex * pageSize;
        loadRecords(sortOrder);
    }

    @Override
    public void onItemClick(ScanResult item, int position) {
        // Opens the tapped record by its content and format; position is not used.
        IntentNavigator.openScanResult(this, item.getContent(), item.format, false);
    }

    /**
     * Resets offset, paginator and adapter before loadRecords, since loadRecords reads offset and
     * onRecordsLoaded appends to whatever the adapter already holds.
     */
    private void onRefresh() {
        offset = 0;
        paginator.resetPage();
        if (adapter != null) adapter.reset();
        loadRecords(sortOrder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_history);
        // Binding must come before setupViews, which uses the bound views, and setupViews must
        // come before the first load, whose callback uses adapter and paginator.
        ButterKnife.bind(this);
        setupToolbar(getWindow().getDecorView().getRootView(), getString(R.string.scan_history));
        setupViews();
        loadRecords(sortOrder);
        loadCount();
    }

    @Override
    protected void onDestroy() {
        // Cancels any page or count query still running, so its callback does not touch the views
        // of a destroyed screen.
        queries.dispose();
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter; it calls DatabaseManager directly.
        return null;
    }

    /**
     * Order codes passed as orderBy to getHistoryPageAsync; sortOrder starts at newest first.
     */
    private static final int SORT_RECORDS_BY_TIME_DESC = 0;

    private static final int SORT_RECORDS_BY_TIME_ASC = 1;

    private static final int SORT_RECORDS_BY_BARCODE = 2;

    private static final int SORT_RECORDS_BY_QRCODE = 3;

    private int sortOrder = SORT_RECORDS_BY_TIME_DESC;

    @OnClick(R.id.tv_filter)
    public void showFilter() {
        BottomDialogFragment.newInstance(true, new BottomDialogFragment.OnBindViewListener() {

            @Override
            public void onViewClick(View v, BottomDialogFragment dialog) {
                // Every option resets the list and pagination first, so the reload starts at row 0
                // in the new order. An id not matched below keeps the previous sortOrder but still
                // reloads.
                adapter.reset();
                offset = 0;
                paginator.resetPage();
                switch (v.getId()) {
                    case R.id.tv_filter_by_time_desc:
                        sortOrder = SORT_RECORDS_BY_TIME_DESC;
                        tvFilter.setText(getString(R.string.newest));
                        break;
                    case R.id.tv_filter_by_time_asc:
                        sortOrder = SORT_RECORDS_BY_TIME_ASC;
                        tvFilter.setText(getString(R.string.oldest));

                        break;
                    case R.id.tv_filter_by_time_barcode:
                        sortOrder = SORT_RECORDS_BY_BARCODE;
                        tvFilter.setText(getString(R.string.barcode));
                        break;
                    case R.id.tv_filter_by_qrcode:
                        sortOrder = SORT_RECORDS_BY_QRCODE;
                        tvFilter.setText(getString(R.string.qrcode));
                        break;
                }
                loadRecords(sortOrder);
                dialog.dismiss();
            }

            @Override
            public void onBindView(BottomDialogFragment dialog, View view) {
                // Each option view reports its clicks to the dialog itself rather than to this
                // activity.
                view.findViewById(R.id.tv_filter_by_time_desc).setOnClickListener(dialog);
                view.findViewById(R.id.tv_filter_by_time_asc).setOnClickListener(dialog);
                view.findViewById(R.id.tv_filter_by_time_barcode).setOnClickListener(dialog);
                view.findViewById(R.id.tv_filter_by_qrcode).setOnClickListener(dialog);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_filter_scan_history;
            }
        }).show(getSupportFragmentManager(), "filter_scan_history_dialog");
    }
}

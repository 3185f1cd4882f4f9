/*
 * Holds the app's single Room database and exposes its category, frame and scan-history tables to
 * callers as RxJava sources. initialize must run first: it builds the database with the 1-to-3
 * migration and a creation callback, caches the three DAOs and forces the database open. On first
 * creation the callback calls populateDefaultData, which on an io thread inserts nine categories
 * and then their nine frame groups through the same singleton's DAOs. Each public Async method
 * wraps a private synchronous helper in fromCallable, so the work runs only when subscribed, on
 * whatever scheduler the caller picks.
 */
package com.pelvodex.superbarcodescan.data.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.barcode.ScanResult;
import app.barcode.core.model.entity.FrameCategory;
import app.barcode.core.model.entity.FrameGroup;
import app.barcode.core.model.entity.HistoryEntity;
import app.barcode.core.rx.ThreadSchedulers;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.log.AppLog;
import com.pelvodex.superbarcodescan.utils.ResourceHelper;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {

    /**
     * Published through double-checked locking in getInstance; volatile makes a thread that sees a
     * non-null value also see the fully constructed object.
     */
    private static volatile DatabaseManager instance;
    /**
     * Moves a version 1 database file straight to version 3 by adding the category and frame
     * tables.
     */
    private static final Migration migration1To3 = new Migration1To3(1, 3);
    /**
     * The database and the three DAO fields stay null until initialize runs, and every query
     * method dereferences a DAO, so initialize has to be called first.
     */
    MyDatabase database;
    ScanHistoryDao scanHistoryDao;
    CateDao cateDao;
    FrameDao frameDao;

    /**
     * Runs both inserts in one callable on an io thread and reports on the main thread. Categories
     * go in before frames, and if inserting categories throws, the frames are not attempted. Each
     * insertAll has its own transaction, so a failure in the frame insert leaves the categories in
     * place. Errors are printed and logged, not rethrown.
     */
    private static void populateDefaultDataAsync() {
        Single.fromCallable(() -> {
            insertDefaultCates();
            insertDefaultFrames();
            return Boolean.TRUE;
        }).subscribeOn(ThreadSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(result -> {
                    AppLog.logInfo("INSERT DATABASE SUCCESSFULLY !");
                }, throwable -> {
                    throwable.printStackTrace();
                    AppLog.logWarning("INSERT DATABASE FAILURE !");
                });
    }

    /**
     * Package-level entry used by the creation callback; it returns at once, before any row is
     * written.
     */
    static void populateDefaultData() {
        populateDefaultDataAsync();
    }

    /**
     * The first check skips the lock once the instance exists; the second, inside the lock, stops
     * two threads that both saw null from constructing two managers.
     */
    public static DatabaseManager getInstance(){
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds nine categories with ids 1 to 9, all with cateType 1 so getAllCates returns them, and
     * only ids 1 and 2 unlocked by default. Each thumb is the resource name of the first frame in
     * the matching group from insertDefaultFrames; category 5 uses goldenbadge_2 because that
     * group starts at 2. cateDao is read through getInstance, so initialize must already have set
     * it.
     */
    private static void insertDefaultCates() {
        List<FrameCategory> cates = new ArrayList<>();
        cates.add(new FrameCategory(1, ResourceHelper.getInstance().getResourceName(R.raw.frame_retro_1), "retro", 1, true));
        cates.add(new FrameCategory(2, ResourceHelper.getInstance().getResourceName(R.raw.frame_linear_1), "linear", 1,true));
        cates.add(new FrameCategory(3, ResourceHelper.getInstance().getResourceName(R.raw.frame_christmas1_1), "christmas", 1, false));
        cates.add(new FrameCategory(4, ResourceHelper.getInstance().getResourceName(R.raw.frame_flower1_1), "flower", 1, false));
        cates.add(new FrameCategory(5, ResourceHelper.getInstance().getResourceName(R.raw.frame_goldenbadge_2), "golden badge", 1, false));
        cates.add(new FrameCategory(6, ResourceHelper.getInstance().getResourceName(R.raw.frame_quote1_1), "quote1", 1, false));
        cates.add(new FrameCategory(7, ResourceHelper.getInstance().getResourceName(R.raw.frame_quote2_1), "quote2", 1, false));
        cates.add(new FrameCategory(8, ResourceHelper.getInstance().getResourceName(R.raw.frame_valentine_1), "valentine", 1, false));
        cates.add(new FrameCategory(9, ResourceHelper.getInstance().getResourceName(R.raw.frame_vintage_1), "vintage", 1, false));
        getInstance().cateDao.insertAll(cates);
    }

    /**
     * Builds one FrameGroup per category, using the category id 1 to 9 as cateId so
     * getFrames(cateId) finds it. The groups hold 8, 12, 10, 13, 9, 8, 9, 12 and 15 names, and the
     * flower group combines the flower1 and flower2 sets. The insert SQL binds an id of 0 as NULL,
     * letting SQLite assign the key.
     */
    private static void insertDefaultFrames() {
        List<FrameGroup> frames = new ArrayList<>();
        String[] retroFrames = new String[]{ResourceHelper.getInstance().getResourceName(R.raw.frame_retro_1),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_retro_2),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_retro_3),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_retro_4),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_retro_5),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_retro_6),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_retro_7),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_retro_8)};
        frames.add(new FrameGroup(1, retroFrames));

        String[] linearFrames = new String[]{ResourceHelper.getInstance().getResourceName(R.raw.frame_linear_1),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_linear_2),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_linear_3),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_linear_4),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_linear_5),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_linear_6),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_linear_7),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_linear_8),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_linear_9),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_linear_10),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_linear_11),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_linear_13)};
        frames.add(new FrameGroup(2, linearFrames));

        String[] christmasFrames = new String[]{ResourceHelper.getInstance().getResourceName(R.raw.frame_christmas1_1),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_christmas1_2),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_christmas1_3),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_christmas1_4),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_christmas1_5),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_christmas1_6),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_christmas1_7),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_christmas1_8),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_christmas1_9),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_christmas1_10)};
        frames.add(new FrameGroup(3, christmasFrames));

        String[] flowerFrames = new String[]{ResourceHelper.getInstance().getResourceName(R.raw.frame_flower1_1),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_flower1_2),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_flower1_3),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_flower1_4),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_flower2_1),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_flower2_2),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_flower2_3),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_flower2_4),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_flower2_5),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_flower2_6),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_flower2_7),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_flower2_8),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_flower2_9)};
        frames.add(new FrameGroup(4, flowerFrames));

        String[] goldenBadgeFrames = new String[]{ResourceHelper.getInstance().getResourceName(R.raw.frame_goldenbadge_2),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_goldenbadge_3),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_goldenbadge_4),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_goldenbadge_5),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_goldenbadge_6),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_goldenbadge_7),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_goldenbadge_8),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_goldenbadge_9),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_goldenbadge_10)};
        frames.add(new FrameGroup(5, goldenBadgeFrames));

        String[] quote1Frames = new String[]{ResourceHelper.getInstance().getResourceName(R.raw.frame_quote1_1),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_quote1_2),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_quote1_3),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_quote1_4),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_quote1_5),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_quote1_6),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_quote1_7),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_quote1_8)};
        frames.add(new FrameGroup(6, quote1Frames));

        String[] quote2Frames = new String[]{ResourceHelper.getInstance().getResourceName(R.raw.frame_quote2_1),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_quote2_2),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_quote2_3),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_quote2_4),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_quote2_5),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_quote2_6),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_quote2_7),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_quote2_8),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_quote2_9)};
        frames.add(new FrameGroup(7, quote2Frames));

        String[] valentineFrames = new String[]{ResourceHelper.getInstance().getResourceName(R.raw.frame_valentine_1),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_valentine_2),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_valentine_3),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_valentine_4),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_valentine_5),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_valentine_6),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_valentine_7),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_valentine_8),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_valentine_9),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_valentine_10),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_valentine_11),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_valentine_12)};
        frames.add(new FrameGroup(8, valentineFrames));

        String[] vintageFrames = new String[]{ResourceHelper.getInstance().getResourceName(R.raw.frame_vintage_1),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_vintage_2),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_vintage_3),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_vintage_4),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_vintage_5),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_vintage_6),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_vintage_7),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_vintage_8),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_vintage_9),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_vintage_10),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_vintage_11),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_vintage_12),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_vintage_13),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_vintage_14),
                ResourceHelper.getInstance().getResourceName(R.raw.frame_vintage_15)};
        frames.add(new FrameGroup(9, vintageFrames));

        // Logs the group count, which is 9 here, not the number of frame names.
        AppLog.logInfo("List frames : " + frames.size());

        getInstance().frameDao.insertAll(frames);
    }

    /**
     * Returns whatever the category DAO's getAllCates yields, with no filtering or copying here.
     */
    private List<FrameCategory> getCates() throws Exception{
        return cateDao.getAllCates();
    }

    /**
     * Returns the groups whose cateId matches; for the default data that is one group per
     * category.
     */
    private List<FrameGroup> getFrames(int cateId) throws Exception{
        return frameDao.getFrames(cateId);
    }

    /**
     * Picks one of four DAO queries by type (0 all, 1 oldest first, 2 barcodes, 3 QR codes) and
     * maps each HistoryEntity to a ScanResult with HistoryConverters, keeping the DAO's order. For
     * example, type 3 with offset 0 and pageSize 20 passes a limit of 20 to queryQrCodes.
     */
    private List<ScanResult> getHistoryPage(int type, int offset, int pageSize) throws Exception{
        List<ScanResult> resultList = new ArrayList<>();
        List<HistoryEntity> entities = new ArrayList<>();

        // Any other type leaves the list empty
        switch (type) {
            // The offset and page size go to the DAO unchanged.
            case 1:
                entities = scanHistoryDao.queryAllOldestFirst(offset, pageSize);
                break;
            case 2:
                entities = scanHistoryDao.queryBarcodes(offset, pageSize);
                break;
            case 3:
                entities = scanHistoryDao.queryQrCodes(offset, pageSize);
                break;
            case 0:
                entities = scanHistoryDao.queryAll(offset, pageSize);
                break;
        }

        for (HistoryEntity entity : entities) {
            resultList.add(HistoryConverters.toScanResult.convert(entity));
        }
        return resultList;
    }

    private Integer getHistoryCount() throws Exception {
        return scanHistoryDao.count();
    }

    /**
     * Converts the result with toHistoryEntity, which stamps createTime with the current time, and
     * inserts it; it returns TRUE so the callable has a value to emit.
     */
    private Boolean insertHistory(ScanResult result) throws Exception{
         scanHistoryDao.insert(HistoryConverters.toHistoryEntity.convert(result));
         return Boolean.TRUE;
    }

    /**
     * Returns TRUE only after the delete has finished, giving the Flowable one item to emit.
     */
    private Boolean deleteAllHistory() throws Exception{
        scanHistoryDao.deleteAll();
        return Boolean.TRUE;
    }

    /**
     * Its TRUE is discarded by Completable.fromCallable, which only signals completion or error.
     */
    private Boolean updateCateSync(FrameCategory category) throws Exception{
        cateDao.update(category);
        return Boolean.TRUE;
    }

    /**
     * Nothing is deleted until the Flowable is subscribed, and each subscription runs the delete
     * again. An exception from the DAO arrives as onError.
     */
    public Flowable deleteAllHistoryAsync() {
        return Flowable.fromCallable(this::deleteAllHistory);
    }

    /**
     * Completes after cateDao.update writes the category in its own transaction; no scheduler is
     * set here.
     */
    public Completable updateCateAsync(FrameCategory category) {
        return  Completable.fromCallable(() -> updateCateSync(category));
    }

    /**
     * Emits one list and completes. No scheduler is set, so the query runs on the subscribing
     * thread unless the caller adds subscribeOn.
     */
    public Flowable<List<FrameCategory>> getCatesAsync() {
        return  Flowable.fromCallable(this::getCates);
    }

    /**
     * cateId is captured by the lambda and used when the Flowable is subscribed.
     */
    public Flowable<List<FrameGroup>> getFramesAsync(int cateId) {
        return  Flowable.fromCallable(() -> getFrames(cateId));
    }

    /**
     * Note the argument order: offset, size, type here, but type, offset, size in getHistoryPage.
     */
    public Flowable<List<ScanResult>> getHistoryPageAsync(int offset, int pageSize, int type) {
        return Flowable.fromCallable(() -> getHistoryPage(type, offset, pageSize));
    }

    /**
     * Emits the DAO's row count as a single Integer.
     */
    public Flowable<Integer> getHistoryCountAsync() {
        return  Flowable.fromCallable(this::getHistoryCount);
    }

    /**
     * synchronized together with the null check makes the build run once; later calls, even with
     * another Context, return without change. The database file is named app_db.
     */
    public synchronized void initialize(Context context) {
        if (database == null) {
            RoomDatabase.Builder<MyDatabase> builder = Room.databaseBuilder(context, MyDatabase.class, "app_db");
            builder.addMigrations(migration1To3);
            // Room calls the callback's onCreate only when it creates a new database file, not
            // after a migration or on later opens.
            builder.addCallback(new PrepopulateCallback(this));
            // Lets the synchronous DAO calls, including the one below, run on the main thread
            // without Room rejecting them.
            builder.allowMainThreadQueries();

            database = builder.build();
            scanHistoryDao = database.scanHistoryDao();
            cateDao = database.cateDao();
            frameDao = database.frameDao();
            // The result is discarded. The query forces Room to open the database now, so the
            // migration or the onCreate callback runs during initialize instead of on the first
            // real query. By then cateDao is set, which the populate step reads through
            // getInstance.
            cateDao.getAllCates();
        }
    }

    /**
     * Inserts once per subscription, so subscribing twice stores two history rows.
     */
    public Flowable insertHistoryAsync(ScanResult result) {
        return Flowable.fromCallable(() -> insertHistory(result));
    }
}

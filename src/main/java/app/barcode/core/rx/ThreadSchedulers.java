package app.barcode.core.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's schedulers: work goes to io(), results come back on mainThread().
 */
public abstract class ThreadSchedulers {

    /**
     * An unbounded pool for blocking work such as database or network calls.
     */
    public static Scheduler io() {
        return Schedulers.io();
    }

    /**
     * Work that touches views must observe on this scheduler.
     */
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}

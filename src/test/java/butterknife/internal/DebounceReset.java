package butterknife.internal;

/**
 * ButterKnife lets one click through and re-enables clicks with a runnable posted to the main
 * looper. Robolectric drops that runnable when a test ends, which would swallow every click of
 * the next test in the same sandbox; tests that click bound views call this first.
 */
public final class DebounceReset {

    private DebounceReset() {}

    /**
     * Sits in DebouncingOnClickListener's package so it can set the flag directly, without a
     * click.
     */
    public static void enableClicks() {
        DebouncingOnClickListener.enabled = true;
    }
}

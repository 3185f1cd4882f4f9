package app.core.base.callback;

/**
 * Action run when a dialog button is pressed.
 */
public interface DialogCallback {
    /**
     * Takes no arguments and returns nothing. The dialog passes no result to it.
     */
    void execute();
}

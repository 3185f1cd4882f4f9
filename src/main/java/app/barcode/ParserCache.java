/*
 * Lazily creates one shared, stateless instance; clearInstance drops it so the next getInstance
 * call builds a new one.
 */
package app.barcode;

public class ParserCache{

    private static ParserCache instance;
    public static ParserCache getInstance() {
        if (instance == null) {
            instance = new ParserCache();
        }
        return instance;
    }

    public void clearInstance() {
        instance = null;
    }

}

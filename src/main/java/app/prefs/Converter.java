/*
 * Converts a value of one type into a value of another type.
 */
package app.prefs;

public interface Converter<From, To> {
    To convert(From value);
}

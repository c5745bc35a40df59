/*
 * Declares a single no-argument method that yields an untyped value.
 */
package app.source;

public interface ValueSource {
    Object get();
}

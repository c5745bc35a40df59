/*
 * Declares an empty abstract class with no fields, methods or state.
 */
package uk.co.zennevan.ziffit.util.webview;

public abstract class WebViewBase {
}

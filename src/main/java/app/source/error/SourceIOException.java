/*
 * Final checked IOException subtype; only its implicit no-argument constructor exists.
 */
package app.source.error;

import java.io.IOException;

public final class SourceIOException extends IOException {
}

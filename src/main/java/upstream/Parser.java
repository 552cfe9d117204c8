/*
 * Turns a URI and an input stream into an untyped result and may throw IOException.
 */
package upstream;

import android.net.Uri;

import java.io.IOException;

public interface Parser {
   Object parse(Uri uri, DataSourceInputStream inputStream) throws IOException;
}

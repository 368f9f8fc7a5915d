/*
 * Produces a T from a context; loading may fail with any exception.
 */
package app.loader;

import android.content.Context;

public interface ValueSource<T> {
    T load(Context context) throws Exception;
}

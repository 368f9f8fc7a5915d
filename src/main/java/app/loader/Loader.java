/*
 * Produces a T for a context, given a ValueSource to load it from.
 */
package app.loader;

import android.content.Context;

public interface Loader<T> {
    T get(Context context, ValueSource<T> source) throws Exception;
}

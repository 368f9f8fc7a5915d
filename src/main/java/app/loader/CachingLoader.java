/*
 * Wraps another loader with a read-through cache. get() first asks the subclass's readCached. Only
 * on a miss does it load, through the wrapped loader or, when there is none, through the given
 * ValueSource, and then it stores the result with writeCached.
 */
package app.loader;

import android.content.Context;

public abstract class CachingLoader<T> implements Loader<T> {

    private final Loader<T> delegate;

    public CachingLoader(Loader<T> delegate) {

        this.delegate = delegate;
    }

    protected abstract T readCached(Context context);

    protected abstract void writeCached(Context context, T value);

    private void storeNonNull(Context context, T value) {

        if (value == null) {

            throw new NullPointerException();
        }
        writeCached(context, value);
    }

    /**
     * Synchronized so callers on one instance never load at the same time. A null from readCached
     * counts as a miss. A null from loading throws NullPointerException before writeCached runs,
     * so nothing is stored.
     */
    @Override
    public final synchronized T get(Context context, ValueSource<T> provider) throws Exception {

        T value = readCached(context);
        if (value == null) {

            if (delegate != null) {

                value = delegate.get(context, provider);
            } else {
                value = provider.load(context);
            }
            storeNonNull(context, value);
        }
        return value;
    }
}

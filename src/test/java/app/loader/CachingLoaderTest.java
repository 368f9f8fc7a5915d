/*
 * Checks CachingLoader against an in-memory cache: a subclass keeps the cached value in a test
 * field, and a counting ValueSource shows how often a real load happens. One test expects one load
 * to serve both calls; the other expects a null load to throw NullPointerException and write
 * nothing.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;

public class CachingLoaderTest {
    private String cached;
    private int loads;

    /**
     * readCached and writeCached go through the field cached, which starts null for each test.
     */
    private final CachingLoader<String> loader = new CachingLoader<String>(null) {
        @Override
        protected String readCached(Context context) {
            return cached;
        }

        @Override
        protected void writeCached(Context context, String value) {
            cached = value;
        }
    };

    @Test
    public void loadsOnceThenServesTheCachedValue() throws Exception {
        ValueSource<String> source = context -> "value " + ++loads;
        assertEquals("value 1", loader.get(null, source));
        assertEquals("value 1", loader.get(null, source));
        assertEquals(1, loads);
    }

    @Test
    public void aNullLoadThrowsAndCachesNothing() throws Exception {
        try {
            loader.get(null, context -> null);
            fail();
        } catch (NullPointerException expected) {
            assertNull(cached);
        }
    }
}

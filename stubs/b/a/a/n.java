// Stand-in for Volley's Request: a GET request whose answer is parsed off the main thread.
package b.a.a;

public abstract class n<T> {
    final String url;
    final s.a_2 errorListener;

    protected n(String url, s.a_2 errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    protected abstract T parse(byte[] data) throws Exception;

    protected abstract void deliver(T response);
}

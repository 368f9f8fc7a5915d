// Stand-in for Volley's Request: a GET (or body-carrying) request whose answer is parsed off the main thread.
package b.a.a;

public abstract class n<T> {
    final int method;
    final String url;
    final s.a_2 errorListener;
    Object tag;

    protected n(int method, String url, s.a_2 errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public n<T> a(Object tag) {
        this.tag = tag;
        return this;
    }

    protected byte[] body() {
        return null;
    }

    protected abstract T parse(byte[] data) throws Exception;

    protected abstract void deliver(T response);
}

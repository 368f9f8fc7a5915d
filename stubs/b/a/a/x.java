// Stand-in for Volley's VolleyError.
package b.a.a;

public class x extends Exception {
    public x(String message) {
        super(message);
    }

    public x(Throwable cause) {
        super(cause);
    }
}

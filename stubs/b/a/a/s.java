// Stand-in for Volley's Response: the listener types of a request.
package b.a.a;

public class s {
    public interface b_2<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(x error);
    }
}

// Stand-in for Play services Tasks' OnFailureListener.
package b.i.b.a.f;

public interface f {
    void a(Exception e);
}

// Stand-in for Play services Tasks' OnSuccessListener.
package b.i.b.a.f;

public interface g<T> {
    void onSuccess(T result);
}

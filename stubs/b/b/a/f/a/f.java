// Stand-in for Glide's SimpleTarget: receives the loaded resource.
package b.b.a.f.a;

public abstract class f<R> {
    public abstract void a(R resource, b.b.a.f.b.b_2<? super R> transition);
}

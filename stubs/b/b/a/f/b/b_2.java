// Stand-in for Glide's Transition: passed to targets, always null here.
package b.b.a.f.b;

public interface b_2<R> {
}

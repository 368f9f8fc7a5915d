// Stand-in for a shrunk feature-cut library: the points of the last cut outline (null while none is set).
package b.g.b;

import java.util.List;

public class a_2 {
    public static List<a_3> a;

    public static class a_3 {
        public float b;
    }
}

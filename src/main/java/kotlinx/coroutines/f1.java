/*
 * Forwards both methods unchanged to the same-named static methods of g1.
 */
package kotlinx.coroutines;

public final class f1 {
    public static final q a(c1 parent) {
        return g1.a(parent);
    }

    public static q b(c1 parent, int mask, Object marker) {
        return g1.b(parent, mask, marker);
    }
}

/*
 * Static facade that forwards both overloads unchanged to the same-named methods of e_2; b also
 * passes mask and marker through.
 */
package kotlinx.coroutines;

public final class d_2 {
    public static final c1 a(d0 scope, kotlin.coroutines.f_2 context, CoroutineStart start,
            kotlin.jvm.b.p<? super d0, ? super kotlin.coroutines.c<? super kotlin.m>, ? extends Object> block) {
        return e_2.a(scope, context, start, block);
    }

    public static c1 b(d0 scope, kotlin.coroutines.f_2 context, CoroutineStart start, kotlin.jvm.b.p block, int mask, Object marker) {
        return e_2.b(scope, context, start, block, mask, marker);
    }
}

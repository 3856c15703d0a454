/*
 * Static facade over the string helper classes s, j, q and r: each method forwards its arguments
 * untouched to the same-named method of one of them and returns its result. Nothing is validated
 * or defaulted here, and the trailing mask and marker arguments are passed through as given, so
 * any defaulting they select happens in the callee. Targets by method: s for E, L, Q, R, q, y and
 * z; r for g, h, i, l, m and n; q for b and d; j for a.
 */
package kotlin.text;

import java.io.IOException;
import java.util.List;

public final class i extends u {
    public static int E(CharSequence sequence, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return s.E(sequence, string, startIndex, ignoreCase, mask, marker);
    }

    public static List L(CharSequence sequence, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return s.L(sequence, delimiters, ignoreCase, limit, mask, marker);
    }

    public static String Q(String string, char delimiter, String missingValue, int mask, Object marker) {
        return s.Q(string, delimiter, missingValue, mask, marker);
    }

    public static CharSequence R(CharSequence sequence) {
        return s.R(sequence);
    }

    /**
     * The declared IOException can only come from the forwarded call, since this method does no
     * I/O of its own.
     */
    public static <T> void a(Appendable appendable, T element, kotlin.jvm.b.l<? super T, ? extends CharSequence> transform)
            throws IOException {
        j.a(appendable, element, transform);
    }

    /**
     * The boxed result from q is returned as is, so a null result reaches the caller unchanged.
     */
    public static Integer b(String string) {
        return q.b(string);
    }

    public static Long d(String string) {
        return q.d(string);
    }

    public static boolean g(String string, String other, boolean ignoreCase, int mask, Object marker) {
        return r.g(string, other, ignoreCase, mask, marker);
    }

    public static boolean h(String string, String other, boolean ignoreCase) {
        return r.h(string, other, ignoreCase);
    }

    public static boolean i(CharSequence sequence) {
        return r.i(sequence);
    }

    public static String l(String string, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return r.l(string, oldValue, newValue, ignoreCase, mask, marker);
    }

    public static boolean m(String string, String other, boolean ignoreCase) {
        return r.m(string, other, ignoreCase);
    }

    public static boolean n(String string, String other, boolean ignoreCase, int mask, Object marker) {
        return r.n(string, other, ignoreCase, mask, marker);
    }

    public static boolean q(CharSequence sequence, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return s.q(sequence, other, ignoreCase, mask, marker);
    }

    public static int y(CharSequence sequence, char character, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return s.y(sequence, character, startIndex, ignoreCase, mask, marker);
    }

    public static int z(CharSequence sequence, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return s.z(sequence, string, startIndex, ignoreCase, mask, marker);
    }
}

/*
 * Static facade whose every method passes its arguments unchanged to the same-named static method
 * of its superclass f_2 and returns that result. No argument is checked here, so all edge cases
 * follow f_2's own rules.
 */
package kotlin.p;

public final class d_2 extends f_2 {
    public static int a(int value, int minimumValue) {
        return f_2.a(value, minimumValue);
    }

    public static long b(long value, long minimumValue) {
        return f_2.b(value, minimumValue);
    }

    public static int c(int value, int maximumValue) {
        return f_2.c(value, maximumValue);
    }

    public static long d(long value, long maximumValue) {
        return f_2.d(value, maximumValue);
    }

    public static int e(int value, int minimumValue, int maximumValue) {
        return f_2.e(value, minimumValue, maximumValue);
    }

    public static a f(int from, int to) {
        return f_2.f(from, to);
    }

    public static int g(c range, kotlin.o.c random) {
        return f_2.g(range, random);
    }

    public static c h(int downTo, int to) {
        return f_2.h(downTo, to);
    }
}

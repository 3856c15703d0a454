/*
 * Pairs scroll and position callbacks with three argument-free calls: e(), f() and h().
 */
package net.lucode.hackware.magicindicator.d;

public interface a {
    void e();

    void f();

    void g(int position, float positionOffset, int positionOffsetPixels);

    void h();

    void k(int position);

    void l(int position);
}

/*
 * Receives scroll progress through g(), position calls through k() and l(), and a list through
 * a().
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import java.util.List;

public interface c {
    void g(int position, float positionOffset, int positionOffsetPixels);

    void k(int position);

    void l(int position);

    void a(List<net.lucode.hackware.magicindicator.buildins.commonnavigator.b.a> dataList);
}

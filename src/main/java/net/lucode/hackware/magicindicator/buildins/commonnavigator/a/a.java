/*
 * Abstract base whose subclasses supply an int through a(), a c through b() and a d_2 per index
 * through c(). d() gives 1.0f for every index unless overridden. f() and g() register and
 * unregister observers on a private DataSetObservable, and e() notifies them all.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class a {
    private final DataSetObservable a = new DataSetObservable();

    public abstract int a();

    public abstract c b(Context context);

    public abstract d_2 c(Context context, int index);

    public float d(Context context, int index) {
        return 1.0f;
    }

    public final void e() {
        a.notifyChanged();
    }

    public final void f(DataSetObserver observer) {
        a.registerObserver(observer);
    }

    public final void g(DataSetObserver observer) {
        a.unregisterObserver(observer);
    }
}

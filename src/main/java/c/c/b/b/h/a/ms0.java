/*
 * Forwards a view to a sink: a(View) casts the factory's field d to rs0, builds a value from the
 * stored signals, clock, view and tracker, and hands it to the sink; the other callbacks do
 * nothing.
 */
package c.c.b.b.h.a;

import android.view.View;

public final class ms0 implements c.c.b.b.a.q.f_2 {
    public final ks0 e;
    public final xk a;
    public final u61 b;
    public final i61 c;
    public final ss0 d;

    @Override
    public final void a(final View view) {
        this.a.a(((rs0) this.e.d).a(this.b, this.c, view, this.d));
    }

    @Override
    public final void a() {

    }

    @Override
    public final void b() {

    }

    public ms0(ks0 factory, xk sink, u61 signals, i61 clock, ss0 tracker) {
        this.e = factory;
        this.a = sink;
        this.b = signals;
        this.c = clock;
        this.d = tracker;
    }
}

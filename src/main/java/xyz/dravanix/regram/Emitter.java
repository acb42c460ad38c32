package xyz.dravanix.regram;

import m.b.a.b.i;
import m.b.a.b.k_2;
import m.b.a.c.b_2;
import m.b.a.f.e.c.a;

import o.Unit;

/**
 * Emits one Unit to each subscriber, through a single shared instance.
 */
public final class Emitter<T> implements k_2<Unit> {
    public static final Emitter INSTANCE = new Emitter();

    @Override
    public final void a(i<Unit> it) {
        // Deliver the value once unless already disposed, then dispose the previous resource
        Unit value = Unit.a;
        // The cast assumes the emitter type from m.b.a.f.e.c.a; any other i implementation throws
        // ClassCastException. Swapping in DISPOSED before delivery means a second call, or one
        // after disposal, delivers nothing.
        a.a_2 createEmitter = (a.a_2) it;
        Object current = createEmitter.get();
        m.b.a.f.a.a disposed = m.b.a.f.a.a.DISPOSED;
        if (current != disposed) {
            b_2 previous = (b_2) createEmitter.getAndSet(disposed);
            if (previous != disposed) {
                try {
                    createEmitter.e.a(value);
                } finally {
                    if (previous != null) {
                        previous.h();
                    }
                }
            }
        }
    }
}

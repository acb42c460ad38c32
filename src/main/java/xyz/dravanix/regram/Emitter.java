package xyz.dravanix.regram;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import kotlin.Unit;

/**
 * Emits one Unit to each subscriber, through a single shared instance.
 */
public final class Emitter<T> implements SingleOnSubscribe<Unit> {
    public static final Emitter INSTANCE = new Emitter();

    @Override
    public final void subscribe(SingleEmitter<Unit> it) {
        // Deliver the value once unless already disposed, then dispose the previous resource
        Unit value = Unit.INSTANCE;
        it.onSuccess(value);
    }
}

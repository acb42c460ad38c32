package xyz.dravanix.regram.error;

import androidx.activity.ComponentActivity;

import o.u.b.a;
import o.u.c.k_2;

/**
 * Supplies the activity's m() value on demand. Holds a strong reference to the activity.
 */
public final class DefaultFactoryProvider extends k_2 implements a {
    public final ComponentActivity activity;

    public DefaultFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public Object b() {
        return activity.m();
    }
}

package xyz.dravanix.regram.error;

import androidx.activity.ComponentActivity;

import k.r.g0;

import o.u.b.a;
import o.u.c.j_2;
import o.u.c.k_2;

/**
 * Returns the activity's view model store. The store is looked up on every call, not captured at
 * construction.
 */
public final class ViewModelStoreProvider extends k_2 implements a {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public Object b() {
        g0 store = this.activity.i();
        j_2.d(store, "viewModelStore");
        return store;
    }
}

package app.ads;

import androidx.databinding.ViewDataBinding;

import k.b.c.j_2;

/**
 * Base activity for screens that use a generated subclass of [ViewDataBinding].
 */
abstract public class BindingActivity<T extends ViewDataBinding> extends j_2 { }

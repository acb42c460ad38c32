package app.ads;

import androidx.databinding.ViewDataBinding;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity for screens that use a generated subclass of [ViewDataBinding].
 */
abstract public class BindingActivity<T extends ViewDataBinding> extends AppCompatActivity { }

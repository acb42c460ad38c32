package support.core.text;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Data binding's TextViewBindingAdapter (setText) under the name the bindings use.
 */
public class TextBindingAdapter extends TextViewBindingAdapter {
}

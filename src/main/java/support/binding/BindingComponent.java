package support.binding;

import androidx.databinding.DataBindingComponent;

/**
 * The data-binding component as the bindings name it; the app's mapper hands DataBindingUtil's
 * component on as this type.
 */
public interface BindingComponent extends DataBindingComponent {
}

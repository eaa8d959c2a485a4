/*
 * Base for data bindings whose layout has a FrameLayout root, keeping that view for subclasses and
 * callers.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the root FrameLayout of a separator item.
 */
public abstract class FrameLayoutBindingBase extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayout;

    protected FrameLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameLayout
        ) {
        // The superclass takes the binding component, the root and the count of observed local
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }

}

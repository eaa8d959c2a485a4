/*
 * Base binding exposing one non-null View, contentView, alongside the root handled by
 * ViewDataBinding; FrameLayoutBinding supplies it from slot 1.
 */
package app.binding.bralanex;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewOnlyBinding extends ViewDataBinding {

    @NonNull
    public final View contentView;

    protected ViewOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View contentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
    }
}

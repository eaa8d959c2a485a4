/*
 * Abstract data-binding base for a layout that holds a fragment container and a progress bar,
 * exposing both as final fields. The one-argument inflate passes DataBindingUtil's default
 * component to the deprecated two-argument form, which asks ViewDataBinding.inflateInternal for
 * DimenResourceIds.fragmentContainerLayout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.resources.ids2.DimenResourceIds;

public abstract class BaseFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ProgressBar progressBar;

    protected BaseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FragmentContainerView fragmentContainer, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
    }

    @NonNull
    public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater, Object component) {
        // Inflated with no parent and without attaching, so the returned root stands alone and the
        // caller must place it in a view hierarchy.
        return ViewDataBinding.inflateInternal(inflater, DimenResourceIds.fragmentContainerLayout, null, false, component);
    }
}

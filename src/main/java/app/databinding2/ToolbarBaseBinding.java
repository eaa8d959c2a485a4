/*
 * Abstract data-binding base for a screen with an app bar, a toolbar, a linear progress indicator,
 * a coordinator and a frame container. A subclass finds these views in the inflated tree and
 * passes them to the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final AppBarLayout appBar;

    protected ToolbarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar, FrameLayout frameContainer, CoordinatorLayout coordinator,
            LinearProgressIndicator progressIndicator, MaterialToolbar toolbar) {
        // The app bar comes first in the parameter list, although the fields are declared in a
        // different order. The constructor just stores whatever the subclass passes, so callers
        // must follow the parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.frameContainer = frameContainer;
        this.coordinator = coordinator;
        this.progressIndicator = progressIndicator;
        this.toolbar = toolbar;
    }
}

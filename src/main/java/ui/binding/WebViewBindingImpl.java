/*
 * Wires a web page layout that includes a toolbar layout. mapBindings fills six slots: the root
 * container at 0, a LinearLayout at 1, the included toolbar's own binding at 2, and the web view,
 * bottom container and progress bar at 3 to 5. The toolbar binding is a child: invalidateAll,
 * hasPendingBindings and executeBindings each handle this binding's own dirty flag first and then
 * pass through to the toolbar.
 */
package ui.binding;

import app.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.databinding.AbstractToolbarBinding;

import com.syleto.squirrel.common.LayoutIds;

public class WebViewBindingImpl extends WebViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include sits inside the view in slot 1 and is found by the tag "toolbar". Its
        // binding, made from LayoutIds.layoutToolbar, is stored at slot 2.
        sIncludes.setIncludes(1, new String[] {"toolbar"}, new int[] {2}, new int[] {LayoutIds.layoutToolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.webView, 3);
        sViewsWithIds.put(ViewIds.bottomContainer, 4);
        sViewsWithIds.put(ViewIds.webProgressBar, 5);
    }

    // Non-zero while a rebind is pending
    private long dirtyFlags = -1L;

    @NonNull
    private final LinearLayout toolbarContainer;

    private final AbstractToolbarBinding toolbar;

    public WebViewBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (FrameLayout) bindings[0]
              , (FrameLayout) bindings[4]
              , (ProgressBar) bindings[5]
              , (WebView) bindings[3]
        );
        this.topContainer.setTag(null);
        this.toolbarContainer = (LinearLayout) bindings[1];
        this.toolbarContainer.setTag(null);
        this.toolbar = (AbstractToolbarBinding) bindings[2];
        // Links the toolbar binding to this one as its parent binding.
        setContainedBinding(this.toolbar);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings after this binding's own flag is cleared.
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here even when this binding's own flag is
        // clear.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // The toolbar is invalidated before the rebind is requested, so the scheduled pass also
        // refreshes it through executeBindingsOn.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

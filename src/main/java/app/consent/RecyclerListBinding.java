/*
 * Binds a FrameLayout layout that wraps one RecyclerView, inflated from LayoutIds.recyclerList.
 * Its shape matches ListScreenBinding, but it uses its own layout id and looks up
 * ViewIds.recyclerListView instead.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final RecyclerView listView;

    private RecyclerListBinding(@NonNull FrameLayout rootLayout, @NonNull RecyclerView listView) {
        this.rootLayout = rootLayout;
        this.listView = listView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params. When attachToParent is true it must be non-null
        // for addView.
        View inflated = inflater.inflate(LayoutIds.recyclerList, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View view) {
        // Only one child is required, so the missing-view message can only ever name
        // recyclerListView.
        int idx = ViewIds.recyclerListView;
        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(view, idx);
        if (rv == null) {
            String missing = view.getResources().getResourceName(idx);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        // The root is cast after the lookup succeeds. A root that is not a FrameLayout throws
        // ClassCastException.
        return new RecyclerListBinding((FrameLayout) view, rv);
    }
}

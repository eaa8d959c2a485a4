/*
 * Binds a FrameLayout layout that wraps one RecyclerView. inflate creates the layout from
 * LayoutIds.listScreen and hands the root to bind, which requires the list view to exist.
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

public final class ListScreenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final RecyclerView listView;

    private ListScreenBinding(@NonNull FrameLayout rootLayout, @NonNull RecyclerView listView) {
        this.rootLayout = rootLayout;
        this.listView = listView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
                                            ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. When attachToParent is true it must be non-null
        // so that addView can run.
        View inflated = inflater.inflate(LayoutIds.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View view) {
        // The lookup uses ViewIds.listScreenView. If that view is absent, the NullPointerException
        // message carries the id's resource name.
        int idx = ViewIds.listScreenView;
        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(view, idx);
        if (rv == null) {
            String missing = view.getResources().getResourceName(idx);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        // The root is cast after the list check, so a missing list is reported before a wrong root
        // type would be.
        return new ListScreenBinding((FrameLayout) view, rv);
    }
}

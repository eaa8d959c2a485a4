/*
 * Binds a FrameLayout whose only looked-up child is a RecyclerView. inflate builds the
 * didomi_recycler_frame layout, adds it to the parent only when asked, and hands the root to bind.
 * bind finds the RecyclerView by id or throws NullPointerException with that id's resource name.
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

public final class RecyclerFrameBinding implements ViewBinding {
    
    @NonNull
    private final FrameLayout rootView;
    
    @NonNull
    public final RecyclerView recyclerView;
    
    private RecyclerFrameBinding(
        @NonNull FrameLayout rootView,
        @NonNull RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }
    
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static RecyclerFrameBinding inflate(
        @NonNull LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // The false flag keeps the inflater from attaching, so bind gets the layout's own root
        // rather than the parent. With attachToParent true, a null parent makes addView throw.
        View root = inflater.inflate(R.layout.didomi_recycler_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static RecyclerFrameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a FrameLayout, even when the
            // RecyclerView was found.
            return new RecyclerFrameBinding((FrameLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

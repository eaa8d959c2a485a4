/*
 * Binds a layout whose FrameLayout root contains two further frames and one more view. Both
 * inflate forms build ApiConfig.frameContainer and hand its root to bind. bind finds the three
 * children by their FragmentIds ids in order and throws a NullPointerException naming the first
 * one absent.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameLayoutBinding
        implements ViewBinding {
    @NonNull
    private final FrameLayout root;
    @NonNull
    public final FrameLayout firstLayout;
    @NonNull
    public final FrameLayout secondLayout;
    @NonNull
    public final View containerView;

    private FrameLayoutBinding(
            @NonNull
            FrameLayout root,
            @NonNull
            FrameLayout firstLayout,
            @NonNull
            FrameLayout secondLayout,
            @NonNull
            View containerView) {
        this.root = root;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.containerView = containerView;
    }

    /**
     * Shortcut for inflating with no parent and no attaching. Without a parent, any layout_
     * attributes on the root are not turned into layout parameters.
     */
    @NonNull
    public static FrameLayoutBinding inflate(
            @NonNull
            LayoutInflater inflater) {
        return inflate(
                inflater,
                null,
                false);
    }

    @NonNull
    public static FrameLayoutBinding inflate(
            @NonNull
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the call returns the new root itself, which bind expects;
        // passing parent still lets the root's layout attributes become layout parameters. A true
        // attachToParent needs a non-null parent for addView.
        View root =
                inflater.inflate(
                        ApiConfig.frameContainer,
                        parent,
                        false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameLayoutBinding bind(
            @NonNull
            View rootView) {
        // id always holds the id of the lookup in progress, so when containerView is missing, for
        // example, the message names frameContainerView.
        int id = FragmentIds.firstFrame;
        FrameLayout firstLayout =
                (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (firstLayout != null) {
            id = FragmentIds.secondFrame;
            FrameLayout secondLayout =
                    (FrameLayout) ViewBindings.findChildViewById(
                            rootView, id);
            if (secondLayout != null) {
                id = FragmentIds.frameContainerView;
                View containerView =
                        ViewBindings.findChildViewById(rootView, id);
                if (containerView != null) {
                    // Casting rootView requires the layout's root to be a FrameLayout; otherwise
                    // ClassCastException is thrown after all three children were found.
                    return
                            new FrameLayoutBinding(
                                    (FrameLayout)
                                            rootView,
                                    firstLayout,
                                    secondLayout,
                                    containerView);
                }
            }
        }
        String missingId =
                rootView.getResources()
                        .getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}

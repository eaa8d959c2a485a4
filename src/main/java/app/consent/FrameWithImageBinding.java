/*
 * Binds a layout whose FrameLayout root also serves as its container and holds a divider view and
 * an ImageView. inflate creates the layout and hands it to bind. bind looks up the two children
 * and throws a NullPointerException naming the first one that is missing.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameWithImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Refers to the same object as rootLayout, because bind passes the root for both.
     */
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView imageView;

    private FrameWithImageBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout container,
                                  @NonNull View divider, @NonNull ImageView image) {
        this.rootLayout = rootLayout;
        this.frameContainer = container;
        this.divider = divider;
        this.imageView = image;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FrameWithImageBinding inflate(@NonNull LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        View inflated = inflater.inflate(LayoutIds.frameWithImage, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static FrameWithImageBinding bind(@NonNull View view) {
        // The cast runs before any lookup. A root that is not a FrameLayout therefore fails with
        // ClassCastException even when both children exist.
        FrameLayout frameLayout = (FrameLayout) view;
        // idx tracks the id currently being looked up. If the divider is found but the image is
        // not, idx is imageView when the error message is built.
        int idx = ViewIds.divider;
        View divider = ViewBindings.findChildViewById(view, idx);
        if (divider != null) {
            idx = ViewIds.imageView;
            ImageView img = ViewBindings.findChildViewById(view, idx);
            if (img != null) {
                return new FrameWithImageBinding(frameLayout, frameLayout, divider, img);
            }
        }
        String missing = view.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}

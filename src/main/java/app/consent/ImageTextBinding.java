/*
 * Binds an icon-and-label layout: a FrameLayout root holding an ImageView and a TextView. inflate
 * creates the layout from its resource and hands it to bind. bind requires both children and
 * otherwise throws a NullPointerException naming the missing id.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView labelText;

    private ImageTextBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView iconImage,
                             @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching gives the inflated root layout params from the parent.
        // When attachToParent is true, parent must not be null.
        View inflated = inflater.inflate(LayoutIds.imageText, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View view) {
        // The icon is looked up first, so if both children are absent the message names iconImage.
        int idx = ViewIds.iconImage;
        ImageView iv = ViewBindings.findChildViewById(view, idx);
        if (iv != null) {
            idx = ViewIds.labelText;
            TextView tv = ViewBindings.findChildViewById(view, idx);
            if (tv != null) {
                // The root is cast only after both children are found. A root that is not a
                // FrameLayout throws ClassCastException.
                return new ImageTextBinding((FrameLayout) view, iv, tv);
            }
        }
        String missing = view.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}

/*
 * Binds a layout whose LinearLayout root holds a button, an image view and a text view. inflate
 * builds ApiConfig.imageButtonText and passes its root to bind. bind looks up the button, the icon
 * and the text by their FragmentIds ids in that order, returning a binding with all three or
 * throwing a NullPointerException that names the first one absent.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageButtonTextBinding
        implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final TextView textView;

    private ImageButtonTextBinding(
            @NonNull
            LinearLayout root,
            @NonNull
            Button actionButton,
            @NonNull
            AppCompatImageView iconView,
            @NonNull
            TextView textView) {
        this.root = root;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.textView = textView;
    }

    @NonNull
    public static ImageButtonTextBinding inflate(
            @NonNull
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the returned view is the layout's root, as bind needs. It is
        // added to parent only when attachToParent is true, and parent must then be non-null.
        View root =
                inflater.inflate(
                        ApiConfig
                                .imageButtonText,
                        parent,
                        false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageButtonTextBinding bind(
            @NonNull
            View rootView) {
        // Each lookup first stores its id here, so a missing icon, for example, leaves id at
        // FragmentIds.imageIcon and the message names that view.
        int id = FragmentIds.imageActionButton;
        Button actionButton =
                (Button) ViewBindings.findChildViewById(
                        rootView, id);
        if (actionButton != null) {
            id =
                    FragmentIds.imageIcon;
            AppCompatImageView iconView
                    =
                    (AppCompatImageView) ViewBindings.findChildViewById(
                            rootView, id);
            // The icon is cast to AppCompatImageView, so a plain ImageView under this id throws
            // ClassCastException rather than reaching the missing-view message.
            if (iconView
                    != null) {
                id =
                        FragmentIds
                                .imageText;
                TextView textView =
                        (TextView) ViewBindings.findChildViewById(
                                rootView, id);
                if (textView != null) {
                    // The root must be a LinearLayout for this cast to succeed.
                    return
                            new ImageButtonTextBinding(
                                    (LinearLayout)
                                            rootView,
                                    actionButton,
                                    iconView,
                                    textView);
                }
            }
        }
        // getResourceName yields the id's package:type/name form, or throws
        // Resources.NotFoundException if the id is unknown.
        String missingId =
                rootView
                        .getResources()
                        .getResourceName(
                                id);
        throw new NullPointerException(
                "Missing "
                        + "required view with ID: "
                        .concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}

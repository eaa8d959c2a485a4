/*
 * Binds a layout whose LinearLayout root holds a DidomiToggle and title and description text
 * views. inflate builds ApiConfig.toggleText and passes its root to bind. bind finds the toggle,
 * then the title, then the description by their FragmentIds ids and throws a NullPointerException
 * naming the first one absent.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.didomi.sdk.view.mobile.DidomiToggle;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToggleTextBinding
        implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final DidomiToggle toggle;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;

    private ToggleTextBinding(
            @NonNull
            LinearLayout root,
            @NonNull
            DidomiToggle toggle,
            @NonNull
            TextView titleText,
            @NonNull
            TextView descriptionText) {
        this.root = root;
        this.toggle = toggle;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @NonNull
    public static ToggleTextBinding inflate(
            @NonNull
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes the call return the layout's root for bind. The view is added
        // to parent only when attachToParent is true, and parent must then be non-null.
        View root =
                inflater.inflate(
                        ApiConfig
                                .toggleText,
                        parent,
                        false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToggleTextBinding bind(
            @NonNull
            View rootView) {
        // id is reassigned before each lookup; if the title is missing, for example, it holds
        // FragmentIds.toggleTitle and the description lookup never runs.
        int id =
                FragmentIds.toggle;
        DidomiToggle toggle =
                (DidomiToggle) ViewBindings.findChildViewById(
                        rootView, id);
        if (toggle != null) {
            id =
                    FragmentIds.toggleTitle;
            TextView titleText
                    =
                    (TextView) ViewBindings.findChildViewById(
                            rootView, id);
            if (titleText != null) {
                id =
                        FragmentIds
                                .toggleDescription;
                TextView descriptionText
                        =
                        (TextView) ViewBindings.findChildViewById(
                                rootView, id);
                if (descriptionText
                        != null) {
                    // The root must be a LinearLayout for this cast, or ClassCastException is
                    // thrown after all three views were found.
                    return
                            new ToggleTextBinding(
                                    (LinearLayout)
                                            rootView,
                                    toggle,
                                    titleText,
                                    descriptionText);
                }
            }
        }
        // getResourceName gives the id's package:type/name form, or throws
        // Resources.NotFoundException when the id is not a known resource.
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

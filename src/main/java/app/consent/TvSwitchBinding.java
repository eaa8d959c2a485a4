/*
 * Binds a layout whose ConstraintLayout root holds an icon, a DidomiTVSwitch and title and
 * description text views. inflate builds ApiConfig.tvSwitch and passes its root to bind. bind
 * looks the four views up by their FragmentIds ids in the order icon, switch, title, description,
 * and throws a NullPointerException naming the first one absent.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.didomi.sdk.view.ctv.DidomiTVSwitch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TvSwitchBinding
        implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final DidomiTVSwitch toggle;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;

    private TvSwitchBinding(
            @NonNull
            ConstraintLayout root,
            @NonNull
            ImageView icon,
            @NonNull
            DidomiTVSwitch toggle,
            @NonNull
            TextView titleText,
            @NonNull
            TextView descriptionText) {
        this.root = root;
        this.icon = icon;
        this.toggle = toggle;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @NonNull
    public static TvSwitchBinding inflate(
            @NonNull
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root for bind; attachToParent
        // true then adds it to parent, which must be non-null.
        View root =
                inflater.inflate(
                        ApiConfig
                                .tvSwitch,
                        parent,
                        false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvSwitchBinding bind(
            @NonNull
            View rootView) {
        // id always holds the view being sought. A missing switch leaves it at
        // FragmentIds.switchToggle, so the message names the switch and the title and description
        // are never looked up.
        int id = FragmentIds.switchIcon;
        ImageView icon =
                (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id =
                    FragmentIds
                            .switchToggle;
            // The cast requires the view under this id to be a DidomiTVSwitch; any other type
            // throws ClassCastException.
            DidomiTVSwitch toggle =
                    (DidomiTVSwitch) ViewBindings.findChildViewById(
                            rootView, id);
            if (toggle
                    != null) {
                id =
                        FragmentIds
                                .switchTitle;
                TextView titleText
                        =
                        (TextView) ViewBindings.findChildViewById(
                                rootView, id);
                if (titleText
                        != null) {
                    id =
                            FragmentIds
                                    .switchDescription;
                    TextView descriptionText
                            =
                            (TextView) ViewBindings.findChildViewById(
                                    rootView, id);
                    if (descriptionText
                            != null) {
                        // The root must be a ConstraintLayout for this cast to succeed.
                        return
                                new TvSwitchBinding(
                                        (ConstraintLayout)
                                                rootView,
                                        icon,
                                        toggle,
                                        titleText,
                                        descriptionText);
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException instead of returning a name when the
        // id is unknown to the resources.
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
    public ConstraintLayout getRoot() {
        return root;
    }
}

/*
 * Binds the step item layout: an icon, a title, a description and a call-to-action text under a
 * LinearLayout root. inflate creates the views and passes them to bind. bind fetches each child by
 * id in a fixed order and throws at the first absent one, so the constructor runs only when all
 * four exist. The layout and the ids come from ScreenLayouts and ScreenIds.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import screenres.ScreenIds;
import screenres.ScreenLayouts;

/**
 * Binding for the esc_step_item layout: iconImage, titleText, descriptionText, ctaText.
 */
public final class ImageSource implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView ctaText;

    private ImageSource(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView iconImage,
            @NonNull TextView titleText,
            @NonNull TextView descriptionText,
            @NonNull TextView ctaText
    ) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.ctaText = ctaText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ImageSource bind(@NonNull View rootView) {
        // Reassigned before each lookup, so missingId always receives the id that failed.
        int id;

        id = ScreenIds.imageSourceIconImage;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            // missingId always throws. Its return type lets bind write return here, so the code
            // after this check never runs with a null view.
            return missingId(rootView, id);
        }

        id = ScreenIds.imageSourceTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.imageSourceDescriptionText;
        TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.imageSourceCtaText;
        TextView ctaText = ViewBindings.findChildViewById(rootView, id);
        if (ctaText == null) {
            return missingId(rootView, id);
        }

        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException.
        return new ImageSource(
                (LinearLayout) rootView,
                iconImage,
                titleText,
                descriptionText,
                ctaText
        );
    }

    @NonNull
    public static ImageSource inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so root is the inflated view rather than parent. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(ScreenLayouts.imageSource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    private static ImageSource missingId(@NonNull View rootView, int missingId) {
        // The message names the resource in package:type/entry form, not its numeric id.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(missingId));
    }
}

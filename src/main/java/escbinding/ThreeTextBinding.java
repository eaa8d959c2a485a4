/*
 * Binds the three-text row layout: a LinearLayout root with a title, a description and an amount
 * text. inflate builds the layout against the parent, adds it only when attachToParent is true,
 * and calls bind. bind looks up the three texts in that order and wraps them with the root cast to
 * LinearLayout. The first lookup that finds nothing ends the binding through missingId, so a
 * half-built binding is never returned.
 */
package escbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import screenres.ScreenIds;
import screenres.ScreenLayouts;

/**
 * Binding for the esc_three_text layout: titleText, descriptionText, amountText.
 */
public final class ThreeTextBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView amountText;

    private ThreeTextBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull TextView descriptionText,
            @NonNull TextView amountText
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.amountText = amountText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ThreeTextBinding bind(@NonNull View rootView) {
        // One id variable holds the id of the current lookup, so the error names the exact view;
        // with both the title and the amount missing, only the title is reported.
        int id;

        id = ScreenIds.threeTextTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.threeTextDescriptionText;
        TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.threeTextAmountText;
        TextView amountText = ViewBindings.findChildViewById(rootView, id);
        if (amountText == null) {
            return missingId(rootView, id);
        }

        return new ThreeTextBinding(
                (LinearLayout) rootView,
                titleText,
                descriptionText,
                amountText
        );
    }

    @NonNull
    public static ThreeTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout parameters suited to the parent without
        // adding it; parent may be null when attachToParent is false.
        View root = inflater.inflate(ScreenLayouts.threeText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    private static ThreeTextBinding missingId(@NonNull View rootView, int missingId) {
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(missingId));
    }
}

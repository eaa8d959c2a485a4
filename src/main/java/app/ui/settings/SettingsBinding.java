/*
 * Binds the SettingsLayouts.settings layout to typed fields for its ten children, among them a
 * SwitchCompat, a constraint Group and a toolbar. inflate creates the tree unattached, optionally
 * adds it to a parent, and hands it to bind. bind resolves each child by its SettingsIds id in
 * field order, throws through missingId at the first one absent, and otherwise wraps the
 * ConstraintLayout root. The private constructor sets every field once, so a binding stays tied to
 * the one tree it was built from.
 */
package app.ui.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import settingsres.SettingsIds;
import settingsres.SettingsLayouts;

public final class SettingsBinding implements ViewBinding {

    /**
     * Exposed only through getRoot; it is the same object as the rootView given to bind.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SwitchCompat toggleSwitch;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * bind requires this Group's id like any other child; in ConstraintLayout, changing a Group's
     * visibility applies to the views it references.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final MaterialToolbar toolbar;

    private SettingsBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull SwitchCompat toggleSwitch,
            @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline,
            @NonNull TextView subtitleText,
            @NonNull TextView descriptionText,
            @NonNull ProgressBar progressBar,
            @NonNull Group contentGroup,
            @NonNull TextView footerText,
            @NonNull MaterialToolbar toolbar
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.toggleSwitch = toggleSwitch;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.progressBar = progressBar;
        this.contentGroup = contentGroup;
        this.footerText = footerText;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Ten lookups run in field order from titleText to toolbar. When several ids are missing, only
     * the first is reported, for example titleText before toolbar.
     */
    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Keeps the id currently being looked up so the failing branch reports exactly that id.
        int id;

        id = SettingsIds.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            return missingId(rootView, id);
        }

        id = SettingsIds.toggleSwitch;
        SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
        if (toggleSwitch == null) {
            return missingId(rootView, id);
        }

        id = SettingsIds.startGuideline;
        Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
        if (startGuideline == null) {
            return missingId(rootView, id);
        }

        id = SettingsIds.endGuideline;
        Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
        if (endGuideline == null) {
            return missingId(rootView, id);
        }

        id = SettingsIds.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            return missingId(rootView, id);
        }

        id = SettingsIds.descriptionText;
        TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
            return missingId(rootView, id);
        }

        id = SettingsIds.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            return missingId(rootView, id);
        }

        id = SettingsIds.contentGroup;
        Group contentGroup = ViewBindings.findChildViewById(rootView, id);
        if (contentGroup == null) {
            return missingId(rootView, id);
        }

        id = SettingsIds.footerText;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            return missingId(rootView, id);
        }

        id = SettingsIds.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            return missingId(rootView, id);
        }

        // Only reached when all ten children exist; the ConstraintLayout cast here throws
        // ClassCastException for any other root type.
        return new SettingsBinding(
                (ConstraintLayout) rootView,
                titleText,
                toggleSwitch,
                startGuideline,
                endGuideline,
                subtitleText,
                descriptionText,
                progressBar,
                contentGroup,
                footerText,
                toolbar
        );
    }

    /**
     * Detached variant: passes a null parent and no attach, so the root gets no layout parameters
     * from a parent.
     */
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated with attach false so the result is the layout root that bind expects. addView
        // below does the attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(SettingsLayouts.settings, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Always throws NullPointerException with the resource name of the missing id; the declared
     * return type just lets bind write return missingId(...).
     */
    @NonNull
    private static SettingsBinding missingId(@NonNull View rootView, int missingId) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }
}

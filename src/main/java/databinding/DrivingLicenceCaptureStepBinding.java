/*
 * Binds the licence capture step screen with strict checks. inflate creates the tree without
 * attaching it, adds it to parent when asked, then calls bind. bind resolves seven views in a
 * fixed order, each beneath rootView, and stops at the first one that is absent by throwing
 * through missingId with that view's resource name. Only when every view is found does it cast the
 * root to ConstraintLayout and build the binding, so each field of a returned binding has passed a
 * non-null check.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import screenres.ScreenIds;
import screenres.ScreenLayouts;

/**
 * Binding for the driving_licence_capture_step layout: toolbar, scrollView, container, privacyPolicyText, drivingLicenceCaptureButtonSeparator, continueButton, loader.
 */
public final class DrivingLicenceCaptureStepBinding implements ViewBinding {

    /**
     * The layout root; getRoot returns it typed as ConstraintLayout, so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView privacyPolicyText;

    @NonNull
    public final View drivingLicenceCaptureButtonSeparator;

    @NonNull
    public final Button continueButton;

    @NonNull
    public final ContentLoadingProgressBar loader;

    /**
     * Only bind calls this, after every argument has been checked for null.
     */
    private DrivingLicenceCaptureStepBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull MaterialToolbar toolbar,
            @NonNull NestedScrollView scrollView,
            @NonNull LinearLayout container,
            @NonNull TextView privacyPolicyText,
            @NonNull View drivingLicenceCaptureButtonSeparator,
            @NonNull Button continueButton,
            @NonNull ContentLoadingProgressBar loader
    ) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.container = container;
        this.privacyPolicyText = privacyPolicyText;
        this.drivingLicenceCaptureButtonSeparator = drivingLicenceCaptureButtonSeparator;
        this.continueButton = continueButton;
        this.loader = loader;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The single id variable is reused for each lookup, so on a miss the value passed on is
     * exactly the id that failed. For example, if the toolbar and scroll view resolve but the
     * container does not, the error names the container's resource.
     */
    @NonNull
    public static DrivingLicenceCaptureStepBinding bind(@NonNull View rootView) {
        int id;

        id = ScreenIds.drivingLicenceCaptureStepToolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            // missingId always throws, so this return only satisfies the compiler's need for a
            // value of the binding type.
            return missingId(rootView, id);
        }

        id = ScreenIds.drivingLicenceCaptureStepScrollView;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.drivingLicenceCaptureStepContainer;
        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.drivingLicenceCaptureStepPrivacyPolicyText;
        TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
        if (privacyPolicyText == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.drivingLicenceCaptureStepDrivingLicenceCaptureButtonSeparator;
        View drivingLicenceCaptureButtonSeparator = ViewBindings.findChildViewById(rootView, id);
        if (drivingLicenceCaptureButtonSeparator == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.drivingLicenceCaptureStepContinueButton;
        Button continueButton = ViewBindings.findChildViewById(rootView, id);
        if (continueButton == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.drivingLicenceCaptureStepLoader;
        ContentLoadingProgressBar loader = ViewBindings.findChildViewById(rootView, id);
        if (loader == null) {
            return missingId(rootView, id);
        }

        // The cast requires the layout root to be a ConstraintLayout; any other root type throws
        // ClassCastException here, even after all child checks have passed.
        return new DrivingLicenceCaptureStepBinding(
                (ConstraintLayout) rootView,
                toolbar,
                scrollView,
                container,
                privacyPolicyText,
                drivingLicenceCaptureButtonSeparator,
                continueButton,
                loader
        );
    }

    @NonNull
    public static DrivingLicenceCaptureStepBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the new root itself while parent still
        // supplies LayoutParams. Adding the view manually afterwards keeps that root as the
        // binding's root. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(ScreenLayouts.drivingLicenceCaptureStep, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    private static DrivingLicenceCaptureStepBinding missingId(@NonNull View rootView, int missingId) {
        // Resources.getResourceName turns the numeric id into its package:type/name form for the
        // message.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(missingId));
    }
}

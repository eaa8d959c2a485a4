/*
 * Binds a layout whose ConstraintLayout root holds an action button, a divider, a ViewStub and
 * title, body and footer text views. inflate builds the layout from ApiConfig.buttonStub and hands
 * its root to bind. bind looks each child up by its FragmentIds id in a fixed order and stops at
 * the first one absent, throwing a NullPointerException that names it. A successful bind returns
 * an object whose fields give typed access to those views, with the root doubling as container.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonStubBinding
        implements ViewBinding {
    /**
     * Holds the same object as container, since bind passes the root view for both; getRoot and
     * container therefore return one view.
     */
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final View divider;
    @NonNull
    public final ConstraintLayout container;
    /**
     * Refers to the stub itself, not to its inflated content. Inflating a ViewStub replaces it in
     * the hierarchy, so after that this field points at a view that is no longer attached.
     */
    @NonNull
    public final ViewStub stub;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final TextView footerText;

    private ButtonStubBinding(
            @NonNull
            ConstraintLayout root,
            @NonNull
            Button actionButton,
            @NonNull
            View divider,
            @NonNull
            ConstraintLayout container,
            @NonNull
            ViewStub stub,
            @NonNull
            TextView titleText,
            @NonNull
            TextView bodyText,
            @NonNull
            TextView footerText) {
        this.root = root;
        this.actionButton = actionButton;
        this.divider = divider;
        this.container = container;
        this.stub = stub;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    @NonNull
    public static ButtonStubBinding inflate(
            @NonNull
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which is what bind needs; the view is then added by hand when asked. A true
        // attachToParent therefore requires a non-null parent, while false accepts null.
        View root =
                inflater.inflate(
                        ApiConfig.buttonStub,
                        parent,
                        false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonStubBinding bind(
            @NonNull
            View rootView) {
        // id is reassigned just before each lookup, so when a lookup fails it still holds the id
        // that failed. For example, if the stub is absent, id equals FragmentIds.viewStub when
        // control reaches the error code.
        int id = FragmentIds.stubActionButton;
        Button actionButton =
                (Button) ViewBindings.findChildViewById(
                        rootView, id);
        if (actionButton != null) {
            id =
                    FragmentIds.stubDivider;
            View divider =
                    ViewBindings.findChildViewById(
                            rootView, id);
            if (divider
                    != null) {
                // The root view also serves as the container
                ConstraintLayout
                        container =
                        (ConstraintLayout)
                                rootView;
                // The cast of rootView above runs before this lookup, so a root of another type
                // fails with ClassCastException even when the remaining views are present.
                id =
                        FragmentIds
                                .viewStub;
                ViewStub stub =
                        (ViewStub) ViewBindings.findChildViewById(
                                rootView, id);
                if (stub != null) {
                    id =
                            FragmentIds
                                    .stubTitle;
                    TextView titleText
                            =
                            (TextView) ViewBindings.findChildViewById(
                                    rootView, id);
                    if (titleText
                            != null) {
                        id =
                                FragmentIds
                                        .stubBody;
                        TextView bodyText
                                =
                                (TextView) ViewBindings.findChildViewById(
                                        rootView, id);
                        if (bodyText
                                != null) {
                            id =
                                    FragmentIds
                                            .stubFooter;
                            TextView footerText
                                    =
                                    (TextView) ViewBindings.findChildViewById(
                                            rootView, id);
                            if (footerText
                                    != null) {
                                return
                                        new ButtonStubBinding(
                                                container,
                                                actionButton,
                                                divider,
                                                container,
                                                stub,
                                                titleText,
                                                bodyText,
                                                footerText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id into its
        // package:type/name form, and throws Resources.NotFoundException instead if the id is not
        // a known resource.
        String missingId =
                rootView
                        .getResources()
                        .getResourceName(
                                id);
        // The method call binds tighter than +, so concat runs first, yet the text is still
        // "Missing required view with ID: " followed by the resource name.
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

/*
 * Builds an immutable holder for the voucher selection step screen, which has a toolbar, an item
 * list, a separator view, a loader and a submit button, all under a ConstraintLayout root. inflate
 * creates the tree and hands it to bind. bind resolves every child by id and either returns a
 * complete binding or throws through missingId. No state is shared across instances; each binding
 * only references the views of the tree it was built from.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import screenres.ScreenIds;
import screenres.ScreenLayouts;

/**
 * Binding for the voucher_selection_step layout: toolbar, voucherSelectionStepItemsList, voucherSelectionStepButtonSeparator, loaderView, submitButton.
 */
public final class VoucherSelectionStepBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final RecyclerView voucherSelectionStepItemsList;

    /**
     * Typed as plain View, so the lookup succeeds whatever concrete view class the layout uses for
     * it.
     */
    @NonNull
    public final View voucherSelectionStepButtonSeparator;

    @NonNull
    public final LoadableLayout loaderView;

    @NonNull
    public final Button submitButton;

    private VoucherSelectionStepBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull MaterialToolbar toolbar,
            @NonNull RecyclerView voucherSelectionStepItemsList,
            @NonNull View voucherSelectionStepButtonSeparator,
            @NonNull LoadableLayout loaderView,
            @NonNull Button submitButton
    ) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.voucherSelectionStepItemsList = voucherSelectionStepItemsList;
        this.voucherSelectionStepButtonSeparator = voucherSelectionStepButtonSeparator;
        this.loaderView = loaderView;
        this.submitButton = submitButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Checks all five child ids in order and returns a complete binding only when each is found;
     * rootView must be a ConstraintLayout or the final cast throws.
     */
    @NonNull
    public static VoucherSelectionStepBinding bind(@NonNull View rootView) {
        int id;

        // Each step sets id before the lookup, so a failure hands missingId the exact id that was
        // not found.
        id = ScreenIds.voucherSelectionStepToolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.voucherSelectionStepVoucherSelectionStepItemsList;
        RecyclerView voucherSelectionStepItemsList = ViewBindings.findChildViewById(rootView, id);
        if (voucherSelectionStepItemsList == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.voucherSelectionStepVoucherSelectionStepButtonSeparator;
        View voucherSelectionStepButtonSeparator = ViewBindings.findChildViewById(rootView, id);
        if (voucherSelectionStepButtonSeparator == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.voucherSelectionStepLoaderView;
        LoadableLayout loaderView = ViewBindings.findChildViewById(rootView, id);
        if (loaderView == null) {
            return missingId(rootView, id);
        }

        id = ScreenIds.voucherSelectionStepSubmitButton;
        Button submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton == null) {
            return missingId(rootView, id);
        }

        // By this point all five lookups succeeded, so none of the public fields can be null.
        return new VoucherSelectionStepBinding(
                (ConstraintLayout) rootView,
                toolbar,
                voucherSelectionStepItemsList,
                voucherSelectionStepButtonSeparator,
                loaderView,
                submitButton
        );
    }

    /**
     * The only inflate entry point: parent may be null when attachToParent is false, but a null
     * parent with attachToParent true fails at addView.
     */
    @NonNull
    public static VoucherSelectionStepBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not the parent, and can
        // be passed to bind; attaching, when asked, happens on the next line.
        View root = inflater.inflate(ScreenLayouts.voucherSelectionStep, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Return type lets bind write return missingId(...), but the body only throws, reporting the
     * resource name of the missing id.
     */
    @NonNull
    private static VoucherSelectionStepBinding missingId(@NonNull View rootView, int missingId) {
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(missingId));
    }
}

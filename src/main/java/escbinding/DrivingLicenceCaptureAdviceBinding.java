/*
 * Binds the advice text of the driving-licence capture advice layout, whose views are inflated
 * straight into a parent view group instead of under a root of their own. inflate adds the
 * layout's children to the parent and then binds that parent, so getRoot returns the parent
 * itself. bind alone serves when the children are already in place.
 */
package escbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import screenres.ScreenIds;
import screenres.ScreenLayouts;

/**
 * Binding for the driving-licence advice layout (a merge layout): its advice text, inflated into
 * the advice view that is its parent.
 */
public final class DrivingLicenceCaptureAdviceBinding implements ViewBinding {

    @NonNull
    private final ViewGroup rootView;

    @NonNull
    public final TextView adviceText;

    private DrivingLicenceCaptureAdviceBinding(@NonNull ViewGroup rootView, @NonNull TextView adviceText) {
        this.rootView = rootView;
        this.adviceText = adviceText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DrivingLicenceCaptureAdviceBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to parent, which a merge layout needs: its children
        // become the parent's own children.
        inflater.inflate(ScreenLayouts.drivingLicenceCaptureAdvice, parent);
        return bind(parent);
    }

    @NonNull
    public static DrivingLicenceCaptureAdviceBinding bind(@NonNull ViewGroup rootView) {
        int id = ScreenIds.drivingLicenceCaptureAdviceText;
        TextView adviceText = ViewBindings.findChildViewById(rootView, id);
        // A missing advice text fails at once with the view's resource name, instead of leaving a
        // null field behind.
        if (adviceText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return new DrivingLicenceCaptureAdviceBinding(rootView, adviceText);
    }
}

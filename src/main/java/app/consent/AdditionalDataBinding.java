package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syleto.squirrel.R;

/**
 * Binding of layout consent_tv_data_processing_detail: the TV detail of one additional data processing (DataProcessingDetailFragment): the section label, the title and description switchers the arrow keys move through, and the two arrows.
 */
public final class AdditionalDataBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View keyView;

    @NonNull
    public final LinearLayout transitionLayout;

    @NonNull
    public final TextView additionalDataLabel;

    @NonNull
    public final TextSwitcher titleSwitcher;

    @NonNull
    public final TextSwitcher descriptionSwitcher;

    @NonNull
    public final ImageView imageCtvDataProcessingDetailLeftArrowImage;

    @NonNull
    public final ImageView imageCtvDataProcessingDetailRightArrowImage;

    private AdditionalDataBinding(@NonNull FrameLayout rootView, @NonNull View keyView, @NonNull LinearLayout transitionLayout, @NonNull TextView additionalDataLabel, @NonNull TextSwitcher titleSwitcher, @NonNull TextSwitcher descriptionSwitcher, @NonNull ImageView imageCtvDataProcessingDetailLeftArrowImage, @NonNull ImageView imageCtvDataProcessingDetailRightArrowImage) {
        this.rootView = rootView;
        this.keyView = keyView;
        this.transitionLayout = transitionLayout;
        this.additionalDataLabel = additionalDataLabel;
        this.titleSwitcher = titleSwitcher;
        this.descriptionSwitcher = descriptionSwitcher;
        this.imageCtvDataProcessingDetailLeftArrowImage = imageCtvDataProcessingDetailLeftArrowImage;
        this.imageCtvDataProcessingDetailRightArrowImage = imageCtvDataProcessingDetailRightArrowImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdditionalDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_tv_data_processing_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdditionalDataBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.consent_tv_data_processing_key_view;
            View keyView = ViewBindings.findChildViewById(rootView, id);
            if (keyView == null) {
                break missingId;
            }
            id = R.id.consent_tv_data_processing_transition;
            LinearLayout transitionLayout = ViewBindings.findChildViewById(rootView, id);
            if (transitionLayout == null) {
                break missingId;
            }
            id = R.id.consent_tv_data_processing_label;
            TextView additionalDataLabel = ViewBindings.findChildViewById(rootView, id);
            if (additionalDataLabel == null) {
                break missingId;
            }
            id = R.id.consent_tv_data_processing_title;
            TextSwitcher titleSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (titleSwitcher == null) {
                break missingId;
            }
            id = R.id.consent_tv_data_processing_description;
            TextSwitcher descriptionSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (descriptionSwitcher == null) {
                break missingId;
            }
            id = R.id.consent_tv_data_processing_left_arrow;
            ImageView imageCtvDataProcessingDetailLeftArrowImage = ViewBindings.findChildViewById(rootView, id);
            if (imageCtvDataProcessingDetailLeftArrowImage == null) {
                break missingId;
            }
            id = R.id.consent_tv_data_processing_right_arrow;
            ImageView imageCtvDataProcessingDetailRightArrowImage = ViewBindings.findChildViewById(rootView, id);
            if (imageCtvDataProcessingDetailRightArrowImage == null) {
                break missingId;
            }
            return new AdditionalDataBinding((FrameLayout) rootView, keyView, transitionLayout, additionalDataLabel, titleSwitcher, descriptionSwitcher, imageCtvDataProcessingDetailLeftArrowImage, imageCtvDataProcessingDetailRightArrowImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syleto.squirrel.R;
import io.didomi.sdk.view.ctv.DidomiTVSwitch;

/**
 * Binding of layout consent_tv_bulk_item: the all-purposes row of the TV purposes list (BulkTvSwitchViewHolder): its title, its status and its switch.
 */
public final class BulkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView status;

    @NonNull
    public final DidomiTVSwitch tvSwitch;

    private BulkBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView status, @NonNull DidomiTVSwitch tvSwitch) {
        this.rootView = rootView;
        this.title = title;
        this.status = status;
        this.tvSwitch = tvSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BulkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_tv_bulk_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BulkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.consent_tv_bulk_item_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.consent_tv_bulk_item_status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }
            id = R.id.consent_tv_bulk_item_switch;
            DidomiTVSwitch tvSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitch == null) {
                break missingId;
            }
            return new BulkBinding((LinearLayout) rootView, title, status, tvSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

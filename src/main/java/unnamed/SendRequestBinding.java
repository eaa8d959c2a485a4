/*
 * Holds the views of layout/send_request after that layout has been inflated straight into a
 * parent container. inflate attaches the layout's views to the parent, and the private constructor
 * then looks up each view by id under that parent. Callers get the binding only through inflate,
 * and its root is the parent they passed.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.syleto.squirrel.R;
import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;

/** Views of layout/send_request, merged into the send-request card. */
public final class SendRequestBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final View contentContainer;
  @NonNull public final View contentClickArea;
  @NonNull public final TextView titleView;
  @NonNull public final TextView subtitleView;
  @NonNull public final TextView descriptionView;
  @NonNull public final ImageView iconView;
  @NonNull public final LoadableLayout loadableLayout;
  @NonNull public final MaterialButton submitButton;

  private SendRequestBinding(@NonNull View rootView) {
    // The root is the parent given to inflate, so getRoot returns that container and not a view of
    // the layout.
    this.rootView = rootView;
    this.contentContainer = rootView.findViewById(R.id.contentContainer);
    this.contentClickArea = rootView.findViewById(R.id.contentClickArea);
    this.titleView = rootView.findViewById(R.id.titleView);
    this.subtitleView = rootView.findViewById(R.id.subtitleView);
    this.descriptionView = rootView.findViewById(R.id.descriptionView);
    this.iconView = rootView.findViewById(R.id.iconView);
    this.loadableLayout = rootView.findViewById(R.id.loadableLayout);
    this.submitButton = rootView.findViewById(R.id.submitButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SendRequestBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Passing the parent attaches the inflated views to it, which is why the ids are then found
    // from the parent.
    inflater.inflate(R.layout.send_request, parent);
    return new SendRequestBinding(parent);
  }
}

/*
 * Gives typed access to the editable meeting-point row of the itinerary: its path view and its
 * edit label. inflate builds the row from the edition layout, and the constructor looks both views
 * up once. The class name and the layout name differ, so the inflate call is the one place that
 * ties them together.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/carpool_details_stop_point_edition: a row of the carpool details' itinerary. */
public final class StopPointMeetingPointEditionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View pathView;

  @NonNull
  public final TextView calneVanStopPointEditLabel;

  private StopPointMeetingPointEditionBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.pathView = rootView.findViewById(R.id.carpool_details_path);
    this.calneVanStopPointEditLabel = rootView.findViewById(R.id.carpool_details_stop_point_edit_label);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StopPointMeetingPointEditionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return new StopPointMeetingPointEditionBinding(inflater.inflate(R.layout.carpool_details_stop_point_edition, parent, attachToParent));
  }
}

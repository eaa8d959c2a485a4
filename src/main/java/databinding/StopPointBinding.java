/*
 * Gives typed access to one stop row of the carpool itinerary. inflate builds the row, and the
 * private constructor looks up each view once: the path view, the time and its estimation label,
 * and the primary and secondary labels. The field names differ from the ids they read, so use the
 * constructor to map a field to the layout.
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

/** Views of layout/carpool_details_stop_point: a row of the carpool details' itinerary. */
public final class StopPointBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View pathView;

  @NonNull
  public final TextView calneVanStopPointTime;

  @NonNull
  public final TextView calneVanStopPointTimeEstimationLabel;

  @NonNull
  public final TextView primaryLabelView;

  @NonNull
  public final TextView calneVanStopPointSecondaryLabel;

  private StopPointBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.pathView = rootView.findViewById(R.id.carpool_details_path);
    this.calneVanStopPointTime = rootView.findViewById(R.id.carpool_details_stop_point_time);
    this.calneVanStopPointTimeEstimationLabel = rootView.findViewById(R.id.carpool_details_stop_point_estimation);
    this.primaryLabelView = rootView.findViewById(R.id.carpool_details_stop_point_primary);
    this.calneVanStopPointSecondaryLabel = rootView.findViewById(R.id.carpool_details_stop_point_secondary);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StopPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, LayoutInflater returns the parent, so the fields are then searched
    // in the parent's whole subtree and getRoot is the parent.
    return new StopPointBinding(inflater.inflate(R.layout.carpool_details_stop_point, parent, attachToParent));
  }
}

/*
 * Gives typed access to the transport row of the carpool itinerary: the transport icon, the
 * distance label and the directions icon. inflate builds the row and the private constructor looks
 * each view up once by its carpool_details_transport id. The fields keep pointing at those same
 * views for the row's whole life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/carpool_details_transport: a row of the carpool details' itinerary. */
public final class TransportBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView calneVanTransportDistanceLabel;

  @NonNull
  public final ImageView calneVanTransportDistanceIconDirection;

  private TransportBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.iconView = rootView.findViewById(R.id.carpool_details_transport_icon);
    this.calneVanTransportDistanceLabel = rootView.findViewById(R.id.carpool_details_transport_distance);
    this.calneVanTransportDistanceIconDirection = rootView.findViewById(R.id.carpool_details_transport_directions);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, LayoutInflater returns the parent, so the lookups then search the
    // parent.
    return new TransportBinding(inflater.inflate(R.layout.carpool_details_transport, parent, attachToParent));
  }
}

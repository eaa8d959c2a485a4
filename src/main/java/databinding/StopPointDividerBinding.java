/*
 * Gives typed access to the divider row between itinerary stops, which exposes only its path view.
 * The stop and edition rows also use the id carpool_details_path, so each row's lookup stays
 * inside its own root only when the row is not attached on inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/carpool_details_stop_point_divider: a row of the carpool details' itinerary. */
public final class StopPointDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View pathView;

  private StopPointDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.pathView = rootView.findViewById(R.id.carpool_details_path);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StopPointDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return new StopPointDividerBinding(inflater.inflate(R.layout.carpool_details_stop_point_divider, parent, attachToParent));
  }
}

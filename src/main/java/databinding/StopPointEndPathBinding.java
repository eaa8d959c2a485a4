/*
 * Gives typed access to the itinerary row that closes the path, exposing only its icon. inflate
 * builds the row and the private constructor looks the icon up by id once. The start-path row
 * reads the same id, so each binding must be built on its own inflated row.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/carpool_details_stop_point_end_path: a row of the carpool details' itinerary. */
public final class StopPointEndPathBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconView;

  private StopPointEndPathBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.iconView = rootView.findViewById(R.id.carpool_details_path_icon);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StopPointEndPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return new StopPointEndPathBinding(inflater.inflate(R.layout.carpool_details_stop_point_end_path, parent, attachToParent));
  }
}

/*
 * Gives typed access to the trip route screen, whose root is a FrameLayout holding the map
 * container, an image button and a progress loader. inflate builds the screen without a parent and
 * casts the root, so getRoot returns it typed as a FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/trip_route: the map container, the back button and the loader. */
public final class TripRouteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tripRouteMapContainer;

  @NonNull
  public final ImageButton tripRouteToolbar;

  @NonNull
  public final ProgressBar tripRouteLoader;

  private TripRouteBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.tripRouteMapContainer = rootView.findViewById(R.id.tripRouteMapContainer);
    this.tripRouteToolbar = rootView.findViewById(R.id.tripRouteToolbar);
    this.tripRouteLoader = rootView.findViewById(R.id.tripRouteLoader);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast throws ClassCastException unless the layout's root element is a FrameLayout. With a
    // null parent, the root's layout_ attributes are not applied.
    return new TripRouteBinding((FrameLayout) inflater.inflate(R.layout.trip_route, null, false));
  }
}

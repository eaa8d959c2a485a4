/*
 * Binds the live map layout: a FrameLayout root holding one FragmentContainerView for the map.
 * inflate creates the layout and passes its root to bind, which requires the map container to be
 * present and otherwise throws a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ids.LayoutIds;
import ids.ViewIds;

/**
 * Binds the live_map_fragment layout.
 */
public final class LiveMapFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView mapContainer;

  private LiveMapFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView mapContainer) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Adding the root is left to the branch
    // below, so the returned view is always the layout's own root.
    View root = inflater.inflate(LayoutIds.liveMapFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveMapFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.mapContainer;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      return new LiveMapFragmentBinding((FrameLayout) rootView, mapContainer);
    }
    // This is reached only by the break above; the resource name turns the missing id into a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

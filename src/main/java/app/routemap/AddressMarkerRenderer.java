/*
 * Builds map markers for located addresses and picks each icon from the address's place in the
 * list and its type. create centres the marker on the address location, takes the icon from
 * markerFor and adds the marker through the map controller. setZIndex stores the z-index and looks
 * up replacement start and end icons, which later markers then use.
 */
package app.routemap;

import android.content.Context;

import com.syleto.squirrel.common.model.AddressType;

import app.map.MapController;
import app.map.overlay.BitmapDescriptor;
import app.map.overlay.GroundOverlay;
import app.map.overlay.GroundOverlayFactory;
import app.map.overlay.MarkerOptions;

import androidx.core.util.Pair;

import mapres.DrawableIds;
import mapres.DrawableRes;

import app.format.EmailSender;

public class AddressMarkerRenderer extends GroundOverlayFactory<LocatedAddress> {

  private final Context context;
  private int startMarkerRes;
  private int endMarkerRes;

  public AddressMarkerRenderer(Context context) {
    this.context = context;
    // These defaults stay in use until a lookup in setZIndex succeeds.
    startMarkerRes = DrawableIds.startMarker;
    endMarkerRes = DrawableIds.endMarker;
  }

  /**
   * With size 1 or less, and for any middle index, the result is the type's own marker. At the
   * first and last index, HOME and WORK keep their type icons (getMarkerRes, getEndMarkerRes)
   * instead of the generic start and end icons.
   */
  private BitmapDescriptor markerFor(LocatedAddress locatedAddress, int index, int size) {
    AddressType addressType = locatedAddress.getAddressType();
    boolean fixed = isFixedType(addressType);

    // With size 2, index 0 gets the start icon and index 1 the end icon. With size 3, index 0
    // gets the start icon, index 2 the end icon and index 1 its type's own marker.
    if (size > 1) { // only modify style when there are at least two addresses
      if (index == 0) {
        return BitmapDescriptor.placeholder(fixed ? addressType.getMarkerRes() : startMarkerRes, getZIndex());
      } else if (index == size - 1) {
        return BitmapDescriptor.placeholder(fixed ? addressType.getEndMarkerRes() : endMarkerRes, getZIndex());
      }
    }

    return BitmapDescriptor.placeholder(locatedAddress.getAddressType().getMarkerRes(), getZIndex());
  }

  private boolean isFixedType(AddressType addressType) {
    return addressType == AddressType.HOME || addressType == AddressType.WORK;
  }

  @Override
  public void setZIndex(int zIndex) {
    super.setZIndex(zIndex);
    // The Boolean reports whether the lookup succeeded. On false, the current icon is kept, so a
    // failed lookup never clears a previously resolved one.
    Pair<Boolean, Integer> start = EmailSender.resolveResource(context, zIndex, DrawableRes.startMarker);
    if (start.first) {
      startMarkerRes = start.second;
    }

    Pair<Boolean, Integer> end = EmailSender.resolveResource(context, zIndex, DrawableRes.endMarker);
    if (end.first) {
      endMarkerRes = end.second;
    }
  }

  @Override
  public GroundOverlay create(MapController map, LocatedAddress o, int index, int size) {
    // Only MEETING_POINT markers get a rotation of 1.0; every other type is drawn unrotated.
    MarkerOptions options = new MarkerOptions()
        .setPosition(o.getLocation())
        .setIcon(markerFor(o, index, size))
        .setRotation(o.getAddressType() == AddressType.MEETING_POINT ? 1.0f : 0.0f)
        .setAnchor(0.5f, 0.5f);

    return map.addMarker(options);
  }
}

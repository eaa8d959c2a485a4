/*
 * Gives each kind of address four resource IDs: a filled icon, a marker, an end marker and a label
 * string. The constructor stores them, and the getters return them unchanged.
 */
package com.syleto.squirrel.common.model;

import com.syleto.squirrel.common.R;

public enum AddressType {
  /**
   * HISTORY has the same pin and the "other" label as OTHER, so the two look identical on screen.
   */
  HISTORY(
      R.drawable.ic_location_pin,
      R.drawable.ic_location_pin,
      R.drawable.ic_location_pin,
      R.string.address_type_other),
  /**
   * HOME and WORK are the only types whose end marker differs from their normal marker.
   */
  HOME(
      R.drawable.ic_home_fill,
      R.drawable.marker_home,
      R.drawable.marker_home_end,
      R.string.address_type_home),
  WORK(
      R.drawable.ic_work_fill,
      R.drawable.marker_work,
      R.drawable.marker_work_end,
      R.string.address_type_work),
  MEETING_POINT(
      R.drawable.ic_meeting_point,
      R.drawable.marker_meeting_point,
      R.drawable.marker_meeting_point,
      R.string.address_type_meeting_point),
  /**
   * TRANSIT_STOP shares the meeting point icon and label, and differs only in its markers.
   */
  TRANSIT_STOP(
      R.drawable.ic_meeting_point,
      R.drawable.marker_transit_stop,
      R.drawable.marker_transit_stop,
      R.string.address_type_meeting_point),
  OTHER(
      R.drawable.ic_location_pin,
      R.drawable.ic_location_pin,
      R.drawable.ic_location_pin,
      R.string.address_type_other),
  /**
   * UNKNOWN differs from OTHER only by its label.
   */
  UNKNOWN(
      R.drawable.ic_location_pin,
      R.drawable.ic_location_pin,
      R.drawable.ic_location_pin,
      R.string.address_type_unknown);

  private final int drawableFillRes;
  private final int markerRes;
  private final int endMarkerRes;
  private final int labelRes;

  AddressType(int drawableFillRes, int markerRes, int endMarkerRes, int labelRes) {
    this.drawableFillRes = drawableFillRes;
    this.markerRes = markerRes;
    this.endMarkerRes = endMarkerRes;
    this.labelRes = labelRes;
  }

  public final int getDrawableFillRes() {
    return drawableFillRes;
  }

  public final int getEndMarkerRes() {
    return endMarkerRes;
  }

  public final int getLabelRes() {
    return labelRes;
  }

  public final int getMarkerRes() {
    return markerRes;
  }
}

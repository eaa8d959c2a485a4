/*
 * Draws Path objects as polylines. create and createPolyline both delegate to drawPath, which
 * builds the options from the path's points and the current stroke colour and adds them through
 * the map controller. setZIndex changes the colour used for polylines drawn afterwards.
 */
package app.routemap;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import com.syleto.squirrel.common.model.Path;

import app.map.MapController;
import app.map.overlay.Polyline;
import app.map.overlay.PolylineFactory;
import app.map.overlay.PolylineOptions;

import mapres.DrawableRes;

import app.format.EmailSender;

public class PathRenderer extends PolylineFactory<Path> {

  private final Context context;
  private boolean clickable;
  private int strokeColor;
  private boolean geodesic;

  public PathRenderer(Context context) {
    this.context = context;
    // Stays black until setZIndex resolves a route colour.
    strokeColor = Color.BLACK;
  }

  @Override
  public Polyline create(MapController map, Path o, int index, int size) {
    return drawPath(map, o, index, size);
  }

  @Override
  public void setZIndex(int zIndex) {
    super.setZIndex(zIndex);
    // The z-index serves as the theme resource id of the wrapper, so the route colour comes from
    // that theme.
    strokeColor = EmailSender.resolveColor(new ContextThemeWrapper(context, zIndex), DrawableRes.routeColor);
  }

  @Override
  public Polyline createPolyline(MapController map, Path o, int index, int size) {
    return drawPath(map, o, index, size);
  }

  public Polyline drawPath(MapController map, Path path, int index, int size) {
    // Points are added in the order the path lists them, and the line is always geodesic.
    PolylineOptions options = new PolylineOptions()
        .addPoints(path.getPoints())
        .setGeodesic(true)
        .setColor(strokeColor)
        .setClickable(clickable)
        .setFlat(geodesic);

    return map.addPolyline(options);
  }

}

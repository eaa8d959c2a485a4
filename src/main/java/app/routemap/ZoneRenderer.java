/*
 * Draws zones as circles from their centre and radius. The outline colour starts as a colour
 * resource and is replaced by a theme-resolved route colour in setZIndex. The stroke width is read
 * once from a dimension resource.
 */
package app.routemap;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;

import com.syleto.squirrel.common.ContextExtensionsKt;
import com.syleto.squirrel.common.model.Zone;

import app.map.MapController;
import app.map.overlay.Circle;
import app.map.overlay.CircleOptions;
import app.map.overlay.OverlayFactory;

import resources.BalanceChipColors;
import mapres.DimenIds;
import mapres.DrawableRes;

import app.format.EmailSender;

/**
 * Draw renderer for {@link Zone zones} with their center point and radius.
 */
public class ZoneRenderer extends OverlayFactory<Circle, Zone> {

  private final Context context;
  private int strokeColor;
  private final int strokeWidth;

  public ZoneRenderer(Context context) {
    this.context = context;
    strokeColor = ContextCompat.getColor(context, BalanceChipColors.zoneColor);
    strokeWidth = ContextExtensionsKt.getDimensionPixelOffset(context, DimenIds.zoneStrokeWidth);
  }

  @Override
  public void setZIndex(int zIndex) {
    super.setZIndex(zIndex);
    // The z-index serves as the wrapper's theme resource id. Circles drawn earlier keep their old
    // colour.
    strokeColor = EmailSender.resolveColor(new ContextThemeWrapper(context, zIndex), DrawableRes.routeColor);
  }

  @Override
  public Circle create(MapController map, Zone o, int index, int size) {
    // The fill keeps the stroke's RGB with alpha 50 out of 255. For example, stroke 0xFF2196F3
    // gives fill 0x322196F3.
    CircleOptions options = new CircleOptions(o.getCenter(), o.getRadius())
        .setFillColor(Color.argb(50, Color.red(strokeColor), Color.green(strokeColor), Color.blue(strokeColor)))
        .setStrokeColor(strokeColor)
        .setStrokeWidth(strokeWidth);

    return map.addCircle(options);
  }
}

/*
 * Declares the views of a start/end layout: two dividers, a StartEndView, and six TextViews for
 * title, subtitle, start, end and their details. A subclass resolves the views and hands them to
 * the constructor, which stores them in public final fields.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.view.StartEndView;

public abstract class AbstractStartEndBinding extends ViewDataBinding {
  @NonNull
  public final View endDivider;

  @NonNull
  public final StartEndView startEndView;

  @NonNull
  public final View startDivider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView endDetailText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView startDetailText;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order, and the names drop the Text suffix: title feeds
   * titleText, start feeds startText, endDetail feeds endDetailText, and so on. Subclasses pass
   * arguments by position, and six of them are TextViews, so swapping two still compiles.
   */
  protected AbstractStartEndBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View endDivider, View startDivider, StartEndView startEndView, TextView title, TextView subtitle,
      TextView start, TextView end, TextView startDetail, TextView endDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endDivider = endDivider;
    this.startEndView = startEndView;
    this.startDivider = startDivider;
    this.subtitleText = subtitle;
    this.endDetailText = endDetail;
    this.endText = end;
    this.startDetailText = startDetail;
    this.startText = start;
    this.titleText = title;
  }
}

/*
 * Wraps an inflated date picker screen layout, holding direct references to its root
 * ConstraintLayout and eleven child views so callers avoid repeated id lookups. Callers either
 * call inflate, which inflates the layout resource and hands the root to bind, or call bind on a
 * view they inflated themselves. bind resolves every child by id in a fixed order and builds the
 * binding only when all eleven are present. Otherwise it throws, naming the first id it could not
 * find. Once built, the binding never changes and every field is non-null.
 */
package app.ui.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

/**
 * Instances come only from bind, since the constructor is private, so holding one means each
 * referenced view was found under the same root.
 */
public final class DatePickerScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LoadableLayout loadableContent;

  @NonNull
  public final TextView label;

  @NonNull
  public final MaterialToolbar toolbar;

  private DatePickerScreenBinding(@NonNull final ConstraintLayout root,
      @NonNull final AppBarLayout appBar, @NonNull final Guideline startGuideline,
      @NonNull final Guideline endGuideline, @NonNull final TextView titleView,
      @NonNull final DatePicker datePicker, @NonNull final TextView subtitle,
      @NonNull final MaterialDivider divider, @NonNull final MaterialButton button,
      @NonNull final LoadableLayout loadableContent, @NonNull final TextView label,
      @NonNull final MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.titleView = titleView;
    this.datePicker = datePicker;
    this.subtitle = subtitle;
    this.divider = divider;
    this.button = button;
    this.loadableContent = loadableContent;
    this.label = label;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Looks up each child with ViewBindings.findChildViewById, which yields null when no view with
   * that id is found. Each success nests one level deeper, so reaching the constructor call means
   * all eleven lookups succeeded.
   */
  @NonNull
  public static DatePickerScreenBinding bind(@NonNull final View rootView) {
    // Holds the id of the lookup in progress. Because it is reassigned just before each lookup, it
    // still names the failed view when control falls out of the nest.
    int id;
    id = ViewIds.datePickerAppBar;
    AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
    if (appBar != null) {
      id = ViewIds.datePickerStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline != null) {
        id = ViewIds.datePickerEndGuideline;
        Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
        if (endGuideline != null) {
          id = ViewIds.datePickerTitle;
          TextView titleView = ViewBindings.findChildViewById(rootView, id);
          if (titleView != null) {
            id = ViewIds.datePicker;
            DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
            if (datePicker != null) {
              id = ViewIds.datePickerSubtitle;
              TextView subtitle = ViewBindings.findChildViewById(rootView, id);
              if (subtitle != null) {
                id = ViewIds.datePickerDivider;
                MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                  id = ViewIds.datePickerButton;
                  MaterialButton button = ViewBindings.findChildViewById(rootView, id);
                  if (button != null) {
                    id = ViewIds.datePickerLoadableContent;
                    LoadableLayout loadableContent = ViewBindings.findChildViewById(rootView, id);
                    if (loadableContent != null) {
                      id = ViewIds.datePickerLabel;
                      TextView label = ViewBindings.findChildViewById(rootView, id);
                      if (label != null) {
                        id = ViewIds.datePickerToolbar;
                        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                          // The cast throws ClassCastException if rootView is not a
                          // ConstraintLayout, even when every child was found.
                          return new DatePickerScreenBinding((ConstraintLayout) rootView, appBar, startGuideline, endGuideline, titleView, datePicker, subtitle, divider, button, loadableContent, label, toolbar);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only after some lookup returned null. For example, if the app bar and start
    // guideline are found but the end guideline is not, id equals ViewIds.datePickerEndGuideline
    // here, and the message carries its resource name in package:type/entry form. Only the first
    // missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent may be null only when attachToParent is false, because with true, parent.addView is
   * called on it.
   */
  @NonNull
  public static DatePickerScreenBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without attaching, so attaching stays under the caller's flag.
    View root = inflater.inflate(LayoutIds.datePickerScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }
}

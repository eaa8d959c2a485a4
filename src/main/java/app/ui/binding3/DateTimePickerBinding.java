/*
 * Binds the views of a screen built around a SingleDateAndTimePicker with a confirm button, a
 * subtitle, a message, a progress bar, a ConstraintLayout Group and a LoadableLayout under a
 * toolbar. inflate builds LayoutIds.dateTimePicker without attaching it, optionally adds it to the
 * parent, and then delegates to bind. bind resolves the required children one by one and either
 * returns an instance whose fields are all non-null or throws, naming the first view it could not
 * find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import app.ui.ids.LayoutIds;
import app.ui.ids.ViewIds;
import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DateTimePickerBinding implements ViewBinding {
  /**
   * Holds the root given to bind; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadableLayout loadableLayout;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final Group group;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final SingleDateAndTimePicker dateTimePicker;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Reachable only from bind, after each view reference has passed its null check.
   */
  private DateTimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadableLayout loadableLayout, @NonNull MaterialDivider divider,
      @NonNull Group group, @NonNull ProgressBar progressBar, @NonNull TextView subtitleText,
      @NonNull SingleDateAndTimePicker dateTimePicker, @NonNull MaterialButton confirmButton,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull TextView messageText, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.loadableLayout = loadableLayout;
    this.divider = divider;
    this.group = group;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.dateTimePicker = dateTimePicker;
    this.confirmButton = confirmButton;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.messageText = messageText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root rather than parent, while
    // parent can still shape the root's layout parameters.
    View root = inflater.inflate(LayoutIds.dateTimePicker, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateTimePickerBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any lookup jump past the return to the error path; id is set before each
    // search so that after a jump it identifies the view that was missing.
    missingId: {
      id = ViewIds.datePickerLoadableLayout;
      LoadableLayout loadableLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadableLayout == null) {
        break missingId;
      }

      id = ViewIds.datePickerDivider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.datePickerGroup;
      // A ConstraintLayout Group applies its visibility to the views it references, so the Group
      // is looked up like any other child even though it draws nothing itself.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.datePickerProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.datePickerSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.datePickerDateTimePicker;
      SingleDateAndTimePicker dateTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePicker == null) {
        break missingId;
      }

      id = ViewIds.datePickerConfirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.datePickerStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.datePickerEndGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.datePickerMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.datePickerToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException. With only the
      // picker missing, the five earlier lookups succeed and the error names
      // ViewIds.datePickerDateTimePicker.
      return new DateTimePickerBinding((ConstraintLayout) rootView, loadableLayout, divider, group,
          progressBar, subtitleText, dateTimePicker, confirmButton, startGuideline, endGuideline,
          messageText, toolbar);
    }
    // A String local named missingId can sit beside the label of the same name because Java keeps
    // labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the form layout's root and its thirteen child views. inflate builds the
 * tree from LayoutIds.formWithToolbar and passes the root to bind, which looks up every ViewIds
 * entry in declaration order. Either all thirteen are found and handed to the private constructor,
 * or bind throws a NullPointerException naming the first missing id. The fields are final, so a
 * binding keeps the views that existed when bind ran.
 */
package app.ui.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormWithToolbarBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as ConstraintLayout, narrowing the View that the
   * ViewBinding contract promises.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final LoadableLayout contentLayout;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  /**
   * Typed as AutoCompleteTextView, so bind fails with ClassCastException if the view under
   * formDropdownInput is of another class.
   */
  @NonNull
  public final AutoCompleteTextView dropdownInput;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, after confirming each view is non-null. Several parameters share a type
   * (three TextView labels, two TextInputLayouts, two Guidelines), so swapping two of them in the
   * call would still compile and silently swap the fields.
   */
  private FormWithToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton submitButton, @NonNull LoadableLayout contentLayout,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull AutoCompleteTextView dropdownInput, @NonNull TextInputLayout firstInputLayout,
      @NonNull TextView firstLabel, @NonNull TextInputEditText textInput,
      @NonNull TextView secondLabel, @NonNull TextInputLayout secondInputLayout,
      @NonNull TextView thirdLabel, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.submitButton = submitButton;
    this.contentLayout = contentLayout;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.dropdownInput = dropdownInput;
    this.firstInputLayout = firstInputLayout;
    this.firstLabel = firstLabel;
    this.textInput = textInput;
    this.secondLabel = secondLabel;
    this.secondInputLayout = secondInputLayout;
    this.thirdLabel = thirdLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with parent but without attaching, so the root gets parent-derived layout params,
   * then adds it explicitly; a null parent with attachToParent true throws NullPointerException at
   * addView.
   */
  @NonNull
  public static FormWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.formWithToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormWithToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id already
    // set to the missing view; if only formTextInput is absent, the eight lookups before it
    // succeed and the message names that id.
    missingId: {
      id = ViewIds.formAppBar;
      // findChildViewById searches beneath rootView only, so an id placed on the root itself would
      // not match; a match of the wrong class fails at this assignment with ClassCastException.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.formSubmitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.formContentLayout;
      LoadableLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.formStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.formEndGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.formDropdownInput;
      AutoCompleteTextView dropdownInput = ViewBindings.findChildViewById(rootView, id);
      if (dropdownInput == null) {
        break missingId;
      }

      id = ViewIds.formFirstInputLayout;
      TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = ViewIds.formFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.formTextInput;
      TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = ViewIds.formSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.formSecondInputLayout;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = ViewIds.formThirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ViewIds.formToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups returned views; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new FormWithToolbarBinding((ConstraintLayout) rootView, appBar, submitButton,
          contentLayout, startGuideline, endGuideline, dropdownInput, firstInputLayout, firstLabel,
          textInput, secondLabel, secondInputLayout, thirdLabel, toolbar);
    }
    // The resource name, of the form package:id/entry, makes the message readable; if the id is
    // unknown to rootView's resources, Resources.NotFoundException replaces the intended
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of one screen: an app bar with a toolbar, a dropdown field, a
 * second text field with helper text, an action button and a LoadableLayout. Callers either call
 * inflate, which builds the layout from LayoutIds.autoCompleteForm and then passes the root to
 * bind, or call bind on a view tree they already hold. bind looks up each required child by its
 * ViewIds constant and throws if any is absent, so every public field of a returned instance is
 * non-null.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.ui.ids.LayoutIds;
import app.ui.ids.ViewIds;
import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AutoCompleteFormBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; it is private and reachable only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LoadableLayout loadableLayout;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AutoCompleteTextView dropdownInput;

  @NonNull
  public final TextInputLayout dropdownLayout;

  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private AutoCompleteFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton actionButton,
      @NonNull LoadableLayout loadableLayout, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull AutoCompleteTextView dropdownInput,
      @NonNull TextInputLayout dropdownLayout, @NonNull TextInputEditText textInput,
      @NonNull TextInputLayout inputLayout, @NonNull TextView helperText,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.loadableLayout = loadableLayout;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.dropdownInput = dropdownInput;
    this.dropdownLayout = dropdownLayout;
    this.textInput = textInput;
    this.inputLayout = inputLayout;
    this.helperText = helperText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoCompleteFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout parameters for the root, and attaching
    // separately below means bind always receives the layout's own root; attaching during
    // inflation would return the parent instead.
    View root = inflater.inflate(LayoutIds.autoCompleteForm, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoCompleteFormBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the constant of the missing view; reaching the return means every lookup succeeded.
    missingId: {
      id = ViewIds.autoCompleteFormAppBar;
      // findChildViewById searches only below rootView, so the root itself is never matched, even
      // if it carries this id.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.autoCompleteFormActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.autoCompleteFormLoadableLayout;
      LoadableLayout loadableLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadableLayout == null) {
        break missingId;
      }

      id = ViewIds.autoCompleteFormStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.autoCompleteFormEndGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.autoCompleteFormDropdownInput;
      AutoCompleteTextView dropdownInput = ViewBindings.findChildViewById(rootView, id);
      if (dropdownInput == null) {
        break missingId;
      }

      id = ViewIds.autoCompleteFormDropdownLayout;
      TextInputLayout dropdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (dropdownLayout == null) {
        break missingId;
      }

      id = ViewIds.autoCompleteFormTextInput;
      TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = ViewIds.autoCompleteFormInputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.autoCompleteFormHelperText;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = ViewIds.autoCompleteFormToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. Lookups run in a
      // fixed order, so if both the dropdown input and the toolbar are absent, the error names the
      // dropdown input because it is checked first.
      return new AutoCompleteFormBinding((ConstraintLayout) rootView, appBar, actionButton,
          loadableLayout, startGuideline, endGuideline, dropdownInput, dropdownLayout, textInput,
          inputLayout, helperText, toolbar);
    }
    // Converts the numeric id into its package-qualified resource name, so the message names the
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

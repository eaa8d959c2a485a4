/*
 * Binds the account-deletion screen layout with plain view binding. The layout's root is a
 * ConstraintLayout that holds a submit button, a loadable layout, a reason text field with its
 * input layout, two guidelines, a title, a divider, six reason buttons, a radio group and a footer
 * text. inflate builds the layout detached from the parent and attaches it only on request. bind
 * then finds all sixteen children one after another and builds the binding only when every one of
 * them is present.
 */
package userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.syleto.squirrel.userprofile.LayoutResourceIds;
import com.syleto.squirrel.userprofile.ViewIds;
import com.syleto.squirrel.userprofile.ui.accountdelete.DeleteUserAccountReasonButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding wrapper for the underlying layout.
 */
public final class DeleteUserAccountBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot needs no cast; bind enforces this type when it casts the
   * root it is given.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView titleText;

  @NonNull public final TextView footerText;

  @NonNull public final Guideline startGuideline;

  @NonNull public final Guideline endGuideline;

  @NonNull public final View divider;

  @NonNull public final MaterialButton submitButton;

  @NonNull public final DeleteUserAccountReasonButton reasonButton1;

  @NonNull public final DeleteUserAccountReasonButton reasonButton2;

  @NonNull public final DeleteUserAccountReasonButton reasonButton3;

  @NonNull public final DeleteUserAccountReasonButton reasonButton4;

  @NonNull public final DeleteUserAccountReasonButton reasonButton5;

  @NonNull public final DeleteUserAccountReasonButton reasonButton6;

  @NonNull public final RadioGroup reasonGroup;

  @NonNull public final TextInputEditText reasonEditText;

  @NonNull public final TextInputLayout reasonLayout;

  @NonNull public final LoadableLayout loadableLayout;

  /**
   * The parameters follow bind's lookup order, not the order of the field declarations, so an
   * argument added here must be slotted in at the matching position in bind's call.
   */
  private DeleteUserAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton submitButton, @NonNull LoadableLayout loadableLayout,
      @NonNull TextInputEditText reasonEditText, @NonNull TextInputLayout reasonLayout,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull TextView titleText, @NonNull View divider,
      @NonNull DeleteUserAccountReasonButton reasonButton1,
      @NonNull DeleteUserAccountReasonButton reasonButton2,
      @NonNull DeleteUserAccountReasonButton reasonButton3,
      @NonNull DeleteUserAccountReasonButton reasonButton4,
      @NonNull DeleteUserAccountReasonButton reasonButton5,
      @NonNull DeleteUserAccountReasonButton reasonButton6, @NonNull RadioGroup reasonGroup,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.loadableLayout = loadableLayout;
    this.reasonEditText = reasonEditText;
    this.reasonLayout = reasonLayout;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.titleText = titleText;
    this.divider = divider;
    this.reasonButton1 = reasonButton1;
    this.reasonButton2 = reasonButton2;
    this.reasonButton3 = reasonButton3;
    this.reasonButton4 = reasonButton4;
    this.reasonButton5 = reasonButton5;
    this.reasonButton6 = reasonButton6;
    this.reasonGroup = reasonGroup;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteUserAccountBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params to the
    // new root, but leaves the decision to add the root to the caller.
    View root = inflater.inflate(LayoutResourceIds.deleteUserAccount, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteUserAccountBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Every required child is looked up in a fixed order. The first null result breaks out with id
    // still naming that view, and views after it are not searched.
    missingId: {
      id = ViewIds.deleteAccountSubmitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.deleteAccountLoadableLayout;
      LoadableLayout loadableLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadableLayout == null) {
        break missingId;
      }

      id = ViewIds.deleteAccountReasonEditText;
      TextInputEditText reasonEditText = ViewBindings.findChildViewById(rootView, id);
      if (reasonEditText == null) {
        break missingId;
      }

      id = ViewIds.deleteAccountReasonLayout;
      TextInputLayout reasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout == null) {
        break missingId;
      }

      // The guidelines are required too, so a layout that drops either of them fails binding, just
      // as a missing button would.
      id = ViewIds.deleteAccountStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.deleteAccountEndGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.deleteAccountTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The divider is typed as View, so any view class with this id is accepted.
      id = ViewIds.deleteAccountDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The six reason buttons each have their own id and are checked in numbered order. If
      // several are absent, the lowest-numbered one is reported.
      id = ViewIds.deleteAccountReasonButton1;
      DeleteUserAccountReasonButton reasonButton1 = ViewBindings.findChildViewById(rootView, id);
      if (reasonButton1 == null) {
        break missingId;
      }

      id = ViewIds.deleteAccountReasonButton2;
      DeleteUserAccountReasonButton reasonButton2 = ViewBindings.findChildViewById(rootView, id);
      if (reasonButton2 == null) {
        break missingId;
      }

      id = ViewIds.deleteAccountReasonButton3;
      DeleteUserAccountReasonButton reasonButton3 = ViewBindings.findChildViewById(rootView, id);
      if (reasonButton3 == null) {
        break missingId;
      }

      id = ViewIds.deleteAccountReasonButton4;
      DeleteUserAccountReasonButton reasonButton4 = ViewBindings.findChildViewById(rootView, id);
      if (reasonButton4 == null) {
        break missingId;
      }

      id = ViewIds.deleteAccountReasonButton5;
      DeleteUserAccountReasonButton reasonButton5 = ViewBindings.findChildViewById(rootView, id);
      if (reasonButton5 == null) {
        break missingId;
      }

      id = ViewIds.deleteAccountReasonButton6;
      DeleteUserAccountReasonButton reasonButton6 = ViewBindings.findChildViewById(rootView, id);
      if (reasonButton6 == null) {
        break missingId;
      }

      id = ViewIds.deleteAccountReasonGroup;
      RadioGroup reasonGroup = ViewBindings.findChildViewById(rootView, id);
      if (reasonGroup == null) {
        break missingId;
      }

      id = ViewIds.deleteAccountFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed. A root that is not a ConstraintLayout
      // therefore raises ClassCastException rather than the missing-view exception.
      return new DeleteUserAccountBinding((ConstraintLayout) rootView, submitButton,
          loadableLayout, reasonEditText, reasonLayout, startGuideline, endGuideline, titleText,
          divider, reasonButton1, reasonButton2, reasonButton3, reasonButton4, reasonButton5,
          reasonButton6, reasonGroup, footerText);
    }
    // The message names the first missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final references to the views of the carpooler role layout, so screen code can
 * reach them without doing its own id lookups. Control runs either from inflate, which builds the
 * view tree and hands its root to bind, or straight into bind for a tree built elsewhere. bind
 * resolves eleven child views by id and passes them, with the root, to the private constructor.
 * All fields point into that one tree, so a view that is absent from the layout, or is of another
 * class, fails once, at bind time.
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
import com.syleto.squirrel.android.quickstart.presentation.ui.role.CarpoolerRoleView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Kept private and exposed through getRoot; it is the exact view bind received, cast to
 * ConstraintLayout.
 */
public final class CarpoolerRoleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CarpoolerRoleView driverRole;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Group group;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView textView;

  @NonNull
  public final CarpoolerRoleView passengerRole;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Called only from bind, after every lookup has returned non-null. The parameter order differs
   * from the lookup order, so arguments must match this signature by position, not the order in
   * which bind finds them.
   */
  private CarpoolerRoleBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar,
      @NonNull CarpoolerRoleView driverRole, @NonNull Guideline endGuideline,
      @NonNull Group group, @NonNull MaterialDivider divider, @NonNull ProgressBar progressBar,
      @NonNull Guideline startGuideline, @NonNull View separator, @NonNull TextView textView,
      @NonNull CarpoolerRoleView passengerRole, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.driverRole = driverRole;
    this.endGuideline = endGuideline;
    this.group = group;
    this.divider = divider;
    this.progressBar = progressBar;
    this.startGuideline = startGuideline;
    this.separator = separator;
    this.textView = textView;
    this.passengerRole = passengerRole;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CarpoolerRoleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed for its layout parameters while attaching is left off, so inflate
    // returns the new root itself rather than the parent.
    View root = inflater.inflate(LayoutIds.carpoolerRole, parent, false);
    // Attaching here requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sits inside the previous one's null check, so the first view that cannot be found
   * ends the chain and skips every later lookup.
   */
  @NonNull
  public static CarpoolerRoleBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a fall-through it still holds the id that
    // failed.
    int id = ViewIds.roleAppBar;
    AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
    if (appBar != null) {
      id = ViewIds.roleStartGuideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline != null) {
        id = ViewIds.roleEndGuideline;
        Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (endGuideline != null) {
          id = ViewIds.roleDriver;
          // driverRole and passengerRole share a class and differ only in the id used to find
          // them.
          CarpoolerRoleView driverRole = (CarpoolerRoleView) ViewBindings.findChildViewById(rootView, id);
          if (driverRole != null) {
            id = ViewIds.rolePassenger;
            CarpoolerRoleView passengerRole = (CarpoolerRoleView) ViewBindings.findChildViewById(rootView, id);
            if (passengerRole != null) {
              id = ViewIds.roleDivider;
              MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
              if (divider != null) {
                id = ViewIds.roleProgress;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                  id = ViewIds.roleSeparator;
                  View separator = ViewBindings.findChildViewById(rootView, id);
                  if (separator != null) {
                    id = ViewIds.roleGroup;
                    Group group = (Group) ViewBindings.findChildViewById(rootView, id);
                    if (group != null) {
                      id = ViewIds.roleText;
                      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                      if (textView != null) {
                        id = ViewIds.roleToolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                          return new CarpoolerRoleBinding((ConstraintLayout) rootView, appBar, driverRole, endGuideline, group, divider, progressBar, startGuideline, separator, textView, passengerRole, toolbar);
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
    // Example: if appBar, both guidelines and driverRole are found but passengerRole is missing,
    // id equals ViewIds.rolePassenger here and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

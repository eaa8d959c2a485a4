/*
 * Binds a search screen with an app bar and toolbar, a search field inside a TextInputLayout, a
 * RecyclerView with a title and a footer, a progress bar, an overlay view, a ConstraintLayout
 * Group and two guidelines. inflate builds LayoutIds.searchFormList, optionally adds it to the
 * parent, and delegates to bind. bind looks up the twelve required children in a fixed order and
 * returns a binding with every field non-null, or throws, naming the first one that was not found.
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
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.LayoutIds;
import app.ui.ids.ViewIds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchFormListBinding implements ViewBinding {
  /**
   * Root passed to bind; reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as a plain View, so the lookup accepts a view of any class as long as it carries the
   * overlay id.
   */
  @NonNull
  public final View overlay;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references, so toggling it can
   * show or hide several of these fields together.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so construction happens only in bind after all the null checks.
   */
  private SearchFormListBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull TextInputLayout searchLayout, @NonNull TextInputEditText searchInput,
      @NonNull ProgressBar progressBar, @NonNull View overlay, @NonNull Group group,
      @NonNull TextView titleText, @NonNull RecyclerView recyclerView,
      @NonNull TextView footerText, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.searchLayout = searchLayout;
    this.searchInput = searchInput;
    this.progressBar = progressBar;
    this.overlay = overlay;
    this.group = group;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.footerText = footerText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFormListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that bind gets the layout root and not parent,
    // while parent still supplies its layout parameters.
    View root = inflater.inflate(LayoutIds.searchFormList, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFormListBinding bind(@NonNull View rootView) {
    int id;
    // Any null result breaks out of this labeled block, leaving id set to the constant of the view
    // that was missing.
    missingId: {
      id = ViewIds.searchFormListAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.searchFormListStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.searchFormListEndGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.searchFormListSearchLayout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = ViewIds.searchFormListSearchInput;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ViewIds.searchFormListProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.searchFormListOverlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.searchFormListGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.searchFormListTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.searchFormListRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.searchFormListFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.searchFormListToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException for a non-ConstraintLayout root. With only the footer text
      // absent, the ten earlier lookups succeed and the error names
      // ViewIds.searchFormListFooterText.
      return new SearchFormListBinding((ConstraintLayout) rootView, appBar, startGuideline,
          endGuideline, searchLayout, searchInput, progressBar, overlay, group, titleText,
          recyclerView, footerText, toolbar);
    }
    // The package-qualified resource name becomes the text of the NullPointerException, so callers
    // never receive a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

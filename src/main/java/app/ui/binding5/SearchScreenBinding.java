package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.LayoutIds;
import resources.ViewIds;

/**
 * A view binding for the search screen layout, providing direct view access.
 *
 * @see ViewBinding
 */
public final class SearchScreenBinding implements ViewBinding {
  /**
   * The action button.
   */
  @NonNull
  public final MaterialButton actionButton;

  /**
   * The search content start guideline.
   */
  @NonNull
  public final Guideline startGuideline;

  /**
   * The search content end guideline.
   */
  @NonNull
  public final Guideline endGuideline;

  /**
   * The search field container.
   */
  @NonNull
  public final TextInputLayout searchLayout;

  /**
   * The search text input.
   */
  @NonNull
  public final TextInputEditText searchInput;

  /**
   * The empty state text view.
   */
  @NonNull
  public final TextView emptyText;

  /**
   * The recycler list.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * The progress indicator.
   */
  @NonNull
  public final ProgressBar progress;

  /**
   * The header text view.
   */
  @NonNull
  public final TextView headerText;

  /**
   * The footer text view.
   */
  @NonNull
  public final TextView footerText;

  /**
   * This root is a CoordinatorLayout, unlike the ConstraintLayout roots of the other bindings, and
   * getRoot returns that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The app bar layout.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * The screen toolbar.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Several parameters share a type: emptyText, headerText and footerText are TextView, and the
   * two guidelines are Guideline. A reordered argument list would compile and bind the wrong
   * views.
   */
  private SearchScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton actionButton, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull TextInputLayout searchLayout,
      @NonNull TextInputEditText searchInput, @NonNull TextView emptyText, @NonNull RecyclerView list,
      @NonNull ProgressBar progress, @NonNull TextView headerText, @NonNull TextView footerText,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.searchLayout = searchLayout;
    this.searchInput = searchInput;
    this.emptyText = emptyText;
    this.list = list;
    this.progress = progress;
    this.headerText = headerText;
    this.footerText = footerText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new binding instance from the provided inflater and parent.
   *
   * @param inflater   the inflater used to create the view hierarchy
   * @param parent     the optional parent container for the inflated hierarchy
   * @param attachToParent whether the inflated hierarchy should be attached to the parent
   * @return a new {@code SearchScreenBinding} instance
   * @throws NullPointerException if {@code inflater} is null,
   *                              {@code attachToParent} is true and {@code parent} is null, or
   *                              the inflated view hierarchy does not contain all required views
   */
  @NonNull
  public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Only this three-argument overload exists, so callers without a parent pass null and false,
    // and the root's layout attributes then go unused. The view is attached by hand below.
    View root = inflater.inflate(LayoutIds.searchScreen, parent, false);
    if (attachToParent) {
      // This runs before bind, so a failing bind leaves the view attached to parent. A null parent
      // with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view hierarchy to a new binding instance.
   *
   * @param view the source view hierarchy containing all required views
   * @return a new {@code SearchScreenBinding} instance
   * @throws NullPointerException if {@code view} is null or the view hierarchy does not
   *                              contain all required views
   */
  @NonNull
  public static SearchScreenBinding bind(@NonNull View view) {
    // Holds the ID of the current lookup, so the error names the first missing view in the order
    // below.
    int id;
    missingId: {
      id = ViewIds.searchScreenAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.searchScreenActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.searchScreenStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(view, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.searchScreenEndGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(view, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.searchScreenSearchLayout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(view, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The input is found from the root by its own ID, not through searchLayout, so the layout
      // must give it an ID reachable from the root.
      id = ViewIds.searchScreenSearchInput;
      TextInputEditText searchInput = ViewBindings.findChildViewById(view, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ViewIds.searchScreenEmptyText;
      TextView emptyText = ViewBindings.findChildViewById(view, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds.searchScreenList;
      RecyclerView list = ViewBindings.findChildViewById(view, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.searchScreenProgress;
      ProgressBar progress = ViewBindings.findChildViewById(view, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.searchScreenHeaderText;
      TextView headerText = ViewBindings.findChildViewById(view, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.searchScreenFooterText;
      TextView footerText = ViewBindings.findChildViewById(view, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.searchScreenToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached after all twelve lookups. A root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new SearchScreenBinding((CoordinatorLayout) view, appBar, actionButton, startGuideline,
          endGuideline, searchLayout, searchInput, emptyText, list, progress, headerText, footerText,
          toolbar);
    }
    // An ID with no resource name makes getResourceName throw Resources.NotFoundException instead.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

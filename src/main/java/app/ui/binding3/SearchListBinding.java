/*
 * Binds a search screen made of an app bar with a toolbar, a search field, a RecyclerView with an
 * empty-state text and a footer, a progress bar, an overlay, a ConstraintLayout Group and two
 * guidelines. inflate builds LayoutIds.searchList, attaches it to parent only on request, and
 * passes the root to bind. bind resolves the twelve required children in order and either builds
 * the binding with all fields non-null or throws for the first view it cannot find.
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

public final class SearchListBinding implements ViewBinding {
  /**
   * The bound root; kept private and returned by getRoot.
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
   * Declared as View, so whatever class the layout uses for this id is accepted.
   */
  @NonNull
  public final View overlay;

  /**
   * The Group controls the visibility of the views it references, which lets several of these
   * fields be shown or hidden through a single call.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, and only once every reference has been checked for null.
   */
  private SearchListBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull TextInputLayout searchLayout, @NonNull TextInputEditText searchInput,
      @NonNull ProgressBar progressBar, @NonNull View overlay, @NonNull Group group,
      @NonNull TextView emptyText, @NonNull RecyclerView recyclerView,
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
    this.emptyText = emptyText;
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
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps bind working on the layout root; with attach true the
    // inflater would return parent instead.
    View root = inflater.inflate(LayoutIds.searchList, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block early, and id then names the missing view for the error
    // below.
    missingId: {
      id = ViewIds.searchListAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.searchListStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.searchListEndGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.searchListSearchLayout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = ViewIds.searchListSearchInput;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ViewIds.searchListProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.searchListOverlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.searchListGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.searchListEmptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds.searchListRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.searchListFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.searchListToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout. If the overlay and the
      // RecyclerView are both missing, only the overlay is reported, because the search stops at
      // the first gap.
      return new SearchListBinding((ConstraintLayout) rootView, appBar, startGuideline, endGuideline,
          searchLayout, searchInput, progressBar, overlay, group, emptyText, recyclerView,
          footerText, toolbar);
    }
    // Translates the id into its resource name so the thrown message identifies the missing view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

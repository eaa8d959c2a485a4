/*
 * Binds a layout with a toolbar, title, list, progress bar and empty text between two guidelines.
 * inflate hands the new root to bind, which looks each child up by ID in a fixed order and either
 * returns a binding holding all of them or throws naming the first missing one. contentLayout is
 * not a child but the root itself.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import feature.R;

public final class ToolbarRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * Same-typed parameters sit next to each other (two Guidelines) or apart (emptyText and
   * titleText); all are positional, so keep the call in bind in step with this order.
   */
  private ToolbarRecyclerBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Guideline endGuideline, @NonNull final Guideline startGuideline,
      @NonNull final RecyclerView recyclerView, @NonNull final ProgressBar progressBar,
      @NonNull final TextView emptyText, @NonNull final ConstraintLayout contentLayout,
      @NonNull final MaterialToolbar toolbar, @NonNull final TextView titleText) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.emptyText = emptyText;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarRecyclerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated unattached so bind works on the new root; attachToParent adds it afterwards and
    // needs a non-null parent.
    final View root = inflater.inflate(R.layout.layout_toolbar_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarRecyclerBinding bind(@NonNull final View rootView) {
    int id;
    // Each id assignment precedes its lookup, so after a break id names the missing view; with
    // several missing, the earliest in this order, starting with the end guideline, is the one
    // reported.
    missingId: {
      id = R.id.toolbarRecyclerEndGuideline;
      final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.toolbarRecyclerStartGuideline;
      final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.toolbarRecyclerList;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarRecyclerProgressBar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbarRecyclerEmptyText;
      final TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root is cast mid-sequence: with all earlier children found, a root that is not a
      // ConstraintLayout throws ClassCastException before the toolbar and title are checked.
      final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.toolbarRecyclerToolbar;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarRecyclerTitleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ToolbarRecyclerBinding((ConstraintLayout) rootView, endGuideline, startGuideline,
          recyclerView, progressBar, emptyText, contentLayout, toolbar, titleText);
    }
    // Converts the missing ID to its resource name for the exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

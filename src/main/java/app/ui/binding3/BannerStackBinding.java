/*
 * Binds the quickstart summary layout by its resource ids and holds its toolbar, list, compose
 * content, retry button, two constraint groups and loader view. inflate inflates that layout and
 * calls bind, which also works on a root inflated elsewhere. bind checks all seven children in
 * order and throws on the first one missing, so the public fields are never null once a binding
 * exists.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.syleto.squirrel.R;
import com.syleto.squirrel.android.common.design.DailyLoaderView;

/**
 * Binds the quickstart_summary layout: the summary step's toolbar, list, price info, send button
 * and loader.
 */
public final class BannerStackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView summaryRecyclerView;

  /**
   * A ComposeView hosted inside the classic layout, so this screen can mix Compose content with
   * the other views.
   */
  @NonNull
  public final ComposeView summaryContent;

  @NonNull
  public final Button retryButton;

  /**
   * A ConstraintLayout Group: setting its visibility affects every view it references, letting
   * callers switch related views together.
   */
  @NonNull
  public final Group summaryContainerGroup;

  /**
   * A second group alongside the container group; the two let callers swap between view sets by
   * visibility.
   */
  @NonNull
  public final Group summaryLoaderGroup;

  @NonNull
  public final DailyLoaderView loaderView;

  private BannerStackBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull RecyclerView summaryRecyclerView, @NonNull ComposeView summaryContent,
      @NonNull Button retryButton, @NonNull Group summaryContainerGroup,
      @NonNull Group summaryLoaderGroup, @NonNull DailyLoaderView loaderView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.summaryRecyclerView = summaryRecyclerView;
    this.summaryContent = summaryContent;
    this.retryButton = retryButton;
    this.summaryContainerGroup = summaryContainerGroup;
    this.summaryLoaderGroup = summaryLoaderGroup;
    this.loaderView = loaderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only a three-argument inflate exists; pass a null parent with attachToParent false to create
   * the tree unattached, since a null parent with true fails at addView.
   */
  @NonNull
  public static BannerStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned for bind; parent still supplies
    // layout params when given.
    View root = inflater.inflate(R.layout.quickstart_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up seven children by id beneath rootView and returns the binding only when all are
   * present; rootView must be a ConstraintLayout.
   */
  @NonNull
  public static BannerStackBinding bind(@NonNull View rootView) {
    int id;
    // Every null result breaks here to the single throw, with id holding the id of the first view
    // not found.
    missingId: {
      id = R.id.summary_toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.summary_recycler_view;
      RecyclerView summaryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (summaryRecyclerView == null) {
        break missingId;
      }
      id = R.id.summary_content;
      ComposeView summaryContent = ViewBindings.findChildViewById(rootView, id);
      if (summaryContent == null) {
        break missingId;
      }
      id = R.id.summary_retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }
      id = R.id.summary_container_group;
      Group summaryContainerGroup = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainerGroup == null) {
        break missingId;
      }
      id = R.id.summary_loader_group;
      Group summaryLoaderGroup = ViewBindings.findChildViewById(rootView, id);
      if (summaryLoaderGroup == null) {
        break missingId;
      }
      id = R.id.summary_loader_view;
      DailyLoaderView loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }
      // All seven lookups have succeeded at this point, so each constructor argument is non-null.
      return new BannerStackBinding((ConstraintLayout) rootView, toolbar, summaryRecyclerView,
          summaryContent, retryButton, summaryContainerGroup, summaryLoaderGroup, loaderView);
    }
    // Converts the failing numeric id into its resource name, e.g. the retry button's name when
    // only that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

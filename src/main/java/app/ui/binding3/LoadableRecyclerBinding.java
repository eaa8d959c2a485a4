/*
 * Wraps the loadable recycler layout, whose views include a RecyclerView, a LoadableLayout, a
 * Group, a progress bar, a divider, an icon, an action button, a toolbar and three text views.
 * inflate builds the tree from LayoutIds.loadableRecycler and passes the root to bind. bind
 * resolves eleven children by id, starting from the LoadableLayout, and hands them with the root
 * to the private constructor. Any missing child stops construction with a NullPointerException
 * naming its id, so a returned binding always has every field set.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.LayoutIds;
import app.ui.ids.ViewIds;
import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadableRecyclerBinding implements ViewBinding {
  /**
   * Top view of the layout as passed to bind, typed ConstraintLayout and handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * This class sets no visibility on this or any other view; it only holds the reference.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LoadableLayout loadableLayout;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the single entry point; bind passes arguments in this signature's order,
   * which differs from the order of lookup.
   */
  private LoadableRecyclerBinding(@NonNull ConstraintLayout root, @NonNull Group group,
      @NonNull ImageView icon, @NonNull MaterialDivider divider, @NonNull TextView emptyText,
      @NonNull LoadableLayout loadableLayout, @NonNull MaterialButton actionButton,
      @NonNull TextView subtitle, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView title) {
    this.root = root;
    this.group = group;
    this.icon = icon;
    this.divider = divider;
    this.emptyText = emptyText;
    this.loadableLayout = loadableLayout;
    this.actionButton = actionButton;
    this.subtitle = subtitle;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * parent may be null when attachToParent is false; when it is true, parent must be non-null
   * because the root is added to it.
   */
  @NonNull
  public static LoadableRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflate time makes the call return the inflated root, which is what bind
    // expects, while the parent still shapes the root's layout parameters.
    View root = inflater.inflate(LayoutIds.loadableRecycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadableRecyclerBinding bind(@NonNull View rootView) {
    // Every lookup is nested in the previous success, and id is rewritten before each one, so a
    // failure at any depth leaves the failing id in place.
    int id = ViewIds.recyclerLoadable;
    LoadableLayout loadableLayout = (LoadableLayout) ViewBindings.findChildViewById(rootView, id);
    if (loadableLayout != null) {
      id = ViewIds.recyclerGroup;
      Group group = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group != null) {
        id = ViewIds.recyclerTitle;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
          id = ViewIds.recyclerIcon;
          ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
          if (icon != null) {
            id = ViewIds.recyclerDivider;
            MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
              id = ViewIds.recyclerProgress;
              ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
              if (progressBar != null) {
                id = ViewIds.recyclerSubtitle;
                TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                  id = ViewIds.recyclerEmptyText;
                  TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                  if (emptyText != null) {
                    id = ViewIds.recyclerList;
                    // This class attaches no adapter or layout manager to the list.
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                      id = ViewIds.recyclerActionButton;
                      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                      if (actionButton != null) {
                        id = ViewIds.recyclerToolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                          // Reached only when all eleven lookups returned views.
                          return new LoadableRecyclerBinding((ConstraintLayout) rootView, group, icon, divider, emptyText, loadableLayout, actionButton, subtitle, progressBar, recyclerView, toolbar, title);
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
    // Example: if every view through subtitle is found but emptyText is not, id equals
    // ViewIds.recyclerEmptyText and the exception message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

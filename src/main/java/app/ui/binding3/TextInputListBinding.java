/*
 * Binds the text input list layout, whose root is a CoordinatorLayout rather than a
 * ConstraintLayout. It holds an app bar, a toolbar, a text input field with its edit text, a
 * RecyclerView, a progress bar and two text views. Callers use inflate to build and bind at once,
 * or bind on an existing tree. bind finds the eight children in order and fails with a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.LayoutIds;
import app.ui.ids.ViewIds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextInputListBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout; bind casts the given root to this class, so the layout's top view
   * must be one.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Called only by bind once all eight views are known to be non-null. The last two lookups,
   * toolbar then footerText, arrive in reverse order in this signature.
   */
  private TextInputListBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull TextInputEditText inputEditText, @NonNull TextInputLayout inputLayout,
      @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar,
      @NonNull TextView textView, @NonNull TextView footerText, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.textView = textView;
    this.footerText = footerText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextInputListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when asked to, addView attaches the root afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.textInputList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputListBinding bind(@NonNull View rootView) {
    // id is reset before every lookup and left untouched on failure, so the error path can name
    // whichever view was missing.
    int id = ViewIds.inputAppBar;
    AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
    if (appBar != null) {
      id = ViewIds.inputTextLayout;
      // inputLayout is looked up before inputEditText; both are required, and each check runs only
      // if the one before it passed.
      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout != null) {
        id = ViewIds.inputEditText;
        TextInputEditText inputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (inputEditText != null) {
          id = ViewIds.inputList;
          RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
          if (recyclerView != null) {
            id = ViewIds.inputProgress;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
              id = ViewIds.inputTextView;
              TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
              if (textView != null) {
                id = ViewIds.inputToolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                  id = ViewIds.inputFooter;
                  TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                  if (footerText != null) {
                    // All eight views were found; the root is cast to CoordinatorLayout here.
                    return new TextInputListBinding((CoordinatorLayout) rootView, appBar, inputEditText, inputLayout, recyclerView, progressBar, textView, footerText, toolbar);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: a layout lacking the footer view passes the first seven checks and leaves id at
    // ViewIds.inputFooter, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

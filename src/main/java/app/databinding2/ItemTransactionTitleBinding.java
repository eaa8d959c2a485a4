/*
 * Binds the title-row layout to its views: both inflate overloads inflate item_transaction_title
 * and pass the root to bind, which finds the title TextView by id and either returns a binding
 * over the root and that view or throws.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syleto.squirrel.R;

/**
 * View binding of item_transaction_title: the title row above the transactions of the payout balance list.
 */
public final class ItemTransactionTitleBinding implements ViewBinding {
  /**
   * bind casts whatever root view it receives to FrameLayout, so the layout's root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  private ItemTransactionTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so the parent only supplies layout parameters, then added
    // by hand; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_transaction_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionTitleBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labelled block to the exception below instead of
    // returning.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemTransactionTitleBinding((FrameLayout) rootView, title);
    }
    // The id's full resource name goes into the message, naming the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

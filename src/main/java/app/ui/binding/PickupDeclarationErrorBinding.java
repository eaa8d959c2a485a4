/*
 * Binds the pickup declaration error screen: a ConstraintLayout root with a toolbar, a
 * RecyclerView listing the error items, a separator view and a MaterialButton. Callers get an
 * instance only from inflate or bind. bind resolves the four children by id, one after another,
 * and throws a NullPointerException naming the first missing id instead of returning a partial
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import ids.LayoutIds;
import ids.ViewIds;

/**
 * Binds the pickup_declaration_error layout.
 */
public final class PickupDeclarationErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar pickupDeclarationLocationErrorToolbar;

  @NonNull
  public final RecyclerView pickupDeclarationLocationErrorItemsList;

  @NonNull
  public final View pickupDeclarationLocationErrorButtonSeparator;

  @NonNull
  public final MaterialButton pickupDeclarationLocationErrorButton;

  private PickupDeclarationErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar pickupDeclarationLocationErrorToolbar,
      @NonNull RecyclerView pickupDeclarationLocationErrorItemsList,
      @NonNull View pickupDeclarationLocationErrorButtonSeparator,
      @NonNull MaterialButton pickupDeclarationLocationErrorButton) {
    this.rootView = rootView;
    this.pickupDeclarationLocationErrorToolbar = pickupDeclarationLocationErrorToolbar;
    this.pickupDeclarationLocationErrorItemsList = pickupDeclarationLocationErrorItemsList;
    this.pickupDeclarationLocationErrorButtonSeparator = pickupDeclarationLocationErrorButtonSeparator;
    this.pickupDeclarationLocationErrorButton = pickupDeclarationLocationErrorButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickupDeclarationErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a root with no parent that is not attached; the caller adds it and lays it
    // out.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickupDeclarationErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for its layout params but not attached, so inflate returns
    // the root itself. With attachToParent true it is then added to parent, which must not be
    // null.
    View root = inflater.inflate(LayoutIds.pickupDeclarationError, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickupDeclarationErrorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight past the constructor call to the
    // error path below, with id set to the failing view's id.
    missingId: {
      id = ViewIds.pickupDeclarationLocationErrorToolbar;
      MaterialToolbar pickupDeclarationLocationErrorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pickupDeclarationLocationErrorToolbar == null) {
        break missingId;
      }

      id = ViewIds.pickupDeclarationLocationErrorItemsList;
      RecyclerView pickupDeclarationLocationErrorItemsList = ViewBindings.findChildViewById(rootView, id);
      if (pickupDeclarationLocationErrorItemsList == null) {
        break missingId;
      }

      id = ViewIds.pickupDeclarationLocationErrorButtonSeparator;
      View pickupDeclarationLocationErrorButtonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (pickupDeclarationLocationErrorButtonSeparator == null) {
        break missingId;
      }

      id = ViewIds.pickupDeclarationLocationErrorButton;
      MaterialButton pickupDeclarationLocationErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (pickupDeclarationLocationErrorButton == null) {
        break missingId;
      }

      // Reached only when all four lookups found views; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new PickupDeclarationErrorBinding((ConstraintLayout) rootView, pickupDeclarationLocationErrorToolbar, pickupDeclarationLocationErrorItemsList, pickupDeclarationLocationErrorButtonSeparator, pickupDeclarationLocationErrorButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name in package:type/entry form rather than the raw integer
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

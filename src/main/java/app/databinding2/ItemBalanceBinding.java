/*
 * Wraps the balance card layout. bind finds the card, the progress loader, the container, the
 * amount text and the bank account button beneath the FrameLayout root, and keeps each in a public
 * final field. The one-argument inflate makes a detached card; the three-argument one can attach
 * it to a parent.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syleto.squirrel.R;

/**
 * View binding of item_balance: the balance card of the payout balance list.
 */
public final class ItemBalanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView balanceCard;

  @NonNull
  public final ProgressBar balanceLoader;

  @NonNull
  public final LinearLayout balanceContainer;

  @NonNull
  public final TextView balanceAmount;

  @NonNull
  public final Button balanceBankAccountButton;

  /**
   * Private: instances come only from bind, so no field is ever null.
   */
  private ItemBalanceBinding(@NonNull FrameLayout rootView, @NonNull CardView balanceCard, @NonNull ProgressBar balanceLoader, @NonNull LinearLayout balanceContainer, @NonNull TextView balanceAmount, @NonNull Button balanceBankAccountButton) {
    this.rootView = rootView;
    this.balanceCard = balanceCard;
    this.balanceLoader = balanceLoader;
    this.balanceContainer = balanceContainer;
    this.balanceAmount = balanceAmount;
    this.balanceBankAccountButton = balanceBankAccountButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the card comes back detached, with no parent to
    // build its layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is fixed here and attaching is done separately below. With true the inflater would
    // return the parent, so this keeps the returned view the layout's root.
    View root = inflater.inflate(R.layout.item_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanceBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in the order of the fields. Whichever first returns null stops the rest and
    // leaves its ID in id for the message.
    missingId: {
      id = R.id.balance_card;
      CardView balanceCard = ViewBindings.findChildViewById(rootView, id);
      if (balanceCard == null) {
        break missingId;
      }

      id = R.id.balance_loader;
      ProgressBar balanceLoader = ViewBindings.findChildViewById(rootView, id);
      if (balanceLoader == null) {
        break missingId;
      }

      id = R.id.balance_container;
      LinearLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.balance_amount;
      TextView balanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (balanceAmount == null) {
        break missingId;
      }

      id = R.id.balance_bank_account_button;
      Button balanceBankAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (balanceBankAccountButton == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a FrameLayout, matching getRoot's return type.
      return new ItemBalanceBinding((FrameLayout) rootView, balanceCard, balanceLoader, balanceContainer, balanceAmount, balanceBankAccountButton);
    }
    // The NullPointerException carries the resource name instead of the number; a missing loader,
    // for instance, is reported by its balance_loader entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the four child views of the disabled-transfer card. bind finds the card, the reason icon,
 * the reason text and the action icon under a FrameLayout root, and throws if any is absent,
 * naming the first missing one. Both inflate overloads go through bind, the shorter one leaving
 * the view unattached. getRoot returns the FrameLayout that a list or container shows.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syleto.squirrel.R;

/**
 * View binding of item_disabled_transfer_reason: the card that tells why a balance transfer is disabled.
 */
public final class ItemDisabledTransferReasonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView reasonIcon;

  @NonNull
  public final TextView reasonText;

  @NonNull
  public final ImageView disabledBalanceTransferReasonActionIcon;

  private ItemDisabledTransferReasonBinding(@NonNull FrameLayout rootView, @NonNull CardView card, @NonNull ImageView reasonIcon, @NonNull TextView reasonText, @NonNull ImageView disabledBalanceTransferReasonActionIcon) {
    this.rootView = rootView;
    this.card = card;
    this.reasonIcon = reasonIcon;
    this.reasonText = reasonText;
    this.disabledBalanceTransferReasonActionIcon = disabledBalanceTransferReasonActionIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisabledTransferReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no parent view is touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDisabledTransferReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflating with false keeps the returned view the layout root; with true the inflater
    // would return parent instead.
    View root = inflater.inflate(R.layout.item_disabled_transfer_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisabledTransferReasonBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup. For a layout lacking reason_text, the card
    // and icon lookups succeed, the third breaks out, and the exception names reason_text.
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.reason_icon;
      ImageView reasonIcon = ViewBindings.findChildViewById(rootView, id);
      if (reasonIcon == null) {
        break missingId;
      }

      id = R.id.reason_text;
      TextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.disabled_balance_transfer_reason_action_icon;
      ImageView disabledBalanceTransferReasonActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (disabledBalanceTransferReasonActionIcon == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views, which is what lets the fields
      // carry @NonNull.
      return new ItemDisabledTransferReasonBinding((FrameLayout) rootView, card, reasonIcon, reasonText, disabledBalanceTransferReasonActionIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

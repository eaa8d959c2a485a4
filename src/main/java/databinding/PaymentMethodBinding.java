/*
 * Inflates layout payment_method, or wraps an existing hierarchy through bind, and exposes a
 * progress bar, an add-card group and button, a user-card group with its brand image, number and
 * expiry texts, a promo-and-referral group with its referral button, and a nested binding for the
 * bottom sheet. All three factories end in the private constructor, which does every lookup once.
 * The bottom sheet is not held as a plain view: its subtree is passed to InputTextUiModel.bind,
 * and the result is what this binding keeps.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syleto.squirrel.R;

/** Views of layout/payment_method: the user's card, the add-card button, the promo and referral button and the bottom sheet. */
public final class PaymentMethodBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar paymentMethodProgressBar;

  /**
   * Typed as plain View, so the group can be shown or hidden as a whole whatever its layout class.
   */
  @NonNull
  public final View paymentMethodAddPaymentCardGroup;

  @NonNull
  public final Button addPaymentCardButton;

  @NonNull
  public final View paymentMethodUserPaymentCardGroup;

  /**
   * Kept as a plain View, so only View methods such as click listeners apply without a cast.
   */
  @NonNull
  public final View userPaymentCardButton;

  @NonNull
  public final ImageView paymentMethodPaymentCardBrand;

  @NonNull
  public final TextView cardNumberText;

  @NonNull
  public final TextView expiryText;

  @NonNull
  public final View paymentMethodPromoAndReferralGroup;

  @NonNull
  public final Button referralButton;

  @NonNull
  public final InputTextUiModel paymentMethodBottomSheet;

  private PaymentMethodBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.paymentMethodProgressBar = rootView.findViewById(R.id.paymentMethodProgressBar);
    this.paymentMethodAddPaymentCardGroup = rootView.findViewById(R.id.paymentMethodAddPaymentCardGroup);
    this.addPaymentCardButton = rootView.findViewById(R.id.addPaymentCardButton);
    this.paymentMethodUserPaymentCardGroup = rootView.findViewById(R.id.paymentMethodUserPaymentCardGroup);
    this.userPaymentCardButton = rootView.findViewById(R.id.userPaymentCardButton);
    this.paymentMethodPaymentCardBrand = rootView.findViewById(R.id.paymentMethodPaymentCardBrand);
    this.cardNumberText = rootView.findViewById(R.id.cardNumberText);
    this.expiryText = rootView.findViewById(R.id.expiryText);
    this.paymentMethodPromoAndReferralGroup = rootView.findViewById(R.id.paymentMethodPromoAndReferralGroup);
    this.referralButton = rootView.findViewById(R.id.referralButton);
    // The nested lookup runs last, after every direct child is found; the found view is handed to
    // InputTextUiModel.bind as it stands.
    this.paymentMethodBottomSheet = InputTextUiModel.bind(rootView.findViewById(R.id.paymentMethodBottomSheet));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return new PaymentMethodBinding(inflater.inflate(R.layout.payment_method, parent, attachToParent));
  }

  @NonNull
  public static PaymentMethodBinding bind(@NonNull View rootView) {
    return new PaymentMethodBinding(rootView);
  }
}

/*
 * Holds typed references to the card registration form's views: the number, expiry date and
 * security code inputs, each with its wrapping text input layout, the save button, a save loader,
 * an explanation card and an initialization loader with its overlay. inflate builds the tree and
 * bind wraps one that already exists; both pass the root to the private constructor, which looks
 * up each view once by id, so callers reach views through fields without repeated searches.
 */
package com.syleto.squirrel.android.paymentmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.syleto.squirrel.R;

/** Views of layout/payment_method_registration: the card number, expiry date and security code fields, the save button and the loaders. */
public final class PaymentMethodRegistrationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText paymentAddCardFormFieldNumber;

  /**
   * The input and its layout are separate fields because they are separate views in the tree, one
   * inside the other.
   */
  @NonNull
  public final TextInputLayout paymentAddCardFormFieldNumberLayout;

  @NonNull
  public final EditText paymentAddCardFormFieldExpiryDate;

  @NonNull
  public final TextInputLayout paymentAddCardFormFieldExpiryDateLayout;

  @NonNull
  public final EditText paymentAddCardFormFieldSecurityCode;

  @NonNull
  public final TextInputLayout paymentAddCardFormFieldSecurityCodeLayout;

  @NonNull
  public final Button paymentAddCardSaveBtn;

  /**
   * Two loaders exist: this one for saving the card, and the initialization loader below, which
   * comes with its own overlay.
   */
  @NonNull
  public final ProgressBar paymentAddCardLoader;

  /**
   * Typed as a plain View, so any view class in the layout fits and only View methods are
   * reachable.
   */
  @NonNull
  public final View paymentAddCardPaymentExplanationCard;

  @NonNull
  public final ProgressBar paymentCardRegistrationInitializationLoader;

  @NonNull
  public final View paymentCardRegistrationInitializationOverlay;

  /**
   * Every lookup starts from rootView, so the ids must be inside the tree given here.
   */
  private PaymentMethodRegistrationBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.paymentAddCardFormFieldNumber = rootView.findViewById(R.id.paymentAddCardFormFieldNumber);
    this.paymentAddCardFormFieldNumberLayout = rootView.findViewById(R.id.paymentAddCardFormFieldNumberLayout);
    this.paymentAddCardFormFieldExpiryDate = rootView.findViewById(R.id.paymentAddCardFormFieldExpiryDate);
    this.paymentAddCardFormFieldExpiryDateLayout = rootView.findViewById(R.id.paymentAddCardFormFieldExpiryDateLayout);
    this.paymentAddCardFormFieldSecurityCode = rootView.findViewById(R.id.paymentAddCardFormFieldSecurityCode);
    this.paymentAddCardFormFieldSecurityCodeLayout = rootView.findViewById(R.id.paymentAddCardFormFieldSecurityCodeLayout);
    this.paymentAddCardSaveBtn = rootView.findViewById(R.id.paymentAddCardSaveBtn);
    this.paymentAddCardLoader = rootView.findViewById(R.id.paymentAddCardLoader);
    this.paymentAddCardPaymentExplanationCard = rootView.findViewById(R.id.paymentAddCardPaymentExplanationCard);
    this.paymentCardRegistrationInitializationLoader = rootView.findViewById(R.id.paymentCardRegistrationInitializationLoader);
    this.paymentCardRegistrationInitializationOverlay = rootView.findViewById(R.id.paymentCardRegistrationInitializationOverlay);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, with no parent; the caller adds getRoot to the screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true LayoutInflater returns the parent, so the binding then searches
    // from and returns the parent.
    return new PaymentMethodRegistrationBinding(inflater.inflate(R.layout.payment_method_registration, parent, attachToParent));
  }

  @NonNull
  public static PaymentMethodRegistrationBinding bind(@NonNull View rootView) {
    // No inflation: this wraps a view already inflated from the same layout.
    return new PaymentMethodRegistrationBinding(rootView);
  }
}

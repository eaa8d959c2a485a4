package com.syleto.squirrelpayment;

/**
 * Layout ids of the payment screens that name their layout through this holder.
 */
public final class PaymentLayouts {
  public static final int PAYMENT_PRICE_DETAILS_TOTAL_VOUCHER = R.layout.activity_payment_price_details_total_voucher;

  private PaymentLayouts() {
  }
}

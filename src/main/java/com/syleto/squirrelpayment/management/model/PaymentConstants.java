package com.syleto.squirrelpayment.management.model;

import kotlin.Metadata;

@Metadata(d1 = { "\u0000\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0010\b\n\u0000\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000¨\u0006\u0005"}, d2 = { "Lcom/syleto/squirrelpayment/management/model/PaymentConstants;", "", "()V", "CARD_LOGO_RESSOURCE_CARD_NOT_RECOGNIZED", "", "squirrelpayment_release" }, mv = { 1, 1, 16 })
public final class PaymentConstants {
  public static final int CARD_LOGO_RESSOURCE_CARD_NOT_RECOGNIZED = -1;

  public static final PaymentConstants INSTANCE;

  static {
    INSTANCE = new PaymentConstants();
  }

  private PaymentConstants() {}
}

package com.syleto.squirrelpayment.management.utils;

import com.syleto.squirrel.common.model.CardBrand;

import com.syleto.squirrelpayment.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata(d1 = { "\u0000\u000e\n\u0000\n\u0002\u0010\b\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a\n\u0010\u0000\u001a\u00020\u0001*\u00020\u0002\u001a\n\u0010\u0003\u001a\u00020\u0001*\u00020\u0002¨\u0006\u0004"}, d2 = { "largeBrandLogo", "", "Lcom/syleto/squirrel/common/model/CardBrand;", "smallBrandLogo", "squirrelpayment_release" }, mv = { 1, 1, 16 })
public final class CardUtilKt {
  public static final int largeBrandLogo(CardBrand cardBrand) {
    Intrinsics.checkNotNullParameter(cardBrand, "$this$largeBrandLogo");
    int i;
    switch (cardBrand) {
      case AMERICAN_EXPRESS:
        i = R.drawable.ic_amex;
        return i;
      case VISA:
        i = R.drawable.ic_visa;
        return i;
      case MASTERCARD:
        i = R.drawable.ic_mastercard;
        return i;
      case MAESTRO:
        i = R.drawable.ic_maestro;
        return i;
      case CARTEBANCAIRE:
        i = R.drawable.ic_cb;
        return i;
      case NO_MATCH:
        i = -1;
        return i;
      default:
        i = R.drawable.ic_cb;
        return i;
    } 
  }
  
  public static final int smallBrandLogo(CardBrand cardBrand) {
    Intrinsics.checkNotNullParameter(cardBrand, "$this$smallBrandLogo");
    int i;
    switch (cardBrand) {
      case AMERICAN_EXPRESS:
        i = R.drawable.ic_amex_small;
        return i;
      case VISA:
        i = R.drawable.ic_visa_small;
        return i;
      case MASTERCARD:
        i = R.drawable.ic_mastercard_small;
        return i;
      case MAESTRO:
        i = R.drawable.ic_maestro_small;
        return i;
      case CARTEBANCAIRE:
        i = R.drawable.ic_cb_small;
        return i;
      case NO_MATCH:
        i = -1;
        return i;
      default:
        i = R.drawable.ic_cb_small;
        return i;
    } 
  }
}

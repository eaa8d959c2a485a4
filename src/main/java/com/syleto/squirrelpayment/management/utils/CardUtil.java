package com.syleto.squirrelpayment.management.utils;

import com.syleto.squirrel.common.model.CardBrand;
import com.syleto.squirrel.common.model.PaymentCardDetails;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.text.Regex;

@Metadata(d1 = { "\u00002\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0006\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0002J\u0015\u0010\u0007\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\u0006H\u0000¢\u0006\u0002\b\tJ\u0015\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\u0006H\u0000¢\u0006\u0002\b\rJ\u0015\u0010\u000e\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\u0006H\u0000¢\u0006\u0002\b\u000fJ\u001d\u0010\u0010\u001a\u00020\u000b2\u0006\u0010\u0011\u001a\u00020\u00042\u0006\u0010\u0012\u001a\u00020\u0013H\u0000¢\u0006\u0002\b\u0014J\u001d\u0010\u0015\u001a\u00020\u000b2\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0012\u001a\u00020\u0013H\u0000¢\u0006\u0002\b\u0016J-\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0019\u001a\u00020\u00062\u0006\u0010\f\u001a\u00020\u00062\u0006\u0010\u001a\u001a\u00020\u0006H\u0000¢\u0006\u0002\b\u001bJ\u0015\u0010\u001c\u001a\u00020\u00062\u0006\u0010\u0005\u001a\u00020\u0006H\u0000¢\u0006\u0002\b\u001d¨\u0006\u001e"}, d2 = { "Lcom/syleto/squirrelpayment/management/utils/CardUtil;", "", "()V", "getCardBrand", "Lcom/syleto/squirrel/common/model/CardBrand;", "cardNumber", "", "getCardBrandFromType", "cardType", "getCardBrandFromType$squirrelpayment_release", "getCardExpirationMonth", "", "cardExpirationDate", "getCardExpirationMonth$squirrelpayment_release", "getCardExpirationYear", "getCardExpirationYear$squirrelpayment_release", "getCardLogoFromBrand", "cardBrand", "smallLogo", "", "getCardLogoFromBrand$squirrelpayment_release", "getCardLogoFromNumber", "getCardLogoFromNumber$squirrelpayment_release", "getPaymentCardDetails", "Lcom/syleto/squirrelpayment/management/model/PaymentCardDetails;", "cardholderName", "cardSecurityCode", "getPaymentCardDetails$squirrelpayment_release", "getTrimmedCardNumber", "getTrimmedCardNumber$squirrelpayment_release", "squirrelpayment_release" }, mv = { 1, 1, 16 })
public final class CardUtil {
  public static final CardUtil INSTANCE;

  static {
    INSTANCE = new CardUtil();
  }

  private CardUtil() {}

  private final CardBrand getCardBrand(String cardNumber) {
    CardBrand cardBrand;
    if (CardBrand.AMERICAN_EXPRESS.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.AMERICAN_EXPRESS;
    } else if (CardBrand.VISA.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.VISA;
    } else if (CardBrand.MASTERCARD.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.MASTERCARD;
    } else if (CardBrand.MAESTRO.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.MAESTRO;
    } else if (CardBrand.ACCEL.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.ACCEL;
    } else if (CardBrand.AFFN.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.AFFN;
    } else if (CardBrand.ARGENCARD.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.ARGENCARD;
    } else if (CardBrand.BCMC.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.BCMC;
    } else if (CardBrand.BIJENKORF_CARD.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.BIJENKORF_CARD;
    } else if (CardBrand.CABAL.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.CABAL;
    } else if (CardBrand.CADOCARTE.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.CADOCARTE;
    } else if (CardBrand.CARNET.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.CARNET;
    } else if (CardBrand.CENCOSUD.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.CENCOSUD;
    } else if (CardBrand.CHEQUEDEJENEUR.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.CHEQUEDEJENEUR;
    } else if (CardBrand.CU.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.CU;
    } else if (CardBrand.CUP.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.CUP;
    } else if (CardBrand.DANKORT.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.DANKORT;
    } else if (CardBrand.DINERS.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.DINERS;
    } else if (CardBrand.DISCOVER.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.DISCOVER;
    } else if (CardBrand.EFTPOS_AUSTRALIA.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.EFTPOS_AUSTRALIA;
    } else if (CardBrand.ELO.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.ELO;
    } else if (CardBrand.FORBRUGSFORENINGEN.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.FORBRUGSFORENINGEN;
    } else if (CardBrand.GOLDSMITHCARD.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.GOLDSMITHCARD;
    } else if (CardBrand.GOOGLEWALLET.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.GOOGLEWALLET;
    } else if (CardBrand.HALLMARKCARD.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.HALLMARKCARD;
    } else if (CardBrand.HIPER.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.HIPER;
    } else if (CardBrand.HIPERCARD.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.HIPERCARD;
    } else if (CardBrand.INTERLINK.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.INTERLINK;
    } else if (CardBrand.JCB.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.JCB;
    } else if (CardBrand.LASER.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.LASER;
    } else if (CardBrand.MAESTRO_UK.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.MAESTRO_UK;
    } else if (CardBrand.MAPPINWEBBCARD.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.MAPPINWEBBCARD;
    } else if (CardBrand.MIR.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.MIR;
    } else if (CardBrand.NARANJA.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.NARANJA;
    } else if (CardBrand.NETPLUS.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.NETPLUS;
    } else if (CardBrand.NETS.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.NETS;
    } else if (CardBrand.NYCE.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.NYCE;
    } else if (CardBrand.PULSE.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.PULSE;
    } else if (CardBrand.SHAZAM.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.SHAZAM;
    } else if (CardBrand.SHOPPING.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.SHOPPING;
    } else if (CardBrand.SOLO.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.SOLO;
    } else if (CardBrand.STAR.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.STAR;
    } else if (CardBrand.TROY.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.TROY;
    } else if (CardBrand.UATP.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.UATP;
    } else if (CardBrand.VISADANKORT.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.VISADANKORT;
    } else if (CardBrand.VISASARAIVACARD.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.VISASARAIVACARD;
    } else if (CardBrand.WOSCARD.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.WOSCARD;
    } else if (CardBrand.CARTEBANCAIRE.getRegex().matches(cardNumber)) {
      cardBrand = CardBrand.CARTEBANCAIRE;
    } else {
      cardBrand = CardBrand.NO_MATCH;
    } 
    return cardBrand;
  }
  
  public final CardBrand getCardBrandFromType$squirrelpayment_release(String cardType) {
    CardBrand cardBrand;
    Intrinsics.checkNotNullParameter(cardType, "cardType");
    if (Intrinsics.areEqual(cardType, CardBrand.AMERICAN_EXPRESS.getBrandName())) {
      cardBrand = CardBrand.AMERICAN_EXPRESS;
    } else if (Intrinsics.areEqual(cardType, CardBrand.VISA.getBrandName())) {
      cardBrand = CardBrand.VISA;
    } else if (Intrinsics.areEqual(cardType, CardBrand.MASTERCARD.getBrandName())) {
      cardBrand = CardBrand.MASTERCARD;
    } else if (Intrinsics.areEqual(cardType, CardBrand.MAESTRO.getBrandName())) {
      cardBrand = CardBrand.MAESTRO;
    } else if (Intrinsics.areEqual(cardType, CardBrand.ACCEL.getBrandName())) {
      cardBrand = CardBrand.ACCEL;
    } else if (Intrinsics.areEqual(cardType, CardBrand.AFFN.getBrandName())) {
      cardBrand = CardBrand.AFFN;
    } else if (Intrinsics.areEqual(cardType, CardBrand.ARGENCARD.getBrandName())) {
      cardBrand = CardBrand.ARGENCARD;
    } else if (Intrinsics.areEqual(cardType, CardBrand.BCMC.getBrandName())) {
      cardBrand = CardBrand.BCMC;
    } else if (Intrinsics.areEqual(cardType, CardBrand.BIJENKORF_CARD.getBrandName())) {
      cardBrand = CardBrand.BIJENKORF_CARD;
    } else if (Intrinsics.areEqual(cardType, CardBrand.CABAL.getBrandName())) {
      cardBrand = CardBrand.CABAL;
    } else if (Intrinsics.areEqual(cardType, CardBrand.CADOCARTE.getBrandName())) {
      cardBrand = CardBrand.CADOCARTE;
    } else if (Intrinsics.areEqual(cardType, CardBrand.CARNET.getBrandName())) {
      cardBrand = CardBrand.CARNET;
    } else if (Intrinsics.areEqual(cardType, CardBrand.CENCOSUD.getBrandName())) {
      cardBrand = CardBrand.CENCOSUD;
    } else if (Intrinsics.areEqual(cardType, CardBrand.CHEQUEDEJENEUR.getBrandName())) {
      cardBrand = CardBrand.CHEQUEDEJENEUR;
    } else if (Intrinsics.areEqual(cardType, CardBrand.CU.getBrandName())) {
      cardBrand = CardBrand.CU;
    } else if (Intrinsics.areEqual(cardType, CardBrand.CUP.getBrandName())) {
      cardBrand = CardBrand.CUP;
    } else if (Intrinsics.areEqual(cardType, CardBrand.DANKORT.getBrandName())) {
      cardBrand = CardBrand.DANKORT;
    } else if (Intrinsics.areEqual(cardType, CardBrand.DINERS.getBrandName())) {
      cardBrand = CardBrand.DINERS;
    } else if (Intrinsics.areEqual(cardType, CardBrand.DISCOVER.getBrandName())) {
      cardBrand = CardBrand.DISCOVER;
    } else if (Intrinsics.areEqual(cardType, CardBrand.EFTPOS_AUSTRALIA.getBrandName())) {
      cardBrand = CardBrand.EFTPOS_AUSTRALIA;
    } else if (Intrinsics.areEqual(cardType, CardBrand.ELO.getBrandName())) {
      cardBrand = CardBrand.ELO;
    } else if (Intrinsics.areEqual(cardType, CardBrand.FORBRUGSFORENINGEN.getBrandName())) {
      cardBrand = CardBrand.FORBRUGSFORENINGEN;
    } else if (Intrinsics.areEqual(cardType, CardBrand.GOLDSMITHCARD.getBrandName())) {
      cardBrand = CardBrand.GOLDSMITHCARD;
    } else if (Intrinsics.areEqual(cardType, CardBrand.GOOGLEWALLET.getBrandName())) {
      cardBrand = CardBrand.GOOGLEWALLET;
    } else if (Intrinsics.areEqual(cardType, CardBrand.HALLMARKCARD.getBrandName())) {
      cardBrand = CardBrand.HALLMARKCARD;
    } else if (Intrinsics.areEqual(cardType, CardBrand.HIPER.getBrandName())) {
      cardBrand = CardBrand.HIPER;
    } else if (Intrinsics.areEqual(cardType, CardBrand.HIPERCARD.getBrandName())) {
      cardBrand = CardBrand.HIPERCARD;
    } else if (Intrinsics.areEqual(cardType, CardBrand.INTERLINK.getBrandName())) {
      cardBrand = CardBrand.INTERLINK;
    } else if (Intrinsics.areEqual(cardType, CardBrand.JCB.getBrandName())) {
      cardBrand = CardBrand.JCB;
    } else if (Intrinsics.areEqual(cardType, CardBrand.LASER.getBrandName())) {
      cardBrand = CardBrand.LASER;
    } else if (Intrinsics.areEqual(cardType, CardBrand.MAESTRO_UK.getBrandName())) {
      cardBrand = CardBrand.MAESTRO_UK;
    } else if (Intrinsics.areEqual(cardType, CardBrand.MAPPINWEBBCARD.getBrandName())) {
      cardBrand = CardBrand.MAPPINWEBBCARD;
    } else if (Intrinsics.areEqual(cardType, CardBrand.MIR.getBrandName())) {
      cardBrand = CardBrand.MIR;
    } else if (Intrinsics.areEqual(cardType, CardBrand.NARANJA.getBrandName())) {
      cardBrand = CardBrand.NARANJA;
    } else if (Intrinsics.areEqual(cardType, CardBrand.NETPLUS.getBrandName())) {
      cardBrand = CardBrand.NETPLUS;
    } else if (Intrinsics.areEqual(cardType, CardBrand.NETS.getBrandName())) {
      cardBrand = CardBrand.NETS;
    } else if (Intrinsics.areEqual(cardType, CardBrand.NYCE.getBrandName())) {
      cardBrand = CardBrand.NYCE;
    } else if (Intrinsics.areEqual(cardType, CardBrand.PULSE.getBrandName())) {
      cardBrand = CardBrand.PULSE;
    } else if (Intrinsics.areEqual(cardType, CardBrand.SHAZAM.getBrandName())) {
      cardBrand = CardBrand.SHAZAM;
    } else if (Intrinsics.areEqual(cardType, CardBrand.SHOPPING.getBrandName())) {
      cardBrand = CardBrand.SHOPPING;
    } else if (Intrinsics.areEqual(cardType, CardBrand.SOLO.getBrandName())) {
      cardBrand = CardBrand.SOLO;
    } else if (Intrinsics.areEqual(cardType, CardBrand.STAR.getBrandName())) {
      cardBrand = CardBrand.STAR;
    } else if (Intrinsics.areEqual(cardType, CardBrand.TROY.getBrandName())) {
      cardBrand = CardBrand.TROY;
    } else if (Intrinsics.areEqual(cardType, CardBrand.UATP.getBrandName())) {
      cardBrand = CardBrand.UATP;
    } else if (Intrinsics.areEqual(cardType, CardBrand.VISADANKORT.getBrandName())) {
      cardBrand = CardBrand.VISADANKORT;
    } else if (Intrinsics.areEqual(cardType, CardBrand.VISASARAIVACARD.getBrandName())) {
      cardBrand = CardBrand.VISASARAIVACARD;
    } else if (Intrinsics.areEqual(cardType, CardBrand.WOSCARD.getBrandName())) {
      cardBrand = CardBrand.WOSCARD;
    } else if (Intrinsics.areEqual(cardType, CardBrand.CARTEBANCAIRE.getBrandName())) {
      cardBrand = CardBrand.CARTEBANCAIRE;
    } else {
      cardBrand = CardBrand.NO_MATCH;
    } 
    return cardBrand;
  }
  
  public final int getCardExpirationMonth$squirrelpayment_release(String cardExpirationDate) {
    Intrinsics.checkNotNullParameter(cardExpirationDate, "cardExpirationDate");
    // Month is read from the first two characters
    String month = cardExpirationDate.subSequence(0, 2).toString();
    return Integer.parseInt(month);
  }
  
  public final int getCardExpirationYear$squirrelpayment_release(String cardExpirationDate) {
    Intrinsics.checkNotNullParameter(cardExpirationDate, "cardExpirationDate");
    // Two-digit year at positions 3-4, taken as a year in the 2000s
    String twoDigitYear = cardExpirationDate.subSequence(3, 5).toString();
    return Integer.parseInt(twoDigitYear) + 2000;
  }
  
  public final int getCardLogoFromBrand$squirrelpayment_release(CardBrand cardBrand, boolean smallLogo) {
    Intrinsics.checkNotNullParameter(cardBrand, "cardBrand");
    int logo;
    if (smallLogo) {
      logo = CardUtilKt.smallBrandLogo(cardBrand);
    } else {
      logo = CardUtilKt.largeBrandLogo(cardBrand);
    } 
    return logo;
  }
  
  public final int getCardLogoFromNumber$squirrelpayment_release(String cardNumber, boolean smallLogo) {
    Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
    CardBrand cardBrand = getCardBrand(cardNumber);
    return getCardLogoFromBrand$squirrelpayment_release(cardBrand, smallLogo);
  }
  
  public final PaymentCardDetails getPaymentCardDetails$squirrelpayment_release(String cardNumber, String cardholderName, String cardExpirationDate, String cardSecurityCode) {
    Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
    Intrinsics.checkNotNullParameter(cardholderName, "cardholderName");
    Intrinsics.checkNotNullParameter(cardExpirationDate, "cardExpirationDate");
    Intrinsics.checkNotNullParameter(cardSecurityCode, "cardSecurityCode");
    cardNumber = getTrimmedCardNumber$squirrelpayment_release(cardNumber);
    PaymentCardDetails paymentCardDetails = new PaymentCardDetails(cardNumber, cardSecurityCode, getCardExpirationMonth$squirrelpayment_release(cardExpirationDate), getCardExpirationYear$squirrelpayment_release(cardExpirationDate), cardholderName, getCardBrand(cardNumber));
    return paymentCardDetails;
  }
  
  public final String getTrimmedCardNumber$squirrelpayment_release(String cardNumber) {
    Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
    return (new Regex("\\s")).replace(cardNumber, "");
  }
}

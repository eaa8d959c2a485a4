package com.syleto.squirrelpayment.management.utils;

import com.syleto.squirrel.common.model.CardBrand;
import com.syleto.squirrelpayment.management.model.PaymentCardDetails;

import kotlin.c0.d.k_2;
import kotlin.l;
import kotlin.text.Regex;

@l(d1 = { "\u00002\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0006\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0002J\u0015\u0010\u0007\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\u0006H\u0000¢\u0006\u0002\b\tJ\u0015\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\u0006H\u0000¢\u0006\u0002\b\rJ\u0015\u0010\u000e\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\u0006H\u0000¢\u0006\u0002\b\u000fJ\u001d\u0010\u0010\u001a\u00020\u000b2\u0006\u0010\u0011\u001a\u00020\u00042\u0006\u0010\u0012\u001a\u00020\u0013H\u0000¢\u0006\u0002\b\u0014J\u001d\u0010\u0015\u001a\u00020\u000b2\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0012\u001a\u00020\u0013H\u0000¢\u0006\u0002\b\u0016J-\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0019\u001a\u00020\u00062\u0006\u0010\f\u001a\u00020\u00062\u0006\u0010\u001a\u001a\u00020\u0006H\u0000¢\u0006\u0002\b\u001bJ\u0015\u0010\u001c\u001a\u00020\u00062\u0006\u0010\u0005\u001a\u00020\u0006H\u0000¢\u0006\u0002\b\u001d¨\u0006\u001e"}, d2 = { "Lcom/syleto/squirrelpayment/management/utils/CardUtil;", "", "()V", "getCardBrand", "Lcom/syleto/squirrel/common/model/CardBrand;", "cardNumber", "", "getCardBrandFromType", "cardType", "getCardBrandFromType$squirrelpayment_release", "getCardExpirationMonth", "", "cardExpirationDate", "getCardExpirationMonth$squirrelpayment_release", "getCardExpirationYear", "getCardExpirationYear$squirrelpayment_release", "getCardLogoFromBrand", "cardBrand", "smallLogo", "", "getCardLogoFromBrand$squirrelpayment_release", "getCardLogoFromNumber", "getCardLogoFromNumber$squirrelpayment_release", "getPaymentCardDetails", "Lcom/syleto/squirrelpayment/management/model/PaymentCardDetails;", "cardholderName", "cardSecurityCode", "getPaymentCardDetails$squirrelpayment_release", "getTrimmedCardNumber", "getTrimmedCardNumber$squirrelpayment_release", "squirrelpayment_release" }, mv = { 1, 1, 16 })
public final class CardUtil {
  public static final CardUtil INSTANCE;

  static {
    INSTANCE = new CardUtil();
  }

  private CardUtil() {}

  private final CardBrand getCardBrand(String cardNumber) {
    CardBrand cardBrand;
    if (CardBrand.AMERICAN_EXPRESS.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.AMERICAN_EXPRESS;
    } else if (CardBrand.VISA.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.VISA;
    } else if (CardBrand.MASTERCARD.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.MASTERCARD;
    } else if (CardBrand.MAESTRO.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.MAESTRO;
    } else if (CardBrand.ACCEL.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.ACCEL;
    } else if (CardBrand.AFFN.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.AFFN;
    } else if (CardBrand.ARGENCARD.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.ARGENCARD;
    } else if (CardBrand.BCMC.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.BCMC;
    } else if (CardBrand.BIJENKORF_CARD.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.BIJENKORF_CARD;
    } else if (CardBrand.CABAL.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.CABAL;
    } else if (CardBrand.CADOCARTE.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.CADOCARTE;
    } else if (CardBrand.CARNET.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.CARNET;
    } else if (CardBrand.CENCOSUD.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.CENCOSUD;
    } else if (CardBrand.CHEQUEDEJENEUR.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.CHEQUEDEJENEUR;
    } else if (CardBrand.CU24.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.CU24;
    } else if (CardBrand.CUP.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.CUP;
    } else if (CardBrand.DANKORT.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.DANKORT;
    } else if (CardBrand.DINERS.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.DINERS;
    } else if (CardBrand.DISCOVER.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.DISCOVER;
    } else if (CardBrand.EFTPOS_AUSTRALIA.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.EFTPOS_AUSTRALIA;
    } else if (CardBrand.ELO.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.ELO;
    } else if (CardBrand.FORBRUGSFORENINGEN.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.FORBRUGSFORENINGEN;
    } else if (CardBrand.GOLDSMITHCARD.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.GOLDSMITHCARD;
    } else if (CardBrand.GOOGLEWALLET.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.GOOGLEWALLET;
    } else if (CardBrand.HALLMARKCARD.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.HALLMARKCARD;
    } else if (CardBrand.HIPER.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.HIPER;
    } else if (CardBrand.HIPERCARD.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.HIPERCARD;
    } else if (CardBrand.INTERLINK.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.INTERLINK;
    } else if (CardBrand.JCB.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.JCB;
    } else if (CardBrand.LASER.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.LASER;
    } else if (CardBrand.MAESTRO_UK.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.MAESTRO_UK;
    } else if (CardBrand.MAPPINWEBBCARD.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.MAPPINWEBBCARD;
    } else if (CardBrand.MIR.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.MIR;
    } else if (CardBrand.NARANJA.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.NARANJA;
    } else if (CardBrand.NETPLUS.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.NETPLUS;
    } else if (CardBrand.NETS.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.NETS;
    } else if (CardBrand.NYCE.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.NYCE;
    } else if (CardBrand.PULSE.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.PULSE;
    } else if (CardBrand.SHAZAM.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.SHAZAM;
    } else if (CardBrand.SHOPPING.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.SHOPPING;
    } else if (CardBrand.SOLO.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.SOLO;
    } else if (CardBrand.STAR.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.STAR;
    } else if (CardBrand.TROY.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.TROY;
    } else if (CardBrand.UATP.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.UATP;
    } else if (CardBrand.VISADANKORT.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.VISADANKORT;
    } else if (CardBrand.VISASARAIVACARD.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.VISASARAIVACARD;
    } else if (CardBrand.WOSCARD.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.WOSCARD;
    } else if (CardBrand.CARTEBANCAIRE.getRegex().c(cardNumber)) {
      cardBrand = CardBrand.CARTEBANCAIRE;
    } else {
      cardBrand = CardBrand.NO_MATCH;
    } 
    return cardBrand;
  }
  
  public final CardBrand getCardBrandFromType$squirrelpayment_release(String cardType) {
    CardBrand cardBrand;
    k_2.b(cardType, "cardType");
    if (k_2.a(cardType, CardBrand.AMERICAN_EXPRESS.getBrandName())) {
      cardBrand = CardBrand.AMERICAN_EXPRESS;
    } else if (k_2.a(cardType, CardBrand.VISA.getBrandName())) {
      cardBrand = CardBrand.VISA;
    } else if (k_2.a(cardType, CardBrand.MASTERCARD.getBrandName())) {
      cardBrand = CardBrand.MASTERCARD;
    } else if (k_2.a(cardType, CardBrand.MAESTRO.getBrandName())) {
      cardBrand = CardBrand.MAESTRO;
    } else if (k_2.a(cardType, CardBrand.ACCEL.getBrandName())) {
      cardBrand = CardBrand.ACCEL;
    } else if (k_2.a(cardType, CardBrand.AFFN.getBrandName())) {
      cardBrand = CardBrand.AFFN;
    } else if (k_2.a(cardType, CardBrand.ARGENCARD.getBrandName())) {
      cardBrand = CardBrand.ARGENCARD;
    } else if (k_2.a(cardType, CardBrand.BCMC.getBrandName())) {
      cardBrand = CardBrand.BCMC;
    } else if (k_2.a(cardType, CardBrand.BIJENKORF_CARD.getBrandName())) {
      cardBrand = CardBrand.BIJENKORF_CARD;
    } else if (k_2.a(cardType, CardBrand.CABAL.getBrandName())) {
      cardBrand = CardBrand.CABAL;
    } else if (k_2.a(cardType, CardBrand.CADOCARTE.getBrandName())) {
      cardBrand = CardBrand.CADOCARTE;
    } else if (k_2.a(cardType, CardBrand.CARNET.getBrandName())) {
      cardBrand = CardBrand.CARNET;
    } else if (k_2.a(cardType, CardBrand.CENCOSUD.getBrandName())) {
      cardBrand = CardBrand.CENCOSUD;
    } else if (k_2.a(cardType, CardBrand.CHEQUEDEJENEUR.getBrandName())) {
      cardBrand = CardBrand.CHEQUEDEJENEUR;
    } else if (k_2.a(cardType, CardBrand.CU24.getBrandName())) {
      cardBrand = CardBrand.CU24;
    } else if (k_2.a(cardType, CardBrand.CUP.getBrandName())) {
      cardBrand = CardBrand.CUP;
    } else if (k_2.a(cardType, CardBrand.DANKORT.getBrandName())) {
      cardBrand = CardBrand.DANKORT;
    } else if (k_2.a(cardType, CardBrand.DINERS.getBrandName())) {
      cardBrand = CardBrand.DINERS;
    } else if (k_2.a(cardType, CardBrand.DISCOVER.getBrandName())) {
      cardBrand = CardBrand.DISCOVER;
    } else if (k_2.a(cardType, CardBrand.EFTPOS_AUSTRALIA.getBrandName())) {
      cardBrand = CardBrand.EFTPOS_AUSTRALIA;
    } else if (k_2.a(cardType, CardBrand.ELO.getBrandName())) {
      cardBrand = CardBrand.ELO;
    } else if (k_2.a(cardType, CardBrand.FORBRUGSFORENINGEN.getBrandName())) {
      cardBrand = CardBrand.FORBRUGSFORENINGEN;
    } else if (k_2.a(cardType, CardBrand.GOLDSMITHCARD.getBrandName())) {
      cardBrand = CardBrand.GOLDSMITHCARD;
    } else if (k_2.a(cardType, CardBrand.GOOGLEWALLET.getBrandName())) {
      cardBrand = CardBrand.GOOGLEWALLET;
    } else if (k_2.a(cardType, CardBrand.HALLMARKCARD.getBrandName())) {
      cardBrand = CardBrand.HALLMARKCARD;
    } else if (k_2.a(cardType, CardBrand.HIPER.getBrandName())) {
      cardBrand = CardBrand.HIPER;
    } else if (k_2.a(cardType, CardBrand.HIPERCARD.getBrandName())) {
      cardBrand = CardBrand.HIPERCARD;
    } else if (k_2.a(cardType, CardBrand.INTERLINK.getBrandName())) {
      cardBrand = CardBrand.INTERLINK;
    } else if (k_2.a(cardType, CardBrand.JCB.getBrandName())) {
      cardBrand = CardBrand.JCB;
    } else if (k_2.a(cardType, CardBrand.LASER.getBrandName())) {
      cardBrand = CardBrand.LASER;
    } else if (k_2.a(cardType, CardBrand.MAESTRO_UK.getBrandName())) {
      cardBrand = CardBrand.MAESTRO_UK;
    } else if (k_2.a(cardType, CardBrand.MAPPINWEBBCARD.getBrandName())) {
      cardBrand = CardBrand.MAPPINWEBBCARD;
    } else if (k_2.a(cardType, CardBrand.MIR.getBrandName())) {
      cardBrand = CardBrand.MIR;
    } else if (k_2.a(cardType, CardBrand.NARANJA.getBrandName())) {
      cardBrand = CardBrand.NARANJA;
    } else if (k_2.a(cardType, CardBrand.NETPLUS.getBrandName())) {
      cardBrand = CardBrand.NETPLUS;
    } else if (k_2.a(cardType, CardBrand.NETS.getBrandName())) {
      cardBrand = CardBrand.NETS;
    } else if (k_2.a(cardType, CardBrand.NYCE.getBrandName())) {
      cardBrand = CardBrand.NYCE;
    } else if (k_2.a(cardType, CardBrand.PULSE.getBrandName())) {
      cardBrand = CardBrand.PULSE;
    } else if (k_2.a(cardType, CardBrand.SHAZAM.getBrandName())) {
      cardBrand = CardBrand.SHAZAM;
    } else if (k_2.a(cardType, CardBrand.SHOPPING.getBrandName())) {
      cardBrand = CardBrand.SHOPPING;
    } else if (k_2.a(cardType, CardBrand.SOLO.getBrandName())) {
      cardBrand = CardBrand.SOLO;
    } else if (k_2.a(cardType, CardBrand.STAR.getBrandName())) {
      cardBrand = CardBrand.STAR;
    } else if (k_2.a(cardType, CardBrand.TROY.getBrandName())) {
      cardBrand = CardBrand.TROY;
    } else if (k_2.a(cardType, CardBrand.UATP.getBrandName())) {
      cardBrand = CardBrand.UATP;
    } else if (k_2.a(cardType, CardBrand.VISADANKORT.getBrandName())) {
      cardBrand = CardBrand.VISADANKORT;
    } else if (k_2.a(cardType, CardBrand.VISASARAIVACARD.getBrandName())) {
      cardBrand = CardBrand.VISASARAIVACARD;
    } else if (k_2.a(cardType, CardBrand.WOSCARD.getBrandName())) {
      cardBrand = CardBrand.WOSCARD;
    } else if (k_2.a(cardType, CardBrand.CARTEBANCAIRE.getBrandName())) {
      cardBrand = CardBrand.CARTEBANCAIRE;
    } else {
      cardBrand = CardBrand.NO_MATCH;
    } 
    return cardBrand;
  }
  
  public final int getCardExpirationMonth$squirrelpayment_release(String cardExpirationDate) {
    k_2.b(cardExpirationDate, "cardExpirationDate");
    // Month is read from the first two characters
    String str = cardExpirationDate.subSequence(0, 2).toString();
    return Integer.parseInt(str);
  }
  
  public final int getCardExpirationYear$squirrelpayment_release(String cardExpirationDate) {
    k_2.b(cardExpirationDate, "cardExpirationDate");
    // Two-digit year at positions 3-4, taken as a year in the 2000s
    String str = cardExpirationDate.subSequence(3, 5).toString();
    return Integer.parseInt(str) + 2000;
  }
  
  public final int getCardLogoFromBrand$squirrelpayment_release(CardBrand cardBrand, boolean smallLogo) {
    k_2.b(cardBrand, "cardBrand");
    int logo;
    if (smallLogo) {
      logo = CardUtilKt.smallBrandLogo(cardBrand);
    } else {
      logo = CardUtilKt.largeBrandLogo(cardBrand);
    } 
    return logo;
  }
  
  public final int getCardLogoFromNumber$squirrelpayment_release(String cardNumber, boolean smallLogo) {
    k_2.b(cardNumber, "cardNumber");
    CardBrand cardBrand = getCardBrand(cardNumber);
    return getCardLogoFromBrand$squirrelpayment_release(cardBrand, smallLogo);
  }
  
  public final PaymentCardDetails getPaymentCardDetails$squirrelpayment_release(String cardNumber, String cardholderName, String cardExpirationDate, String cardSecurityCode) {
    k_2.b(cardNumber, "cardNumber");
    k_2.b(cardholderName, "cardholderName");
    k_2.b(cardExpirationDate, "cardExpirationDate");
    k_2.b(cardSecurityCode, "cardSecurityCode");
    cardNumber = getTrimmedCardNumber$squirrelpayment_release(cardNumber);
    PaymentCardDetails paymentCardDetails = new PaymentCardDetails(cardNumber, cardSecurityCode, getCardExpirationMonth$squirrelpayment_release(cardExpirationDate), getCardExpirationYear$squirrelpayment_release(cardExpirationDate), cardholderName, getCardBrand(cardNumber));
    return paymentCardDetails;
  }
  
  public final String getTrimmedCardNumber$squirrelpayment_release(String cardNumber) {
    k_2.b(cardNumber, "cardNumber");
    return (new Regex("\\s")).a(cardNumber, "");
  }
}

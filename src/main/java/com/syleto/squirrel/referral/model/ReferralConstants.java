package com.syleto.squirrel.referral.model;

import kotlin.Metadata;

@Metadata(
    d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005"},
    d2 = {"Lcom/syleto/squirrel/referral/model/ReferralConstants;", "", "()V", "EXTRA_REFERRAL", "", "squirrelreferral_release"},
    mv = {1, 1, 16}
)
public final class ReferralConstants {
  public static final ReferralConstants INSTANCE = new ReferralConstants();
  public static final String EXTRA_REFERRAL = "referral";

  private ReferralConstants() {
  }
}

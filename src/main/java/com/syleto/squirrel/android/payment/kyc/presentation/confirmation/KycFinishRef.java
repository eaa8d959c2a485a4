/*
 * Adapts KycConfirmationActivity.finish into a no-argument function. The constructor gives x09
 * arity 0 and the method signature, and invoke casts the receiver back and finishes it.
 */
package com.syleto.squirrel.android.payment.kyc.presentation.confirmation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.x09;

public final class KycFinishRef extends x09 implements Function0 {
   public KycFinishRef(Object receiver) {
      super(0, receiver, KycConfirmationActivity.class, "finish", "finish()V", 0);
   }

   public final void finishActivity() {
      ((KycConfirmationActivity)this.receiver).finish();
   }

   @Override
   public Object invoke() {
      this.finishActivity();
      return Unit.INSTANCE;
   }
}

/*
 * Wraps this activity's finish() as a zero-argument callback for the private ratings screen, and
 * returns Unit.INSTANCE so the call fits Function0.
 */
package com.syleto.squirrel.android.ratings.presentation.privateratings.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.BoundFunctionReference;

public final class FinishAction extends BoundFunctionReference implements Function0 {
   public FinishAction(Object receiver) {
      super(0, receiver, PrivateRatingsActivity.class, "finish", "finish()V", 0);
   }

   @Override
   public Object invoke() {
      this.invokeFinish();
      return Unit.INSTANCE;
   }

   public final void invokeFinish() {
      ((PrivateRatingsActivity)this.receiver).finish();
   }
}

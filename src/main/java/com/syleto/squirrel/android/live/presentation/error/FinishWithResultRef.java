/*
 * Adapts ErrorFullScreenActivity.finishWithResult into a one-argument function. The generic invoke
 * unboxes its argument from Number to int and forwards it with the stored receiver. An argument
 * that is not a Number fails the cast.
 */
package com.syleto.squirrel.android.live.presentation.error;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.x09;

public final class FinishWithResultRef extends x09 implements Function1 {
   public FinishWithResultRef(Object receiver) {
      super(1, receiver, ErrorFullScreenActivity.class, "finishWithResult", "finishWithResult(I)V", 0);
   }

   @Override
   public Object invoke(Object p1) {
      this.invoke(((Number)p1).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(int p1) {
      ErrorFullScreenActivity.finishWithResult((ErrorFullScreenActivity)this.receiver, p1);
   }
}

/*
 * Adapts LiveActivity.finish to a no-argument function: x09 is given arity 0, the receiver and the
 * method's name and signature, and invoke finishes the receiver.
 */
package com.syleto.squirrel.android.live.presentation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.x09;

public final class LiveFinishRef extends x09 implements Function0 {
   public LiveFinishRef(Object receiver) {
      super(0, receiver, LiveActivity.class, "finish", "finish()V", 0);
   }

   public final void finishActivity() {
      ((LiveActivity)this.receiver).finish();
   }

   @Override
   public Object invoke() {
      this.finishActivity();
      return Unit.INSTANCE;
   }
}

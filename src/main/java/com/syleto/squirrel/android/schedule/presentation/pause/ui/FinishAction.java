/*
 * Wraps the pause activity's finishWithSuccess as a zero-argument callback. That method is
 * private, so invokeFinish reaches it through the static
 * PauseScheduleActivity.invokeFinishWithSuccess, and invoke returns Unit.INSTANCE.
 */
package com.syleto.squirrel.android.schedule.presentation.pause.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FinishAction extends FunctionReferenceImpl implements Function0 {
   public FinishAction(Object receiver) {
      // Arity 0 matches Function0, and the activity is the bound receiver that invokeFinish casts
      // back.
      super(0, receiver, PauseScheduleActivity.class, "finishWithSuccess", "finishWithSuccess()V", 0);
   }

   @Override
   public Object invoke() {
      this.invokeFinish();
      return Unit.INSTANCE;
   }

   public final void invokeFinish() {
      PauseScheduleActivity.invokeFinishWithSuccess((PauseScheduleActivity)this.receiver);
   }
}

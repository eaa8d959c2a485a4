/*
 * Wraps navigateToLogoutUser on a bound CommonNavigator as a zero-argument callback, and returns
 * Unit.INSTANCE so a call that yields nothing still fits Function0.
 */
package com.syleto.squirrel.android.schedule.presentation.pause.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;
import navigation.CommonNavigator;

public final class LogoutAction extends FunctionReferenceImpl implements Function0 {
   public LogoutAction(Object receiver) {
      // Arity 0 matches Function0. The receiver is cast to CommonNavigator only when invokeLogout
      // runs.
      super(0, receiver, CommonNavigator.class, "navigateToLogoutUser", "navigateToLogoutUser()V", 0);
   }

   @Override
   public Object invoke() {
      this.invokeLogout();
      return Unit.INSTANCE;
   }

   public final void invokeLogout() {
      ((CommonNavigator)this.receiver).navigateToLogoutUser();
   }
}

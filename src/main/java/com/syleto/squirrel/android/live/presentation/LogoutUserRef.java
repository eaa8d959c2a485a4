/*
 * Adapts a call to c on an a24 receiver into a no-argument function. invoke forwards to
 * navigateToLogoutUser and returns Unit, and a receiver that is not an a24 fails the cast.
 */
package com.syleto.squirrel.android.live.presentation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.a24;
import unnamed.x09;

public final class LogoutUserRef extends x09 implements Function0 {
   public LogoutUserRef(Object receiver) {
      super(0, receiver, a24.class, "navigateToLogoutUser", "navigateToLogoutUser()V", 0);
   }

   public final void navigateToLogoutUser() {
      ((a24)this.receiver).c();
   }

   @Override
   public Object invoke() {
      this.navigateToLogoutUser();
      return Unit.INSTANCE;
   }
}

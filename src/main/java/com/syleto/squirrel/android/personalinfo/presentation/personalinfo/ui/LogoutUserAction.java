/*
 * Wraps a CommonNavigator so that a no-argument Function0 call runs its navigateToLogoutUser,
 * giving the personal info screen a plain logout callback.
 */
package com.syleto.squirrel.android.personalinfo.presentation.personalinfo.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.CommonNavigator;
import unnamed.x09;

// Bound function reference to CommonNavigator.navigateToLogoutUser.
public final class LogoutUserAction extends x09 implements Function0 {
    public LogoutUserAction(Object obj) {
        super(0, obj, CommonNavigator.class, "navigateToLogoutUser", "navigateToLogoutUser()V", 0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // navigateToLogoutUser returns nothing, so invoke hands back Unit.INSTANCE to meet
        // Function0's object return.
        invokeTarget();
        return Unit.INSTANCE;
    }

    public final void invokeTarget() {
        ((CommonNavigator) this.receiver).navigateToLogoutUser();
    }
}

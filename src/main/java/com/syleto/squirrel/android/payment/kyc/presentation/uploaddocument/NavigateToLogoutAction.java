/*
 * Zero-argument callback that holds a CommonNavigator as its bound receiver and, when invoked,
 * calls navigateToLogoutUser on it and returns Unit; the receiver is cast at invoke time, not at
 * construction.
 */
package com.syleto.squirrel.android.payment.kyc.presentation.uploaddocument;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.BoundFunctionReference;
import unnamed.CommonNavigator;

public final class NavigateToLogoutAction extends BoundFunctionReference implements Function0 {
    public NavigateToLogoutAction(Object navigator) {
        super(0, navigator, CommonNavigator.class, "navigateToLogoutUser", "navigateToLogoutUser()V", 0);
    }

    public final void performLogout() {
        ((CommonNavigator) receiver).navigateToLogoutUser();
    }

    @Override
    public Object invoke() {
        performLogout();
        return Unit.INSTANCE;
    }
}

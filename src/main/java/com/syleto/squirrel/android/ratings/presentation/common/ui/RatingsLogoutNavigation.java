/*
 * Turns a CommonNavigator into a no-argument callback that runs navigateToLogoutUser on it and
 * returns Unit.
 */
package com.syleto.squirrel.android.ratings.presentation.common.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.BoundFunctionReference;
import unnamed.CommonNavigator;

public final class RatingsLogoutNavigation extends BoundFunctionReference implements Function0 {
    public RatingsLogoutNavigation(Object receiver) {
        super(0, receiver, CommonNavigator.class, "navigateToLogoutUser", "navigateToLogoutUser()V", 0);
    }

    @Override
    public Object invoke() {
        navigateToLogoutUser();
        return Unit.INSTANCE;
    }

    /**
     * The receiver is cast on each invoke, so a receiver of another type is accepted at
     * construction and fails only here.
     */
    public final void navigateToLogoutUser() {
        ((CommonNavigator) this.receiver).navigateToLogoutUser();
    }
}

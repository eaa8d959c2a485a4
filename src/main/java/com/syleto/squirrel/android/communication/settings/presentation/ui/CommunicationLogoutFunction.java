/*
 * Adapts a CommonNavigator into a no-argument Function0. The object and the target name
 * navigateToLogoutUser go to FunctionReferenceBase. invoke casts the inherited receiver to
 * CommonNavigator, calls navigateToLogoutUser, then returns Unit.
 */
package com.syleto.squirrel.android.communication.settings.presentation.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.CommonNavigator;
import unnamed.FunctionReferenceBase;

public final class CommunicationLogoutFunction extends FunctionReferenceBase implements Function0 {
    public CommunicationLogoutFunction(Object obj) {
        super(0, obj, CommonNavigator.class, "navigateToLogoutUser", "navigateToLogoutUser()V", 0);
    }

    @Override
    public Object invoke() {
        navigateToLogout();
        return Unit.INSTANCE;
    }

    public final void navigateToLogout() {
        ((CommonNavigator) this.receiver).navigateToLogoutUser();
    }
}

/*
 * A callback that calls navigateToLogoutUser on the CommonNavigator it wraps each time invoke is
 * called, and returns Unit.
 */
package com.syleto.squirrel.android.feature.lines.presentation.common.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.CommonNavigator;
import unnamed.FunctionReferenceBase;

public final class LogoutUserRef extends FunctionReferenceBase implements Function0<Unit> {

    public LogoutUserRef(Object receiver) {
        // The receiver must be a CommonNavigator, since invoke2 casts it to that type without
        // checking.
        super(0, receiver, CommonNavigator.class, "navigateToLogoutUser", "navigateToLogoutUser()V", 0);
    }

    public final void invoke2() {
        ((CommonNavigator) this.receiver).navigateToLogoutUser();
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        invoke2();
        return Unit.INSTANCE;
    }
}

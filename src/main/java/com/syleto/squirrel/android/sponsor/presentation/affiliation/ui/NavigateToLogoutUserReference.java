/*
 * Wraps a CommonNavigator as a no-argument function that calls navigateToLogoutUser and returns
 * Unit; SponsorAffiliationActivity remembers one per navigator and passes it to its screen.
 */
package com.syleto.squirrel.android.sponsor.presentation.affiliation.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.CommonNavigator;
import unnamed.FunctionReferenceBase;

public final class NavigateToLogoutUserReference extends FunctionReferenceBase implements Function0 {
    public NavigateToLogoutUserReference(Object obj) {
        super(0, obj, CommonNavigator.class, "navigateToLogoutUser", "navigateToLogoutUser()V", 0);
    }

    /**
     * The cast needs the receiver to be a CommonNavigator.
     */
    public final void invokeTarget() {
        ((CommonNavigator) this.receiver).navigateToLogoutUser();
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        invokeTarget();
        return Unit.INSTANCE;
    }
}

/*
 * Wraps a PhoneNumberModificationActivity so a no-argument Function0 call runs its
 * finishWithResult, which sets the OK result and closes the activity; the phone number screen gets
 * it as its finish action.
 */
package com.syleto.squirrel.android.phone.presentation.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.x09;

// Bound function reference to the activity's successful-finish handler.
public final class FinishCallback extends x09 implements Function0 {
    public FinishCallback(Object obj) {
        super(0, obj, PhoneNumberModificationActivity.class, "finishWithResult", "finishWithResult()V", 0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        invokeTarget();
        return Unit.INSTANCE;
    }

    public final void invokeTarget() {
        ((PhoneNumberModificationActivity) this.receiver).finishWithResult();
    }
}

/*
 * Zero-argument callback bound to one KycFillInformationActivity; invoke reaches its
 * finishWithSuccess through the static callFinishWithSuccess bridge, so the activity sets
 * RESULT_OK and finishes, and then Unit is returned.
 */
package com.syleto.squirrel.android.payment.kyc.presentation.fillinformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.BoundFunctionReference;

public final class FinishWithSuccessAction extends BoundFunctionReference implements Function0 {
    public FinishWithSuccessAction(Object activity) {
        super(0, activity, KycFillInformationActivity.class, "finishWithSuccess", "finishWithSuccess()V", 0);
    }

    public final void performFinish() {
        KycFillInformationActivity.callFinishWithSuccess((KycFillInformationActivity) receiver);
    }

    @Override
    public Object invoke() {
        performFinish();
        return Unit.INSTANCE;
    }
}

/*
 * Zero-argument callback bound to one KycUploadDocumentActivity; invoke goes through the static
 * callFinishWithSuccess bridge because finishWithSuccess is private. It returns Unit after the
 * result is set and the activity is finishing.
 */
package com.syleto.squirrel.android.payment.kyc.presentation.uploaddocument;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.BoundFunctionReference;

public final class FinishWithSuccessAction extends BoundFunctionReference implements Function0 {
    public FinishWithSuccessAction(Object activity) {
        super(0, activity, KycUploadDocumentActivity.class, "finishWithSuccess", "finishWithSuccess()V", 0);
    }

    public final void performFinish() {
        KycUploadDocumentActivity.callFinishWithSuccess((KycUploadDocumentActivity) receiver);
    }

    @Override
    public Object invoke() {
        performFinish();
        return Unit.INSTANCE;
    }
}

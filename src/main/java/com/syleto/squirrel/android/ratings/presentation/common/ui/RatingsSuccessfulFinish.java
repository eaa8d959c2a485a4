/*
 * Binds a RatingsActivity as a no-argument callback whose invoke finishes that activity with its
 * result through RatingsActivity.finishSuccessfully.
 */
package com.syleto.squirrel.android.ratings.presentation.common.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.BoundFunctionReference;

public final class RatingsSuccessfulFinish extends BoundFunctionReference implements Function0 {
    public RatingsSuccessfulFinish(Object receiver) {
        super(0, receiver, RatingsActivity.class, "onSuccessfulFinish", "onSuccessfulFinish()V", 0);
    }

    @Override
    public Object invoke() {
        onSuccessfulFinish();
        return Unit.INSTANCE;
    }

    /**
     * Goes through the static finishSuccessfully because finishWithResult is private to
     * RatingsActivity.
     */
    public final void onSuccessfulFinish() {
        RatingsActivity.finishSuccessfully((RatingsActivity) this.receiver);
    }
}

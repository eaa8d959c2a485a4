/*
 * A zero-argument callback that finishes the CarpoolingLinesActivity it was built with, then
 * returns Unit.
 */
package com.syleto.squirrel.android.feature.lines.presentation.common.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.FunctionReferenceBase;

public final class FinishActivityRef extends FunctionReferenceBase implements Function0<Unit> {

    public FinishActivityRef(Object receiver) {
        // The receiver is stored as an Object; invoke2 casts it to CarpoolingLinesActivity, so
        // another type fails only when invoked.
        super(0, receiver, CarpoolingLinesActivity.class, "finish", "finish()V", 0);
    }

    public final void invoke2() {
        ((CarpoolingLinesActivity) this.receiver).finish();
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        invoke2();
        return Unit.INSTANCE;
    }
}

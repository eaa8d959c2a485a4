/*
 * Wraps a RequestSentActivity as a no-argument function: invoke runs the activity's private
 * onButtonClick through the static callOnButtonClick bridge and returns Unit.
 */
package com.syleto.squirrel.android.search.presentation.ui.requestsent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.FunctionReferenceBase;

public final class OnButtonClickReference extends FunctionReferenceBase implements Function0 {
    public OnButtonClickReference(Object obj) {
        super(0, obj, RequestSentActivity.class, "onButtonClick", "onButtonClick()V", 0);
    }

    public final void invokeTarget() {
        // The cast needs the receiver held by the base class to be a RequestSentActivity.
        RequestSentActivity.callOnButtonClick((RequestSentActivity) this.receiver);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        invokeTarget();
        return Unit.INSTANCE;
    }
}

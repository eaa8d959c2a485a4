/*
 * Wraps a RequestSentTracker as a no-argument function whose invoke records the request-sent
 * success view event and returns Unit; RequestSentActivity hands one to ViewTracking in onCreate.
 */
package com.syleto.squirrel.android.search.presentation.ui.requestsent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.FunctionReferenceBase;
import unnamed.RequestSentTracker;

public final class TrackSuccessViewReference extends FunctionReferenceBase implements Function0 {
    public TrackSuccessViewReference(Object obj) {
        super(0, obj, RequestSentTracker.class, "trackRequestSentSuccessViewEvent", "trackRequestSentSuccessViewEvent()V", 0);
    }

    /**
     * The cast needs the receiver held by the base class to be a RequestSentTracker.
     */
    public final void invokeTarget() {
        ((RequestSentTracker) this.receiver).trackRequestSentSuccessViewEvent();
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        invokeTarget();
        return Unit.INSTANCE;
    }
}

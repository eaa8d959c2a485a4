/*
 * Single-method contract that RequestAcceptedBaseActivity casts its component to before injecting
 * the activity.
 */
package com.syleto.squirrel.android.bralanex.presentation.ui;

public interface RequestAcceptedInjector {
    void inject(RequestAcceptedActivity requestAcceptedActivity);
}

/*
 * Static setters that each write one field of a SignInStateMethodsFragment with no checks, so a
 * null argument is stored as is.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

import androidx.core.os.MessageDisplay;
import app.auth.flow.SignInNavigator;
import tracking.AuthTracker;

public final class RecoveryMembersInjector
{
    public static void injectAlerterHandler( SignInStateMethodsFragment instance,
                               MessageDisplay alerterHandler )
    {
        instance.alerterHandler = alerterHandler;
    }

    public static void injectSignInNextFlowNavigator( SignInStateMethodsFragment instance,
                               SignInNavigator signInNextFlowNavigator )
    {
        instance.signInNextFlowNavigator = signInNextFlowNavigator;
    }

    /**
     * Same direct field write as the two setters above; the field must be visible within this
     * package.
     */
    public static void injectTracker( SignInStateMethodsFragment instance,
                               AuthTracker tracker ) { instance.tracker = tracker; }
}

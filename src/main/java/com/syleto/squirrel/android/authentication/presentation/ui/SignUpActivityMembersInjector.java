/*
 * One static setter that stores the given MessageDisplay in a SignUpActivity's alerterHandler
 * field, null included.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;

import androidx.core.os.MessageDisplay;

public final class SignUpActivityMembersInjector
{
    public static void injectAlerterHandler( SignUpActivity instance,
                               MessageDisplay alerterHandler )
    {
        instance.alerterHandler = alerterHandler;
    }
}

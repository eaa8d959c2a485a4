package com.syleto.squirrel.android.authentication.presentation.ui;

import sn.b_2;
import androidx.core.os.MessageDisplay;

/**
 * Assigns the field directly. A null argument is stored unchanged.
 */
public final class SignUpActivityMembersInjector implements b_2<SignUpActivity>
{
    public static void injectAlerterHandler( SignUpActivity instance,
                               MessageDisplay alerterHandler )
    {
        instance.alerterHandler = alerterHandler;
    }
}

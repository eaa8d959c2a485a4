/*
 * One-method interface that the activity base casts its component to in order to inject
 * IdfmSubscriptionActivity.
 */
package com.syleto.squirrel.android.partner.presentation.ui;

public interface IdfmSubscriptionInjector {
    void inject(IdfmSubscriptionActivity idfmSubscriptionActivity);
}

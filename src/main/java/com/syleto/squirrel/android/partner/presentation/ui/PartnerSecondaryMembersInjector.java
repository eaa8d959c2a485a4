/*
 * Populates commonNavigator and alerterHandler on an IdfmSubscriptionUnlinkedAccountFragment. The
 * constructor only stores two providers. Each injectMembers call asks each provider for one value
 * and passes it to the static setter for that field, navigator first. The static setters work
 * without an instance of this class when a caller already has the values.
 */
package com.syleto.squirrel.android.partner.presentation.ui;

import app.network3.MaintenanceCallbacks;

import androidx.core.os.MessageDisplay;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PartnerSecondaryMembersInjector
        implements MembersInjector<IdfmSubscriptionUnlinkedAccountFragment> {

    /**
     * Resolved lazily, once per injectMembers call.
     */
    private final Provider<MaintenanceCallbacks> navigatorProvider;

    private final Provider<MessageDisplay> helperProvider;

    public PartnerSecondaryMembersInjector(Provider<MaintenanceCallbacks> navigatorProvider, Provider<MessageDisplay> helperProvider) {
        this.navigatorProvider = navigatorProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public void injectMembers(IdfmSubscriptionUnlinkedAccountFragment instance) {
        // Fields are overwritten on each call, so reinjection replaces the previous values.
        injectCommonNavigator(instance, navigatorProvider.get());
        injectAlerterHandler(instance, helperProvider.get());
    }

    public static void injectCommonNavigator(
            IdfmSubscriptionUnlinkedAccountFragment instance, MaintenanceCallbacks arg1) {
        instance.commonNavigator = arg1;
    }

    public static void injectAlerterHandler(
            IdfmSubscriptionUnlinkedAccountFragment instance, MessageDisplay arg1) {
        instance.alerterHandler = arg1;
    }
}

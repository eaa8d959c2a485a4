/*
 * Fills the commonNavigator and alerterHandler fields of an IdfmSubscriptionActivity.
 * injectMembers draws one value from each provider per call and passes it to the matching static
 * setter, navigator first. The static setters can also be called directly with a ready value.
 */
package com.syleto.squirrel.android.partner.presentation.ui;

import app.network3.MaintenanceCallbacks;

import androidx.core.os.MessageDisplay;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class IdfmSubscriptionMembersInjector implements MembersInjector<IdfmSubscriptionActivity> {

    /**
     * Queried on every injectMembers call rather than once in the constructor.
     */
    private final Provider<MaintenanceCallbacks> navigatorProvider;

    private final Provider<MessageDisplay> helperProvider;

    public IdfmSubscriptionMembersInjector(Provider<MaintenanceCallbacks> navigatorProvider, Provider<MessageDisplay> helperProvider) {
        this.navigatorProvider = navigatorProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public void injectMembers(IdfmSubscriptionActivity instance) {
        // Each call writes over the field, so injecting twice replaces the earlier values.
        injectCommonNavigator(instance, navigatorProvider.get());
        injectAlerterHandler(instance, helperProvider.get());
    }

    public static void injectCommonNavigator(
            IdfmSubscriptionActivity instance, MaintenanceCallbacks arg1) {
        instance.commonNavigator = arg1;
    }

    public static void injectAlerterHandler(IdfmSubscriptionActivity instance, MessageDisplay arg1) {
        instance.alerterHandler = arg1;
    }
}

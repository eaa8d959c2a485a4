/*
 * Builds the ContactUsHelper with UiModule.provideUserNotificationsHandler from the Context and
 * the ServiceConfigRepository, and returns that result through En.e_2.d.
 */
package app.di3;

import android.content.Context;

import app.tripdetails.meetingpoint.ContactUsHelper;
import serviceconfig.provider.ServiceConfigRepository;

public final class ContactUsHelperFactory implements En.c_2<ContactUsHelper> {
  public static ContactUsHelper provideContactUsHelper(UiModule module, Context context,
      ServiceConfigRepository serviceConfigRepository) {
    return En.e_2.d(module.provideUserNotificationsHandler(context, serviceConfigRepository));
  }
}

package com.syleto.squirrel.android.quickstart.presentation.ui.contact;

/**
 * ContactsBaseActivity casts generatedComponent() to this type once a context becomes available.
 */
public interface ContactsActivityInjector {
  void inject(ContactsActivity contactsactivity);
}

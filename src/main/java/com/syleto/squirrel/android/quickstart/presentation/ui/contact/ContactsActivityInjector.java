package com.syleto.squirrel.android.quickstart.presentation.ui.contact;

/**
 * ContactsBaseActivity casts l0() to this type once a context becomes available.
 */
public interface ContactsActivityInjector {
  void inject(ContactsActivity contactsactivity);
}

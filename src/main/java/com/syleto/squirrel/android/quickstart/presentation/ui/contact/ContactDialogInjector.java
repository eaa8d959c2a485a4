package com.syleto.squirrel.android.quickstart.presentation.ui.contact;

/**
 * ContactFragmentBase casts generatedComponent() to this type to inject a ContactsFragment.
 */
public interface ContactDialogInjector {
  void inject(ContactsFragment contactsfragment);
}

package com.syleto.squirrel.userprofile.changeinfo;

/**
 * Cast target of generatedComponent() in HiltBirthDateFragment; injects each ChangeUserBirthDateFragment once.
 */
public interface BirthDateFragmentInjector {

    void injectBirthDateFragment(ChangeUserBirthDateFragment fragment);
}

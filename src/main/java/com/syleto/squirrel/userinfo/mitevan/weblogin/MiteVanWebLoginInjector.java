package com.syleto.squirrel.userinfo.mitevan.weblogin;

/**
 * The object returned by generatedComponent() in MiteVanWebLoginBaseActivity is cast to this type.
 */
public interface MiteVanWebLoginInjector {
    void inject(MiteVanWebLoginActivity activity);
}

package com.syleto.squirrelv2.bralanex;

/**
 * Whatever generatedComponent() returns is cast to this type in BralaNexActivityBase.injectActivity.
 */
public interface BralaNexActivityInjector {
    void injectBralaNexActivity(BralaNexActivity bralaNexActivity);
}

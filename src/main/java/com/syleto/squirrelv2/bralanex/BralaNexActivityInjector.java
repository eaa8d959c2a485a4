package com.syleto.squirrelv2.bralanex;

/**
 * Whatever l0() returns is cast to this type in BralaNexActivityBase.injectActivity.
 */
public interface BralaNexActivityInjector {
    void injectBralaNexActivity(BralaNexActivity bralaNexActivity);
}

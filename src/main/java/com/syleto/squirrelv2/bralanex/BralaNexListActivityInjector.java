package com.syleto.squirrelv2.bralanex;

/**
 * Whatever l0() returns is cast to this type in BralaNexListActivityBase.injectActivity.
 */
public interface BralaNexListActivityInjector {
    void injectBralaNexListActivity(BralaNexListActivity bralaNexListActivity);
}

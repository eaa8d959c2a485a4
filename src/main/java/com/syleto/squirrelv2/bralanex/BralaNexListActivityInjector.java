package com.syleto.squirrelv2.bralanex;

/**
 * Whatever generatedComponent() returns is cast to this type in BralaNexListActivityBase.injectActivity.
 */
public interface BralaNexListActivityInjector {
    void injectBralaNexListActivity(BralaNexListActivity bralaNexListActivity);
}

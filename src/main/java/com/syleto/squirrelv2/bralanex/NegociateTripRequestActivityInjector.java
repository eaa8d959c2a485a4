package com.syleto.squirrelv2.bralanex;

/**
 * Whatever generatedComponent() returns is cast to this type in NegociateTripRequestActivityBase.injectActivity.
 */
public interface NegociateTripRequestActivityInjector {
    void injectNegociateTripRequestActivity(
            NegociateTripRequestActivity negociateTripRequestActivity);
}

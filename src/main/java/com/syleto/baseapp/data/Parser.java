package com.syleto.baseapp.data;

import functions.ProviderFunction;

/**
 * Raw-to-parsed conversion. apply may throw any exception, including checked ones.
 */
public interface Parser<Raw, Parsed> extends ProviderFunction<Raw, Parsed> {

    @Override
    Parsed apply(Raw raw) throws Exception;
}

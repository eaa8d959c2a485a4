/*
 * Rx Function narrowed to raw-to-parsed conversion, so it can be passed straight to map().
 */
package com.syleto.baseapp.data;

import io.reactivex.functions.Function;

public interface Parser<Raw, Parsed> extends Function<Raw, Parsed> {

    @Override
    Parsed apply(Raw raw) throws Exception;
}

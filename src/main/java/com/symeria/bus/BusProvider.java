/*
 * Holds one Bus for the whole process; the private constructor keeps any other instance from being
 * made.
 */
package com.symeria.bus;

import com.squareup.otto.Bus;

/**
 * The one Otto bus of the process. Activities register on it in BaseActivity and AbsQueryProduce
 * posts the Retrofit results to it; Retrofit hands its callbacks over on the main thread, so the
 * default main-thread enforcement holds.
 */
public final class BusProvider {

    /**
     * Created when the class loads, so every getInstance call returns this same object.
     */
    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}

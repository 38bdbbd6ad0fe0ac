/*
 * Immutable holder of three values, adding a third field to TwoTuple.
 */
package com.brisafen.support.utils.tuple;

/**
 * 三个值的组合
 */
public class ThreeTuple<A, B, C> extends TwoTuple<A, B> {

    public final C tupleC;

    public ThreeTuple(A a, B b, C c) {
        super(a, b);
        // Stores the reference as given; the values themselves may still be mutable.
        tupleC = c;
    }
}

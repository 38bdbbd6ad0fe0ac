/*
 * Immutable holder of two values in public final fields.
 */
package com.brisafen.support.utils.tuple;

/**
 * 两个值的组合
 */
public class TwoTuple<A, B> {

    public final A tupleA;
    public final B tupleB;

    public TwoTuple(A a, B b) {
        tupleA = a;
        // References are stored as given and cannot be reassigned after construction.
        tupleB = b;
    }
}

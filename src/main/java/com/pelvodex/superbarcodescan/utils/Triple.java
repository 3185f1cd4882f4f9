/*
 * Holds three values of independent types, fixed at construction, and compares by identity because
 * equals and hashCode are inherited from Object.
 */
package com.pelvodex.superbarcodescan.utils;

public class Triple<F, S, T> {
    private final F first;
    private final S second;
    private final T third;

    public Triple(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }

    public T getThird() {
        return third;
    }
}

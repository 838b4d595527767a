/*
 * Callback delivering two untyped objects together in one onPair call.
 */
package com.beltera.mcs.interfaces;

public interface PairCallback {

    void onPair(Object first, Object second);
}

package com.quaravik.catapultking.nineone;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

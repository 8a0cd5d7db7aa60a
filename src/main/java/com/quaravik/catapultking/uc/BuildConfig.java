package com.quaravik.catapultking.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package com.z14.darkdemon;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

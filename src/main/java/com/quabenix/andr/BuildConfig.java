package com.quabenix.andr;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

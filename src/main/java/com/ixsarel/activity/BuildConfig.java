package com.ixsarel.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.jalsavio.android.searchsong;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

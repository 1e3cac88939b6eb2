package com.velteno.heman.android.rowgplay;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

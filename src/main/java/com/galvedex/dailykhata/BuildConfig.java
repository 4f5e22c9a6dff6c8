package com.galvedex.dailykhata;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package com.tallevio.laboratoriesapp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

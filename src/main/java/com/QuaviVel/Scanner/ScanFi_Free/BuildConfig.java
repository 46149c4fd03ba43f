package com.QuaviVel.Scanner.ScanFi_Free;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package dev.balaji.apps.ballgame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

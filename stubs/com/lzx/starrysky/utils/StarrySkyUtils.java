// Stand-in for StarrySky (a media player): written from this app's callers.
package com.lzx.starrysky.utils;

public class StarrySkyUtils {
    public static final StarrySkyUtils INSTANCE = new StarrySkyUtils();
    private boolean debug;

    public void setDebug(boolean debug) { this.debug = debug; }
}

// Replacement for AndroidAutoSize (me.jessyan): written from this app's callers; an Activity implementing it names its own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** true: getSizeInDp() is the design width; false: the design height. */
    boolean isBaseOnWidth();

    float getSizeInDp();
}

// Replacement for AndroidAutoSize (me.jessyan): written from this app's callers; an Activity implementing it keeps the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}

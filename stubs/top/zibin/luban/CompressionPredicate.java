// Replacement for Luban (top.zibin): written from this app's callers.
package top.zibin.luban;

public interface CompressionPredicate {
    /** false: the file is handed back as it is. */
    boolean apply(String path);
}

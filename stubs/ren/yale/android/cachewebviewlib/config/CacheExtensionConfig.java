// Replacement for CacheWebView (ren.yale): written from this app's callers; the file extensions whose resources are served through the cache.
package ren.yale.android.cachewebviewlib.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CacheExtensionConfig {
    private final Set<String> extensions = new HashSet<>(Arrays.asList(
            "html", "htm", "js", "css", "ico", "png", "jpg", "jpeg", "gif", "bmp", "webp", "svg", "ttf", "otf", "woff", "woff2", "eot"));

    public CacheExtensionConfig removeExtension(String extension) {
        extensions.remove(extension.toLowerCase());
        return this;
    }

    public boolean canCache(String extension) { return extension != null && extensions.contains(extension.toLowerCase()); }
}

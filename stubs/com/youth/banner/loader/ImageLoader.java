// Replacement for banner 1.4.x (youth5201314): written from this app's callers.
package com.youth.banner.loader;

import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
}

// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif), a renderer whose native decoder no host here
// can load: written from this app's callers, it shows the resource's first frame as a plain bitmap, not animated.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(Resources res, int id) throws IOException {
        super(res, BitmapFactory.decodeResource(res, id));
    }
}

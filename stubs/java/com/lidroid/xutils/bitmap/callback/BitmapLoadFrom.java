// Stand-in for xUtils 2's BitmapLoadFrom: where a loaded bitmap came from (Universal-Image-Loader does not say, so URI).
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    URI
}

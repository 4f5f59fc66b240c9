// Stand-in for xUtils 2's BitmapDisplayConfig: the callers pass none, so it carries no settings.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}

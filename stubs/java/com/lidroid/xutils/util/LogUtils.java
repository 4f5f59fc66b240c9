// Stand-in for xUtils 2's LogUtils (with the two-string d that the app's callers use): writes to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void d(String content) {
        Log.d(callerTag(), content);
    }

    public static void d(String tag, String content) {
        Log.d(tag, content);
    }

    public static void e(String content) {
        Log.e(callerTag(), content);
    }

    /** Like xUtils, tags a message with the calling class's simple name. */
    private static String callerTag() {
        // The tag is only the simple class name, while xUtils's tag also names the calling method
        // and line.
        String name = new Throwable().getStackTrace()[2].getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}

package creative.photo.frames.forest.utils;

import android.content.Context;

/**
 * Booleans in the preferences file "NAME", the one that holds the saved unlock arrays.
 */
public class PrefsHelper {
    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("NAME", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences("NAME", Context.MODE_PRIVATE).getBoolean(key, false);
    }
}

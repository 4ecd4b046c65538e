package creative.photo.frames.forest.utils;

import android.content.Context;
import android.net.Uri;

/**
 * Turns the cropped file's path or file uri into its file path.
 */
public class PathResolver {
    public static String getPath(Context context, String path) {
        return Uri.parse(path).getPath();
    }
}

package creative.photo.frames.buddhapurnima.activity;

import android.net.Uri;

/**
 * This theme's image-load task: decodes the opening photo off the main thread, then adds it.
 */
public class LoadImageTask extends creative.photo.frames.forest.activity.LoadImageTask {
    public LoadImageTask(EditActivity activity, Uri uri) {
        super(activity, uri, activity::addShape);
    }
}

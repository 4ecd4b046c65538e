package creative.photo.frames.chinesenationalday.activity;

import android.net.Uri;

import creative.photo.frames.forest.activity.LoadImageTask;

/**
 * This theme's image-load task: decodes the opening photo off the main thread, then adds it.
 */
public class ImageLoadTask extends LoadImageTask {
    public ImageLoadTask(EditActivity activity, Uri uri) {
        super(activity, uri, activity::addShapeView);
    }
}

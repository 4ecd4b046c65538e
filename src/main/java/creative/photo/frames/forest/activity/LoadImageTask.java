/*
 * Runs the decode on AsyncTask's background thread and delivers the result on the main thread.
 * doInBackground loads the uri through UriBitmapLoader, using the context's content resolver.
 * onPostExecute passes a non-null bitmap to the addPhoto consumer, which the public constructor
 * binds to the editor's addShapeView.
 */
package creative.photo.frames.forest.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.function.Consumer;

import creative.photo.frames.forest.utils.UriBitmapLoader;

/**
 * Decodes the opening photo off the main thread, then hands it on to be added as the first masked
 * photo.
 */
public class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
    private final Context context;
    private final Uri uri;
    private final Consumer<Bitmap> addPhoto;

    public LoadImageTask(EditActivity activity, Uri uri) {
        this(activity, uri, activity::addShapeView);
    }

    protected LoadImageTask(Context context, Uri uri, Consumer<Bitmap> addPhoto) {
        this.context = context;
        this.uri = uri;
        this.addPhoto = addPhoto;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            return UriBitmapLoader.loadBitmap(context, uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null from a failed decode is skipped silently.
        if (bitmap != null) {
            addPhoto.accept(bitmap);
        }
    }
}

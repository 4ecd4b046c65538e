package creative.photo.frames.fathersday.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import creative.photo.frames.forest.utils.UriBitmapLoader;

/**
 * Decodes the opening photo off the main thread, then adds it as the first masked photo.
 */
public class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
    private final EditActivity activity;
    private final Uri uri;

    public LoadImageTask(EditActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            return UriBitmapLoader.loadBitmap(activity, uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            activity.addShape(bitmap);
        }
    }
}

package creative.photo.frames.forest.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * The sticker grid of one category: a tap returns the category name and the sticker's position.
 */
public class StickerAdapter extends BaseListAdapter {
    private final Activity activity;
    private final String category;

    public StickerAdapter(Activity activity, String category, Integer[] stickers) {
        super(activity, stickers, null);
        this.activity = activity;
        this.category = category;
    }

    @Override
    protected void onItemClick(int position) {
        activity.setResult(Activity.RESULT_OK, new Intent()
                .putExtra("CATAGORY_NAME", category)
                .putExtra("SELECT_SMILEY_POSITION", position));
        activity.finish();
    }
}

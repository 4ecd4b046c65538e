/*
 * Shows two lists: categories labelled "1" to "8", and the stickers of one category. A tap on a
 * category replaces the sticker list's adapter with a StickerAdapter for that category, and the
 * label becomes the category name. The first category is shown when the screen is created. The
 * sticker adapter then returns the choice to the caller and finishes.
 */
package creative.photo.frames.forest.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import creative.photo.frames.forest.R;
import creative.photo.frames.forest.utils.ItemData;

/**
 * The sticker screen: eight categories, named "1" to "8", and the stickers of the chosen one.
 */
public class SmileyActivity extends Activity {

    /**
     * Index i holds the stickers of the category labelled i + 1. Its eight entries match the eight
     * labels, so every label position has a table.
     */
    static final Integer[][] CATEGORIES = {ItemData.stickersCategory1, ItemData.stickersCategory2,
            ItemData.stickersCategory3, ItemData.stickersCategory4, ItemData.stickersCategory5,
            ItemData.stickersCategory6, ItemData.stickersCategory7, ItemData.stickersCategory8};

    /**
     * Kept as a field because showCategory swaps its adapter after onCreate.
     */
    RecyclerView stickerRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smiley);
        stickerRecycler = (RecyclerView) findViewById(R.id.recyclerViewSticker);
        RecyclerView categoryRecycler = (RecyclerView) findViewById(R.id.recyclerViewCategory);
        categoryRecycler.setAdapter(new BaseListAdapter(this, null, new String[]{"1", "2", "3", "4", "5", "6", "7", "8"}) {
            @Override
            protected void onItemClick(int position) {
                showCategory(position);
            }
        });
        // Fills the sticker list with category "1" before any tap.
        showCategory(0);
    }

    void showCategory(int position) {
        // For example, position 2 builds an adapter named "3" over stickersCategory3.
        stickerRecycler.setAdapter(new StickerAdapter(this, String.valueOf(position + 1), CATEGORIES[position]));
    }
}

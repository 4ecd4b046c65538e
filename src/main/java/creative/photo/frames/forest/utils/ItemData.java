/*
 * Static resource tables that the editors index by list position. The three frame arrays run in
 * parallel: position i holds the frame drawable, its thumbnail and its unlock flag, and the flag
 * decides what a click on that slot does. The arrays are mutable statics, so a change made when a
 * frame unlocks lasts for the whole process and every editor sees it. The test restores flag 0 and
 * the lock thumbnail at positions 8 to 19 before each run.
 */
package creative.photo.frames.forest.utils;

import android.graphics.Color;

import creative.photo.frames.forest.R;

/**
 * The resource tables of the editors. Frames 1-8 are free (flag 1); 9-20 are locked (flag 0) and
 * show the locked thumbnail until a reward unlocks them.
 */
public class ItemData {
    /**
     * Full-size frames, shown behind the photos once a slot is chosen. The same index in
     * frameThumbs and frameUnlockFlags describes that slot.
     */
    public static Integer[] frameImages = {R.drawable.imgframe1, R.drawable.imgframe2, R.drawable.imgframe3,
            R.drawable.imgframe4, R.drawable.imgframe5, R.drawable.imgframe6, R.drawable.imgframe7, R.drawable.imgframe8,
            R.drawable.imgframe9, R.drawable.imgframe10, R.drawable.imgframe11, R.drawable.imgframe12,
            R.drawable.imgframe13, R.drawable.imgframe14, R.drawable.imgframe15, R.drawable.imgframe16,
            R.drawable.imgframe17, R.drawable.imgframe18, R.drawable.imgframe19, R.drawable.imgframe20};
    /**
     * All twelve locked slots share one lock thumbnail. After a reward the slot's entry is
     * replaced; for example, slot 9 gets imgthumb10.
     */
    public static Integer[] frameThumbs = {R.drawable.imgthumb1, R.drawable.imgthumb2, R.drawable.imgthumb3,
            R.drawable.imgthumb4, R.drawable.imgthumb5, R.drawable.imgthumb6, R.drawable.imgthumb7, R.drawable.imgthumb8,
            R.drawable.imgthumb_lock, R.drawable.imgthumb_lock, R.drawable.imgthumb_lock, R.drawable.imgthumb_lock,
            R.drawable.imgthumb_lock, R.drawable.imgthumb_lock, R.drawable.imgthumb_lock, R.drawable.imgthumb_lock,
            R.drawable.imgthumb_lock, R.drawable.imgthumb_lock, R.drawable.imgthumb_lock, R.drawable.imgthumb_lock};
    /**
     * Twenty flags, one per frame. Flag 1 shows the frame at once, and any other value asks for a
     * rewarded video (see FrameThumbAdapter).
     */
    public static Integer[] frameUnlockFlags = {1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Four masks. The shape panel shows one item per entry, and the item's position becomes the
     * shape index used to cut photos.
     */
    public static Integer[] shapeMasks = {R.drawable.mask1, R.drawable.mask2, R.drawable.mask3, R.drawable.mask4};
    /**
     * Each category holds two stickers. SmileyActivity.CATEGORIES puts them in order, so list
     * position i maps to category i + 1.
     */
    public static Integer[] stickersCategory1 = {R.drawable.sticker1_1, R.drawable.sticker1_2};
    public static Integer[] stickersCategory2 = {R.drawable.sticker2_1, R.drawable.sticker2_2};
    public static Integer[] stickersCategory3 = {R.drawable.sticker3_1, R.drawable.sticker3_2};
    public static Integer[] stickersCategory4 = {R.drawable.sticker4_1, R.drawable.sticker4_2};
    public static Integer[] stickersCategory5 = {R.drawable.sticker5_1, R.drawable.sticker5_2};
    public static Integer[] stickersCategory6 = {R.drawable.sticker6_1, R.drawable.sticker6_2};
    public static Integer[] stickersCategory7 = {R.drawable.sticker7_1, R.drawable.sticker7_2};
    public static Integer[] stickersCategory8 = {R.drawable.sticker8_1, R.drawable.sticker8_2};
    public static Integer[] textPatterns = {R.drawable.pattern1, R.drawable.pattern2};
    public static int[][] textColorCombinations = {{Color.RED, Color.YELLOW}, {Color.BLUE, Color.CYAN}, {Color.MAGENTA, Color.GREEN}};
}

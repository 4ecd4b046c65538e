/*
 * Gives each shared ItemData array a second name for this theme. Every field refers to the very
 * same array object as its source, so an element changed through either name is seen through both,
 * in every editor that reads them.
 */
package creative.photo.frames.fathersday.utils;

import creative.photo.frames.forest.utils.ItemData;

/**
 * This theme's names for the app's resource tables: the same arrays, so that all editors share one
 * unlock state.
 */
public class ResourceArrays {
    public static Integer[] frames = ItemData.frameImages;
    public static Integer[] frameThumbs = ItemData.frameThumbs;
    /**
     * Setting an element keeps the sharing, but assigning a new array to this field would detach
     * this theme's name from the others.
     */
    public static Integer[] frameFlags = ItemData.frameUnlockFlags;
    public static Integer[] shapeMasks = ItemData.shapeMasks;
    public static Integer[] stickersCategory1 = ItemData.stickersCategory1;
    public static Integer[] stickersCategory2 = ItemData.stickersCategory2;
    public static Integer[] stickersCategory3 = ItemData.stickersCategory3;
    public static Integer[] stickersCategory4 = ItemData.stickersCategory4;
    public static Integer[] stickersCategory5 = ItemData.stickersCategory5;
    public static Integer[] stickersCategory6 = ItemData.stickersCategory6;
    public static Integer[] stickersCategory7 = ItemData.stickersCategory7;
    public static Integer[] stickersCategory8 = ItemData.stickersCategory8;
}

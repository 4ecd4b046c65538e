/*
 * Static aliases of the ItemData resource arrays under this theme's names. Each field holds the
 * same array reference, not a copy, and is set when the class first initialises.
 */
package creative.photo.frames.bikes.utils;

import creative.photo.frames.forest.utils.ItemData;

/**
 * This theme's names for the app's resource tables: the same arrays, so that all editors share one
 * unlock state.
 */
public class AssetTables {
    public static Integer[] frameResIds = ItemData.frameImages;
    public static Integer[] thumbIds = ItemData.frameThumbs;
    /**
     * Writing an element here also changes ItemData.frameUnlockFlags and every other alias of it.
     * Assigning a new array to this field would rebind only this alias.
     */
    public static Integer[] unlockFlags = ItemData.frameUnlockFlags;
    /**
     * This theme's ShapeAdapter takes this array as its mask list.
     */
    public static Integer[] maskResIds = ItemData.shapeMasks;
    public static Integer[] smileyCategory1 = ItemData.stickersCategory1;
    public static Integer[] smileyCategory2 = ItemData.stickersCategory2;
    public static Integer[] smileyCategory3 = ItemData.stickersCategory3;
    public static Integer[] smileyCategory4 = ItemData.stickersCategory4;
    public static Integer[] smileyCategory5 = ItemData.stickersCategory5;
    public static Integer[] smileyCategory6 = ItemData.stickersCategory6;
    public static Integer[] smileyCategory7 = ItemData.stickersCategory7;
    public static Integer[] smileyCategory8 = ItemData.stickersCategory8;
}

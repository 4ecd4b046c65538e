/*
 * Static aliases of the ItemData resource arrays. Each field is the same array object, not a copy,
 * and is bound when the class first initialises.
 */
package creative.photo.frames.buddhapurnima.utils;

import creative.photo.frames.forest.utils.ItemData;

/**
 * This theme's names for the app's resource tables: the same arrays, so that all editors share one
 * unlock state.
 */
public class ResourceTables {
    public static Integer[] frameDrawables = ItemData.frameImages;
    public static Integer[] thumbnailIds = ItemData.frameThumbs;
    /**
     * An element written here is seen through ItemData.frameUnlockFlags and all its aliases. A new
     * array assigned here would change only this field.
     */
    public static Integer[] unlockFlags = ItemData.frameUnlockFlags;
    /**
     * This theme's ShapeAdapter uses this array as its mask list.
     */
    public static Integer[] maskResources = ItemData.shapeMasks;
    public static Integer[] clipArtSet1 = ItemData.stickersCategory1;
    public static Integer[] clipArtSet2 = ItemData.stickersCategory2;
    public static Integer[] clipArtSet3 = ItemData.stickersCategory3;
    public static Integer[] clipArtSet4 = ItemData.stickersCategory4;
    public static Integer[] clipArtSet5 = ItemData.stickersCategory5;
    public static Integer[] clipArtSet6 = ItemData.stickersCategory6;
    public static Integer[] clipArtSet7 = ItemData.stickersCategory7;
    public static Integer[] clipArtSet8 = ItemData.stickersCategory8;
}

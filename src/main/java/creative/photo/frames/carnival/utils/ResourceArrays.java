/*
 * Static aliases of the ItemData resource arrays. Every field refers to the same array object, not
 * a copy, and is assigned when the class first initialises.
 */
package creative.photo.frames.carnival.utils;

import creative.photo.frames.forest.utils.ItemData;

/**
 * This theme's names for the app's resource tables: the same arrays, so that all editors share one
 * unlock state.
 */
public class ResourceArrays {
    public static Integer[] frameImages = ItemData.frameImages;
    public static Integer[] frameThumbs = ItemData.frameThumbs;
    /**
     * An element written here changes ItemData.frameUnlockFlags and every alias of it. Reassigning
     * this field would rebind only this alias.
     */
    public static Integer[] frameUnlockFlags = ItemData.frameUnlockFlags;
    /**
     * This theme's ShapeAdapter reads its mask list from this array.
     */
    public static Integer[] shapeMasks = ItemData.shapeMasks;
    public static Integer[] stickerSet1 = ItemData.stickersCategory1;
    public static Integer[] stickerSet2 = ItemData.stickersCategory2;
    public static Integer[] stickerSet3 = ItemData.stickersCategory3;
    public static Integer[] stickerSet4 = ItemData.stickersCategory4;
    public static Integer[] stickerSet5 = ItemData.stickersCategory5;
    public static Integer[] stickerSet6 = ItemData.stickersCategory6;
    public static Integer[] stickerSet7 = ItemData.stickersCategory7;
    public static Integer[] stickerSet8 = ItemData.stickersCategory8;
}

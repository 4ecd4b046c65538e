package creative.photo.frames.carnival.utils;

import java.util.ArrayList;

import creative.photo.frames.carnival.ShapeUtils.ShapeItem;
import creative.photo.frames.forest.utils.AppData;

/**
 * State shared by this theme's editor: the photos added (three at most) and the app's fonts.
 */
public class EditSession {
    public static ArrayList<ShapeItem> shapeItems = new ArrayList<>();
    public static String[] fontFiles = AppData.fontFiles;
}

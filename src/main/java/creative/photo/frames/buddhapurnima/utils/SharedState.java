package creative.photo.frames.buddhapurnima.utils;

import java.util.ArrayList;

import creative.photo.frames.buddhapurnima.ShapeUtils.ShapeItem;
import creative.photo.frames.forest.utils.AppData;

/**
 * State shared by this theme's editor: the photos added (three at most) and the app's fonts.
 */
public class SharedState {
    public static ArrayList<ShapeItem> shapeItems = new ArrayList<>();
    public static String[] fontNames = AppData.fontFiles;
}

package creative.photo.frames.desert.utils;

import java.util.ArrayList;

import creative.photo.frames.desert.ShapeUtils.ShapeState;
import creative.photo.frames.forest.utils.AppData;

/**
 * State shared by this theme's editor: the photos added (three at most) and the app's fonts.
 */
public class AppState {
    public static ArrayList<ShapeState> selectedShapes = new ArrayList<>();
    public static String[] fontAssetNames = AppData.fontFiles;
}

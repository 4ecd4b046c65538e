package creative.photo.frames.chinesenationalday.utils;

import java.util.ArrayList;

import creative.photo.frames.chinesenationalday.ShapeUtils.ShapeData;
import creative.photo.frames.forest.utils.AppData;

/**
 * State shared by this theme's editor: the photos added (three at most) and the app's fonts.
 */
public class AppState {
    public static ArrayList<ShapeData> shapes = new ArrayList<>();
    public static String[] fontFiles = AppData.fontFiles;
}

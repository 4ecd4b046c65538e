package creative.photo.frames.fathersday.utils;

import java.util.ArrayList;

import creative.photo.frames.fathersday.ShapeUtils.ShapeModel;

/**
 * State shared by this theme's editor: the photos added (three at most) and the app's fonts.
 */
public class AppData {
    public static ArrayList<ShapeModel> shapeList = new ArrayList<>();
    public static String[] fontNames = creative.photo.frames.forest.utils.AppData.fontFiles;
}

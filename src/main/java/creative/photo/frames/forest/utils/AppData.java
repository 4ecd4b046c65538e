package creative.photo.frames.forest.utils;

import java.util.ArrayList;

import creative.photo.frames.forest.ShapeUtils.ShapeItem;

/**
 * State shared by the editor screens: the photos added (three at most) and the fonts of
 * assets/style/.
 */
public class AppData {
    public static ArrayList<ShapeItem> shapeItems = new ArrayList<>();
    public static String[] fontFiles = {"font1.ttf", "font2.ttf", "font3.ttf"};
}

/*
 * Exercises the launcher screen under Robolectric: the theme list must hold exactly as many rows
 * as there are editors listed, and every row must first ask for an image through ACTION_PICK. A
 * cancelled pick must start nothing, while a completed pick must start that row's editor with the
 * photo's uri as a string extra.
 */
package creative.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import creative.photo.frames.desert.activity.MainActivity;
import creative.photo.frames.forest.R;

/** The launcher lists the themes; a picked photo opens the chosen theme's editor. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void choosingAThemeOpensTheGallery_andThePickedPhotoOpensItsEditor() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.list_themes);
        // Order matters: row i of the list must open editors[i], so this array follows the list
        // from top to bottom.
        Class<?>[] editors = {creative.photo.frames.forest.activity.EditActivity.class,
                creative.photo.frames.desert.activity.EditActivity.class,
                creative.photo.frames.bikes.activity.EditActivity.class,
                creative.photo.frames.buddhapurnima.activity.EditActivity.class,
                creative.photo.frames.carnival.activity.EditActivity.class,
                creative.photo.frames.chinesenationalday.activity.EditActivity.class,
                creative.photo.frames.fathersday.activity.EditActivity.class};
        // Fails as soon as a theme row is added or removed without the same change here.
        assertEquals(editors.length, list.getAdapter().getCount());
        for (int i = 0; i < editors.length; i++) {
            // The view passed is null and the id equals the position, so this only works while the
            // launcher's click handler reads the position or id, not the clicked view.
            list.performItemClick(null, i, i);
            Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            assertEquals("image/*", pick.getType());
            // Clears the recorded pick so the null check after the cancelled result sees only what
            // that result started.
            shadowOf(main).clearNextStartedActivities();

            // Robolectric matches this intent back to the request code it was started with, so the
            // cancel reaches the launcher's result handler.
            shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
            assertNull(shadowOf(main).getNextStartedActivity());

            // Repeats the pick so the OK path is checked against its own request.
            list.performItemClick(null, i, i);
            pick = shadowOf(main).getNextStartedActivityForResult().intent;
            shadowOf(main).clearNextStartedActivities();
            // The uri is arbitrary; it only has to come back unchanged in the editor intent.
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/photo/7")));
            Intent editor = shadowOf(main).getNextStartedActivity();
            assertEquals(editors[i].getName(), editor.getComponent().getClassName());
            // FINAL_URI carries the uri as a string, read with getStringExtra, not as a parcelable
            // Uri.
            assertEquals("content://media/photo/7", editor.getStringExtra("FINAL_URI"));
        }
    }
}

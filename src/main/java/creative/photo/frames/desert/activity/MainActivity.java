/*
 * Shows the theme names in a list and, when one is tapped, asks the system gallery for an image.
 * The tapped position is passed as the request code and comes back in onActivityResult, where it
 * picks which editor class to start. The editor gets the picked image's URI as a string extra.
 */
package creative.photo.frames.desert.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import creative.photo.frames.forest.R;

/**
 * The launcher: lists the themes. Choosing one opens the gallery, with the theme's position as
 * the request code; the picked photo opens that theme's editor with "FINAL_URI".
 */
public class MainActivity extends Activity {

    static final String[] THEMES = {"Forest", "Desert", "Bikes", "Buddha Purnima", "Carnival", "Chinese National Day", "Father's Day"};
    /**
     * Must keep the same order and length as THEMES, because a list position indexes this array
     * directly; for example, position 1, Desert, opens this package's EditActivity.
     */
    static final Class<?>[] EDITORS = {creative.photo.frames.forest.activity.EditActivity.class,
            EditActivity.class,
            creative.photo.frames.bikes.activity.EditActivity.class,
            creative.photo.frames.buddhapurnima.activity.EditActivity.class,
            creative.photo.frames.carnival.activity.EditActivity.class,
            creative.photo.frames.chinesenationalday.activity.EditActivity.class,
            creative.photo.frames.fathersday.activity.EditActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ListView list = (ListView) findViewById(R.id.list_themes);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, THEMES));
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), position));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or one that returns no URI, starts nothing; otherwise requestCode, 0
        // to 6 from the list tap, selects the editor.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, EDITORS[requestCode]).putExtra("FINAL_URI", data.getData().toString()));
        }
    }
}

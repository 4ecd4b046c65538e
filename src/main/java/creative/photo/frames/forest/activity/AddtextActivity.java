/*
 * Collects the text and its styling from four lists, each of which records the tapped position.
 * The pattern and colour-combination lists toggle: tapping the enabled item again turns it off.
 * Done sends every choice back as extras and finishes, unless the text is blank.
 */
package creative.photo.frames.forest.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Toast;

import creative.photo.frames.forest.R;
import creative.photo.frames.forest.utils.AppData;
import creative.photo.frames.forest.utils.ItemData;

/**
 * The text screen: the text, its colour, its font, and a pattern and a colour combination, each
 * turned on by a tap and off by a second tap on the same item. Done returns them; an empty text is
 * refused.
 */
public class AddtextActivity extends Activity {

    /**
     * Parallel to COLOR_NAMES: a tap on label i picks COLORS[i].
     */
    static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.BLUE, Color.GREEN};
    static final String[] COLOR_NAMES = {"Black", "White", "Red", "Blue", "Green"};

    EditText textInput;
    /**
     * Defaults that are returned when no list is tapped: black, font 0, and pattern and
     * combination 0, with both turned off.
     */
    int color = Color.BLACK, typefacePos, patternPos, shaderPos;
    boolean patternEnabled, shaderEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtext);
        textInput = (EditText) findViewById(R.id.edit_text);
        ((RecyclerView) findViewById(R.id.recyclerViewColor)).setAdapter(new BaseListAdapter(this, null, COLOR_NAMES) {
            @Override
            protected void onItemClick(int position) {
                color = COLORS[position];
            }
        });
        ((RecyclerView) findViewById(R.id.recyclerViewFont)).setAdapter(new BaseListAdapter(this, null, AppData.fontFiles) {
            @Override
            protected void onItemClick(int position) {
                typefacePos = position;
            }
        });
        ((RecyclerView) findViewById(R.id.recyclerViewPattern)).setAdapter(new BaseListAdapter(this, ItemData.textPatterns, null) {
            @Override
            protected void onItemClick(int position) {
                // Tapping pattern 2 while off turns it on, tapping 2 again turns it off, and
                // tapping 3 while 2 is on keeps it on and moves it to 3.
                patternEnabled = !(patternEnabled && patternPos == position);
                patternPos = position;
            }
        });
        // One label per colour combination, "Mix 1" upwards, so the list is as long as the table
        // it indexes.
        String[] combinations = new String[ItemData.textColorCombinations.length];
        for (int i = 0; i < combinations.length; i++) {
            combinations[i] = "Mix " + (i + 1);
        }
        ((RecyclerView) findViewById(R.id.recyclerViewShader)).setAdapter(new BaseListAdapter(this, null, combinations) {
            @Override
            protected void onItemClick(int position) {
                shaderEnabled = !(shaderEnabled && shaderPos == position);
                shaderPos = position;
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(v -> done());
    }

    void done() {
        String text = textInput.getText().toString();
        // Text made only of spaces is refused, but accepted text is returned untrimmed.
        if (text.trim().isEmpty()) {
            Toast.makeText(this, "Please enter some text", Toast.LENGTH_SHORT).show();
            return;
        }
        // Positions are sent even when their fill is off, so the receiver must check the ENABLED
        // flags before using them.
        setResult(RESULT_OK, new Intent()
                .putExtra("TEXT", text)
                .putExtra("TEXT_COLOR", color)
                .putExtra("TEXT_TYPEFACE_POS", typefacePos)
                .putExtra("TEXT_PATTERN_POS", patternPos)
                .putExtra("TEXT_PATTERN_ENABLED", patternEnabled)
                .putExtra("TEXT_SHADER_POS", shaderPos)
                .putExtra("TEXT_SHADER_ENABLED", shaderEnabled));
        finish();
    }
}

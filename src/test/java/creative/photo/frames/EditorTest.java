/*
 * Runs one JUnit suite under Robolectric against each of seven editor activities. For each, the
 * parameter table gives the class plus the names of its selection flag and selected-id getter,
 * which differ between editors and are read by reflection. Each test builds the editor through an
 * ActivityController and drives it by clicking views, dispatching MotionEvents and feeding
 * activity results back. It then checks views, toasts, started intents and shared preferences.
 * AsyncTasks run on a paused executor, so nothing finishes until idle() drains it and the main
 * looper; setUp also resets the static frame tables.
 */
package creative.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.standlib.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import creative.photo.frames.desert.activity.MainActivity;
import creative.photo.frames.forest.R;
import creative.photo.frames.forest.ShapeUtils.ShapeView;
import creative.photo.frames.forest.StickUtils.ClipArt;
import creative.photo.frames.forest.StickUtils.StickerTextView;
import creative.photo.frames.forest.activity.AddtextActivity;
import creative.photo.frames.forest.activity.SmileyActivity;
import creative.photo.frames.forest.utils.ItemData;

/**
 * What a user does in an editor, run through each editor as the app joins it: views are clicked by
 * their ids, results fed back in, and views, toasts, started intents and prefs read.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EditorTest {

    /** Each editor, its selected flag field and its selected id getter. */
    @Parameters(name = "{0}")
    public static List<Object[]> editors() {
        // Each row reaches the constructor in order: class, flag field name, getter name. The {0}
        // pattern names each run after its class.
        return Arrays.asList(new Object[][]{
                {creative.photo.frames.forest.activity.EditActivity.class, "imageSelected", "getSelectedIndex"},
                {creative.photo.frames.desert.activity.EditActivity.class, "imageSelected", "getSelectedIndex"},
                {creative.photo.frames.bikes.activity.EditActivity.class, "imageTapped", "getSelectedIndex"},
                {creative.photo.frames.buddhapurnima.activity.EditActivity.class, "imageSelected", "getSelectedIndex"},
                {creative.photo.frames.carnival.activity.EditActivity.class, "hasSelection", "getSelectedIndex"},
                {creative.photo.frames.chinesenationalday.activity.EditActivity.class, "imageSelected", "getSelectedId"},
                {creative.photo.frames.fathersday.activity.EditActivity.class, "imageTapped", "getSelectedIndex"},
        });
    }

    private final Class<? extends Activity> editorClass;
    /**
     * Looked up by reflection in field and selectedId, so a renamed member fails the test with
     * NoSuchFieldException or NoSuchMethodException.
     */
    private final String selectedFlag, selectedGetter;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Replaces AsyncTask's executor, so background work such as the opening photo's decode waits
     * until idle runs it.
     */
    private PausedExecutorService executor;
    /**
     * Kept so tearDown can destroy an editor a test leaves open. Tests that open a second editor
     * destroy the first themselves.
     */
    private ActivityController<? extends Activity> controller;
    private Activity editor;

    public EditorTest(Class<? extends Activity> editorClass, String selectedFlag, String selectedGetter) {
        this.editorClass = editorClass;
        this.selectedFlag = selectedFlag;
        this.selectedGetter = selectedGetter;
    }

    @Before
    public void setUp() {
        executor = new PausedExecutorService();
        // Must run before any editor opens, or tasks started in onCreate would go to the default
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // The tables are static: put the locked slots back as the app ships them.
        for (int i = 8; i < 20; i++) {
            ItemData.frameUnlockFlags[i] = 0;
            ItemData.frameThumbs[i] = R.drawable.imgthumb_lock;
        }
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Takes the activity through the rest of its lifecycle, so no editor stays alive into
            // the next test.
            controller.pause().stop().destroy();
        }
        executor.shutdown();
    }

    // ---- helpers ----

    private Uri photo(int color, int width, int height) throws Exception {
        // Writes a solid-colour PNG of the given size to the cache directory and returns its file
        // uri. The editor decodes a real file, and the pixel checks read the colour back.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private void idle() {
        // Order matters: running the background tasks first queues their onPostExecute on the main
        // looper, and idle() on the looper then delivers it.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(Uri photo) {
        Intent intent = new Intent(app, editorClass);
        if (photo != null) {
            // Without this extra the editor opens with no photo.
            intent.putExtra("FINAL_URI", photo.toString());
        }
        // setup() drives create, start, resume and visible, so views and listeners are ready.
        controller = Robolectric.buildActivity(editorClass, intent).setup();
        editor = controller.get();
        // Drains the photo decode started during creation, so the first shape exists before the
        // test checks for it.
        idle();
    }

    private ViewGroup view(int id) {
        return (ViewGroup) editor.findViewById(id);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    private View item(int recyclerId, int position) {
        // Reads the item as the position-th child of the recycler's first child.
        return ((ViewGroup) view(recyclerId).getChildAt(0)).getChildAt(position);
    }

    private void grant() {
        // Granting both storage permissions up front makes the add button go straight to the
        // gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Add -> gallery (1) -> crop (203); returns the crop request, not yet answered. */
    private Intent pickAndStartCrop(Uri photo) {
        click(R.id.btn_addNAVMENU);
        // Each getNextStartedActivityForResult call consumes the recorded start, so the later call
        // sees only the crop request.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        return crop;
    }

    private void addPhoto(Uri photo) {
        Intent crop = pickAndStartCrop(photo);
        // A real CropImageActivity is built from the crop intent and its recorded result is passed
        // back, so the editor gets what the cropper actually produced.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(editor).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Runs the decode and the view addition that the crop result triggers.
        idle();
    }

    private ShapeView shape(int index) {
        // Child 0 of relative_edit is not a photo, so photo i sits at child i + 1. That is why an
        // editor with one photo has two children.
        return (ShapeView) view(R.id.relative_edit).getChildAt(index + 1);
    }

    private int pixel(ShapeView shape, float fx, float fy) {
        Bitmap b = ((BitmapDrawable) shape.getShapeContent().getDrawable()).getBitmap();
        // Maps fractions to pixels: in a 100-wide bitmap, fx 0.5 gives x = (int)(0.5 * 99) = 49,
        // and fx 0 or 1 gives an edge.
        return b.getPixel((int) (fx * (b.getWidth() - 1)), (int) (fy * (b.getHeight() - 1)));
    }

    private void touch(View v, int action, float... xy) {
        long t = SystemClock.uptimeMillis();
        // Coordinates come as x, y pairs, one pair per pointer, so four floats make a two-pointer
        // event with ids 0 and 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both times are now, metaState is 0 and precision is 1. The event is recycled after
        // dispatch because obtain takes it from a pool.
        MotionEvent e = MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private void tap(View v) {
        // A down and an up at the same spot, with no move in between.
        touch(v, MotionEvent.ACTION_DOWN, 5, 5);
        touch(v, MotionEvent.ACTION_UP, 5, 5);
        idle();
    }

    private Object field(String name) throws Exception {
        // getDeclaredField finds only fields declared on the class itself, not inherited ones.
        java.lang.reflect.Field f = editorClass.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(editor);
    }

    private int selectedId() throws Exception {
        // getMethod finds public methods, inherited ones included; the result is unboxed to int.
        return (int) editorClass.getMethod(selectedGetter).invoke(editor);
    }

    private SharedPreferences prefs() {
        // Same file name that PrefsHelper uses, so the test reads what the editor saved.
        return app.getSharedPreferences("NAME", Context.MODE_PRIVATE);
    }

    // ---- open ----

    @Test
    public void opensWithThePhotoAsFirstMaskedShape_orEmptyWithoutIt() throws Exception {
        open(photo(Color.RED, 120, 80));
        // The container child plus the loaded photo.
        assertEquals(2, view(R.id.relative_edit).getChildCount());
        assertEquals(Color.RED, pixel(shape(0), 0.5f, 0.5f));
        // Destroyed before the second open so only one editor is live.
        controller.pause().stop().destroy();

        open(null);
        // Without a photo only the container child remains.
        assertEquals(1, view(R.id.relative_edit).getChildCount());
    }

    // ---- add ----

    @Test
    public void addGoesThroughPermissionGalleryAndSquareCrop_andStopsAtThree() throws Exception {
        grant();
        open(photo(Color.RED, 100, 100));
        // The 200 by 100 photo comes back square from the cropper, as checked next.
        addPhoto(photo(Color.BLUE, 200, 100));
        assertEquals(3, view(R.id.relative_edit).getChildCount());
        Bitmap added = ((BitmapDrawable) shape(1).getShapeContent().getDrawable()).getBitmap();
        assertEquals(added.getWidth(), added.getHeight());
        assertEquals(Color.BLUE, pixel(shape(1), 0.5f, 0.5f));

        addPhoto(photo(Color.GREEN, 50, 50));
        // Three photos now: the opening one and the two added.
        assertEquals(4, view(R.id.relative_edit).getChildCount());
        click(R.id.btn_addNAVMENU);
        assertEquals("Sorry, you can't add more than 3 photos", ShadowToast.getTextOfLatestToast());
        // At the cap, the gallery is not started at all.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
    }

    @Test
    public void deniedPermissionOpensNothing_andCropErrorShowsToast() throws Exception {
        open(null);
        click(R.id.btn_addNAVMENU);
        String[] asked = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        // Without grant(), the permission request shows up as a started activity for result
        // carrying request code 200.
        assertEquals(200, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        // Both answers are denied, so no gallery pick follows.
        editor.onRequestPermissionsResult(200, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        grant();
        Intent crop = pickAndStartCrop(photo(Color.RED, 10, 10));
        // Result code 204 from the cropper gives the error toast and adds no photo.
        shadowOf(editor).receiveResult(crop, 204, null);
        assertEquals(app.getString(R.string.error_went_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(1, view(R.id.relative_edit).getChildCount());
    }

    // ---- select and adjust ----

    @Test
    public void tapSelectsAlone_opacityBarSetsTransparency_dragMoves_pinchScales_backgroundClears() throws Exception {
        grant();
        open(photo(Color.RED, 100, 100));
        addPhoto(photo(Color.BLUE, 100, 100));
        ShapeView first = shape(0), second = shape(1);

        tap(first);
        assertNotNull(first.getBackground());
        assertNull(second.getBackground());
        assertEquals(true, field(selectedFlag));
        assertEquals(first.getId(), selectedId());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_opacity_shape).getVisibility());
        ((SeekBar) editor.findViewById(R.id.seekbar_opacity_shape)).setProgress(51);
        assertEquals(0.2f, first.getAlpha(), 0.01f);
        assertEquals(1f, second.getAlpha(), 0.01f);

        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        touch(first, MotionEvent.ACTION_MOVE, 40, 30);
        touch(first, MotionEvent.ACTION_UP, 40, 30);
        // A drag from (10,10) to (40,30) moves the selected photo by (30,20).
        assertEquals(30f, first.getTranslationX(), 0.5f);
        assertEquals(20f, first.getTranslationY(), 0.5f);
        // The unselected photo does not move under the same drag.
        touch(second, MotionEvent.ACTION_DOWN, 10, 10);
        touch(second, MotionEvent.ACTION_MOVE, 40, 30);
        assertEquals(0f, second.getTranslationX(), 0.01f);

        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        // The second pointer lands at (30,10), 20 px from the first. Moving it to (50,10) makes
        // the span 40, so the scale doubles.
        touch(first, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 30, 10);
        touch(first, MotionEvent.ACTION_MOVE, 10, 10, 50, 10);
        assertEquals(2f, first.getScaleX(), 0.01f);

        tap(second);
        assertNull(first.getBackground());
        assertNotNull(second.getBackground());
        assertEquals(second.getId(), selectedId());

        // A background click clears the selection: flag false, id -1, opacity bar hidden.
        click(R.id.relative_edit);
        assertNull(second.getBackground());
        assertEquals(false, field(selectedFlag));
        assertEquals(-1, selectedId());
        assertEquals(View.GONE, editor.findViewById(R.id.layout_opacity_shape).getVisibility());
    }

    // ---- shape ----

    @Test
    public void shapePanelNeedsASelectedPhoto_andRecutsItWithTheChosenMask() throws Exception {
        open(null);
        click(R.id.btn_shapeNAVMENU);
        // With no photos, the shape button only shows a toast.
        assertEquals("Please Add More Shape", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        grant();
        open(photo(Color.RED, 100, 100));
        click(R.id.btn_shapeNAVMENU);
        // With a photo but none selected, the button shows a different toast and the panel stays
        // hidden.
        assertEquals("Please Tap to Select Image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.layout_shape).getVisibility());

        tap(shape(0));
        click(R.id.btn_shapeNAVMENU);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_shape).getVisibility());
        // One list item per mask.
        assertEquals(ItemData.shapeMasks.length, ((ViewGroup) view(R.id.recyclerViewShape).getChildAt(0)).getChildCount());
        // Before any mask, the corner is opaque red.
        assertEquals(Color.RED, pixel(shape(0), 0, 0));
        item(R.id.recyclerViewShape, 1).performClick();
        // Mask 1 makes the corner transparent but keeps the centre red.
        assertEquals(Color.TRANSPARENT, Color.alpha(pixel(shape(0), 0, 0)));
        assertEquals(Color.RED, pixel(shape(0), 0.5f, 0.5f));

        // The next photo is cut with the same mask.
        addPhoto(photo(Color.BLUE, 100, 100));
        // The mask chosen earlier cuts the newly added photo too.
        assertEquals(0, Color.alpha(pixel(shape(1), 0, 0)));

        click(R.id.btn_back_shape);
        assertEquals(View.GONE, editor.findViewById(R.id.layout_shape).getVisibility());
        // Back restores the navigation menu.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_navigation_menu).getVisibility());
    }

    // ---- frame, unlock ----

    @Test
    public void freeFrameShowsBehindPhotos_lockedFrameDoesNot() {
        open(null);
        click(R.id.btn_frameNAVMENU);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_frame).getVisibility());
        // All twenty slots are listed, locked ones included.
        assertEquals(20, ((ViewGroup) view(R.id.recyclerViewFrame).getChildAt(0)).getChildCount());
        android.widget.ImageView frame = (android.widget.ImageView) editor.findViewById(R.id.imageFrame);
        assertNull(frame.getDrawable());
        // Slot 9 is locked, so a click only asks for a video and the frame stays empty. Free slot
        // 2 then shows imgframe3, since positions start at 0.
        item(R.id.recyclerViewFrame, 9).performClick();
        assertNull(frame.getDrawable());
        item(R.id.recyclerViewFrame, 2).performClick();
        assertEquals(R.drawable.imgframe3, shadowOf(frame.getDrawable()).getCreatedFromResId());
        click(R.id.btn_back_frame);
        assertEquals(View.GONE, editor.findViewById(R.id.layout_frame).getVisibility());
    }

    @Test
    public void rewardUnlocksTheRecordedSlot_savesIt_andALaterEditorRestoresIt() {
        open(null);
        // Clicking locked slot 9 records it as the slot the reward unlocks.
        item(R.id.recyclerViewFrame, 9).performClick();
        ((com.google.android.gms.ads.reward.RewardedVideoAdListener) editor).onRewarded(() -> 1);
        // The reward saves the unlock marker and whole arrays under keys ending in the index. Slot
        // 10 is saved too, still 0, which the default -1 shows.
        assertTrue(prefs().getBoolean("ISUNLOCK", false));
        assertEquals(1, prefs().getInt("IntValue_FLAG9", 0));
        assertEquals(R.drawable.imgthumb10, prefs().getInt("IntValue_THUMB9", 0));
        assertEquals(0, prefs().getInt("IntValue_FLAG10", -1));

        // After pause and resume, slot 9 shows imgthumb10 and opens imgframe10.
        controller.pause().resume();
        View slot = item(R.id.recyclerViewFrame, 9);
        assertEquals(R.drawable.imgthumb10, shadowOf(slot.getBackground()).getCreatedFromResId());
        slot.performClick();
        android.widget.ImageView frame = (android.widget.ImageView) editor.findViewById(R.id.imageFrame);
        assertEquals(R.drawable.imgframe10, shadowOf(frame.getDrawable()).getCreatedFromResId());
        controller.pause().stop().destroy();

        // Calling setUp again relocks the static tables, so flag 1 at index 9 after reopening can
        // only come from the saved prefs.
        setUp();
        open(null);
        assertEquals(1, (int) ItemData.frameUnlockFlags[9]);
        assertEquals(0, (int) ItemData.frameUnlockFlags[10]);
    }

    // ---- effect ----

    @Test
    public void effectPanelNeedsASelectedPhoto_andAppliesTheEffectCutToItsMask() throws Exception {
        grant();
        open(photo(Color.RED, 100, 100));
        click(R.id.btn_effectNAVMENU);
        // Effects also need a selected photo.
        assertEquals("Please Tap to Select Image", ShadowToast.getTextOfLatestToast());
        addPhoto(photo(Color.BLUE, 100, 100));
        tap(shape(0));
        click(R.id.btn_shapeNAVMENU);
        // Mask 1 is applied to the first photo before the effect runs.
        item(R.id.recyclerViewShape, 1).performClick();
        click(R.id.btn_back_shape);

        click(R.id.btn_effectNAVMENU);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_effect).getVisibility());
        // The fourth effect item is Invert.
        TextView invert = (TextView) item(R.id.recyclerViewEffect, 3);
        assertEquals("Invert", invert.getText().toString());
        invert.performClick();
        // Inverting red gives cyan. The corner stays transparent because the result is cut to the
        // mask again, and the second photo is untouched.
        assertEquals(Color.CYAN, pixel(shape(0), 0.5f, 0.5f));
        assertEquals(0, Color.alpha(pixel(shape(0), 0, 0)));
        assertEquals(Color.BLUE, pixel(shape(1), 0.5f, 0.5f));
    }

    // ---- sticker ----

    @Test
    public void stickerScreenReturnsCategoryAndPosition_andUnknownCategoryAddsNothing() {
        open(null);
        click(R.id.btn_stickerNAVMENU);
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(SmileyActivity.class.getName(), request.getComponent().getClassName());

        Activity smiley = Robolectric.buildActivity(SmileyActivity.class, request).setup().get();
        ((ViewGroup) ((ViewGroup) smiley.findViewById(R.id.recyclerViewCategory)).getChildAt(0)).getChildAt(2).performClick();
        ((ViewGroup) ((ViewGroup) smiley.findViewById(R.id.recyclerViewSticker)).getChildAt(0)).getChildAt(1).performClick();
        // Category position 2 is labelled "3". Sticker position 1 is returned and the screen
        // finishes.
        assertTrue(smiley.isFinishing());
        Intent result = shadowOf(smiley).getResultIntent();
        assertEquals("3", result.getStringExtra("CATAGORY_NAME"));
        assertEquals(1, result.getIntExtra("SELECT_SMILEY_POSITION", -1));

        // Fed back as the editor's result, this adds one ClipArt to the sticker layer, and a tap
        // then selects it.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
        ViewGroup stickers = view(R.id.relative_stickerview);
        assertEquals(1, stickers.getChildCount());
        assertTrue(stickers.getChildAt(0) instanceof ClipArt);
        tap(stickers.getChildAt(0));
        assertNotNull(stickers.getChildAt(0).getBackground());

        shadowOf(editor).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("CATAGORY_NAME", "9").putExtra("SELECT_SMILEY_POSITION", 0));
        // Category "9" matches none of the eight, so nothing is added.
        assertEquals(1, stickers.getChildCount());
    }

    // ---- text ----

    @Test
    public void textScreenRefusesEmptyText_andReturnsATextStickerCentred() {
        open(null);
        click(R.id.btn_textNAVMENU);
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity text = Robolectric.buildActivity(AddtextActivity.class, request).setup().get();
        // With empty text, done only shows a toast and the screen stays open.
        text.findViewById(R.id.btn_done).performClick();
        assertFalse(text.isFinishing());
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());

        ((EditText) text.findViewById(R.id.edit_text)).setText("Hello");
        ((ViewGroup) ((ViewGroup) text.findViewById(R.id.recyclerViewColor)).getChildAt(0)).getChildAt(2).performClick();
        ((ViewGroup) ((ViewGroup) text.findViewById(R.id.recyclerViewFont)).getChildAt(0)).getChildAt(1).performClick();
        ViewGroup patterns = (ViewGroup) ((ViewGroup) text.findViewById(R.id.recyclerViewPattern)).getChildAt(0);
        patterns.getChildAt(1).performClick();
        // A second click on the same pattern switches it off, so the result reports the pattern
        // disabled while the shader stays enabled.
        patterns.getChildAt(1).performClick();
        ((ViewGroup) ((ViewGroup) text.findViewById(R.id.recyclerViewShader)).getChildAt(0)).getChildAt(1).performClick();
        text.findViewById(R.id.btn_done).performClick();
        assertTrue(text.isFinishing());
        Intent result = shadowOf(text).getResultIntent();
        assertEquals("Hello", result.getStringExtra("TEXT"));
        // Colour position 2 gives red, and font position 1 gives typeface index 1.
        assertEquals(Color.RED, result.getIntExtra("TEXT_COLOR", 0));
        assertEquals(1, result.getIntExtra("TEXT_TYPEFACE_POS", 0));
        assertFalse(result.getBooleanExtra("TEXT_PATTERN_ENABLED", true));
        assertTrue(result.getBooleanExtra("TEXT_SHADER_ENABLED", false));
        assertEquals(1, result.getIntExtra("TEXT_SHADER_POS", 0));

        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
        ViewGroup stickers = view(R.id.relative_stickerview);
        assertEquals(1, stickers.getChildCount());
        StickerTextView sticker = (StickerTextView) stickers.getChildAt(0);
        TextView shown = (TextView) sticker.getChildAt(0);
        assertEquals("Hello", shown.getText().toString());
        assertEquals(Color.RED, shown.getCurrentTextColor());
        assertNotNull(shown.getTypeface());
        assertNotNull(shown.getPaint().getShader());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        // The sticker is 400 by 250 and centred in its parent.
        assertEquals(400, params.width);
        assertEquals(250, params.height);
        assertNotEquals(0, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
    }

    // ---- confirm, leave ----

    @Test
    public void confirmDialogCancelCloses_yesGoesToTheLauncherAndFinishes() {
        open(null);
        click(R.id.btn_confirmNAVMENU);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.native_confirmationtitle),
                ((TextView) dialog.findViewById(R.id.txt_titleAlert)).getText().toString());
        // Cancel closes the dialog and leaves the editor running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        click(R.id.btn_confirmNAVMENU);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flags are exactly these two, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backFinishes_andFinishingResetsThePhotoCap() throws Exception {
        grant();
        open(photo(Color.RED, 50, 50));
        addPhoto(photo(Color.RED, 50, 50));
        // Three photos reach the cap before the editor is left.
        addPhoto(photo(Color.RED, 50, 50));
        click(R.id.btn_back);
        assertTrue(editor.isFinishing());
        controller.pause().stop().destroy();

        open(null);
        // The system back also finishes the editor.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        controller.pause().stop().destroy();

        open(null);
        click(R.id.btn_addNAVMENU);
        // A new editor can add again instead of hitting the cap, so the count did not carry over
        // from the finished one.
        assertNotNull(shadowOf(editor).getNextStartedActivityForResult());
    }
}

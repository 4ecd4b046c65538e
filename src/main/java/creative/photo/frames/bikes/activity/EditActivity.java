/*
 * Hosts the photo-collage editor: photos picked from the gallery are cropped square, cut to a
 * shape mask and stacked as ShapeView children of editLayout, while text and clip-art stickers go
 * into stickerLayout and a chosen frame image is shown in frameImageView. Navigation-menu taps
 * route through onClick to the gallery, text and sticker pickers, whose answers come back through
 * onActivityResult keyed by request codes 1, 2, 3 and the crop library's code. Counters, selection
 * flags and the static shape list in SessionData are shared by the add methods and deselectAll, so
 * each add inserts its view and then clears the selections. Rewarded video ads unlock frame slots
 * 8 to 19 in the static AssetTables tables, which are saved to shared preferences, restored in
 * onCreate and read again when onResume rebuilds the frame list.
 */
package creative.photo.frames.bikes.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;
import com.standlib.crop.CropImage;
import com.standlib.crop.CropImageView;
import com.standlib.imagetasklib.bitmaputils.BitmapToast;

import creative.photo.frames.bikes.ShapeUtils.ShapeItem;
import creative.photo.frames.forest.ShapeUtils.ShapeView;
import creative.photo.frames.forest.StickUtils.ClipArt;
import creative.photo.frames.forest.StickUtils.StickerTextView;
import creative.photo.frames.forest.StickUtils.StickerView;
import creative.photo.frames.bikes.utils.AssetTables;
import creative.photo.frames.forest.utils.UriBitmapLoader;
import creative.photo.frames.forest.utils.PrefsHelper;
import creative.photo.frames.bikes.utils.SessionData;
import creative.photo.frames.forest.utils.PathResolver;
import creative.photo.frames.forest.R;
import creative.photo.frames.forest.activity.AddtextActivity;
import creative.photo.frames.forest.activity.RuntimePermissionsActivity;
import creative.photo.frames.forest.activity.SmileyActivity;

public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {

    int pendingCount;
    ImageView backButton, backShapeButton, backFrameButton, backEffectButton, confirmButton, frameImageView;
    RelativeLayout editLayout, stickerLayout;
    LinearLayout navigationMenu, shapeLayout, frameLayout, effectLayout, opacityLayout,
            addButton, shapeButton, frameButton, effectButton, stickerButton, textButton;
    SeekBar opacitySeekBar;
    Activity activity;
    AdRequest adRequest;
    /**
     * maskBitmap and frameBitmap are rewritten by every createMaskedBitmap call. currentBitmap is
     * the source photo of the most recently added shape, and workingBitmap is the mutable copy of
     * it made for the effect dialog.
     */
    Bitmap sourceBitmap, maskBitmap, frameBitmap, currentBitmap, workingBitmap;
    /**
     * imageTapped must be true before the shape or effect panel opens, and it is cleared by every
     * add and by a background tap. The has* flags turn on with the first item of each kind and let
     * deselectAll skip its work while nothing has been added.
     */
    boolean unusedFlag, hasShape, hasClipArt, hasText, imageTapped;
    /**
     * shapeIndex picks the mask in AssetTables.maskResIds for the next added shape. shapeCount,
     * clipArtCount and textCount supply view ids, and unlockIndex names the frame slot that a
     * reward unlocks.
     */
    int offset = 0, shapeIndex = 0, shapeCount = 0, clipArtCount = 0, textCount = 0,
            selectedIndex = 0, addIndex = 0, unlockIndex = 0;
    RecyclerView shapeRecyclerView, frameRecyclerView, effectRecyclerView;
    FrameAdapter frameAdapter;
    EffectAdapter effectAdapter;
    StickerTextView stickerTextView;
    ClipArt clipArt;
    ShapeView shapeView;
    com.lyrebirdstudio.lyrebirdlibrary.EffectDialog effectDialog;
    Uri imageUri;
    /**
     * Created in onCreate and given pause, resume and destroy from the matching lifecycle methods.
     */
    private RewardedVideoAd rewardedVideoAd;
    boolean rewardedVideoLoaded = false;
    /**
     * Running sum of the reward amounts received by this activity instance.
     */
    private int rewardTotal;
    /**
     * Stays null unless the isAdVisible boolean resource is true.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole editor.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        // Views must be bound first, because the rest of onCreate attaches layout managers and
        // adapters to the recycler views found there.
        initViews();
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The activity is its own listener, so loads, rewards and closes arrive in the callbacks
        // further down.
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedAd();
        // activity and adRequest have to be set before initInterstitialAd runs, because it uses
        // both to build and load the interstitial.
        activity = this;
        adRequest = new AdRequest.Builder().build();
        initInterstitialAd();
        // The image to edit arrives as the FINAL_URI string extra. If reading or parsing it
        // throws, the catch only prints the error and the editor opens anyway.
        try {
            Intent i = getIntent();
            if (i != null) {
                imageUri = Uri.parse(i.getStringExtra("FINAL_URI"));
                new ImageLoadTask(this, imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The shape and frame strips scroll horizontally, and so does the effect strip below.
        LinearLayoutManager shapeLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecyclerView.setLayoutManager(shapeLayoutManager);
        frameRecyclerView.setLayoutManager(frameLayoutManager);
        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(this);
        effectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecyclerView.setLayoutManager(effectLayoutManager);
        effectAdapter = new EffectAdapter(this);
        effectRecyclerView.setAdapter(effectAdapter);
        shapeRecyclerView.setAdapter(new ShapeAdapter(this));
        // Once a reward has been saved, the stored flag and thumbnail arrays overwrite the static
        // AssetTables tables in place. arraycopy copies as many elements as each table holds, so
        // each saved array must be at least that long or the copy throws.
        if (PrefsHelper.getBoolean(this, "ISUNLOCK")) {
            System.arraycopy(loadIntArray("FLAG"), 0, AssetTables.unlockFlags, 0, AssetTables.unlockFlags.length);
            System.arraycopy(loadIntArray("THUMB"), 0, AssetTables.thumbIds, 0, AssetTables.thumbIds.length);
        }
    }

    /**
     * Binds every view field and makes the activity the click listener for the menu buttons, the
     * back buttons, the panels and the edit area, so all these taps end in onClick's switch.
     */
    private void initViews() {
        frameImageView = (ImageView) findViewById(R.id.imageFrame);
        editLayout = (RelativeLayout) findViewById(R.id.relative_edit);
        stickerLayout = (RelativeLayout) findViewById(R.id.relative_stickerview);
        frameRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        shapeRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewShape);
        effectRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewEffect);
        navigationMenu = (LinearLayout) findViewById(R.id.layout_navigation_menu);
        shapeLayout = (LinearLayout) findViewById(R.id.layout_shape);
        frameLayout = (LinearLayout) findViewById(R.id.layout_frame);
        effectLayout = (LinearLayout) findViewById(R.id.layout_effect);
        opacityLayout = (LinearLayout) findViewById(R.id.layout_opacity_shape);
        addButton = (LinearLayout) findViewById(R.id.btn_addNAVMENU);
        shapeButton = (LinearLayout) findViewById(R.id.btn_shapeNAVMENU);
        frameButton = (LinearLayout) findViewById(R.id.btn_frameNAVMENU);
        effectButton = (LinearLayout) findViewById(R.id.btn_effectNAVMENU);
        stickerButton = (LinearLayout) findViewById(R.id.btn_stickerNAVMENU);
        textButton = (LinearLayout) findViewById(R.id.btn_textNAVMENU);
        confirmButton = (ImageView) findViewById(R.id.btn_confirmNAVMENU);
        backButton = (ImageView) findViewById(R.id.btn_back);
        backShapeButton = (ImageView) findViewById(R.id.btn_back_shape);
        backFrameButton = (ImageView) findViewById(R.id.btn_back_frame);
        backEffectButton = (ImageView) findViewById(R.id.btn_back_effect);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity_shape);
        addButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backShapeButton.setOnClickListener(this);
        backFrameButton.setOnClickListener(this);
        backEffectButton.setOnClickListener(this);
        navigationMenu.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id. Each panel back button resets its list to the first item,
        // hides the panel and shows the navigation menu again.
        switch (view.getId()) {
            case R.id.btn_addNAVMENU:
                imageTapped = false;
                // At most three photos are allowed. SessionData.shapeItems holds one entry per
                // added shape, so with three entries the toast shows and no permission request is
                // made. Otherwise the path runs requestStoragePermissions, onPermissionGranted,
                // openGallery and then onActivityResult.
                addIndex = 0;
                if (SessionData.shapeItems.size() == 3) {
                    BitmapToast.showMessage(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    requestStoragePermissions();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_back_shape:
                shapeRecyclerView.scrollToPosition(0);
                shapeLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_frame:
                frameRecyclerView.scrollToPosition(0);
                frameLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_effect:
                effectRecyclerView.scrollToPosition(0);
                effectLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_confirmNAVMENU:
                try {
                    // The confirmation is a non-cancelable dialog built from a custom layout, and
                    // what YES and CANCEL do is handled by ConfirmYesListener and
                    // ConfirmCancelListener.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View dialogView = inflater.inflate(R.layout.native_dialoglayout, null);
                    TextView txt_titleAlert = (TextView) dialogView.findViewById(R.id.txt_titleAlert);
                    TextView txt_titleMessage = (TextView) dialogView.findViewById(R.id.txt_titleMessage);
                    txt_titleAlert.setText(R.string.native_confirmationtitle);
                    txt_titleMessage.setText(R.string.native_confirmmessage);
                    dialog.setView(dialogView);
                    dialog.setCancelable(false);
                    dialog.setPositiveButton("YES", new ConfirmYesListener(this));
                    dialog.setNegativeButton("CANCEL", new ConfirmCancelListener(this));
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.relative_edit:
                opacityLayout.setVisibility(View.GONE);
                // The navigation menu stays hidden while the shape, frame or effect panel is open.
                // Otherwise a background tap brings it back.
                if (shapeLayout.getVisibility() == View.VISIBLE || frameLayout.getVisibility() == View.VISIBLE
                        || effectLayout.getVisibility() == View.VISIBLE) {
                    navigationMenu.setVisibility(View.GONE);
                } else {
                    navigationMenu.setVisibility(View.VISIBLE);
                }
                // A background tap drops the current selection: imageTapped becomes false and
                // selectedIndex becomes -1.
                imageTapped = false;
                deselectAll();
                setSelectedIndex(-1);
                break;
            case R.id.btn_textNAVMENU:
                // Controls on shapes, clip art and stickers are hidden before the text editor
                // opens, and its result comes back under request code 2.
                clearShapeSelections();
                hideClipArtControls();
                hideStickerControls();
                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
                break;
            case R.id.btn_shapeNAVMENU:
                // When editLayout holds only one child the panel stays closed with a toast.
                // Otherwise imageTapped must also be true before the menu gives way to the shape
                // panel.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (!imageTapped) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    shapeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_frameNAVMENU:
                navigationMenu.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_effectNAVMENU:
                // Uses the same two checks as the shape panel: more than one child in editLayout
                // and a tapped image.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (!imageTapped) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_stickerNAVMENU:
                // The sticker picker answers under request code 3, with a category and a position
                // that addCategoryDrawable reads.
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);
                break;
            case R.id.relative_stickerview:
                hideClipArtControls();
                break;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Hides the controls of every ShapeView child in editLayout. The instanceof test skips any
     * other children.
     */
    public void clearShapeSelections() {
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(i)).hideControls();
            }
        }
    }

    // Cuts the bitmap to the outline of the selected shape mask.
    Bitmap createMaskedBitmap(int selectedShapeIndex, Bitmap bitmap) {
        try {
            if (bitmap != null) {
                // The mask resource is scaled to the photo's exact width and height, so each photo
                // pixel lines up with one mask pixel.
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                frameBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                        AssetTables.maskResIds[selectedShapeIndex]), width, height, true);
                Canvas canvas = new Canvas(maskBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_IN keeps the photo that was drawn first and multiplies its alpha by the
                // mask's alpha. A mask pixel with alpha 0 clears the photo pixel, alpha 255 keeps
                // it, and alpha 128 leaves it about half transparent.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.drawBitmap(frameBitmap, 0, 0, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            maskBitmap = null;
        }
        return maskBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the gallery pick. The chosen URI goes to the square cropper instead of
        // straight onto the canvas.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    startCrop(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The text editor returns the content and style as extras. Missing extras fall
                // back to 0 or false, so position 0 of each style list is used.
                addStickerText(data.getStringExtra("TEXT"),
                        data.getIntExtra("TEXT_COLOR", 0),
                        data.getIntExtra("TEXT_TYPEFACE_POS", 0),
                        data.getIntExtra("TEXT_PATTERN_POS", 0),
                        data.getBooleanExtra("TEXT_PATTERN_ENABLED", false),
                        data.getIntExtra("TEXT_SHADER_POS", 0),
                        data.getBooleanExtra("TEXT_SHADER_ENABLED", false));
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                addCategoryDrawable(data.getStringExtra("CATAGORY_NAME"), data.getIntExtra("SELECT_SMILEY_POSITION", 0));
            }
        }
        // This check is separate from the chain above, so the crop library's code is handled
        // whatever that chain did.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    // The cropped file's path is resolved, loaded as a bitmap and added as a new
                    // masked shape. A failure in any of these steps is only printed.
                    addShape(UriBitmapLoader.loadBitmap(Uri.parse(PathResolver.getPath(getApplicationContext(), resultUri.getPath()))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void addCategoryDrawable(String categoryIndex, int selectedIndex) {
        try {
            // The category arrives as a string from "1" to "8" that names one of the AssetTables
            // smiley tables, and selectedIndex is the position within it; for example "3" and 5
            // pick smileyCategory3[5]. Any other category leaves drawableId null, and unboxing it
            // for getDrawable throws. That error, like an index past the end of a table, lands in
            // the catch and no clip art is added.
            Integer drawableId = null;
            if (categoryIndex.equalsIgnoreCase("1")) {
                drawableId = AssetTables.smileyCategory1[selectedIndex];
            } else if (categoryIndex.equalsIgnoreCase("2")) {
                drawableId = AssetTables.smileyCategory2[selectedIndex];
            } else if (categoryIndex.equalsIgnoreCase("3")) {
                drawableId = AssetTables.smileyCategory3[selectedIndex];
            } else if (categoryIndex.equalsIgnoreCase("4")) {
                drawableId = AssetTables.smileyCategory4[selectedIndex];
            } else if (categoryIndex.equalsIgnoreCase("5")) {
                drawableId = AssetTables.smileyCategory5[selectedIndex];
            } else if (categoryIndex.equalsIgnoreCase("6")) {
                drawableId = AssetTables.smileyCategory6[selectedIndex];
            } else if (categoryIndex.equalsIgnoreCase("7")) {
                drawableId = AssetTables.smileyCategory7[selectedIndex];
            } else if (categoryIndex.equalsIgnoreCase("8")) {
                drawableId = AssetTables.smileyCategory8[selectedIndex];
            }
            Drawable smileyDrawable = ContextCompat.getDrawable(getApplicationContext(), drawableId);
            addClipArt(smileyDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the controls of every ClipArt child of stickerLayout and skips any other children.
     */
    public void hideClipArtControls() {
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            if (stickerLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerLayout.getChildAt(i)).hideControls();
            }
        }
    }

    /**
     * Walks stickerLayout the same way for StickerView children and calls setControlItemsHidden on
     * each. Any failure is printed.
     */
    public void hideStickerControls() {
        try {
            for (int i = 0; i < stickerLayout.getChildCount(); i++) {
                if (stickerLayout.getChildAt(i) instanceof StickerView) {
                    ((StickerView) stickerLayout.getChildAt(i)).setControlItemsHidden();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addStickerText(String text, int color, int font, int pattern, boolean isPatternCustom, int shader, boolean isShaderCustom) {
        try {
            stickerTextView = new StickerTextView(this, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            stickerTextView.settext(text);
            stickerTextView.settextcolor(color);
            // font indexes SessionData.fontNames, which is loaded from the assets style folder. An
            // index past that list throws into the catch before the view is added, so no text
            // appears.
            stickerTextView.settypeface(Typeface.createFromAsset(getAssets(), "style/" + SessionData.fontNames[font]));
            stickerTextView.setshader(pattern, isPatternCustom);
            stickerTextView.setColorCombinationShaderAddText(shader, isShaderCustom);
            // Every text sticker starts at 400 by 250 pixels in the centre of stickerLayout.
            final RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(400, 250);
            textViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayout.addView(stickerTextView, textViewLayoutParams);
            // Ids count up from 0, so the first text gets 0 and the second gets 1. Clip art takes
            // its ids from a separate counter, so a text and a clip art can share a value.
            stickerTextView.setId(textCount++);
            hasText = true;
            imageTapped = false;
            // hasText is set first, so deselectAll runs its hide pass even when this is the first
            // item.
            deselectAll();
            stickerTextView.setOnClickListener(new StickerTextClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCrop(Uri imageUri) {
        // The cropper is locked to a 1:1 ratio with guidelines shown and multi-touch off, so every
        // shape source is square. Its result comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(false)
                .setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .start(this);
    }

    private void openGallery() {
        try {
            // Picks from the shared external image collection, and request code 1 sends the answer
            // to the crop step in onActivityResult. If starting the picker throws, an error toast
            // is shown instead.
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            BitmapToast.showMessageRes(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    @Override
    public void requestStoragePermissions() {
        // Code 200 ties the answer to the matching case in onPermissionGranted.
        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            // 200 is the code passed by requestStoragePermissions. Only a grant opens the gallery,
            // and a denial does nothing.
            case 200:
                openGallery();
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void addClipArt(Drawable drawable) {
        try {
            // The clip art goes into stickerLayout and takes its id from clipArtCount, starting at
            // 0. hasClipArt is set before deselectAll, so the hide pass runs even for the first
            // item.
            clipArt = new ClipArt(this, drawable, opacitySeekBar, navigationMenu, opacityLayout, shapeLayout, frameLayout, effectLayout);
            stickerLayout.addView(clipArt);
            imageTapped = false;
            hasClipArt = true;
            clipArt.setId(clipArtCount++);
            deselectAll();
            clipArt.setOnClickListener(new ClipArtClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openEffectDialog() {
        try {
            // Nothing happens until a shape has been added, because addShape is what sets
            // currentBitmap.
            if (currentBitmap != null) {
                // The mutable ARGB_8888 copy is made only once. Later calls reuse it, even after a
                // newer shape has replaced currentBitmap.
                if (workingBitmap == null) workingBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
                // The effect library's static shared data is created on first use only.
                if (EffectFragment.sharedData == null) EffectFragment.initSharedData();
                // The dialog's result is delivered through EffectDialogCallback. An out-of-memory
                // error while building it is printed.
                effectDialog = new com.lyrebirdstudio.lyrebirdlibrary.EffectDialog(com.lyrebirdstudio.lyrebirdlibrary.EffectConfig.defaultConfig,
                        new EffectDialogListener(this), R.color.colorWhite, R.color.colorWhite, 100, false);
                effectDialog.setResultListener(new EffectDialogCallback(this));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the three hide passes until something has been added. After that, every call hides the
     * controls on all shapes, clip art and stickers.
     */
    final void deselectAll() {
        if (hasText || hasShape || hasClipArt) {
            clearShapeSelections();
            hideClipArtControls();
            hideStickerControls();
        }
    }

    /**
     * Stores the array in the private preferences file NAME as a count plus one key per element.
     * For example, saving "FLAG" with three values writes Count_FLAG = 3 and IntValue_FLAG0,
     * IntValue_FLAG1 and IntValue_FLAG2. commit writes synchronously, and unboxing in the loop
     * means a null element throws.
     */
    public void saveIntArray(String arrayName, Integer[] mArray) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Count_" + arrayName, mArray.length);
        int i = 0;
        for (int a : mArray) {
            editor.putInt("IntValue_" + arrayName + i, a);
            i++;
        }
        editor.commit();
    }

    /**
     * Reverses saveIntArray. A missing count gives an empty array, and a missing element key falls
     * back to its own index, so a missing element 4 would read as 4.
     */
    public Integer[] loadIntArray(String arrayName) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        int size = prefs.getInt("Count_" + arrayName, 0);
        Integer mArray[] = new Integer[size];
        for (int i = 0; i < size; i++)
            mArray[i] = prefs.getInt("IntValue_" + arrayName + i, i);
        return mArray;
    }

    @Override
    protected void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();
        // SessionData.shapeItems is static, so without this the shapes and the three-photo count
        // would carry over into the next editor.
        if(SessionData.shapeItems.size() != 0) {
            SessionData.shapeItems.clear();
            currentBitmap = null;
            workingBitmap = null;
            imageTapped = false;
            addIndex = 0;
        }
    }

    @Override
    protected void onResume() {
        rewardedVideoAd.resume(this);
        super.onResume();
        // The adapter is rebuilt on every resume, so unlocks written into AssetTables while the
        // activity was away appear in the list.
        try {
            frameAdapter = new FrameAdapter(this, this, AssetTables.unlockFlags, AssetTables.thumbIds);
            frameRecyclerView.setAdapter(frameAdapter);
            // If any frame from 10 to 19 is unlocked, the list goes back to its first item.
            // Reading index 19 needs unlockFlags to hold at least 20 entries; otherwise the catch
            // takes over.
            if (AssetTables.unlockFlags[10] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (AssetTables.unlockFlags[11] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (AssetTables.unlockFlags[12] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (AssetTables.unlockFlags[13] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (AssetTables.unlockFlags[14] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (AssetTables.unlockFlags[15] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (AssetTables.unlockFlags[16] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (AssetTables.unlockFlags[17] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (AssetTables.unlockFlags[18] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (AssetTables.unlockFlags[19] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initInterstitialAd() {
        // Nothing is created when isAdVisible is false, which is why showInterstitialAd repeats
        // the check before it touches interstitialAd.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new InterstitialListener(this));
        }
    }

    public void showInterstitialAd() {
        // The same flag guards the field against null, and an ad that has not finished loading is
        // skipped.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    private void loadRewardedAd() {
        // Called at start-up and after each close, so a new rewarded ad is requested once the
        // previous one has been shown.
        rewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("TAG", "onRewardedVideoAdLoaded");
        rewardedVideoLoaded = true;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("TAG", "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e("TAG", "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.e("TAG", "onRewardedVideoAdClosed");
        loadRewardedAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("TAG", "onRewarded");
        // The granted amount goes to applyReward, which unlocks the slot held in unlockIndex.
        applyReward(rewardItem.getAmount());
    }

    // Unlocks the frame selected for the reward and persists the unlock state.
    public void applyReward(int amount) {
        // Only unlockIndex values 8 to 19 change anything: slot n gets thumbnail imgthumb(n+1) and
        // flag 1. For example, unlockIndex 12 sets thumbIds[12] to imgthumb13 and unlockFlags[12]
        // to 1. Any other value leaves the tables unchanged but still saves them.
        rewardTotal += amount;
        if (unlockIndex == 8) {
            AssetTables.thumbIds[8] = R.drawable.imgthumb9;
            AssetTables.unlockFlags[8] = 1;
        }
        if (unlockIndex == 9) {
            AssetTables.thumbIds[9] = R.drawable.imgthumb10;
            AssetTables.unlockFlags[9] = 1;
        }
        if (unlockIndex == 10) {
            AssetTables.thumbIds[10] = R.drawable.imgthumb11;
            AssetTables.unlockFlags[10] = 1;
        }
        if (unlockIndex == 11) {
            AssetTables.thumbIds[11] = R.drawable.imgthumb12;
            AssetTables.unlockFlags[11] = 1;
        }
        if (unlockIndex == 12) {
            AssetTables.thumbIds[12] = R.drawable.imgthumb13;
            AssetTables.unlockFlags[12] = 1;
        }
        if (unlockIndex == 13) {
            AssetTables.thumbIds[13] = R.drawable.imgthumb14;
            AssetTables.unlockFlags[13] = 1;
        }
        if (unlockIndex == 14) {
            AssetTables.thumbIds[14] = R.drawable.imgthumb15;
            AssetTables.unlockFlags[14] = 1;
        }
        if (unlockIndex == 15) {
            AssetTables.thumbIds[15] = R.drawable.imgthumb16;
            AssetTables.unlockFlags[15] = 1;
        }
        if (unlockIndex == 16) {
            AssetTables.thumbIds[16] = R.drawable.imgthumb17;
            AssetTables.unlockFlags[16] = 1;
        }
        if (unlockIndex == 17) {
            AssetTables.thumbIds[17] = R.drawable.imgthumb18;
            AssetTables.unlockFlags[17] = 1;
        }
        if (unlockIndex == 18) {
            AssetTables.thumbIds[18] = R.drawable.imgthumb19;
            AssetTables.unlockFlags[18] = 1;
        }
        if (unlockIndex == 19) {
            AssetTables.thumbIds[19] = R.drawable.imgthumb20;
            AssetTables.unlockFlags[19] = 1;
        }
        // Both tables are saved together with ISUNLOCK, the flag that onCreate checks before
        // copying them back into AssetTables.
        saveIntArray("FLAG", AssetTables.unlockFlags);
        saveIntArray("THUMB", AssetTables.thumbIds);
        PrefsHelper.saveBoolean(this, "ISUNLOCK", true);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.e("TAG", "onRewardedVideoAdFailedToLoad");
    }

    final void showRewardedAd() {
        // Does nothing while no ad has loaded. The reward arrives later through onRewarded.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    final void showFrame(int index) {
        // index selects from AssetTables.frameResIds and must lie inside that table.
        frameImageView.setImageResource(AssetTables.frameResIds[index]);
    }

    void addShape(Bitmap shapeBitmap) {
        Bitmap maskBitmap;
        // Existing shape controls are hidden before the new view goes in.
        clearShapeSelections();
        try {
            if (editLayout.getChildCount() != 0) {
                clearShapeSelections();
            }
            // currentBitmap follows the latest added photo and is the image that openEffectDialog
            // works from.
            currentBitmap = shapeBitmap;
            // The photo is cut with the mask at shapeIndex. If that runs out of memory, the
            // ShapeView receives a null bitmap.
            maskBitmap = createMaskedBitmap(shapeIndex, shapeBitmap);
            shapeView = new ShapeView(getApplicationContext(), maskBitmap, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            editLayout.addView(shapeView);
            // Ids are pre-incremented, so the first shape gets 1. The ShapeItem gets the same
            // number, which ties the stored entry to its view.
            shapeCount++;
            shapeView.setId(shapeCount);
            ShapeItem shapeItem = new ShapeItem();
            shapeItem.setView(shapeView.getShapeContent());
            shapeItem.setId(shapeCount);
            shapeItem.setSourceBitmap(shapeBitmap);
            shapeItem.setMaskBitmap(maskBitmap);
            shapeItem.setShapeIndex(shapeIndex);
            shapeItem.setCurrentBitmap(currentBitmap);
            // Each added shape joins the static list whose size sets the three-photo limit in
            // onClick and which onDestroy empties.
            SessionData.shapeItems.add(shapeItem);
            hasShape = true;
            deselectAll();
            shapeView.setOnClickListener(new ShapeClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // The pause is passed on to the rewarded ad, as resume is in onResume and destroy in
        // onDestroy.
        rewardedVideoAd.pause(this);
        super.onPause();
    }
}

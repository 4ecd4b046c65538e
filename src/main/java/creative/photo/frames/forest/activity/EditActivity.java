/*
 * Runs the main editing screen. It loads a starting image from the URI in the launch intent and
 * lets the user add up to three cropped photos, each cut to a shape mask, plus text and clip-art
 * stickers and a frame. A photo goes from the gallery picker (request 1) through a square crop to
 * addShapeView, which masks it and records a ShapeItem in the shared AppData.shapeItems list. Text
 * (request 2) and stickers (request 3) come back from other activities and are placed on
 * stickerLayout. A rewarded video unlocks the frame at thumbIndex, and the unlock arrays in
 * ItemData are saved to shared preferences and restored in onCreate once the ISUNLOCK flag is set.
 */
package creative.photo.frames.forest.activity;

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
import com.lyrebirdstudio.lyrebirdlibrary.EffectConfig;
import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;
import com.standlib.crop.CropImage;
import com.standlib.crop.CropImageView;
import com.standlib.imagetasklib.bitmaputils.BitmapToast;

import creative.photo.frames.forest.R;
import creative.photo.frames.forest.ShapeUtils.ShapeItem;
import creative.photo.frames.forest.ShapeUtils.ShapeView;
import creative.photo.frames.forest.StickUtils.ClipArt;
import creative.photo.frames.forest.StickUtils.StickerTextView;
import creative.photo.frames.forest.StickUtils.StickerView;
import creative.photo.frames.forest.utils.AppData;
import creative.photo.frames.forest.utils.ItemData;
import creative.photo.frames.forest.utils.PathResolver;
import creative.photo.frames.forest.utils.PrefsHelper;
import creative.photo.frames.forest.utils.UriBitmapLoader;

/**
 * Acts as its own click listener and rewarded-ad listener, so every button in bindViews and every
 * ad callback lands in this class.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {

    boolean busy;
    Uri imageUri;
    RelativeLayout editLayout;
    Activity activity;
    /**
     * baseBitmap is the last photo passed to addShapeView. editableBitmap is a mutable ARGB_8888
     * copy that showEffectDialog makes once and reuses until onDestroy drops it.
     */
    Bitmap baseBitmap, editableBitmap, effectBitmap;

    SeekBar opacitySeekBar;
    ImageView confirmButton, backButton, shapeBackButton, frameBackButton, effectBackButton, framePreview;
    com.lyrebirdstudio.lyrebirdlibrary.EffectDialog effectDialog;

    RecyclerView effectRecycler, shapeRecycler, frameRecycler;
    LinearLayout navigationMenu, shapeLayout, frameLayout, effectLayout;
    LinearLayout opacityLayout, addButton, shapeNavButton, frameNavButton, effectNavButton, stickerNavButton, textNavButton;

    FrameThumbAdapter thumbAdapter;
    StickerAdapter stickerAdapter;
    StickerTextView textSticker;
    ClipArt clipArtView;
    ShapeView shapeView;

    RelativeLayout stickerLayout;
    InterstitialAd interstitialAd;
    AdRequest adRequest;

    /**
     * Becomes true in onRewardedVideoAdLoaded. showRewardedAd asks the ad object itself whether it
     * is loaded rather than reading this flag.
     */
    boolean adLoaded = false;
    /**
     * shapeIndex picks the entry of ItemData.shapeMasks that applyFrameMask uses. shapeCounter is
     * incremented before it is used as an id, so the first shape gets id 1. clipArtCounter and
     * textCounter are post-incremented, so their ids start at 0.
     */
    int lastIndex, unusedCounter = 0, shapeIndex = 0, shapeCounter = 0, clipArtCounter = 0, textCounter = 0;
    /**
     * A selectedIndex of -1 means nothing is selected. thumbIndex is the frame slot that
     * unlockItems unlocks when a reward arrives.
     */
    int selectedIndex = 0, selectedPosition = 0, thumbIndex = 0;

    /**
     * Each has… flag turns true when the first item of its kind is added. Until one of them is
     * true, clearSelections does nothing.
     */
    boolean hasShape = false;
    boolean hasClipArt = false;
    boolean hasText = false;
    /**
     * Set only by tapping a photo. Adding a text or clip-art sticker clears it, which blocks the
     * shape and effect panels until a photo is tapped again.
     */
    boolean imageSelected = false;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Running sum of reward amounts. Which frame is unlocked depends on thumbIndex, not on this
     * total.
     */
    private int rewardTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        bindViews();
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedAd();
        activity = this;
        adRequest = new AdRequest.Builder().build();

        loadInterstitialAd();
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // If the FINAL_URI extra is missing, parsing fails, the catch below absorbs it,
                // and no starting image is loaded.
                imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                new LoadImageTask(this, imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayoutManager shapeLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecycler.setLayoutManager(shapeLayoutManager);
        frameRecycler.setLayoutManager(frameLayoutManager);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(mLayoutManager);
        shapeRecycler.setAdapter(new ShapeAdapter(this));
        effectRecycler.setAdapter(new EffectAdapter(this));
        // Saved arrays overwrite the static ItemData arrays. arraycopy copies ItemData's full
        // length, so each saved array must be at least that long. saveIntegerArray always stores a
        // full array, so saved data keeps that length.
        if (PrefsHelper.getBoolean(this, "ISUNLOCK")) {
            System.arraycopy(loadIntegerArray("FLAG"), 0, ItemData.frameUnlockFlags, 0, ItemData.frameUnlockFlags.length);
            System.arraycopy(loadIntegerArray("THUMB"), 0, ItemData.frameThumbs, 0, ItemData.frameThumbs.length);
        }
    }

    /**
     * Looks up every view and routes the buttons, panels and the editing area to onClick. It must
     * run after setContentView.
     */
    private void bindViews() {
        framePreview = (ImageView) findViewById(R.id.imageFrame);
        editLayout = (RelativeLayout) findViewById(R.id.relative_edit);
        stickerLayout = (RelativeLayout) findViewById(R.id.relative_stickerview);

        frameRecycler = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        shapeRecycler = (RecyclerView) findViewById(R.id.recyclerViewShape);
        effectRecycler = (RecyclerView) findViewById(R.id.recyclerViewEffect);
        navigationMenu = (LinearLayout) findViewById(R.id.layout_navigation_menu);
        shapeLayout = (LinearLayout) findViewById(R.id.layout_shape);
        frameLayout = (LinearLayout) findViewById(R.id.layout_frame);
        effectLayout = (LinearLayout) findViewById(R.id.layout_effect);
        opacityLayout = (LinearLayout) findViewById(R.id.layout_opacity_shape);

        addButton = (LinearLayout) findViewById(R.id.btn_addNAVMENU);
        shapeNavButton = (LinearLayout) findViewById(R.id.btn_shapeNAVMENU);
        frameNavButton = (LinearLayout) findViewById(R.id.btn_frameNAVMENU);
        effectNavButton = (LinearLayout) findViewById(R.id.btn_effectNAVMENU);
        stickerNavButton = (LinearLayout) findViewById(R.id.btn_stickerNAVMENU);
        textNavButton = (LinearLayout) findViewById(R.id.btn_textNAVMENU);
        confirmButton = (ImageView) findViewById(R.id.btn_confirmNAVMENU);
        backButton = (ImageView) findViewById(R.id.btn_back);
        shapeBackButton = (ImageView) findViewById(R.id.btn_back_shape);
        frameBackButton = (ImageView) findViewById(R.id.btn_back_frame);
        effectBackButton = (ImageView) findViewById(R.id.btn_back_effect);

        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity_shape);

        addButton.setOnClickListener(this);
        shapeNavButton.setOnClickListener(this);
        frameNavButton.setOnClickListener(this);
        effectNavButton.setOnClickListener(this);
        stickerNavButton.setOnClickListener(this);
        textNavButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        shapeBackButton.setOnClickListener(this);
        frameBackButton.setOnClickListener(this);
        effectBackButton.setOnClickListener(this);
        navigationMenu.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. Panel back buttons scroll their list to the
        // start, hide the panel and bring back the navigation menu.
        switch (v.getId()) {
            case R.id.btn_addNAVMENU:
                imageSelected = false;
                selectedPosition = 0;
                // The cap is the size of the shared AppData.shapeItems list. Under three, the
                // storage permission request runs, and on grant it opens the picker whose result
                // is cropped and added.
                if (AppData.shapeItems.size() == 3) {
                    BitmapToast.showMessage(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else
                    requestStoragePermissions();
                break;
            case R.id.relative_edit:
                // Tapping the editing area clears every selection, and a selected index of -1
                // means nothing is selected. The menu stays hidden while the shape, frame or effect panel
                // is open.
                opacityLayout.setVisibility(View.GONE);
                if (shapeLayout.getVisibility() == View.VISIBLE || frameLayout.getVisibility() == View.VISIBLE
                        || effectLayout.getVisibility() == View.VISIBLE) {
                    navigationMenu.setVisibility(View.GONE);
                } else
                    navigationMenu.setVisibility(View.VISIBLE);
                imageSelected = false;
                clearSelections();
                setSelectedIndex(-1);
                break;
            case R.id.relative_stickerview:
                hideClipArtControls();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_back_effect:
                effectRecycler.scrollToPosition(0);
                effectLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_frame:
                frameRecycler.scrollToPosition(0);
                frameLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_shape:
                shapeRecycler.scrollToPosition(0);
                shapeLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_stickerNAVMENU:
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);
                break;
            case R.id.btn_textNAVMENU:
                deselectShapes();
                hideClipArtControls();
                hideStickerControls();
                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
                break;
            case R.id.btn_effectNAVMENU:
                // The effect panel opens only if editLayout does not hold exactly one child and
                // imageSelected is true. Otherwise a toast explains why and the menu stays
                // visible.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (!imageSelected) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_frameNAVMENU:
                // Unlike the shape and effect panels, the frame panel opens with no child-count or
                // selection check.
                navigationMenu.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_shapeNAVMENU:
                // Uses the same two checks as the effect panel, in the same order: child count
                // first, then selection.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (!imageSelected) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    shapeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_confirmNAVMENU:
                try {
                    // Builds a dialog that cannot be dismissed by tapping outside. YES and CANCEL
                    // are handled by separate listener objects that hold this activity.
                    AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View view = inflater.inflate(R.layout.native_dialoglayout, null);
                    TextView title = (TextView) view.findViewById(R.id.txt_titleAlert);
                    TextView message = (TextView) view.findViewById(R.id.txt_titleMessage);

                    title.setText(R.string.native_confirmationtitle);
                    message.setText(R.string.native_confirmmessage);

                    alert.setView(view);
                    alert.setCancelable(false);
                    alert.setPositiveButton("YES", new YesClickListener(this));
                    alert.setNegativeButton("CANCEL", new CancelClickListener(this));
                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Called in onCreate and again after every close, so a fresh ad is requested each time one is
     * dismissed.
     */
    private void loadRewardedAd() {

        rewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID), new AdRequest.Builder().build());

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("TAG", "onRewardedVideoAdLoaded");
        adLoaded = true;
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
        unlockItems(rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.e("TAG", "onRewardedVideoAdFailedToLoad");
    }

    final void setFramePreview(int position) {
        // position indexes ItemData.frameImages, and a value outside that array throws.
        framePreview.setImageResource(ItemData.frameImages[position]);
    }

    /**
     * Masks the photo with the current shapeIndex and wraps it in a ShapeView, which receives the
     * opacity seek bar and the panels it shows or hides. The view goes into editLayout and a
     * matching ShapeItem is appended to AppData.shapeItems, which onClick counts to enforce the
     * three-photo limit.
     */
    void addShapeView(Bitmap result) {
        deselectShapes();
        try {
            if (editLayout.getChildCount() != 0)
                deselectShapes();

            baseBitmap = result;
            Bitmap shape = applyFrameMask(shapeIndex, result);
            shapeView = new ShapeView(getApplicationContext(), shape, opacitySeekBar,
                    opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);

            editLayout.addView(shapeView);
            shapeCounter++;
            // The view id and the ShapeItem's viewId share the counter value, which links each
            // list entry to its view.
            shapeView.setId(shapeCounter);

            ShapeItem newShape = new ShapeItem();
            newShape.setShapeState(shapeView.getShapeContent());
            newShape.setViewId(shapeCounter);
            newShape.setSourceBitmap(result);
            newShape.setMaskedBitmap(shape);
            newShape.setShapeIndex(shapeIndex);
            // baseBitmap was just set to result, so the source and base bitmaps of this item are
            // the same object.
            newShape.setBaseBitmap(baseBitmap);

            AppData.shapeItems.add(newShape);
            hasShape = true;
            clearSelections();
            // The click listener is attached last, after the new item has been deselected along
            // with everything else.
            shapeView.setOnClickListener(new ShapeClickListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only when a photo has been added (baseBitmap set). It builds the effect dialog with a
     * tap-zoom value of 100 and attaches the result listener. An OutOfMemoryError while copying
     * leaves effectDialog as it was.
     */
    public void showEffectDialog() {
        final int TAP_ZOOM_NORMAL_VALUE = 100;
        try {
            if (baseBitmap != null) {
                if (editableBitmap == null)
                    editableBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);

                // The library's shared data is created lazily, only on the first call that finds
                // it null.
                if (EffectFragment.sharedData == null)
                    EffectFragment.initSharedData();

                effectDialog = new com.lyrebirdstudio.lyrebirdlibrary.EffectDialog(EffectConfig.defaultConfig, new EffectLoadListener(this),
                        R.color.colorWhite, R.color.colorWhite, TAP_ZOOM_NORMAL_VALUE, false);

                effectDialog.setResultListener(new EffectApplyListener(this));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * The picked image returns to onActivityResult with request code 1, which sends it on to
     * cropImage. A failure to launch the picker shows an error toast.
     */
    private void pickImageFromGallery() {
        try {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, 1);

        } catch (Exception e) {
            e.printStackTrace();
            BitmapToast.showMessageRes(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Only ShapeView children are touched. Any other child of editLayout is skipped.
     */
    public void deselectShapes() {
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(i)).hideControls();
            }
        }
    }

    /**
     * Hold the latest mask outputs. maskBitmap is also the return value of applyFrameMask.
     */
    Bitmap maskBitmap, scaledFrameBitmap;

    // Keeps only the part of the photo covered by the selected shape mask.
    Bitmap applyFrameMask(int index, Bitmap photo) {
        if (photo != null) {
            try {
                int width = photo.getWidth();
                int height = photo.getHeight();
                // The output is sized to the photo, and the mask is scaled to the same size below,
                // so the two line up pixel for pixel.
                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Bitmap shapeBitmap = BitmapFactory.decodeResource(this.getResources(), ItemData.shapeMasks[index]);
                scaledFrameBitmap = Bitmap.createScaledBitmap(shapeBitmap, width, height, true);
                Canvas canvas = new Canvas(maskBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_IN keeps the photo pixels already on the canvas, scaled by the mask's alpha.
                // A mask pixel with alpha 0 makes the result transparent, 255 leaves the photo
                // pixel as is, and 128 halves its opacity. The photo must therefore be drawn
                // before the mask.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(photo, 0.0f, 0.0f, null);
                canvas.drawBitmap(scaledFrameBitmap, 0.0f, 0.0f, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                maskBitmap = null;
            }
        }

        // The result is held in a field. For a null photo this returns whatever the previous call
        // produced, or null if there was none. After an OutOfMemoryError it returns null.
        return maskBitmap;
    }

    /**
     * Requests 1, 2 and 3 are chained with else-if. The crop check is a separate if, so it is
     * tested on every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // A null data intent throws here and is caught, so nothing is cropped.
                    Uri selectedImageUri = data.getData();
                    cropImage(selectedImageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                String text = data.getStringExtra("TEXT");
                // A missing extra falls back to 0 for the ints and false for the booleans.
                int textColor = data.getIntExtra("TEXT_COLOR", 0);
                int textTypefacePosition = data.getIntExtra("TEXT_TYPEFACE_POS", 0);
                int textPattern = data.getIntExtra("TEXT_PATTERN_POS", 0);
                boolean isTextPattern = data.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                int textShader = data.getIntExtra("TEXT_SHADER_POS", 0);
                boolean isTextShader = data.getBooleanExtra("TEXT_SHADER_ENABLED", false);
                addTextSticker(text, textColor, textTypefacePosition, textPattern, isTextPattern, textShader, isTextShader);
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                String category = data.getStringExtra("CATAGORY_NAME");
                int position = data.getIntExtra("SELECT_SMILEY_POSITION", 0);
                addStickerFromCategory(category, position);
            }
        }

        // Result of the crop screen
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before resultCode is checked. Its Uri is used only on
            // RESULT_OK.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    // The cropped file's path goes through PathResolver and is turned back into a
                    // Uri before the bitmap is loaded.
                    resultUri = Uri.parse(PathResolver.getPath(getApplicationContext(), resultUri.getPath()));
                    addShapeView(UriBitmapLoader.loadBitmap(resultUri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * category must be one of "1" to "8". Any other name leaves stickerId null, and an index
     * outside the category's array throws. Both cases end in the catch below, so no sticker is
     * added.
     */
    private void addStickerFromCategory(String category, int index) {
        Integer stickerId = null;

        try {
            // A null category throws here, and the catch below drops the sticker as well.
            if (category.equalsIgnoreCase("1")) {
                stickerId = ItemData.stickersCategory1[index];

            } else if (category.equalsIgnoreCase("2")) {
                stickerId = ItemData.stickersCategory2[index];

            } else if (category.equalsIgnoreCase("3")) {
                stickerId = ItemData.stickersCategory3[index];

            } else if (category.equalsIgnoreCase("4")) {
                stickerId = ItemData.stickersCategory4[index];

            } else if (category.equalsIgnoreCase("5")) {
                stickerId = ItemData.stickersCategory5[index];

            } else if (category.equalsIgnoreCase("6")) {
                stickerId = ItemData.stickersCategory6[index];

            } else if (category.equalsIgnoreCase("7")) {
                stickerId = ItemData.stickersCategory7[index];

            } else if (category.equalsIgnoreCase("8")) {
                stickerId = ItemData.stickersCategory8[index];
            }

            // Unboxing a null stickerId for getDrawable throws NullPointerException.
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), stickerId);
            addClipArt(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only StickerView children of stickerLayout have their controls hidden. Any exception is
     * printed and the loop stops.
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

    /**
     * onActivityResult passes the pattern position as shaderIndex with its enabled flag, and the
     * shader position as shader with its enabled flag as isColorCombination.
     */
    private void addTextSticker(String text, int color, int typeface,
                                int shaderIndex, boolean isPatternEnabled, int shader, boolean isColorCombination) {

        try {
            textSticker = new StickerTextView(this, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout,
                    frameLayout, effectLayout);
            textSticker.settext(text);
            textSticker.settextcolor(color);
            // typeface indexes AppData.fontFiles, loaded from the assets folder under "style/". An
            // index out of range throws before addView, so no sticker is added.
            Typeface tf = Typeface.createFromAsset(this.getAssets(), "style/" + AppData.fontFiles[typeface]);
            textSticker.settypeface(tf);
            textSticker.setshader(shaderIndex, isPatternEnabled);
            textSticker.setColorCombinationShaderAddText(shader, isColorCombination);

            // The sticker is placed at a fixed 400 by 250 pixels, centred in stickerLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(400, 250);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayout.addView(textSticker, params);
            textSticker.setId(textCounter++);
            hasText = true;
            imageSelected = false;

            clearSelections();
            textSticker.setOnClickListener(new TextClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the crop screen locked to a 1:1 square with guidelines and single-touch. Its result
     * returns under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void cropImage(Uri resultUri) {
        CropImage.activity(resultUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(false)
                .setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .start(this);
    }

    @Override
    public void requestStoragePermissions() {
        String permissions[] = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        // Request code 200 is the one onPermissionGranted matches to open the gallery.
        requestAppPermissions(permissions, 200);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only code 200 is handled. Any other grant does nothing.
        switch (requestCode) {
            case 200:
                pickImageFromGallery();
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

    // Unlocks the frame at thumbIndex and stores the unlock state.
    public void unlockItems(int rewardAmount) {
        rewardTotal += rewardAmount;
        if (thumbIndex == 8) {
            ItemData.frameThumbs[8] = R.drawable.imgthumb9;
            ItemData.frameUnlockFlags[8] = 1;
        }
        if (thumbIndex == 9) {
            ItemData.frameThumbs[9] = R.drawable.imgthumb10;
            ItemData.frameUnlockFlags[9] = 1;
        }
        if (thumbIndex == 10) {
            ItemData.frameThumbs[10] = R.drawable.imgthumb11;
            ItemData.frameUnlockFlags[10] = 1;
        }
        if (thumbIndex == 11) {
            ItemData.frameThumbs[11] = R.drawable.imgthumb12;
            ItemData.frameUnlockFlags[11] = 1;
        }
        if (thumbIndex == 12) {
            ItemData.frameThumbs[12] = R.drawable.imgthumb13;
            ItemData.frameUnlockFlags[12] = 1;
        }
        if (thumbIndex == 13) {
            ItemData.frameThumbs[13] = R.drawable.imgthumb14;
            ItemData.frameUnlockFlags[13] = 1;
        }
        if (thumbIndex == 14) {
            ItemData.frameThumbs[14] = R.drawable.imgthumb15;
            ItemData.frameUnlockFlags[14] = 1;
        }
        if (thumbIndex == 15) {
            ItemData.frameThumbs[15] = R.drawable.imgthumb16;
            ItemData.frameUnlockFlags[15] = 1;
        }
        if (thumbIndex == 16) {
            ItemData.frameThumbs[16] = R.drawable.imgthumb17;
            ItemData.frameUnlockFlags[16] = 1;
        }
        if (thumbIndex == 17) {
            ItemData.frameThumbs[17] = R.drawable.imgthumb18;
            ItemData.frameUnlockFlags[17] = 1;
        }
        if (thumbIndex == 18) {
            ItemData.frameThumbs[18] = R.drawable.imgthumb19;
            ItemData.frameUnlockFlags[18] = 1;
        }
        if (thumbIndex == 19) {
            ItemData.frameThumbs[19] = R.drawable.imgthumb20;
            ItemData.frameUnlockFlags[19] = 1;
        }

        // Saving after the update lets onCreate restore these arrays when the activity is next
        // created.
        saveIntegerArray("FLAG", ItemData.frameUnlockFlags);
        saveIntegerArray("THUMB", ItemData.frameThumbs);
        PrefsHelper.saveBoolean(this, "ISUNLOCK", true);
    }

    final void showRewardedAd() {

        // If no ad is loaded yet, the call does nothing and no reward follows.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    protected void onResume() {
        rewardedVideoAd.resume(this);
        super.onResume();
        try {
            thumbAdapter = new FrameThumbAdapter(this, this, ItemData.frameUnlockFlags, ItemData.frameThumbs);
            frameRecycler.setAdapter(thumbAdapter);
            if (ItemData.frameUnlockFlags[10] == 1)
                frameRecycler.scrollToPosition(0);
            if (ItemData.frameUnlockFlags[11] == 1)
                frameRecycler.scrollToPosition(0);
            if (ItemData.frameUnlockFlags[12] == 1)
                frameRecycler.scrollToPosition(0);
            if (ItemData.frameUnlockFlags[13] == 1)
                frameRecycler.scrollToPosition(0);
            if (ItemData.frameUnlockFlags[14] == 1)
                frameRecycler.scrollToPosition(0);
            if (ItemData.frameUnlockFlags[15] == 1)
                frameRecycler.scrollToPosition(0);
            if (ItemData.frameUnlockFlags[16] == 1)
                frameRecycler.scrollToPosition(0);
            if (ItemData.frameUnlockFlags[17] == 1)
                frameRecycler.scrollToPosition(0);
            if (ItemData.frameUnlockFlags[18] == 1)
                frameRecycler.scrollToPosition(0);
            if (ItemData.frameUnlockFlags[19] == 1)
                frameRecycler.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    /**
     * Adds the clip art to stickerLayout with default layout params, clears imageSelected, and
     * deselects every item, the new one included. Any failure is printed and nothing further
     * happens.
     */
    private void addClipArt(Drawable resSticker) {
        try {
            clipArtView = new ClipArt(this, resSticker, opacitySeekBar, navigationMenu, opacityLayout,
                    shapeLayout, frameLayout, effectLayout);
            stickerLayout.addView(clipArtView);
            imageSelected = false;
            hasClipArt = true;
            // Post-increment, so clip-art ids count from 0.
            clipArtView.setId(clipArtCounter++);
            clearSelections();
            clipArtView.setOnClickListener(new ClipArtClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped until at least one shape, text or clip art has been added, since before that there
     * are no controls to hide.
     */
    final void clearSelections() {
        if (hasText || hasShape || hasClipArt) {
            deselectShapes();
            hideClipArtControls();
            hideStickerControls();
        }
    }

    /**
     * Only ClipArt children of stickerLayout are affected.
     */
    public void hideClipArtControls() {
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            if (stickerLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerLayout.getChildAt(i)).hideControls();
            }
        }
    }

    @Override
    protected void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();
        // AppData.shapeItems is shared, so clearing it here resets the three-photo limit for the
        // next editing session.
        if (AppData.shapeItems.size() != 0) {
            AppData.shapeItems.clear();
            baseBitmap = null;
            editableBitmap = null;
            imageSelected = false;
            selectedPosition = 0;
        }

    }

    /**
     * When the isAdVisible resource is false, interstitialAd stays null. showInterstitialAd checks
     * the same flag before touching it.
     */
    private void loadInterstitialAd() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new InterstitialListener(this));
        }
    }

    public void showInterstitialAd() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Stores the length under "Count_"+key and each element under "IntValue_"+key+index. For key
     * FLAG with 20 entries that gives Count_FLAG=20 and IntValue_FLAG0 to IntValue_FLAG19. A null
     * element throws when unboxed, and commit writes synchronously.
     */
    public void saveIntegerArray(String key, Integer[] array) {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE).edit();
        editor.putInt("Count_" + key, array.length);

        int index = 0;
        for (int i : array) {
            editor.putInt("IntValue_" + key + index, i);
            index++;
        }
        editor.commit();
    }

    /**
     * Reads the layout saveIntegerArray writes. A missing count gives an empty array, and a
     * missing element falls back to its own index, so element 5 would read as 5.
     */
    public Integer[] loadIntegerArray(String key) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        int count = prefs.getInt("Count_" + key, 0);
        Integer[] array = new Integer[count];
        for (int i = 0; i < count; i++) {
            array[i] = prefs.getInt("IntValue_" + key + i, i);
        }

        return array;
    }

}

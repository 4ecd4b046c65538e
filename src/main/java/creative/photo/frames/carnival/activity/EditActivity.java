/*
 * Runs the photo-frame editing screen, where the user layers up to three shape-masked photos,
 * stickers and text over a frame image. The add button leads through storage permission, the
 * gallery picker, a square crop and a URI-to-bitmap load into addShapeView, which masks the photo
 * and records it in the shared EditSession.shapeItems list. Text and sticker screens return their
 * choices through onActivityResult, which turns them into views on the sticker layer. Selection
 * state is shared through hasSelection, selectedIndex and the has-flags, and clearSelections hides
 * the controls of every shape, clip art and sticker view. Rewarded video ads unlock frames by
 * writing into the shared ResourceArrays tables, which are saved to preferences and restored in
 * onCreate.
 */
package creative.photo.frames.carnival.activity;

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

import creative.photo.frames.carnival.ShapeUtils.ShapeItem;
import creative.photo.frames.forest.ShapeUtils.ShapeView;
import creative.photo.frames.forest.StickUtils.ClipArt;
import creative.photo.frames.forest.StickUtils.StickerTextView;
import creative.photo.frames.forest.StickUtils.StickerView;
import creative.photo.frames.forest.utils.UriBitmapLoader;
import creative.photo.frames.carnival.utils.EditSession;
import creative.photo.frames.forest.utils.PathResolver;
import creative.photo.frames.forest.utils.PrefsHelper;
import creative.photo.frames.carnival.utils.ResourceArrays;
import creative.photo.frames.forest.R;
import creative.photo.frames.forest.activity.AddtextActivity;
import creative.photo.frames.forest.activity.RuntimePermissionsActivity;
import creative.photo.frames.forest.activity.SmileyActivity;

/**
 * Implements its own click listener for every menu button and the rewarded video callbacks, so
 * each of those events is handled by this one object.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {
    ImageView backButton;
    RecyclerView shapeRecyclerView, frameRecyclerView, effectRecyclerView;
    SeekBar opacitySeekBar;
    /**
     * Never read or written by the code shown here.
     */
    int counter;
    /**
     * Both are overwritten on each applyFrameMask call, so they hold only the latest mask result
     * and the latest scaled mask.
     */
    Bitmap maskedBitmap, frameBitmap;
    Uri imageUri;
    Bitmap cachedBitmap;
    /**
     * selectedBitmap is the photo passed to the latest addShapeView call, and workingBitmap is a
     * mutable copy of it made once by openEffects.
     */
    Bitmap selectedBitmap, workingBitmap;
    /**
     * Set in onCreate before loadInterstitialAd runs, because the interstitial ad is built from
     * this reference.
     */
    Activity hostActivity;
    AdRequest adRequest;
    InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Running total of reward amounts granted by watched videos.
     */
    private int rewardPoints;
    boolean isProcessing;
    com.lyrebirdstudio.lyrebirdlibrary.EffectDialog effectProcessor;
    FrameThumbAdapter frameAdapter;
    EffectThumbAdapter effectAdapter;
    StickerTextView stickerTextView;
    ClipArt clipArtView;
    ShapeView shapeView;
    ImageView frameImageView, backShapeButton, backFrameButton, backEffectButton;
    RelativeLayout editLayout, stickerLayout;
    LinearLayout navigationMenuLayout, shapeLayout, frameLayout, effectLayout, addButton, shapeButton,
            frameButton, effectButton, stickerButton, textButton, opacityLayout;
    ImageView confirmButton;

    /**
     * Set once the rewarded video has loaded. The code shown never clears it, even after the ad is
     * shown and a reload starts.
     */
    boolean isRewardLoaded = false;
    int unusedIndex = 0;
    /**
     * shapeCount supplies shape view ids starting at 1, while clipArtCount and textCount supply
     * ids starting at 0 through post-increment. selectedIndex is -1 when nothing is selected, and
     * rewardIndex picks the frame slot that unlockRewardItems unlocks.
     */
    int selectedShapeIndex = 0, shapeCount = 0, clipArtCount = 0,
            textCount = 0, selectedIndex = 0, lastAddedIndex = 0, rewardIndex = 0;
    /**
     * hasShape, hasClipArt and hasText go true once a view of that kind is added, and they gate
     * clearSelections. hasSelection must be true before the shape and effect panels open.
     */
    boolean hasShape = false, hasClipArt = false,
            hasText = false, hasSelection = false;



    /**
     * Builds the screen, starts both ad types, begins loading the photo named by the FINAL_URI
     * extra and restores any saved frame unlocks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests full-screen before setContentView so the layout is inflated without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);

        // Views must be bound before any listener or adapter below touches them.
        bindViews();

        // Initialize the ads SDK for rewarded items
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));

        // Use an activity context to get the rewarded video instance.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // Registers this activity for load, reward and close callbacks before the first load, so
        // the onRewardedVideoAdLoaded call is not missed.
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedAd();
        hostActivity = this;

        // adRequest must exist before loadInterstitialAd, which passes it to loadAd.
        adRequest = new AdRequest.Builder().build();
        loadInterstitialAd();

        // Any failure in reading or parsing the extra, or in starting the load task, is caught and
        // printed, and the screen stays open with no starting photo.
        try {
            // checking intent is not null
            Intent i = getIntent();
            if (i != null) {
                imageUri = Uri.parse(i.getStringExtra("FINAL_URI"));
                new ImageLoadTask(this, imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /* Initialize Recyclerview Linear Layout Manager. */
        LinearLayoutManager shapeLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecyclerView.setLayoutManager(shapeLayoutManager);
        frameRecyclerView.setLayoutManager(frameLayoutManager);

        // Built with the activity context, unlike the two managers above; all three lay items out
        // horizontally.
        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(this);
        effectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecyclerView.setLayoutManager(effectLayoutManager);
        effectAdapter = new EffectThumbAdapter(this);
        effectRecyclerView.setAdapter(effectAdapter);
        shapeRecyclerView.setAdapter(new ShapeAdapter(this));
        // Once a reward has been saved, the stored unlock flags and thumbnails replace the default
        // tables, copied for the length of each destination array.
        if (PrefsHelper.getBoolean(this, "ISUNLOCK")) {
            System.arraycopy(loadIntArray("FLAG"), 0, ResourceArrays.frameUnlockFlags, 0, ResourceArrays.frameUnlockFlags.length);
            System.arraycopy(loadIntArray("THUMB"), 0, ResourceArrays.frameThumbs, 0, ResourceArrays.frameThumbs.length);
        }

    }

    /**
     * Looks up every view used by the editor and registers this activity as the click listener for
     * the menu, the panel back buttons and the edit area.
     */
    private void bindViews() {

        frameImageView = findViewById(R.id.imageFrame);
        editLayout = findViewById(R.id.relative_edit);
        stickerLayout = findViewById(R.id.relative_stickerview);
        frameRecyclerView = findViewById(R.id.recyclerViewFrame);
        shapeRecyclerView = findViewById(R.id.recyclerViewShape);
        effectRecyclerView = findViewById(R.id.recyclerViewEffect);

        /********** Navigation Menu Layouts **********/
        navigationMenuLayout = findViewById(R.id.layout_navigation_menu);
        shapeLayout = findViewById(R.id.layout_shape);
        frameLayout = findViewById(R.id.layout_frame);
        effectLayout = findViewById(R.id.layout_effect);
        opacityLayout = findViewById(R.id.layout_opacity_shape);

        /********** Navigation Menu Buttons **********/
        addButton = findViewById(R.id.btn_addNAVMENU);
        shapeButton = findViewById(R.id.btn_shapeNAVMENU);
        frameButton = findViewById(R.id.btn_frameNAVMENU);
        effectButton = findViewById(R.id.btn_effectNAVMENU);
        stickerButton = findViewById(R.id.btn_stickerNAVMENU);
        textButton = findViewById(R.id.btn_textNAVMENU);
        confirmButton = findViewById(R.id.btn_confirmNAVMENU);

        /********** Back Buttons **********/
        backButton = findViewById(R.id.btn_back);
        backShapeButton = findViewById(R.id.btn_back_shape);
        backFrameButton = findViewById(R.id.btn_back_frame);
        backEffectButton = findViewById(R.id.btn_back_effect);

        opacitySeekBar = findViewById(R.id.seekbar_opacity_shape);

        /********** OnClickListeners **********/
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
        // Clicks on the panels themselves are consumed here. The switch in onClick has no case for
        // them, so they do nothing and do not reach the edit area behind.
        navigationMenuLayout.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Routes each registered view's click by its id. Panel buttons swap the main menu for a panel,
     * and the add, text and sticker buttons start other screens whose results come back to
     * onActivityResult.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clears the selection first. The limit counts EditSession.shapeItems, so a fourth
            // photo is refused with a message, and otherwise the permission request leads to
            // onPermissionGranted and then the gallery.
            case R.id.btn_addNAVMENU:
                hasSelection = false;
                lastAddedIndex = 0;
                // Check if already 3 photos are added.
                if (EditSession.shapeItems.size() == 3)
                    com.standlib.imagetasklib.bitmaputils.BitmapToast.showMessage(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                else
                    requestStoragePermissions();
                break;
            case R.id.btn_shapeNAVMENU:
                // A single child in the edit area means the shape panel is refused. A photo must
                // also be tapped first, which sets hasSelection, before the panel replaces the
                // main menu.
                if (editLayout.getChildCount() == 1)
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                else if (!hasSelection)
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                else {
                    navigationMenuLayout.setVisibility(View.GONE);
                    shapeLayout.setVisibility(View.VISIBLE);
                }
                break;
            // The frame panel needs no selection because it changes the background frame image,
            // not a shape.
            case R.id.btn_frameNAVMENU:
                navigationMenuLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_effectNAVMENU:
                // Checks if Shape View is Up
                if (editLayout.getChildCount() == 1)
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                else if (!hasSelection)
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                else {
                    navigationMenuLayout.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Asks for confirmation in a non-cancelable dialog, so only YES or CANCEL closes it.
            // Their listeners carry out the actual choice.
            case R.id.btn_confirmNAVMENU:
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View dialogView = inflater.inflate(R.layout.native_dialoglayout, null);
                    TextView title = dialogView.findViewById(R.id.txt_titleAlert);
                    TextView message = dialogView.findViewById(R.id.txt_titleMessage);
                    title.setText(R.string.native_confirmationtitle);
                    message.setText(R.string.native_confirmmessage);
                    builder.setView(dialogView);
                    builder.setCancelable(false);
                    builder.setPositiveButton("YES", new ConfirmClickListener(this));
                    builder.setNegativeButton("CANCEL", new CancelClickListener(this));
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            // Each panel back button resets its list to the first item before hiding the panel, so
            // the panel opens at the start next time.
            case R.id.btn_back_shape:
                shapeRecyclerView.scrollToPosition(0);
                shapeLayout.setVisibility(View.GONE);
                navigationMenuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_frame:
                frameRecyclerView.scrollToPosition(0);
                frameLayout.setVisibility(View.GONE);
                navigationMenuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_effect:
                effectRecyclerView.scrollToPosition(0);
                effectLayout.setVisibility(View.GONE);
                navigationMenuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_stickerNAVMENU:
                // Request code 3 is matched in onActivityResult, which reads the chosen category
                // and sticker position.
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);
                break;

            case R.id.btn_textNAVMENU:
                // Hides every existing control handle before the text screen opens, so no view is
                // left showing edit controls when the new text is added.
                deselectAllShapes();
                hideClipArtControls();
                hideStickerControls();
                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
                break;

            // A tap on the empty edit area hides the opacity bar and clears every selection. The
            // main menu comes back unless the shape, frame or effect panel is open.
            case R.id.relative_edit:
                opacityLayout.setVisibility(View.GONE);

                if (shapeLayout.getVisibility() == View.VISIBLE || frameLayout.getVisibility() == View.VISIBLE
                        || effectLayout.getVisibility() == View.VISIBLE) {
                    navigationMenuLayout.setVisibility(View.GONE);
                } else {
                    navigationMenuLayout.setVisibility(View.VISIBLE);
                }
                hasSelection = false;
                clearSelections();
                // -1 marks that no shape is selected.
                setSelectedIndex(-1);
                break;
            case R.id.relative_stickerview:
                hideClipArtControls();
                break;
        }
    }

    /**
     * Requests a new rewarded video. It is called at start and again after each close, so an ad is
     * ready for the next showRewardedAd.
     */
    private void loadRewardedAd() {
        rewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID),
                new AdRequest.Builder().build());
    }

    /**
     * Only records readiness. showRewardedAd asks the SDK directly through isLoaded instead of
     * reading this flag.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("TAG", "onRewardedVideoAdLoaded");
        isRewardLoaded = true;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("TAG", "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e("TAG", "onRewardedVideoStarted");
    }

    /**
     * A shown rewarded video cannot be shown again, so closing it starts loading the next one.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Log.e("TAG", "onRewardedVideoAdClosed");
        loadRewardedAd();

    }

    /**
     * Passes the granted amount on, and the frame unlocked is chosen by rewardIndex, not by the
     * amount.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("TAG", "onRewarded");
        unlockRewardItems(rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int error) {
        Log.e("TAG", "onRewardedVideoAdFailedToLoad");
    }

    /*
     * Sets the actual image to Frame for background frame image.
     * @param frameIndex to retrieve from resource.
     */
    final void setFrameImage(int frameIndex) {
        // frameIndex must be a valid index into ResourceArrays.frameImages, or the lookup throws.
        frameImageView.setImageResource(ResourceArrays.frameImages[frameIndex]);
    }

    /**
     * Masks the photo with the current shape, wraps it in a ShapeView on the edit area and records
     * it as a ShapeItem in EditSession.shapeItems. That list is the one the add button checks
     * against the three-photo limit.
     */
    void addShapeView(Bitmap bitmap) {
        deselectAllShapes();

        try {
            // Deselects the shapes that are already added.
            if (editLayout.getChildCount() != 0)
                deselectAllShapes();

            // Kept in the field so openEffects can later copy this photo for editing.
            selectedBitmap = bitmap;

            // Uses whichever shape index is current, 0 until changed, so a new photo starts with
            // the first mask.
            Bitmap frameMaskBitmap = applyFrameMask(selectedShapeIndex, bitmap);

            /*
             * Instantiates the shape view with the masked bitmap.
             */
            shapeView = new ShapeView(getApplicationContext(), frameMaskBitmap, opacitySeekBar, opacityLayout,
                    navigationMenuLayout, shapeLayout, frameLayout, effectLayout);
            editLayout.addView(shapeView);

            // Pre-increment gives the first shape id 1, the second 2, and so on. The same number
            // is used as both the view id and the ShapeItem id, which links the two.
            shapeCount++;
            //Set Initial Id for shape View
            shapeView.setId(shapeCount);

            ShapeItem item = new ShapeItem();
            item.setShapeContent(shapeView.getShapeContent());
            item.setId(shapeCount);
            item.setOriginalBitmap(bitmap);
            item.setMaskedBitmap(frameMaskBitmap);
            item.setShapeIndex(selectedShapeIndex);
            item.setSelectedBitmap(selectedBitmap);

            // Adds shape to the session's shape list
            EditSession.shapeItems.add(item);
            hasShape = true;
            // New shapes are added unselected. The click listener set next is what lets a tap
            // select them.
            clearSelections();
            shapeView.setOnClickListener(new ShapeClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the effect dialog for the selected photo and does nothing when no photo has been
     * added yet.
     */
    public void openEffects() {
        try {
            if (selectedBitmap != null) {

                // The copy is made only once, so effects build on one mutable ARGB_8888 bitmap and
                // the original selectedBitmap is left unchanged.
                if (workingBitmap == null) {
                    workingBitmap = selectedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                // The effect library's shared data is set up on first use only, before the dialog
                // that needs it is built.
                if (EffectFragment.sharedData == null) {
                    EffectFragment.initSharedData();
                }


                // Processor Initialization
                effectProcessor = new com.lyrebirdstudio.lyrebirdlibrary.EffectDialog(com.lyrebirdstudio.lyrebirdlibrary.EffectConfig.defaultConfig, new
                        EffectListener(this),
                        R.color.colorWhite, R.color.colorWhite, 100, false);

                // Listener to retrieve the processed bitmap
                effectProcessor.setResultListener(new EffectResultListener(this));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system picker for images in external storage. Request code 1 sends the chosen URI
     * to cropImage in onActivityResult.
     */
    private void pickImage() {
        try {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickPhoto.setType("image/*");
            startActivityForResult(pickPhoto, 1);
        } catch (Exception e) {
            e.printStackTrace();
            com.standlib.imagetasklib.bitmaputils.BitmapToast.showMessageRes(getApplicationContext(), R.string.error_went_wrong);
        }

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * -1 means no shape is selected, as set by a tap on the empty edit area.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Hides the control handles of each ShapeView in the edit area and skips any other child
     * views.
     */
    public void deselectAllShapes() {

        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(i)).hideControls();
            }
        }
    }


    /**
     * Cuts the photo to the shape mask at frameIndex and returns the result. The result is kept in
     * the maskedBitmap field. For a null source it returns whatever that field last held, which is
     * null before the first mask. After an OutOfMemoryError it returns null.
     */
    Bitmap applyFrameMask(int frameIndex, Bitmap source) {

        // The mask is decoded from shapeMasks and scaled to the photo's exact size so the two line
        // up pixel for pixel. For a 600x600 photo, a mask of any size is stretched to 600x600.
        if (source != null) {
            try {
                int width = source.getWidth();
                int height = source.getHeight();

                maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                frameBitmap = BitmapFactory.decodeResource(getResources(), ResourceArrays.shapeMasks[frameIndex]);
                frameBitmap = Bitmap.createScaledBitmap(frameBitmap, width, height, true);

                Canvas mCanvas = new Canvas(maskedBitmap);
                Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_IN keeps the photo's pixels only where the mask has alpha, scaled by that
                // alpha. A mask pixel with alpha 0 makes the photo pixel transparent, and one with
                // alpha 255 keeps it fully.
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // The photo must be drawn first as the destination. Drawing the mask first would
                // leave nothing for DST_IN to keep.
                mCanvas.drawBitmap(source, 0, 0, null);
                mCanvas.drawBitmap(frameBitmap, 0, 0, mPaint);
                mPaint.setXfermode(null);
                mPaint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                maskedBitmap = null;
            }
        }

        return maskedBitmap;
    }

    /**
     * Handles the results of the gallery (1), text (2), sticker (3) and crop screens. A result
     * that is not RESULT_OK is ignored, except a crop error, which shows a message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri imageUri = data.getData();
                    // The picked photo is cropped before it becomes a shape, and its crop result
                    // comes back to this method under the crop request code.
                    cropImage(imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {

            if (resultCode == RESULT_OK) {
                // Missing extras fall back to color 0, position 0 and disabled pattern and shader.
                String textValue = data.getStringExtra("TEXT");
                int selectedColor = data.getIntExtra("TEXT_COLOR", 0);
                int typefacePosition = data.getIntExtra("TEXT_TYPEFACE_POS", 0);
                int patternPosition = data.getIntExtra("TEXT_PATTERN_POS", 0);
                boolean isPatternEnabled = data.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                int shaderPosition = data.getIntExtra("TEXT_SHADER_POS", 0);
                boolean isShaderEnabled = data.getBooleanExtra("TEXT_SHADER_ENABLED", false);

                addStickerText(textValue, selectedColor, typefacePosition, patternPosition, isPatternEnabled, shaderPosition, isShaderEnabled);
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // Category and position pick the drawable in addClipArtFromCategory.
                String category = data.getStringExtra("CATAGORY_NAME");
                int smileyPos = data.getIntExtra("SELECT_SMILEY_POSITION", 0);
                addClipArtFromCategory(category, smileyPos);
            }
        }

        // Result of the crop screen
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    // The crop result is a file URI. It is turned into a content URI string before
                    // UriBitmapLoader loads it.
                    Uri imageUri = Uri.parse(PathResolver.getPath(getApplicationContext(), resultUri.getPath()));
                    // Load failures are caught below, and no shape is added for them.
                    Bitmap bitmap = UriBitmapLoader.loadBitmap(imageUri);
                    addShapeView(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Maps category strings "1" to "8" to the sticker sets. position must be a valid index into the
     * chosen set.
     */
    private void addClipArtFromCategory(String category, int position) {

        // An unmatched category leaves the id null, so unboxing it in getDrawable throws and the
        // catch swallows it. Nothing is added in that case.
        try {
            Integer drawableResID = null;

            if (category.equalsIgnoreCase("1")) {
                drawableResID = ResourceArrays.stickerSet1[position];
            } else if (category.equalsIgnoreCase("2")) {
                drawableResID = ResourceArrays.stickerSet2[position];
            } else if (category.equalsIgnoreCase("3")) {
                drawableResID = ResourceArrays.stickerSet3[position];
            } else if (category.equalsIgnoreCase("4")) {
                drawableResID = ResourceArrays.stickerSet4[position];
            } else if (category.equalsIgnoreCase("5")) {
                drawableResID = ResourceArrays.stickerSet5[position];
            } else if (category.equalsIgnoreCase("6")) {
                drawableResID = ResourceArrays.stickerSet6[position];
            } else if (category.equalsIgnoreCase("7")) {
                drawableResID = ResourceArrays.stickerSet7[position];
            } else if (category.equalsIgnoreCase("8")) {
                drawableResID = ResourceArrays.stickerSet8[position];
            }

            addClipArt(ContextCompat.getDrawable(getApplicationContext(), drawableResID));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the control handles of each StickerView on the sticker layer, which includes the text
     * stickers added here.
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
     * Builds a text sticker from the text screen's choices and centers it on the sticker layer at
     * 400 by 250 pixels.
     */
    private void addStickerText(String textValue, int selectedColor, int typefacePosition,
                                int patternPosition, boolean isPatternEnabled,
                                int shaderPosition, boolean isShaderEnabled) {
        try {
            stickerTextView = new StickerTextView(this, opacitySeekBar, opacityLayout,
                    navigationMenuLayout, shapeLayout, frameLayout, effectLayout);
            stickerTextView.settext(textValue);
            stickerTextView.settextcolor(selectedColor);
            stickerTextView.settypeface(Typeface.
                    createFromAsset(getAssets(), "style/" + EditSession.fontFiles[typefacePosition]));
            stickerTextView.setshader(patternPosition, isPatternEnabled);
            stickerTextView.setColorCombinationShaderAddText(shaderPosition, isShaderEnabled);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(400, 250);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayout.addView(stickerTextView, params);
            // Post-increment gives the first text sticker id 0. These ids can repeat the ids of
            // clip art, which have their own counter starting at 0.
            stickerTextView.setId(textCount++);

            hasText = true;
            hasSelection = false;
            clearSelections();
            // Selection is cleared after adding, so the new text sticker starts without visible
            // controls.
            stickerTextView.setOnClickListener(new StickerClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a square crop: the aspect ratio is fixed at 1:1 with guidelines on and multi-touch
     * off. The result is returned under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void cropImage(Uri imageUri) {
        CropImage
                .activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(false)
                .setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .start(this);
    }

    /**
     * Code 200 is the only one onPermissionGranted acts on, by opening the picker.
     */
    @Override
    public void requestStoragePermissions() {
        requestAppPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        }, 200);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case 200:
                pickImage();
                break;
        }
    }

    /**
     * Denial does nothing, so the add button simply has no visible effect.
     */
    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /* Unlocks the watch video items.
     * @param rewardedItems reward amount granted for the watched video.
     */
    public void unlockRewardItems(int rewardedItems) {
        rewardPoints = rewardPoints + rewardedItems;

        // Each slot n gets thumbnail imgthumb(n+1) and flag 1. For rewardIndex 10, frameThumbs[10]
        // becomes imgthumb11 and frameUnlockFlags[10] becomes 1. Any other rewardIndex changes
        // nothing, but the tables are still saved.
        if (rewardIndex == 8) {
            ResourceArrays.frameThumbs[8] = R.drawable.imgthumb9;
            ResourceArrays.frameUnlockFlags[8] = 1;
        }

        if (rewardIndex == 9) {
            ResourceArrays.frameThumbs[9] = R.drawable.imgthumb10;
            ResourceArrays.frameUnlockFlags[9] = 1;
        }

        if (rewardIndex == 10) {
            ResourceArrays.frameThumbs[10] = R.drawable.imgthumb11;
            ResourceArrays.frameUnlockFlags[10] = 1;
        }

        if (rewardIndex == 11) {
            ResourceArrays.frameThumbs[11] = R.drawable.imgthumb12;
            ResourceArrays.frameUnlockFlags[11] = 1;
        }

        if (rewardIndex == 12) {
            ResourceArrays.frameThumbs[12] = R.drawable.imgthumb13;
            ResourceArrays.frameUnlockFlags[12] = 1;
        }

        if (rewardIndex == 13) {
            ResourceArrays.frameThumbs[13] = R.drawable.imgthumb14;
            ResourceArrays.frameUnlockFlags[13] = 1;
        }

        if (rewardIndex == 14) {
            ResourceArrays.frameThumbs[14] = R.drawable.imgthumb15;
            ResourceArrays.frameUnlockFlags[14] = 1;
        }

        if (rewardIndex == 15) {
            ResourceArrays.frameThumbs[15] = R.drawable.imgthumb16;
            ResourceArrays.frameUnlockFlags[15] = 1;
        }

        if (rewardIndex == 16) {
            ResourceArrays.frameThumbs[16] = R.drawable.imgthumb17;
            ResourceArrays.frameUnlockFlags[16] = 1;
        }

        if (rewardIndex == 17) {
            ResourceArrays.frameThumbs[17] = R.drawable.imgthumb18;
            ResourceArrays.frameUnlockFlags[17] = 1;
        }

        if (rewardIndex == 18) {
            ResourceArrays.frameThumbs[18] = R.drawable.imgthumb19;
            ResourceArrays.frameUnlockFlags[18] = 1;
        }

        if (rewardIndex == 19) {
            ResourceArrays.frameThumbs[19] = R.drawable.imgthumb20;
            ResourceArrays.frameUnlockFlags[19] = 1;
        }

        // Saving after every reward keeps the stored tables matched to the in-memory ones, and
        // ISUNLOCK tells onCreate that restoring is needed.
        saveIntArray("FLAG", ResourceArrays.frameUnlockFlags);
        saveIntArray("THUMB", ResourceArrays.frameThumbs);
        PrefsHelper.saveBoolean(this, "ISUNLOCK", true);
    }

    /*
     * Shows the rewarded video ad if it is loaded.
     */
    final void showRewardedAd() {
        // Does nothing when no ad is loaded. onRewardedVideoAdClosed reloads one after each
        // viewing.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    protected void onResume() {

        // The ad SDK is resumed before super.onResume, mirroring onPause, which pauses it before
        // super.onPause.
        rewardedVideoAd.resume(this);

        super.onResume();

        try {
            // The adapter is rebuilt on each resume from the current unlock tables, so frames
            // unlocked by a reward appear when the screen returns.
            frameAdapter = new FrameThumbAdapter(this, this, ResourceArrays.frameUnlockFlags, ResourceArrays.frameThumbs);
            frameRecyclerView.setAdapter(frameAdapter);
            // Any unlocked slot from 10 to 19 resets the list to its first item. Slots 8 and 9 are
            // not checked.
            if (ResourceArrays.frameUnlockFlags[10] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceArrays.frameUnlockFlags[11] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceArrays.frameUnlockFlags[12] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceArrays.frameUnlockFlags[13] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceArrays.frameUnlockFlags[14] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceArrays.frameUnlockFlags[15] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceArrays.frameUnlockFlags[16] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceArrays.frameUnlockFlags[17] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceArrays.frameUnlockFlags[18] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ResourceArrays.frameUnlockFlags[19] == 1) {
                frameRecyclerView.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a clip art sticker to the sticker layer with controls hidden. Ids come from
     * clipArtCount starting at 0.
     */
    private void addClipArt(Drawable drawable) {

        try {
            clipArtView = new ClipArt(this, drawable,
                    opacitySeekBar, navigationMenuLayout, opacityLayout, shapeLayout, frameLayout, effectLayout);
            stickerLayout.addView(clipArtView);
            hasSelection = false;
            hasClipArt = true;
            clipArtView.setId(clipArtCount++);
            clearSelections();
            clipArtView.setOnClickListener(new ClipArtClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Clears all selections.
     * Clears shape, sticker, text etc.
     */
    final void clearSelections() {
        // Skipped until at least one shape, clip art or text has been added, because before that
        // there are no controls to hide.
        if (hasText || hasShape || hasClipArt) {
            deselectAllShapes();
            hideClipArtControls();
            hideStickerControls();
        }
    }

    /**
     * Hides the handles of each ClipArt child. Unlike hideStickerControls, it has no exception
     * guard.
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

        // Ad resources are released before super.onDestroy.
        rewardedVideoAd.destroy(this);

        super.onDestroy();
        // EditSession.shapeItems outlives this activity, so it is emptied here, or the next
        // session would start counting toward the three-photo limit with old entries.
        if (EditSession.shapeItems.size() != 0) {
            EditSession.shapeItems.clear();
            selectedBitmap = null;
            workingBitmap = null;
            hasSelection = false;
            lastAddedIndex = 0;
        }
    }

    /*
     * Loads the Interstitial Ad.
     */
    private void loadInterstitialAd() {
        // When the isAdVisible resource is false, no interstitial is created and interstitialAd
        // stays null. showInterstitialAd checks the same flag before touching it.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd = new InterstitialAd(hostActivity);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener(this));
        }
    }

    /*
     * Shows the Interstitial Ad
     */
    public void showInterstitialAd() {
        if (getResources().getBoolean(R.bool.isAdVisible))
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
    }


    /**
     * Stores the length under Count_ plus the key, and each element under IntValue_ plus the key
     * plus its index. For key FLAG and values {1,0,1}, that writes Count_FLAG=3 and IntValue_FLAG0
     * to IntValue_FLAG2. commit writes synchronously.
     */
    public void saveIntArray(String key, Integer[] array) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Count_" + key, array.length);

        int i = 0;
        for (int value : array) {
            editor.putInt("IntValue_" + key + i, value);
            i++;
        }
        editor.commit();
    }

    /**
     * Reads back what saveIntArray stored. A missing count gives an empty array, and a missing
     * element defaults to its own index, so element 2 would read as 2.
     */
    public Integer[] loadIntArray(String key) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);

        int count = prefs.getInt("Count_" + key, 0);
        Integer[] array = new Integer[count];
        for (int i = 0; i < count; i++) {
            array[i] = prefs.getInt("IntValue_" + key + i, i);
        }
        return array;
    }

    @Override
    public void onPause() {
        // Pausing the ad before super.onPause is the counterpart of onResume's order.
        rewardedVideoAd.pause(this);
        super.onPause();
    }
}

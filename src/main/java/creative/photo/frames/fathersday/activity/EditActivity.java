/*
 * Lets the user build a framed photo collage: pictures picked from the gallery are cropped square,
 * cut to a shape mask and added as ShapeViews over a frame image, while clip-art and text stickers
 * go into a separate sticker container. The add flow runs through requestStoragePermissions,
 * onPermissionGranted (code 200), openGallery (code 1), startCrop, the crop result in
 * onActivityResult, then addShape and createMaskedBitmap. State shared beyond this activity lives
 * in the static AppData.shapeList and the ResourceArrays frame flag and thumbnail arrays. Rewarded
 * video callbacks unlock frame slots through unlockThemes, which writes those arrays to
 * preferences so that onCreate can restore them.
 */
package creative.photo.frames.fathersday.activity;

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

import creative.photo.frames.fathersday.ShapeUtils.ShapeModel;
import creative.photo.frames.forest.ShapeUtils.ShapeView;
import creative.photo.frames.forest.StickUtils.ClipArt;
import creative.photo.frames.forest.StickUtils.StickerTextView;
import creative.photo.frames.forest.StickUtils.StickerView;
import creative.photo.frames.fathersday.utils.AppData;
import creative.photo.frames.forest.utils.UriBitmapLoader;
import creative.photo.frames.forest.utils.PathResolver;
import creative.photo.frames.forest.utils.PrefsHelper;
import creative.photo.frames.fathersday.utils.ResourceArrays;
import creative.photo.frames.forest.R;
import creative.photo.frames.forest.activity.AddtextActivity;
import creative.photo.frames.forest.activity.RuntimePermissionsActivity;
import creative.photo.frames.forest.activity.SmileyActivity;

/**
 * Serves as the click listener for every navigation and panel button, and as the rewarded video
 * listener, so all of those callbacks arrive in the methods below.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {

    /**
     * Parent of the added ShapeViews. onClick treats a child count of exactly one as having no
     * shape to edit.
     */
    RelativeLayout editLayout;
    // StickerImageViews
    RelativeLayout stickerContainer;
    /**
     * The same seek bar, and the panel layouts below, are handed to every ShapeView, ClipArt and
     * StickerTextView, so all stickers share one opacity control.
     */
    SeekBar opacitySeekBar;
    /**
     * Shows the drawable that setFrameResource picks from ResourceArrays.frames.
     */
    ImageView frameImage;
    // Menu
    LinearLayout navigationMenu;
    LinearLayout addButton;
    LinearLayout shapeButton;
    LinearLayout frameButton;
    LinearLayout effectButton;
    LinearLayout stickerButton;
    LinearLayout textButton;
    ImageView confirmButton;
    ImageView backButton;
    // Icon Menu Layout
    LinearLayout shapeLayout;
    ImageView shapeBackButton;
    LinearLayout frameLayout;
    ImageView frameBackButton;
    RecyclerView frameRecycler;
    RecyclerView shapeRecycler;
    LinearLayout effectLayout;
    ImageView effectBackButton;
    RecyclerView effectRecycler;
    // Opacity
    LinearLayout opacityLayout;
    /**
     * Set to true by onRewardedVideoAdLoaded.
     */
    boolean rewardLoaded = false;
    int spareIndex = 0;
    int spareValue;
    // Variables
    int shapeIndex = 0, shapeIdCounter = 0, clipArtIdCounter = 0, textIdCounter = 0;
    /**
     * selectedIndex is -1 when nothing is selected, as set by a tap on empty edit space.
     * unlockThemes compares rewardPosition with 8 to 19 to pick the frame slot it unlocks, so the
     * default 0 unlocks none.
     */
    int selectedIndex = 0, selectedPosition = 0, rewardPosition = 0;
    /**
     * The three "added" flags let hideAllControls skip its loops until some view exists. The shape
     * and effect panels open only while imageTapped is true, and every add method resets it to
     * false.
     */
    boolean shapeAdded = false, clipArtAdded = false, textAdded = false, imageTapped = false;
    /**
     * References to the view most recently created by addShape, addClipArt and addTextSticker.
     */
    ShapeView shapeView;
    ClipArt clipArt;
    StickerTextView textSticker;
    FrameAdapter frameAdapter;
    EffectAdapter effectAdapter;
    /**
     * sourceBitmap is the last cropped image. editableBitmap is a mutable ARGB_8888 copy made
     * lazily for the effect dialog. maskedBitmap and scaledMask are overwritten on each call to
     * createMaskedBitmap.
     */
    Bitmap sourceBitmap, editableBitmap, maskedBitmap, scaledMask, previewBitmap;
    // Crop Image
    Uri imageUri;
    /**
     * Set to this in onCreate before loadInterstitialAd, which builds the interstitial with it.
     */
    Activity activity;
    InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Running total of the reward amounts passed to unlockThemes.
     */
    private int rewardCount;
    boolean isProcessing;
    com.lyrebirdstudio.lyrebirdlibrary.EffectDialog effectDialog;

    /**
     * Stores the array as a count plus one entry per element, keyed "IntValue_" + key + index. For
     * example, key "FLAG", element 3 is stored as "IntValue_FLAG3". Every element is unboxed, so
     * values must not contain null. commit writes synchronously before returning.
     */
    public void saveIntArray(String key, Integer[] values) {


        // Uses the same "NAME" preferences file that loadIntArray reads.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE).edit();

        // The stored count tells loadIntArray how many indexed entries to read back.
        editor.putInt("Count_" + key, values.length);
        int index=0;
        for(int i:values) {
            editor.putInt("IntValue_" + key + index, i);
            index++;

        }

        editor.commit();
    }

    /**
     * Rebuilds an array stored by saveIntArray. With no "Count_" entry the count defaults to 0 and
     * an empty array is returned. A missing element falls back to its own index, so with count 3
     * and no "IntValue_FLAG1" entry, values[1] becomes 1.
     */
    public Integer[] loadIntArray(String key) {

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);


        int count = prefs.getInt("Count_" + key, 0);

        Integer[] values=new Integer[count];

        for(int i=0;i<values.length;i++) {

            values[i] = prefs.getInt("IntValue_" + key + i, i);
        }

        return values;
    }



    /**
     * setContentView and bindViews must run before the recycler setup below. activity and
     * adRequest must be assigned before loadInterstitialAd, because it reads both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);

        bindViews();


        // INITIALIZE THE MOBILE ADS SDK
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));

        // CREATE INSTANCE FOR REWARD
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // Registers this activity for the reward callbacks before the first load, so
        // onRewardedVideoAdLoaded is not missed.
        rewardedVideoAd.setRewardedVideoAdListener(this);
        // LOAD AD FOR REWARD
        loadRewardedAd();


        activity = this;
        // CREATE AN AD REQUEST
        adRequest = new AdRequest.Builder().build();
        // LOAD THE INTERSTITIAL AD ONCE ACTIVITY IS CREATED
        loadInterstitialAd();

        // LOAD THE IMAGE PASSED IN THE INTENT
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // Any exception while reading the "FINAL_URI" extra or starting the load is caught
                // below, and the activity stays open without a loaded image.
                imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                new LoadImageTask(this, imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recyclerview layout managers
        LinearLayoutManager shapeLayoutManager
                = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameLayoutManager
                = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        // Shape and frame lists scroll horizontally. The effect list is set horizontal separately
        // below.
        shapeRecycler.setLayoutManager(shapeLayoutManager);
        frameRecycler.setLayoutManager(frameLayoutManager);

        LinearLayoutManager effectLayoutManager
                = new LinearLayoutManager(EditActivity.this);

        effectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(effectLayoutManager);
        effectAdapter = new EffectAdapter(this);
        effectRecycler.setAdapter(effectAdapter);
        shapeRecycler.setAdapter(new ShapeAdapter(this));
        // "ISUNLOCK" is set only by unlockThemes. The saved arrays are copied over the static
        // ones, so the stored arrays must be at least as long as the static arrays, or arraycopy
        // throws an index exception. Because saveIntArray takes Integer[], frameFlags and
        // frameThumbs are Integer[], which matches the Integer[] that loadIntArray returns.
        if (PrefsHelper.getBoolean(this, "ISUNLOCK")) {
            System.arraycopy(loadIntArray("FLAG"), 0, ResourceArrays.frameFlags, 0, ResourceArrays.frameFlags.length);
            System.arraycopy(loadIntArray("THUMB"), 0, ResourceArrays.frameThumbs, 0, ResourceArrays.frameThumbs.length);
        }


    }

    /**
     * Looks up every view from activity_edit and makes this activity the click listener of each
     * button and panel, so onClick can dispatch on view id.
     */
    private void bindViews() {
        frameImage = findViewById(R.id.imageFrame);
        editLayout = findViewById(R.id.relative_edit);
        stickerContainer = findViewById(R.id.relative_stickerview);
        frameRecycler = findViewById(R.id.recyclerViewFrame);
        shapeRecycler = findViewById(R.id.recyclerViewShape);
        effectRecycler = findViewById(R.id.recyclerViewEffect);
        navigationMenu = findViewById(R.id.layout_navigation_menu);
        shapeLayout = findViewById(R.id.layout_shape);
        frameLayout = findViewById(R.id.layout_frame);
        effectLayout = findViewById(R.id.layout_effect);
        opacityLayout = findViewById(R.id.layout_opacity_shape);
        addButton = findViewById(R.id.btn_addNAVMENU);
        shapeButton = findViewById(R.id.btn_shapeNAVMENU);
        frameButton = findViewById(R.id.btn_frameNAVMENU);
        effectButton = findViewById(R.id.btn_effectNAVMENU);
        stickerButton = findViewById(R.id.btn_stickerNAVMENU);
        textButton = findViewById(R.id.btn_textNAVMENU);
        confirmButton = findViewById(R.id.btn_confirmNAVMENU);
        backButton = findViewById(R.id.btn_back);
        shapeBackButton = findViewById(R.id.btn_back_shape);
        frameBackButton = findViewById(R.id.btn_back_frame);
        effectBackButton = findViewById(R.id.btn_back_effect);
        opacitySeekBar = findViewById(R.id.seekbar_opacity_shape);


        addButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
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

    /**
     * Dispatches on the clicked view's id. Panel buttons swap visibility between the navigation
     * menu and one panel, so only one of them shows at a time.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_addNAVMENU:

                imageTapped = false;
                selectedPosition = 0;

                // Counts entries in the static shape list, which onDestroy clears. A fourth photo
                // is refused here before any permission request.
                if (AppData.shapeList.size() == 3) {
                    com.standlib.imagetasklib.bitmaputils.BitmapToast.showMessage(getApplicationContext(),
                            "Sorry, you can't add more than 3 photos");
                } else {
                    // The 200 request code is answered by onPermissionGranted, which opens the
                    // gallery.
                    requestStoragePermissions();
                }

                break;
            case R.id.btn_shapeNAVMENU:
                // A single child means no shape has been added yet, so the panel is not opened.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else {
                    if (!imageTapped) {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    } else {
                        navigationMenu.setVisibility(View.GONE);
                        shapeLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.btn_effectNAVMENU:

                // Same two checks as the shape button: a shape must exist and one must have been
                // tapped.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else {
                    if (!imageTapped) {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    } else {
                        navigationMenu.setVisibility(View.GONE);
                        effectLayout.setVisibility(View.VISIBLE);
                    }
                }

                break;

            case R.id.btn_back_effect:
                // Resets the list to its start so the panel reopens at the first item.
                effectRecycler.scrollToPosition(0);
                effectLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_frameNAVMENU: // Button Frame (NAVIGATION MENU)
                // Hide NAV Menu Button and Show View Frame
                navigationMenu.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_stickerNAVMENU: // BUTTON STICKER
                // Request code 3 comes back to onActivityResult, which calls
                // addClipArtFromCategory.
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);

                break;
            case R.id.btn_textNAVMENU:
                // Clears every selection first, so no sticker shows its controls while the text
                // screen is open. Request code 2 returns to addTextSticker.
                deselectAllShapes();
                deselectAllClipArts();
                hideStickerControls();
                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
                break;
            case R.id.btn_confirmNAVMENU://BUTTON CONFIRM(NAVIGATION MENU)

                try {
                    // A custom-layout confirmation dialog. setCancelable(false) means it closes
                    // only through its YES or CANCEL button, not by back press or an outside tap.
                    AlertDialog.Builder builderAlert = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    //inflate the custom alert dialog layout
                    View dialogViewAlert = LayoutInflater.from(this).inflate(R.layout.native_dialoglayout, null);
                    TextView title = dialogViewAlert.findViewById(R.id.txt_titleAlert);
                    TextView message = dialogViewAlert.findViewById(R.id.txt_titleMessage);
                    title.setText(R.string.native_confirmationtitle);
                    message.setText(R.string.native_confirmmessage);
                    //setting the view of the builder to our custom view that we already inflated
                    builderAlert.setView(dialogViewAlert);
                    builderAlert.setCancelable(false);
                    builderAlert.setPositiveButton("YES", new ConfirmPositiveListener(this));
                    builderAlert.setNegativeButton("CANCEL", new ConfirmCancelListener(this));
                    builderAlert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_back:

                finish();

                break;
            case R.id.btn_back_shape:
                // Scrolling back to position 0 makes the shape panel reopen at its first shape.
                shapeRecycler.scrollToPosition(0);
                // Hide Shape Menu and Display NAV Menu
                shapeLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_frame:
                // Same reset for the frame list before it is hidden.
                frameRecycler.scrollToPosition(0);
                // Hide Frame Menu and Display NAV Menu
                frameLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);

                break;
            case R.id.relative_stickerview:
                // Only clip-art controls are hidden here. Shapes and text stickers keep their
                // state.
                deselectAllClipArts();
                break;
            case R.id.relative_edit:

                // Tapping empty edit space clears every selection and sets the selected index to
                // -1. The navigation menu stays hidden while the shape, frame or effect panel is open, so
                // the two menus are never shown together.
                opacityLayout.setVisibility(View.GONE);
                if (shapeLayout.getVisibility() == View.VISIBLE || frameLayout.getVisibility() == View.VISIBLE
                        || effectLayout.getVisibility() == View.VISIBLE) {

                    navigationMenu.setVisibility(View.GONE);

                } else {

                    navigationMenu.setVisibility(View.VISIBLE);

                }
                imageTapped = false;
                hideAllControls();
                setSelectedIndex(-1);
                break;
        }
    }

    /**
     * LOAD REWARDED AD
     */
    private void loadRewardedAd() {
        // Builds a fresh request on each call. onRewardedVideoAdClosed calls this again, so after
        // each viewing another ad starts loading.
        rewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID), new AdRequest.Builder().build());
    }

    /**
     * STARTS WHEN AD GET SUCCESSFULLY LOADED
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("TAG", "onRewardedVideoAdLoaded");
        // Marks that an ad is ready. showRewardedAd checks isLoaded on the ad itself rather than
        // this flag.
        rewardLoaded = true;
    }

    /**
     * STARTS WHEN AD OPENDED
     */
    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("TAG", "onRewardedVideoAdOpened");
    }

    /**
     * STARTED WHEN AD ACTUALLY PLAYING
     */
    @Override
    public void onRewardedVideoStarted() {
        Log.e("TAG", "onRewardedVideoStarted");
    }


    /**
     * STARTED ONLY WITH CLOSING OF VIDEO
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Log.e("TAG", "onRewardedVideoAdClosed");
        // AGAIN LOAD THE AD AFTER EACH EXPERIENCE
        loadRewardedAd();
    }


    /**
     * STARTED WHEN THE USER EARNS THE REWARD
     *
     * @param rewardItem AD PROVIDES THE REWARDED COINS
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("TAG", "onRewarded");

        // The reward amount only adds to rewardCount. Which frame gets unlocked is decided by
        // rewardPosition, not by the amount.
        unlockThemes(rewardItem.getAmount());
    }

    /**
     * STARTS WHEN THE AD LEAVES THE APPLICATION
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG", "onRewardedVideoAdLeftApplication");
    }

    /**
     * STARTED WHEN AD FAILED TO LOAD
     *
     * @param i ERROR CODE
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // No reload is attempted here. A new load starts only after an ad is closed.
        Log.e("TAG", "onRewardedVideoAdFailedToLoad");
    }


    /**
     * pos indexes ResourceArrays.frames directly, so it must lie within that array.
     */
    final void setFrameResource(int pos) {
        frameImage.setImageResource(ResourceArrays.frames[pos]);
    }

    // ADD SHAPE METHOD
    void addShape(Bitmap resultBitmap) {
        // DESELECT ALL SHAPES
        deselectAllShapes();
        // Masks the crop with the current shapeIndex, wraps it in a ShapeView, and records a
        // matching ShapeModel in AppData.shapeList. The local maskedBitmap hides the field of the
        // same name, and both refer to the bitmap that createMaskedBitmap returned. Exceptions are
        // printed and otherwise ignored.
        try {
            // DESELECT AGAIN IF THE LAYOUT ALREADY HAS VIEWS
            if (editLayout.getChildCount() != 0) {
                deselectAllShapes();
            }

            // GET CROPPED BITMAP
            sourceBitmap = resultBitmap;
            // CREATING BITMAP WITH RESPECT TO SHAPE
            Bitmap maskedBitmap = createMaskedBitmap(shapeIndex, resultBitmap);
            // INITIALIZE SHAPE VIEW
            shapeView = new ShapeView(getApplicationContext(),
                    maskedBitmap,
                    opacitySeekBar,
                    opacityLayout,
                    navigationMenu,
                    shapeLayout,
                    frameLayout,
                    effectLayout);
            // ADD SHAPE IN MAIN EDIT LAYOUT
            editLayout.addView(shapeView);
            // Shape ids start at 1 and rise by one per added shape. The same id goes into the
            // model, so each view can be matched to its ShapeModel.
            shapeIdCounter++;
            shapeView.setId(shapeIdCounter);
            // MODEL CLASS
            ShapeModel shape = new ShapeModel();
            shape.setShapeState(shapeView.getShapeContent());
            shape.setViewId(shapeIdCounter);
            // The original and the source are the same cropped bitmap at this point.
            shape.setOriginalBitmap(resultBitmap);
            shape.setMaskedBitmap(maskedBitmap);
            shape.setShapeIndex(shapeIndex);
            shape.setSourceBitmap(sourceBitmap);

            // ADD MODEL IN SHAPE ARRAY
            AppData.shapeList.add(shape);
            shapeAdded = true;
            // Hides the controls of every view, including the one just added.
            hideAllControls();

            //   CHECK IS SHAPE TAPPED
            shapeView.setOnClickListener(new ShapeClickListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until a crop has set sourceBitmap. The mutable copy is made only while
     * editableBitmap is null, and only onDestroy clears it, so later crops do not replace it. The
     * effect library's shared data is initialised once, then a dialog is built with listeners that
     * read the source and receive the result. Running out of memory is caught and printed.
     */
    public void openEffectDialog() {

        try {

            if (sourceBitmap != null) {


                if (editableBitmap == null) {
                    // ARGB_8888 with mutable set to true gives a copy that can be drawn on,
                    // leaving sourceBitmap untouched.
                    editableBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                if (EffectFragment.sharedData == null) {
                    EffectFragment.initSharedData();
                }

                effectDialog = new com.lyrebirdstudio.lyrebirdlibrary.EffectDialog(com.lyrebirdstudio.lyrebirdlibrary.EffectConfig.defaultConfig,
                        new EffectSourceListener(this),
                        R.color.colorWhite,
                        R.color.colorWhite,
                        100, false);

                effectDialog.setResultListener(new EffectResultListener(this));
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    // open gallery
    private void openGallery() {
        try {
            // ACTION_PICK on the external image store, limited to image types. The result arrives
            // in onActivityResult with request code 1. If no app can handle it, a "something went
            // wrong" toast is shown.
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallery.setType("image/*");
            startActivityForResult(gallery, 1);
        } catch (Exception e) {
            e.printStackTrace();
            com.standlib.imagetasklib.bitmaputils.BitmapToast.showMessageRes(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * -1 is the value used to mean that no image is selected.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    // remove view highlights
    public void deselectAllShapes() {
        // Only ShapeView children have their controls hidden. Any other child of the edit layout
        // is skipped.
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(i)).hideControls();
            }
        }
    }

    // CREATING BITMAP WITH RESPECT TO SHAPE
    Bitmap createMaskedBitmap(int shapeIndex, Bitmap sourceBitmap) {
        // A null source skips all work, and the field keeps its previous value.
        if (sourceBitmap != null) {
            try {
                int width = sourceBitmap.getWidth();
                int height = sourceBitmap.getHeight();

                // The output has the same size as the source, so the mask below is scaled to fit
                // it.
                maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                // shapeIndex selects the mask from ResourceArrays.shapeMasks, so it must be within
                // that array. The mask is scaled with filtering to exactly width by height.
                scaledMask = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                        ResourceArrays.shapeMasks[shapeIndex]),
                        width, height, true);

                Canvas canvas = new Canvas(maskedBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                //step 1
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // The source is drawn first as the destination. The mask is then drawn with
                // DST_IN, which keeps destination pixels scaled by mask alpha: where mask alpha is
                // 0 the result is transparent, at 255 the photo is unchanged, and at 128 it is
                // half transparent. Reversing the two draws would leave only the mask.
                canvas.drawBitmap(sourceBitmap, 0, 0, null);
                //step 2
                canvas.drawBitmap(scaledMask, 0, 0, paint);
                paint.setXfermode(null);

                paint.setStyle(Paint.Style.STROKE);

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // On an out-of-memory error the caller receives null.
                maskedBitmap = null;
            }
        }
        // This returns the field, not a local. When sourceBitmap is null, the caller gets whatever
        // the field last held; when an allocation fails, null.
        return maskedBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery pick: the chosen image goes on to the square cropper. A null intent throws
        // inside the try and is only printed.
        if (requestCode == 1) {// Gallery
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri imageUri = data.getData();
                    startCrop(imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if(requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // Text settings returned by the text screen. Any missing extra falls back to 0 or
                // false.
                String text = data.getStringExtra("TEXT");
                int color = data.getIntExtra("TEXT_COLOR", 0);
                int typefacePos = data.getIntExtra("TEXT_TYPEFACE_POS", 0);
                int patternPos = data.getIntExtra("TEXT_PATTERN_POS", 0);
                boolean isShaderEnabled = data.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                int colorCombination = data.getIntExtra("TEXT_SHADER_POS", 0);
                boolean isCombinationEnable = data.getBooleanExtra("TEXT_SHADER_ENABLED", false);
                addTextSticker(text, color, typefacePos, patternPos, isShaderEnabled, colorCombination, isCombinationEnable);
            }
        }else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                // A category name and a position within that category, resolved in
                // addClipArtFromCategory.
                String category_Name = data.getStringExtra("CATAGORY_NAME");
                int smily_position = data.getIntExtra("SELECT_SMILEY_POSITION", 0);

                addClipArtFromCategory(category_Name,smily_position);
            }
        }
        // Checked with a separate if rather than an else-if, because the cropper reports with its
        // own request code.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);


            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    // The cropped file path is resolved to a real path before the bitmap is loaded
                    // and turned into a shape.
                    Uri uri = Uri.parse(PathResolver.getPath(getApplicationContext(), resultUri.getPath()));
                    Bitmap bitmap = UriBitmapLoader.loadBitmap(uri);
                    addShape(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Only the cropper's error code shows a toast. A cancelled crop is ignored.
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Maps category names "1" to "8" to their sticker arrays, using a case-insensitive compare.
     * Any other name leaves smilyID null, so unboxing it for getDrawable throws; the exception is
     * caught and no clip-art is added. A position outside the chosen array, or a null name, is
     * caught the same way.
     */
    private void addClipArtFromCategory(String category_Name, int smily_position) {
        try {
            Integer smilyID=null;

            if (category_Name.equalsIgnoreCase("1")) {
                smilyID = ResourceArrays.stickersCategory1[smily_position];
            }
            else if (category_Name.equalsIgnoreCase("2")) {
                smilyID = ResourceArrays.stickersCategory2[smily_position];
            }
            else if (category_Name.equalsIgnoreCase("3")) {
                smilyID = ResourceArrays.stickersCategory3[smily_position];
            }
            else if (category_Name.equalsIgnoreCase("4")) {
                smilyID = ResourceArrays.stickersCategory4[smily_position];
            }
            else if (category_Name.equalsIgnoreCase("5")) {
                smilyID = ResourceArrays.stickersCategory5[smily_position];
            }
            else if (category_Name.equalsIgnoreCase("6")) {
                smilyID = ResourceArrays.stickersCategory6[smily_position];
            }
            else if (category_Name.equalsIgnoreCase("7")) {
                smilyID = ResourceArrays.stickersCategory7[smily_position];
            }
            else if (category_Name.equalsIgnoreCase("8")) {
                smilyID = ResourceArrays.stickersCategory8[smily_position];
            }

            addClipArt(ContextCompat.getDrawable(getApplicationContext(), smilyID));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideStickerControls() {
        try {
            // Only StickerView children are touched. Other children of the sticker container are
            // left as they are.
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                if (stickerContainer.getChildAt(i) instanceof StickerView) {
                    ((StickerView) stickerContainer.getChildAt(i)).setControlItemsHidden();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a text sticker from the values returned by the text screen and centres it in the
     * sticker container. Font names come from AppData.fontNames under the "style/" assets folder,
     * so typefacePos must be in range and the asset must exist. Otherwise the exception is caught
     * before addView and nothing is added.
     */
    private void addTextSticker(String text, int color, int typefacePos, int patternPos, boolean isShaderEnabled, int colorCombination, boolean isCombinationEnable) {
        try {

            // Initialising
            textSticker = new StickerTextView(this,
                    opacitySeekBar,
                    opacityLayout,
                    navigationMenu,
                    shapeLayout,
                    frameLayout,
                    effectLayout);
            textSticker.settext(text);
            textSticker.settextcolor(color);

            textSticker.settypeface(Typeface.createFromAsset(getAssets(), "style/" + AppData.fontNames[typefacePos]));

            textSticker.setshader(patternPos, isShaderEnabled);

                textSticker.setColorCombinationShaderAddText(colorCombination,isCombinationEnable);

            // Initialising
            RelativeLayout.LayoutParams textviewParam = new RelativeLayout.LayoutParams(400, 250);


            // The sticker is centred. The box is a fixed 400x250 pixels regardless of screen
            // density.
            textviewParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            stickerContainer.addView(textSticker, textviewParam);

            // Text sticker ids start at 0 and are post-incremented. Clip-art ids also start at 0
            // in the same container, so the two kinds can share an id.
            textSticker.setId(textIdCounter++);
            textAdded = true;
            // Clearing the tap flag means the shape and effect panels need a fresh tap on an
            // image.
            imageTapped = false;

            hideAllControls();

            // Each text sticker gets its own listener instance bound to this activity.
            textSticker.setOnClickListener(new TextStickerClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCrop(Uri imageUri) {
        // Forces a fixed 1:1 crop with guidelines and single-touch handling. The result arrives
        // under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setMultiTouchEnabled(false).setFixAspectRatio(true).setAspectRatio(1, 1).start(this);
    }

    @Override
    public void requestStoragePermissions() {
        // Read and write storage are requested together under code 200, the only code that
        // onPermissionGranted handles.
        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case 200:
                // Once storage access is granted, the gallery pick starts.
                openGallery();
                break;
        }
    }

    /**
     * A denial is ignored, so the gallery never opens and nothing is shown to the user.
     */
    @Override
    public void onPermissionDenied(int requestCode) {
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Adds the reward amount to rewardCount, then unlocks the frame slot named by rewardPosition
     * when it lies between 8 and 19. Slot n gets thumbnail imgthumb(n+1) and flag 1: for example,
     * rewardPosition 12 sets frameThumbs[12] to imgthumb13 and frameFlags[12] to 1. Any other
     * position changes no slot, but both arrays are still saved and "ISUNLOCK" is still set.
     */
    public void unlockThemes(int rewardCount) {


        this.rewardCount += rewardCount;

        if (rewardPosition ==8) {
            //set new theme
            ResourceArrays.frameThumbs[8] = R.drawable.imgthumb9;
            //mark theme unlocked

            ResourceArrays.frameFlags[8] = 1;
        }

        if (rewardPosition ==9) {
            //set new theme
            ResourceArrays.frameThumbs[9] = R.drawable.imgthumb10;
            //mark theme unlocked

            ResourceArrays.frameFlags[9] = 1;
        }

        if (rewardPosition ==10) {
            //set new theme
            ResourceArrays.frameThumbs[10] = R.drawable.imgthumb11;
            //mark theme unlocked

            ResourceArrays.frameFlags[10] = 1;
        }

        if (rewardPosition ==11) {
            //set new theme
            ResourceArrays.frameThumbs[11] = R.drawable.imgthumb12;
            //mark theme unlocked

            ResourceArrays.frameFlags[11] = 1;
        }

        if (rewardPosition ==12) {
            //set new theme
            ResourceArrays.frameThumbs[12] = R.drawable.imgthumb13;
            //mark theme unlocked

            ResourceArrays.frameFlags[12] = 1;
        }

        if (rewardPosition ==13) {
            //set new theme
            ResourceArrays.frameThumbs[13] = R.drawable.imgthumb14;
            //mark theme unlocked

            ResourceArrays.frameFlags[13] = 1;
        }

        if (rewardPosition ==14) {
            //set new theme
            ResourceArrays.frameThumbs[14] = R.drawable.imgthumb15;
            //mark theme unlocked

            ResourceArrays.frameFlags[14] = 1;
        }

        if (rewardPosition ==15) {
            //set new theme
            ResourceArrays.frameThumbs[15] = R.drawable.imgthumb16;
            //mark theme unlocked

            ResourceArrays.frameFlags[15] = 1;
        }

        if (rewardPosition ==16) {
            //set new theme
            ResourceArrays.frameThumbs[16] = R.drawable.imgthumb17;
            //mark theme unlocked

            ResourceArrays.frameFlags[16] = 1;
        }

        if (rewardPosition ==17) {
            //set new theme
            ResourceArrays.frameThumbs[17] = R.drawable.imgthumb18;
            //mark theme unlocked

            ResourceArrays.frameFlags[17] = 1;
        }

        if (rewardPosition ==18) {
            //set new theme
            ResourceArrays.frameThumbs[18] = R.drawable.imgthumb19;
            //mark theme unlocked

            ResourceArrays.frameFlags[18] = 1;
        }

        if (rewardPosition ==19) {
            //set new theme
            ResourceArrays.frameThumbs[19] = R.drawable.imgthumb20;
            //mark theme unlocked

            ResourceArrays.frameFlags[19] = 1;
        }



        // Saves both arrays so that onCreate can restore the unlocked slots in a later session.
        saveIntArray("FLAG",ResourceArrays.frameFlags);
        saveIntArray("THUMB",ResourceArrays.frameThumbs);

        // This flag is what makes onCreate copy the saved arrays back.
        PrefsHelper.saveBoolean(this, "ISUNLOCK", true);


    }

    final void showRewardedAd() {
        // Shows nothing when no ad has finished loading.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    protected void onResume() {

        // The ad is resumed before super.onResume, mirroring onPause, which pauses it before
        // super.onPause.
        rewardedVideoAd.resume(this);



        super.onResume();


        try
        {

            // A new adapter is built on every resume, so frames unlocked while the ad was showing
            // appear with their new thumbnails and flags.
            frameAdapter= new FrameAdapter(this, EditActivity.this,
                    ResourceArrays.frameFlags,ResourceArrays.frameThumbs);
            frameRecycler.setAdapter(frameAdapter);




            // Whenever any slot from 10 to 19 is unlocked, the list is scrolled back to its first
            // frame. One unlocked slot has the same effect as several.
            if (ResourceArrays.frameFlags[10]==1) {
                frameRecycler.scrollToPosition(0);
            }

            if (ResourceArrays.frameFlags[11]==1) {
                frameRecycler.scrollToPosition(0);
            }

            if (ResourceArrays.frameFlags[12]==1) {
                frameRecycler.scrollToPosition(0);
            }

            if (ResourceArrays.frameFlags[13]==1) {
                frameRecycler.scrollToPosition(0);
            }

            if (ResourceArrays.frameFlags[14]==1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceArrays.frameFlags[15]==1) {
                frameRecycler.scrollToPosition(0);
            }

            if (ResourceArrays.frameFlags[16]==1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceArrays.frameFlags[17]==1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceArrays.frameFlags[18]==1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceArrays.frameFlags[19]==1) {
                frameRecycler.scrollToPosition(0);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();

        }




    }

    // Add ClipArt to mainView
    private void addClipArt(Drawable drawable) {
        // Adds the clip-art to the sticker container, clears the tap flag and hides all controls.
        // Clip-art ids start at 0 and are post-incremented.
        try {
            clipArt = new ClipArt(this, drawable, opacitySeekBar, navigationMenu, opacityLayout, shapeLayout, frameLayout, effectLayout);
            stickerContainer.addView(clipArt);
            imageTapped = false;
            clipArtAdded = true;
            clipArt.setId(clipArtIdCounter++);
            hideAllControls();
            clipArt.setOnClickListener(new ClipArtClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void hideAllControls() {
        // Until something has been added there is nothing to deselect, so all three loops are
        // skipped.
        if (textAdded || shapeAdded || clipArtAdded) {
            deselectAllShapes();
            deselectAllClipArts();
            hideStickerControls();
        }
    }

    // To deselect All
    public void deselectAllClipArts() {
        // Only ClipArt children are affected. Text stickers and other children keep their
        // controls.
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            if (stickerContainer.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerContainer.getChildAt(i)).hideControls();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before super.onDestroy.
        rewardedVideoAd.destroy(this);

        super.onDestroy();
        // REMOVE VIEW MODELS
        if (AppData.shapeList.size() != 0) {
            AppData.shapeList.clear();

            sourceBitmap = null;
            editableBitmap = null;
            imageTapped = false;
            selectedPosition = 0;
        }
    }

    // interstial ads
    AdRequest adRequest;
    /**
     * Creates and loads an interstitial only when the isAdVisible resource is true. Otherwise
     * interstitialAd stays null. It uses the activity and adRequest fields, so onCreate must set
     * both first.
     */
    private void loadInterstitialAd() {
        // CHECK IF INTERSTIAL AD VISIBLE OR NOT
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            // CREATE INSTANCE OF INTERSTIAL AD
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new InterstitialListener(this));
        }
    }

    /**
     * SHOW INTERSTITIAL AD
     */
    public void showInterstitialAd() {
        // CHECK IF INTERSTIAL AD VISIBLE OR NOT
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            // When ads are turned off, interstitialAd was never created. The isAdVisible check
            // above keeps this line from being reached in that case.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }
    @Override
    public void onPause() {
        // The rewarded ad is paused before the activity itself pauses.
        rewardedVideoAd.pause(this);
        super.onPause();

    }
}

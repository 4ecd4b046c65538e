/*
 * Runs the photo-frame editing screen. A photo picked from the gallery is cropped to a square, cut
 * to the selected shape and stacked in editLayout. Text and clip-art stickers go into
 * stickerLayout, and a frame resource is shown in frameImage. Every click goes through one onClick
 * switch that swaps the navigation menu for the shape, frame or effect panel and back. Extra
 * frames are unlocked by rewarded video ads: the unlock arrays live in shared static fields and
 * are saved to and restored from SharedPreferences. The shared selectedShapes list caps photos at
 * three and is emptied in onDestroy.
 */
package creative.photo.frames.desert.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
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
import com.lyrebirdstudio.lyrebirdlibrary.EffectDialog;
import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;
import com.standlib.crop.CropImage;
import com.standlib.crop.CropImageView;
import com.standlib.imagetasklib.bitmaputils.BitmapToast;

import creative.photo.frames.desert.ShapeUtils.ShapeState;
import creative.photo.frames.forest.ShapeUtils.ShapeView;
import creative.photo.frames.forest.StickUtils.ClipArt;
import creative.photo.frames.forest.StickUtils.StickerTextView;
import creative.photo.frames.forest.StickUtils.StickerView;
import creative.photo.frames.forest.utils.UriBitmapLoader;
import creative.photo.frames.forest.utils.PathResolver;
import creative.photo.frames.forest.utils.PrefsHelper;
import creative.photo.frames.forest.R;
import creative.photo.frames.forest.activity.AddtextActivity;
import creative.photo.frames.forest.activity.RuntimePermissionsActivity;
import creative.photo.frames.forest.activity.SmileyActivity;

import static creative.photo.frames.desert.utils.AppState.fontAssetNames;
import static creative.photo.frames.desert.utils.AppState.selectedShapes;
import static creative.photo.frames.desert.utils.ResourceArrays.*;

/**
 * The activity is its own click listener for every bound view and its own rewarded-video listener.
 * It relies on RuntimePermissionsActivity to route permission results back to onPermissionGranted
 * and onPermissionDenied.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {


    ImageView backButton;
    RecyclerView shapeRecycler;
    RecyclerView frameRecycler;
    RecyclerView effectRecycler;
    SeekBar opacitySeekBar;
    int pendingFrame;
    /**
     * Both bitmaps hold the latest createMaskedBitmap results. maskBitmap is also that method's
     * return value when it is given a null source.
     */
    Bitmap maskBitmap;
    Bitmap frameOverlayBitmap;
    Uri imageUri;
    /**
     * currentBitmap is the unmasked crop stored by addShapeView and read by openEffectEditor.
     * effectBitmap is the mutable copy made from it once, and both are dropped in onDestroy.
     */
    Bitmap cachedBitmap, currentBitmap, effectBitmap;
    Activity activity;

    /*Ad Variable*/
    AdRequest adRequest;
    InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Running sum of every reward amount passed to unlockThumbs.
     */
    private int rewardTotal;
    boolean hasSelection;

    EffectDialog effectFragment;
    FrameAdapter frameAdapter;
    ShapeAdapter shapeAdapter;
    StickerTextView textSticker;
    ClipArt clipArt;
    ShapeView shapeView;

    ImageView frameImage;
    ImageView shapeBackButton, frameBackButton, effectBackButton;
    RelativeLayout editLayout, stickerLayout;
    LinearLayout navigationMenu, shapeLayout, frameLayout, effectLayout, addButton, shapeButton, frameButton, effectButton, stickerButton, textButton;
    ImageView confirmButton;

    /**
     * Set to true by onRewardedVideoAdLoaded.
     */
    boolean isRewardAdLoaded = false;

    int frameIndex = 0;
    int selectedShapeIndex = 0;
    /**
     * shapeCounter is pre-incremented, so the first shape gets id 1. clipArtCounter and
     * textCounter are post-incremented, so their first ids are 0.
     */
    int shapeCounter = 0;
    int clipArtCounter = 0;
    int textCounter = 0;
    /**
     * Holds -1 after a tap on the empty edit area, which means nothing is selected.
     */
    int selectedIndex = 0;
    int pendingIndex = 0;
    int rewardPosition = 0;
    LinearLayout opacityLayout;

    /**
     * These three flags are only ever set to true in this class. clearSelectionsIfAny uses them to
     * skip its sweep until something has been added.
     */
    boolean shapeAdded = false;
    boolean clipArtAdded = false;
    boolean textAdded = false;
    boolean imageSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);

        // Views must be bound first, because the recycler setup below and every onClick branch
        // read these fields.
        bindViews();

        /*Reward Video*/
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));
        // Get an instance of the RewardedVideoAd.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // Set the listener for the ad.
        rewardedVideoAd.setRewardedVideoAdListener(this);
        // Load an ad.
        loadRewardedAd();
        // activity must be assigned before loadInterstitialAd, which passes it to the
        // InterstitialAd constructor.
        activity = this;
        // adRequest must exist before loadInterstitialAd, which loads the interstitial with it.
        adRequest = new AdRequest.Builder().build();
        loadInterstitialAd();

        try {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                // The photo arrives as the "FINAL_URI" string extra. Any exception while parsing
                // it or starting the loader is only logged, so the rest of the screen is still
                // built.
                imageUri = Uri.parse(mainIntent.getStringExtra("FINAL_URI"));
                new ImageLoadTask(this, imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // shape and frame recycler views
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        // The shape and frame lists scroll horizontally. The effect list is made horizontal the
        // same way, through setOrientation below.
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecycler.setLayoutManager(linearLayoutManager);
        frameRecycler.setLayoutManager(frameLayoutManager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(layoutManager);
        shapeAdapter = new ShapeAdapter(this);
        shapeRecycler.setAdapter(shapeAdapter);
        // No frame adapter is set here. onResume builds one on every resume so that it reflects
        // the current unlock arrays.
        effectRecycler.setAdapter(new EffectAdapter(this));
        // ISUNLOCK is written by unlockThumbs only after both arrays are saved. The copy fills
        // exactly unlockFlags.length and frWorldResIds.length entries of the shared static arrays,
        // overwriting their defaults in place.
        if (PrefsHelper.getBoolean(this, "ISUNLOCK")) {
            System.arraycopy(loadIntArray("FLAG"), 0, unlockFlags, 0, unlockFlags.length);
            System.arraycopy(loadIntArray("THUMB"), 0, frWorldResIds, 0, frWorldResIds.length);
        }
    }

    /**
     * Looks up each view in activity_edit and registers this activity as the click listener of the
     * buttons, the panels and the edit area. As a result, every tap lands in onClick.
     */
    private void bindViews() {
        //imageview
        frameImage = (ImageView) findViewById(R.id.imageFrame);
        //relative layout
        editLayout = (RelativeLayout) findViewById(R.id.relative_edit);
        stickerLayout = (RelativeLayout) findViewById(R.id.relative_stickerview);
        opacityLayout = (LinearLayout) findViewById(R.id.layout_opacity_shape);
        //recycler view
        frameRecycler = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        shapeRecycler = (RecyclerView) findViewById(R.id.recyclerViewShape);
        effectRecycler = (RecyclerView) findViewById(R.id.recyclerViewEffect);
        //Layout
        navigationMenu = (LinearLayout) findViewById(R.id.layout_navigation_menu);
        shapeLayout = (LinearLayout) findViewById(R.id.layout_shape);
        frameLayout = (LinearLayout) findViewById(R.id.layout_frame);
        effectLayout = (LinearLayout) findViewById(R.id.layout_effect);

        //Button
        addButton = (LinearLayout) findViewById(R.id.btn_addNAVMENU);
        shapeButton = (LinearLayout) findViewById(R.id.btn_shapeNAVMENU);
        frameButton = (LinearLayout) findViewById(R.id.btn_frameNAVMENU);
        effectButton = (LinearLayout) findViewById(R.id.btn_effectNAVMENU);
        stickerButton = (LinearLayout) findViewById(R.id.btn_stickerNAVMENU);
        textButton = (LinearLayout) findViewById(R.id.btn_textNAVMENU);

        confirmButton = (ImageView) findViewById(R.id.btn_confirmNAVMENU);
        backButton = (ImageView) findViewById(R.id.btn_back);
        shapeBackButton = (ImageView) findViewById(R.id.btn_back_shape);
        frameBackButton = (ImageView) findViewById(R.id.btn_back_frame);
        effectBackButton = (ImageView) findViewById(R.id.btn_back_effect);
        //SeekBar
        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity_shape);

        //AddEvent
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

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Each menu button hides navigationMenu and shows its panel,
        // and each panel back button reverses that and scrolls its list back to the first item.
        switch (v.getId()) {
            case R.id.btn_addNAVMENU:
                imageSelected = false;
                pendingIndex = 0;
                // selectedShapes gains one entry per addShapeView call. After three crops its size
                // is 3, so the toast shows and no permission request or gallery follows.
                if (selectedShapes.size() == 3) {
                    BitmapToast.showMessage(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    // Starts the chain: permission request 200, then the gallery with request 1,
                    // then the crop, then addShapeView.
                    requestStoragePermissions();
                }
                break;
            case R.id.btn_shapeNAVMENU:
                // When editLayout holds exactly one child, the panel stays closed and a toast
                // shows. Otherwise the panel opens only if imageSelected is true.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else {
                    if (imageSelected) {
                        navigationMenu.setVisibility(View.GONE);
                        shapeLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // The frame panel opens with no checks on the photos or the selection.
            case R.id.btn_frameNAVMENU:
                navigationMenu.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.btn_effectNAVMENU:
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();

                } else {

                    if (imageSelected) {
                        navigationMenu.setVisibility(View.GONE);
                        effectLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_stickerNAVMENU:
                // The sticker picker returns with request code 3, which onActivityResult hands to
                // addSmileyFromCategory.
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);
                break;
            case R.id.btn_textNAVMENU:
                // All controls are hidden before the text editor opens, so nothing looks selected
                // on return. The text comes back as request code 2.
                deselectShapes();
                deselectClipArts();
                deselectStickers();
                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_back_shape:
                shapeRecycler.scrollToPosition(0);
                shapeLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_frame:
                frameRecycler.scrollToPosition(0);
                frameLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_effect:
                effectRecycler.scrollToPosition(0);
                effectLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);

                break;
            case R.id.relative_edit:
                opacityLayout.setVisibility(View.GONE);
                // The navigation menu stays hidden while the shape, frame or effect panel is open, so the
                // two never show together.
                if (shapeLayout.getVisibility() == View.VISIBLE || frameLayout.getVisibility() == View.VISIBLE
                        || effectLayout.getVisibility() == View.VISIBLE) {
                    navigationMenu.setVisibility(View.GONE);
                } else {
                    navigationMenu.setVisibility(View.VISIBLE);
                }
                // A tap on the empty edit area clears the selection, both the flag and the index,
                // and hides every item's controls.
                imageSelected = false;
                clearSelectionsIfAny();
                setSelectedIndex(-1);
                break;
            case R.id.relative_stickerview:
                deselectClipArts();
                break;
            case R.id.btn_confirmNAVMENU:

                try {
                    // When dialog is shown the back key presses should not go
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this, R.style.AlertNativeStyle);

                    LayoutInflater inflater = LayoutInflater.from(this);
                    View dialogview = inflater.inflate(R.layout.native_dialoglayout, null);


                    TextView txttitle = (TextView) dialogview.findViewById(R.id.txt_titleAlert);
                    TextView txtmessage = (TextView) dialogview.findViewById(R.id.txt_titleMessage);

                    txttitle.setText(R.string.native_confirmationtitle);
                    txtmessage.setText(R.string.native_confirmmessage);

                    builder.setView(dialogview);

                    // Because it is not cancelable, only YES or CANCEL closes the dialog.
                    builder.setCancelable(false);
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The interstitial plays only if it has loaded. CLEAR_TOP with
                            // SINGLE_TOP returns to an existing MainActivity and drops the
                            // activities above it, and finish removes this screen.
                            showInterstitialAd();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Each load uses a fresh request. It is called from onCreate and again after every close, so
     * showRewardedAd has an ad ready for the next time.
     */
    private void loadRewardedAd() {

        rewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("TAG", "onRewardedVideoAdLoaded");
        isRewardAdLoaded = true;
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
        // A new ad is fetched right after the shown one closes, so the next request can play
        // straight away.
        loadRewardedAd();

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("TAG", "onRewarded");
        // The reward amount goes to unlockThumbs, which unlocks the frame at rewardPosition and
        // saves the arrays.
        unlockThumbs(rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.e("TAG", "onRewardedVideoAdFailedToLoad");
    }

    // Set frame
    final void setFrameImage(int index) {
        // index is a position in frameResIds. A value outside the array throws
        // ArrayIndexOutOfBoundsException.
        frameImage.setImageResource(frameResIds[index]);
    }//setFrameImage

    // Add shape view in relative layout
    void addShapeView(Bitmap croppedBitmap) {
        // Turns a cropped bitmap into a new ShapeView in editLayout and records a matching
        // ShapeState in the shared list. Existing shapes are deselected first, so only the new one
        // can show its controls.
        deselectShapes();
        try {
            if (editLayout.getChildCount() != 0) {
                deselectShapes();
            }
            // The unmasked crop is kept for openEffectEditor, which makes its effect copy from it.
            currentBitmap = croppedBitmap;
            // The mask uses whichever shape index is currently selected. The result is null if
            // memory ran out inside createMaskedBitmap.
            Bitmap maskedBitmap = createMaskedBitmap(selectedShapeIndex, croppedBitmap);
            shapeView = new ShapeView(getApplicationContext(), maskedBitmap, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            editLayout.addView(shapeView);
            // The counter goes up before use, and the same value is stored as the view id and the
            // state id, so the record can be matched to its view.
            shapeCounter++;
            shapeView.setId(shapeCounter);
            ShapeState state = new ShapeState();

            state.setViewData(shapeView.getShapeContent());
            state.setId(shapeCounter);
            state.setOriginalBitmap(croppedBitmap);
            state.setMaskedBitmap(maskedBitmap);
            state.setShapeIndex(selectedShapeIndex);
            state.setCurrentBitmap(currentBitmap);
            // Appending here is what the three-photo limit in onClick counts.
            selectedShapes.add(state);
            shapeAdded = true;
            clearSelectionsIfAny();
            // The click listener is attached only after the selection sweep, so the sweep cannot
            // trigger it.
            shapeView.setOnClickListener(new ShapeClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }//addShapeView

    /**
     * Does nothing until addShapeView has set currentBitmap. The effect copy is made only on the
     * first call, and later calls keep that same mutable ARGB_8888 copy until onDestroy drops it.
     */
    public void openEffectEditor() {
        try {
            if (currentBitmap != null) {
                if (effectBitmap == null) {
                    effectBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                // The library's shared data is set up once and reused by later dialogs.
                if (EffectFragment.sharedData == null) {
                    EffectFragment.initSharedData();
                }
                // The dialog is built with the default config, white colours, 100 and false.
                // Results return through EffectResultListener, which is attached just below.
                effectFragment = new EffectDialog(EffectConfig.defaultConfig, new EffectReadyListener(this), R.color.colorWhite, R.color.colorWhite, 100, false);
                effectFragment.setResultListener(new EffectResultListener(this));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }//openEffectEditor


    //Open Gallery
    private void openGallery() {
        try {
            // Asks any image picker for a photo from the external image store. The result comes
            // back as request code 1. If starting it throws, for example because no app handles
            // the intent, an error toast shows.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            BitmapToast.showMessageRes(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }//getSelectedIndex

    /**
     * Pass -1 to mean no selection, as the edit-area tap does.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }//setSelectedIndex

    /**
     * Only ShapeView children have their controls hidden. Any other child of editLayout is left as
     * it is.
     */
    public void deselectShapes() {
        // Deselect all shape views in edit layout
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(i)).hideControls();
            }
        }
    }

    /**
     * Masks the source with the overlay for the shape index and returns the result, which is also
     * kept in maskBitmap. If the source is null, the mask from the previous call is returned
     * unchanged, which is null before the first success. If memory runs out, null is returned.
     */
    Bitmap createMaskedBitmap(int shapeIndex, Bitmap sourceBitmap) {
        if (sourceBitmap != null) {
            try {

                int w = sourceBitmap.getWidth();
                int h = sourceBitmap.getHeight();

                // A blank, transparent ARGB_8888 bitmap the same size as the source receives the
                // result.
                maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                frameOverlayBitmap = BitmapFactory.decodeResource(getResources(), maskResIds[shapeIndex]);
                // The overlay is stretched to exactly the source size. An 800x800 crop gets an
                // 800x800 overlay whatever the resource's own size.
                frameOverlayBitmap = Bitmap.createScaledBitmap(frameOverlayBitmap, w, h, true);

                Canvas maskCanvas = new Canvas(maskBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                // DST_IN keeps the pixels already drawn only where the overlay is opaque, scaled
                // by the overlay's alpha. The source must therefore be drawn before the overlay,
                // as the next two lines do.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                maskCanvas.drawBitmap(sourceBitmap, 0, 0, null);
                maskCanvas.drawBitmap(frameOverlayBitmap, 0, 0, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                maskBitmap = null;
            }

        }
        return maskBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 is the gallery pick, 2 is the text editor and 3 is the sticker picker.
        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {
                try {
                    // A picked photo goes to the crop screen first. addShapeView runs only when
                    // the crop result arrives.
                    Uri contentURI = data.getData();
                    startCrop(contentURI);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {

            if (resultCode == RESULT_OK) {
                String typedText = data.getStringExtra("TEXT");
                // When an extra is missing, the colour and positions default to 0 and both flags
                // to false.
                int selectedColor = data.getIntExtra("TEXT_COLOR", 0);
                int selectedTypefacePos = data.getIntExtra("TEXT_TYPEFACE_POS", 0);
                int selectedPatternPos = data.getIntExtra("TEXT_PATTERN_POS", 0);
                boolean isPatternEnabled = data.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                int selectedShaderPos = data.getIntExtra("TEXT_SHADER_POS", 0);
                boolean isShaderEnabled = data.getBooleanExtra("TEXT_SHADER_ENABLED", false);
                addStickerText(typedText, selectedColor, selectedTypefacePos, selectedPatternPos, isPatternEnabled, selectedShaderPos, isShaderEnabled);
            }
        } else if (requestCode == 3) {

            if (resultCode == RESULT_OK) {
                String catagoryName = data.getStringExtra("CATAGORY_NAME");
                int smileyPosition = data.getIntExtra("SELECT_SMILEY_POSITION", 0);

                addSmileyFromCategory(catagoryName, smileyPosition);
            }
        }

        // crop activity request code
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before the code is checked, so it is available for both the
            // success and the error branch.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    // The crop output is resolved to a file path and parsed again as a URI. The
                    // bitmap is then loaded from it, masked and added.
                    String path = PathResolver.getPath(getApplicationContext(), resultUri.getPath());
                    Uri uri = Uri.parse(path);
                    Bitmap bitmap = UriBitmapLoader.loadBitmap(uri);
                    addShapeView(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // crop error result code
                Toast.makeText(EditActivity.this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }//onActivityResult

    /**
     * Category names "1" to "8" choose one of eight drawable arrays, and the position indexes it:
     * "3" with position 5 takes smileyCategory3[5]. Any other name leaves imgnum null, so unboxing
     * it throws, and an out-of-range position throws too. In both cases the catch logs it and no
     * clip art is added.
     */
    private void addSmileyFromCategory(String categoryName, int position) {
        try {
            Integer imgnum = null;
            if (categoryName.equalsIgnoreCase("1")) {
                imgnum = smileyCategory1[position];
            } else if (categoryName.equalsIgnoreCase("2")) {
                imgnum = smileyCategory2[position];
            } else if (categoryName.equalsIgnoreCase("3")) {
                imgnum = smileyCategory3[position];
            } else if (categoryName.equalsIgnoreCase("4")) {
                imgnum = smileyCategory4[position];
            } else if (categoryName.equalsIgnoreCase("5")) {
                imgnum = smileyCategory5[position];
            } else if (categoryName.equalsIgnoreCase("6")) {
                imgnum = smileyCategory6[position];
            } else if (categoryName.equalsIgnoreCase("7")) {
                imgnum = smileyCategory7[position];
            } else if (categoryName.equalsIgnoreCase("8")) {
                imgnum = smileyCategory8[position];
            }
            Drawable dImage = ContextCompat.getDrawable(getApplicationContext(), imgnum);
            addClipArt(dImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only StickerView children are changed. Any exception during the walk is logged and ends the
     * sweep.
     */
    public void deselectStickers() {
        // Deselect all sticker views in sticker layout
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
     * The typeface position indexes fontAssetNames, and the font is loaded from assets under
     * "style/". The sticker is 400x250 pixels and centred. Its id is the counter before
     * incrementing, so the first text gets 0.
     */
    private void addStickerText(String typedText, int selectedColor, int selectedTypefacPos, int selectedPatternPos, boolean isPatternEnabled, int selectedShaderPos, boolean isShaderEnabled) {
        try {
            // The sticker gets the shared seek bar, the opacity layout and the panels, so its own
            // handlers can switch what is shown.
            textSticker = new StickerTextView(this, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);

            textSticker.settext(typedText);
            textSticker.settextcolor(selectedColor);
            textSticker.settypeface(Typeface.createFromAsset(getAssets(), "style/" + fontAssetNames[selectedTypefacPos]));
            textSticker.setshader(selectedPatternPos, isPatternEnabled);
            textSticker.setColorCombinationShaderAddText(selectedShaderPos, isShaderEnabled);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(400, 250);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayout.addView(textSticker, params);
            textSticker.setId(textCounter++);
            textAdded = true;
            imageSelected = false;
            // Hides the controls of every shape, clip art and sticker, so no earlier item stays
            // selected next to the new one.
            clearSelectionsIfAny();
            textSticker.setOnClickListener(new TextClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//addStickerText

    /**
     * Opens the crop screen locked to a 1:1 ratio, with guidelines on and multi-touch off. The
     * result returns to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void startCrop(Uri uri) {
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(false)
                .setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .start(EditActivity.this);
    }

    /**
     * Request code 200 must match onPermissionGranted, which opens the gallery only for that
     * code.
     */
    @Override
    public void requestStoragePermissions() {
        // Asks for both the read and the write storage permissions in one request.
        requestAppPermissions(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                200);
    }//requestStoragePermissions

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only code 200 leads anywhere, to the gallery. Any other granted code is ignored.
        switch (requestCode) {
            case 200:
                openGallery();
                break;
        }
    }//onPermissionGranted

    /**
     * A denial shows nothing and opens no gallery, so the add tap simply has no effect.
     */
    @Override
    public void onPermissionDenied(int requestCode) {
    }//onPermissionDenied

    @Override
    public void onBackPressed() {
        // finish runs after the default back handling, which also ends the activity.
        super.onBackPressed();
        finish();
    }//onBackPressed


    /**
     * Adds the amount to rewardTotal. Only when rewardPosition is between 8 and 19 does it swap
     * that index's thumbnail and set its flag to 1: rewardPosition 12 gives frWorldResIds[12] =
     * imgthumb13 and unlockFlags[12] = 1. Any other position changes neither array, but both are
     * still saved and ISUNLOCK is set.
     */
    public void unlockThumbs(int amount) {
        rewardTotal += amount;
        if (rewardPosition == 8) {
            frWorldResIds[8] = R.drawable.imgthumb9;
            unlockFlags[8] = 1;
        }
        if (rewardPosition == 9) {
            frWorldResIds[9] = R.drawable.imgthumb10;
            unlockFlags[9] = 1;
        }
        if (rewardPosition == 10) {
            frWorldResIds[10] = R.drawable.imgthumb11;
            unlockFlags[10] = 1;
        }
        if (rewardPosition == 11) {
            frWorldResIds[11] = R.drawable.imgthumb12;
            unlockFlags[11] = 1;
        }
        if (rewardPosition == 12) {
            frWorldResIds[12] = R.drawable.imgthumb13;
            unlockFlags[12] = 1;
        }
        if (rewardPosition == 13) {
            frWorldResIds[13] = R.drawable.imgthumb14;
            unlockFlags[13] = 1;
        }
        if (rewardPosition == 14) {
            frWorldResIds[14] = R.drawable.imgthumb15;
            unlockFlags[14] = 1;
        }
        if (rewardPosition == 15) {
            frWorldResIds[15] = R.drawable.imgthumb16;
            unlockFlags[15] = 1;
        }
        if (rewardPosition == 16) {
            frWorldResIds[16] = R.drawable.imgthumb17;
            unlockFlags[16] = 1;
        }
        if (rewardPosition == 17) {
            frWorldResIds[17] = R.drawable.imgthumb18;
            unlockFlags[17] = 1;
        }
        if (rewardPosition == 18) {
            frWorldResIds[18] = R.drawable.imgthumb19;
            unlockFlags[18] = 1;
        }
        if (rewardPosition == 19) {
            frWorldResIds[19] = R.drawable.imgthumb20;
            unlockFlags[19] = 1;
        }
        // Both arrays are committed before ISUNLOCK is set, so onCreate only restores after both
        // keys are written.
        saveIntArray("FLAG", unlockFlags);
        saveIntArray("THUMB", frWorldResIds);
        PrefsHelper.saveBoolean(EditActivity.this, "ISUNLOCK", true);

    }

    /**
     * Plays the rewarded ad only if one has loaded. Otherwise the call does nothing and shows no
     * message.
     */
    final void showRewardedAd() {
        // Check if rewarded ad was successfully loaded.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    protected void onResume() {
        // The rewarded ad is resumed before the activity's own resume.
        rewardedVideoAd.resume(this);
        super.onResume();

        try {
            // A new adapter is built on every resume from the current arrays, so frames unlocked
            // since the last visit appear.
            frameAdapter = new FrameAdapter(this, EditActivity.this, unlockFlags, frWorldResIds);
            frameRecycler.setAdapter(frameAdapter);
            // If any index from 10 to 19 is unlocked, the list ends at its first item. Repeating
            // the scroll to the same position adds nothing.
            if (unlockFlags[10] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (unlockFlags[11] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (unlockFlags[12] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (unlockFlags[13] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (unlockFlags[14] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (unlockFlags[15] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (unlockFlags[16] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (unlockFlags[17] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (unlockFlags[18] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (unlockFlags[19] == 1) {
                frameRecycler.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a clip-art view from the drawable and adds it to stickerLayout. Its id is the counter
     * before incrementing, so the first clip art gets 0, and all selections are then cleared.
     */
    private void addClipArt(Drawable drawableImage) {
        try {
            clipArt = new ClipArt(this, drawableImage, opacitySeekBar, navigationMenu, opacityLayout, shapeLayout, frameLayout, effectLayout);
            stickerLayout.addView(clipArt);
            imageSelected = false;
            clipArtAdded = true;
            clipArt.setId(clipArtCounter++);
            clearSelectionsIfAny();
            clipArt.setOnClickListener(new ClipArtClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Until something has been added, this is a no-op. After the first add of any kind, every call
     * sweeps all three kinds of view.
     */
    final void clearSelectionsIfAny() {
        if (textAdded || shapeAdded || clipArtAdded) {
            deselectShapes();
            deselectClipArts();
            deselectStickers();
        }
    }

    /**
     * Only ClipArt children of stickerLayout have their controls hidden.
     */
    public void deselectClipArts() {
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            if (stickerLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerLayout.getChildAt(i)).hideControls();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The rewarded ad is released before the activity's own teardown.
        rewardedVideoAd.destroy(this);
        super.onDestroy();
        // Clears the shared list so the next editing session starts its three-photo count at zero,
        // and drops the bitmap references. This runs only when the list has entries.
        if (selectedShapes.size() != 0) {
            selectedShapes.clear();
            currentBitmap = null;
            effectBitmap = null;
            imageSelected = false;
            pendingIndex = 0;
        }
    }

    private void loadInterstitialAd() {
        // The interstitial is created only when isAdVisible is true. showInterstitialAd checks the
        // same flag, so it touches the object only when it was created here.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            interstitialAd.loadAd(adRequest);
            // The listener is attached after the load call has started.
            interstitialAd.setAdListener(new InterstitialAdListener(this));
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
     * Stores the length under "Count_" plus the key, and each value under "IntValue_" plus the key
     * plus its index. Key "FLAG" with index 3 becomes "IntValue_FLAG3". commit writes
     * synchronously to the same "NAME" file that loadIntArray reads.
     */
    public void saveIntArray(String key, Integer[] values) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Count_" + key, values.length);
        int position = 0;
        for (int value : values
                ) {
            editor.putInt("IntValue_" + key + position, value);
            position++;
        }
        editor.commit();
    }

    /**
     * The size comes from "Count_" plus the key and is 0 when it was never saved, which gives an
     * empty array. A missing entry defaults to its own index: entry 4 reads as 4.
     */
    public Integer[] loadIntArray(String key) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        int size = prefs.getInt("Count_" + key, 0);
        Integer[] array = new Integer[size];
        for (int i = 0; i < size; i++)
            array[i] = prefs.getInt("IntValue_" + key + i, i);
        return array;
    }

    @Override
    public void onPause() {
        // The rewarded ad is paused before the activity's own pause.
        rewardedVideoAd.pause(this);
        super.onPause();
    }
}

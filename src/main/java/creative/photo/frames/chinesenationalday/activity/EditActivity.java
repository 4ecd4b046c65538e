/*
 * Runs the photo-frame editor screen. It wires a menu of buttons to panels for shapes, frames and
 * effects, and adds cropped gallery photos as masked shape views plus text and clip-art stickers.
 * A photo moves from the gallery pick (request 1) through a square crop into addShapeView, which
 * masks it with the current shape and records it in the shared AppState.shapes list.
 * refreshSelections hides the controls of every shape and sticker child whenever a new one is
 * added, and imageSelected gates the shape and effect panels. A rewarded video ad unlocks frame
 * thumbnails by writing ResourceTable arrays, which are saved to shared preferences and copied
 * back in onCreate once the ISUNLOCK flag is set.
 */
package creative.photo.frames.chinesenationalday.activity;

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

import creative.photo.frames.chinesenationalday.ShapeUtils.ShapeData;
import creative.photo.frames.forest.ShapeUtils.ShapeView;
import creative.photo.frames.forest.StickUtils.ClipArt;
import creative.photo.frames.forest.StickUtils.StickerTextView;
import creative.photo.frames.forest.StickUtils.StickerView;
import creative.photo.frames.chinesenationalday.utils.AppState;
import creative.photo.frames.forest.utils.UriBitmapLoader;
import creative.photo.frames.forest.utils.PrefsHelper;
import creative.photo.frames.chinesenationalday.utils.ResourceTable;
import creative.photo.frames.forest.utils.PathResolver;
import creative.photo.frames.forest.R;
import creative.photo.frames.forest.activity.AddtextActivity;
import creative.photo.frames.forest.activity.RuntimePermissionsActivity;
import creative.photo.frames.forest.activity.SmileyActivity;

public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {

    int pendingCount;
    StickerTextView stickerTextView;
    boolean busy;
    /**
     * shapeCount is incremented before it becomes a view id, so shape ids start at 1. textCount
     * and clipArtCount are post-incremented, so the first text sticker and the first clip art each
     * get id 0. selectedId uses -1 for nothing selected.
     */
    int shapeIndex = 0, shapeCount = 0, clipArtCount = 0, textCount = 0, selectedId = 0, tapCounter = 0, thumbIndex = 0;
    RecyclerView frameList, shapeList, effectList;
    FrameAdapter frameAdapter;
    ShapeAdapter shapeAdapter;
    RelativeLayout editLayout, stickerLayout;
    /**
     * The three has* flags become true when a view of that kind is added, and nothing here resets
     * them; refreshSelections does work only once one of them is true. The shape and effect
     * buttons open their panels only while imageSelected is true.
     */
    boolean hasShape = false, hasClipArt = false, hasText = false, imageSelected = false;
    LinearLayout shapeLayout, frameLayout, effectLayout, opacityLayout, addButton, shapeButton, frameButton, effectButton,
            stickerButton, textButton, navMenuLayout;
    private RewardedVideoAd rewardedAd;
    ImageView frameImage, confirmButton, backButton, backShapeButton, backFrameButton, backEffectButton;
    ClipArt clipArtView;
    ShapeView shapeView;
    Uri imageUri;
    /**
     * sourceBitmap is the last photo passed to addShapeView and is what startEffectEditing copies
     * into effectBitmap. maskBitmap and scaledMaskBitmap hold the most recent output and scaled
     * mask of createMaskedBitmap.
     */
    Bitmap effectBitmap, previewBitmap, sourceBitmap, scaledMaskBitmap, maskBitmap;
    Activity hostActivity;
    SeekBar opacitySeekBar;
    com.lyrebirdstudio.lyrebirdlibrary.EffectDialog effectDialog;
    AdRequest adRequest;
    private int rewardTotal;
    /**
     * Set when the rewarded ad finishes loading; showRewardedAd asks the ad object itself through
     * isLoaded rather than reading this flag.
     */
    boolean rewardLoaded = false;
    InterstitialAd interstitialAd;
    int effectIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);

        /*bind all event views*/
        bindViews();
        /*reward Ad initialisation*/
        MobileAds.initialize(EditActivity.this, getResources().getString(R.string.REWARDED_APP_ID));
        // The listener is attached before loadRewardedAd so the load result reaches
        // onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad on this activity.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(EditActivity.this);
        loadRewardedAd();

        /*available for interstitial ads*/
        hostActivity = EditActivity.this;
        // The request must exist before setupInterstitialAd, which loads the interstitial with it;
        // hostActivity, assigned just above, is the context that method passes to the ad.
        adRequest = new AdRequest.Builder().build();
        setupInterstitialAd();

        /*get intent data*/
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // If the FINAL_URI extra is absent, Uri.parse receives null and throws, and the
                // catch below only logs it, so no starting image is loaded.
                imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                new ImageLoadTask(this, imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*ROW WISE RECYCLERVIEW*/
        LinearLayoutManager shapeLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeList.setLayoutManager(shapeLayoutManager);
        frameList.setLayoutManager(frameLayoutManager);
        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(this);
        effectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectList.setLayoutManager(effectLayoutManager);
        shapeAdapter = new ShapeAdapter(this);
        shapeList.setAdapter(shapeAdapter);
        effectList.setAdapter(new EffectAdapter(this));
        // Restores unlocks saved by unlockFrames: the stored FLAG and THUMB arrays are copied over
        // the shared ResourceTable arrays, using the length of each target array.
        if (PrefsHelper.getBoolean(this, "ISUNLOCK")) {
            System.arraycopy(loadIntegerArray("FLAG"), 0, ResourceTable.unlockFlags, 0, ResourceTable.unlockFlags.length);
            System.arraycopy(loadIntegerArray("THUMB"), 0, ResourceTable.frameThumbs, 0, ResourceTable.frameThumbs.length);
        }
    }

    /**
     * Finds every view and registers this activity as the click listener for the menu buttons,
     * panel back buttons, panels and edit area, so all of those taps are handled by onClick.
     */
    private void bindViews() {
        frameImage = (ImageView) findViewById(R.id.imageFrame);
        editLayout = (RelativeLayout) findViewById(R.id.relative_edit);
        stickerLayout = (RelativeLayout) findViewById(R.id.relative_stickerview);
        frameList = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        shapeList = (RecyclerView) findViewById(R.id.recyclerViewShape);
        effectList = (RecyclerView) findViewById(R.id.recyclerViewEffect);
        navMenuLayout = (LinearLayout) findViewById(R.id.layout_navigation_menu);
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
        navMenuLayout.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; ids with no case are ignored.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_addNAVMENU:
                // Adding a photo first clears the selection flag and tap counter. With three
                // entries already in AppState.shapes it shows a message; otherwise it requests
                // storage permissions, and the grant callback opens the gallery.
                imageSelected = false;
                tapCounter = 0;
                if (AppState.shapes.size() == 3) {
                    com.standlib.imagetasklib.bitmaputils.BitmapToast.showMessage(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    requestStoragePermissions();
                }
                break;
            case R.id.btn_shapeNAVMENU:
                // An edit layout holding exactly one child counts as having no added photo.
                // Otherwise the shape panel opens only while a photo is selected, and the menu is
                // hidden so just one bar is visible at a time.
                if (editLayout.getChildCount() != 1) {
                    if (imageSelected) {
                        navMenuLayout.setVisibility(View.GONE);
                        shapeLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_frameNAVMENU:
                // Unlike the shape and effect panels, the frame panel opens with no photo added or
                // selected.
                navMenuLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_effectNAVMENU:
                // Uses the same two checks as the shape button: more than one child in the edit
                // layout, and a selected photo.
                if (editLayout.getChildCount() != 1) {
                    if (imageSelected) {
                        navMenuLayout.setVisibility(View.GONE);
                        effectLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_stickerNAVMENU:
                Intent stickerIntent = new Intent(getApplicationContext(), SmileyActivity.class);
                // Request code 3 routes the chosen clip art to the addDrawableSticker branch of
                // onActivityResult.
                startActivityForResult(stickerIntent, 3);
                break;
            case R.id.btn_textNAVMENU:
                // Clears every shape, clip-art and sticker selection before the text editor opens;
                // its result returns under request code 2.
                deselectShapes();
                deselectClipArts();
                hideStickerControls();
                Intent textIntent = new Intent(getApplicationContext(), AddtextActivity.class);
                startActivityForResult(textIntent, 2);
                break;
            case R.id.btn_confirmNAVMENU:
                try {
                    // The dialog is built with setCancelable(false), so it closes only through YES
                    // or CANCEL, and both listeners receive this activity.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EditActivity.this,
                            R.style.AlertNativeStyle);
                    View dialogView = LayoutInflater.from(EditActivity.this).inflate(R.layout.native_dialoglayout, null);
                    final TextView txtalertTitle = (TextView) dialogView.findViewById(R.id.txt_titleAlert);
                    final TextView txtAlertMessage = (TextView) dialogView.findViewById(R.id.txt_titleMessage);
                    txtalertTitle.setText(R.string.native_confirmationtitle);
                    txtAlertMessage.setText(R.string.native_confirmmessage);
                    dialogBuilder.setView(dialogView);
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setPositiveButton("YES", new ConfirmYesListener(this));
                    dialogBuilder.setNegativeButton("CANCEL", new ConfirmNoListener(this));
                    dialogBuilder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Tapping the empty edit area clears every selection. The menu stays hidden while the
            // shape, frame or effect panel is open. selectedId -1 means nothing is selected.
            case R.id.relative_edit:
                opacityLayout.setVisibility(View.GONE);
                if (shapeLayout.getVisibility() == View.VISIBLE || frameLayout.getVisibility() == View.VISIBLE
                        || effectLayout.getVisibility() == View.VISIBLE) {
                    navMenuLayout.setVisibility(View.GONE);
                } else {
                    navMenuLayout.setVisibility(View.VISIBLE);
                }
                imageSelected = false;
                refreshSelections();
                setSelectedId(-1);
                break;
            case R.id.relative_stickerview:
                // Only clip-art controls are hidden here; text stickers and shapes keep their
                // current state.
                deselectClipArts();
                break;
            case R.id.btn_back_shape:
                // Each back button scrolls its list back to the first item, hides its panel and
                // brings back the main menu.
                shapeList.scrollToPosition(0);
                shapeLayout.setVisibility(View.GONE);
                navMenuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_frame:
                frameList.scrollToPosition(0);
                frameLayout.setVisibility(View.GONE);
                navMenuLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_effect:
                effectList.scrollToPosition(0);
                effectLayout.setVisibility(View.GONE);
                navMenuLayout.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Called from onCreate and again from onRewardedVideoAdClosed, so a fresh ad starts loading
     * after each one is shown.
     */
    private void loadRewardedAd() {
        rewardedAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Of the listener callbacks, only load, close and reward change state; the rest just log.
        Log.e("TAG", "onRewardedVideoAdLoaded");
        rewardLoaded = true;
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
        // The reward amount is passed on, but which frame unlocks depends on thumbIndex, not on
        // the amount.
        unlockFrames(rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.e("TAG", "onRewardedVideoAdFailedToLoad");
    }


    final void setFrameImage(int pos) {
        // pos indexes ResourceTable.frameImages directly, so it must lie within that array.
        frameImage.setImageResource(ResourceTable.frameImages[pos]);
    }

    void addShapeView(Bitmap bitmap) {
        // Clears the controls of existing shapes before the new one is added. The photo is masked
        // with the current shapeIndex, wrapped in a ShapeView that shares the activity's opacity
        // and panel views, and appended to the edit layout.
        deselectShapes();
        try {
            if (editLayout.getChildCount() != 0) {
                deselectShapes();
            }
            sourceBitmap = bitmap;
            // When masking runs out of memory this is null, and that null is what the ShapeView
            // and the ShapeData record receive.
            Bitmap maskedBitmap = createMaskedBitmap(shapeIndex, bitmap);
            shapeView = new ShapeView(getApplicationContext(), maskedBitmap, opacitySeekBar, opacityLayout,
                    navMenuLayout, shapeLayout, frameLayout, effectLayout);
            editLayout.addView(shapeView);
            // Incrementing first gives ids 1, 2, 3 for the first three photos. The same number
            // goes into the ShapeData, which ties each record to its view.
            shapeCount++;
            shapeView.setId(shapeCount);
            ShapeData dataShape = new ShapeData();
            dataShape.setContent(shapeView.getShapeContent());
            dataShape.setViewId(shapeCount);
            dataShape.setOriginalBitmap(bitmap);
            dataShape.setMaskedBitmap(maskedBitmap);
            dataShape.setShapeIndex(shapeIndex);
            dataShape.setSourceBitmap(sourceBitmap);
            // The size of this shared list drives the three-photo limit in onClick, and onDestroy
            // clears it.
            AppState.shapes.add(dataShape);
            hasShape = true;
            // Runs after the view is added, so the new shape's controls are hidden along with the
            // others until it is tapped.
            refreshSelections();
            shapeView.setOnClickListener(new ShapeClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startEffectEditing() {
        try {
            // Nothing happens without a source photo. The mutable ARGB_8888 copy is made only
            // while effectBitmap is null, so later calls reuse the first copy even after
            // sourceBitmap changes.
            if (sourceBitmap != null) {
                if (effectBitmap == null) {
                    effectBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                if (EffectFragment.sharedData == null) {
                    // The effect library's shared data is initialised lazily, once, before the
                    // first dialog is built.
                    EffectFragment.initSharedData();
                }
                effectDialog = new com.lyrebirdstudio.lyrebirdlibrary.EffectDialog(com.lyrebirdstudio.lyrebirdlibrary.EffectConfig.defaultConfig,
                        new EffectCallback(EditActivity.this),
                        R.color.colorWhite,
                        R.color.colorWhite,
                        100,
                        false);
                // The result listener is attached after construction, and applied effects come
                // back through ApplyEffectListener.
                effectDialog.setResultListener(new ApplyEffectListener(this));
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory during the copy is logged and no dialog is built.
            e.printStackTrace();
        }
    }

    private void openGallery() {
        try {
            // Picks from external image storage with request code 1; onActivityResult sends the
            // picked URI on to the square crop.
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            com.standlib.imagetasklib.bitmaputils.BitmapToast.showMessageRes(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int id) {
        selectedId = id;
    }

    public void deselectShapes() {
        // Walks every child of the edit layout and hides the controls only of ShapeView children,
        // so other children are left as they are.
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(i)).hideControls();
            }
        }
    }

    /* clips the photo to the selected shape mask */
    Bitmap createMaskedBitmap(int position, Bitmap src) {
        // With a null source, the previous maskBitmap is returned unchanged, which may be null or
        // an earlier result.
        if (src != null) {
            try {
                int imageWidth = src.getWidth();
                int imageHeight = src.getHeight();
                // The output matches the photo's size, and the mask is stretched to the same size.
                // The crop is fixed at 1:1, so cropped photos arrive square.
                maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
                Bitmap mask = BitmapFactory.decodeResource(getResources(), ResourceTable.shapeMasks[position]);
                scaledMaskBitmap = Bitmap.createScaledBitmap(mask, imageWidth, imageHeight, true);
                Canvas mCanvas = new Canvas(maskBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_IN keeps the photo already on the canvas only where the mask is opaque,
                // scaling each pixel's alpha by the mask's alpha. Where the mask alpha is 0 the
                // pixel becomes transparent; where it is 255 the photo pixel is kept as is.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // The order matters: the photo must be drawn first as the destination, then the
                // mask is composited over it with the DST_IN paint.
                mCanvas.drawBitmap(src, 0, 0, null);
                mCanvas.drawBitmap(scaledMaskBitmap, 0, 0, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // After running out of memory the field is cleared, so the caller receives null
                // rather than a stale result.
                maskBitmap = null;
            }
        }
        return maskBitmap;
    }

    /**
     * Request 1 is the gallery pick, 2 the text editor and 3 the clip-art picker; the crop result
     * is tested by a separate if that runs after them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    cropImage(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                String text = data.getStringExtra("TEXT");
                // Missing extras fall back to colour 0, position 0 and disabled pattern and
                // shader.
                int color = data.getIntExtra("TEXT_COLOR", 0);
                int typefacePos = data.getIntExtra("TEXT_TYPEFACE_POS", 0);
                int patternPos = data.getIntExtra("TEXT_PATTERN_POS", 0);
                boolean patternEnabled = data.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                int shaderPos = data.getIntExtra("TEXT_SHADER_POS", 0);
                boolean shaderEnabled = data.getBooleanExtra("TEXT_SHADER_ENABLED", false);
                addTextSticker(text, color, typefacePos, patternPos, patternEnabled, shaderPos,
                        shaderEnabled);
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                String category = data.getStringExtra("CATAGORY_NAME");
                // The category name and position are passed through as strings and indexes for
                // addDrawableSticker to resolve.
                int clipArtPosition = data.getIntExtra("SELECT_SMILEY_POSITION", 0);
                addDrawableSticker(category, clipArtPosition);
            }
        }
        /* result of the crop screen */
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before resultCode is checked. Only RESULT_OK adds a shape
            // and the crop error code shows a message; any other result, such as a cancel, does
            // nothing.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    // The cropped URI's path is resolved to a file path, decoded into a bitmap and
                    // added as a new masked shape.
                    String filePath = PathResolver.getPath(getApplicationContext(), resultUri.getPath());
                    addShapeView(UriBitmapLoader.loadBitmap(Uri.parse(filePath)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void addDrawableSticker(String category, int clipArtPosition) {
        try {
            Integer resourceInt = null;
            // Category strings "1" to "8" choose a sticker array, and the position indexes it; for
            // example, category "3" with position 5 uses stickersCategory3[5]. Any other category
            // leaves resourceInt null, and unboxing it for getDrawable throws, which the catch
            // only logs, so no sticker is added.
            if (category.equalsIgnoreCase("1")) {
                resourceInt = ResourceTable.stickersCategory1[clipArtPosition];
            } else if (category.equalsIgnoreCase("2")) {
                resourceInt = ResourceTable.stickersCategory2[clipArtPosition];
            } else if (category.equalsIgnoreCase("3")) {
                resourceInt = ResourceTable.stickersCategory3[clipArtPosition];
            } else if (category.equalsIgnoreCase("4")) {
                resourceInt = ResourceTable.stickersCategory4[clipArtPosition];
            } else if (category.equalsIgnoreCase("5")) {
                resourceInt = ResourceTable.stickersCategory5[clipArtPosition];
            } else if (category.equalsIgnoreCase("6")) {
                resourceInt = ResourceTable.stickersCategory6[clipArtPosition];
            } else if (category.equalsIgnoreCase("7")) {
                resourceInt = ResourceTable.stickersCategory7[clipArtPosition];
            } else if (category.equalsIgnoreCase("8")) {
                resourceInt = ResourceTable.stickersCategory8[clipArtPosition];
            }
            addClipArtView(ContextCompat.getDrawable(getApplicationContext(), resourceInt));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideStickerControls() {
        try {
            // Hides the control items of every StickerView child of the sticker layout; any
            // exception is logged.
            for (int i = 0; i < stickerLayout.getChildCount(); i++) {
                if (stickerLayout.getChildAt(i) instanceof StickerView) {
                    ((StickerView) stickerLayout.getChildAt(i)).setControlItemsHidden();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addTextSticker(String text, int color, int typefacePosition, int patternPosition,
                                boolean isPatternClicked, int colorCombinationPosition, boolean isColorCombinationClicked) {
        try {
            // Builds the text sticker from the editor's result. The typeface is loaded from the
            // assets folder as "style/" plus the font file name at typefacePosition in
            // AppState.fontFiles.
            stickerTextView = new StickerTextView(this, opacitySeekBar,
                    opacityLayout, navMenuLayout, shapeLayout, frameLayout, effectLayout);
            stickerTextView.settext(text);
            stickerTextView.settextcolor(color);
            stickerTextView.settypeface(Typeface.createFromAsset(getAssets(),
                    "style/" + AppState.fontFiles[typefacePosition]));
            stickerTextView.setshader(patternPosition, isPatternClicked);
            stickerTextView.setColorCombinationShaderAddText(colorCombinationPosition,
                    isColorCombinationClicked);
            // RelativeLayout sizes are in pixels, so the sticker starts as a 400 by 250 pixel box
            // centred in the sticker layout on any screen density.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(400, 250);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayout.addView(stickerTextView, params);
            // Post-increment gives the first text sticker id 0, the next 1, and so on. The refresh
            // that follows hides the new sticker's controls along with all others.
            stickerTextView.setId(textCount++);
            hasText = true;
            imageSelected = false;
            refreshSelections();
            stickerTextView.setOnClickListener(new TextClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cropImage(Uri uri) {
        // Opens the cropper with guidelines shown, multi-touch off and a fixed 1:1 ratio. Its
        // result returns under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE to onActivityResult.
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(false)
                .setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .start(this);
    }

    /**
     * Request code 200 must match the case in onPermissionGranted. The gallery opens only after
     * both storage permissions are granted.
     */
    @Override
    public void requestStoragePermissions() {
        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only code 200 is handled, and granting it opens the gallery.
        switch (requestCode) {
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

    public void unlockFrames(int rewardAmount) {
        // Only the frame at thumbIndex is unlocked, and only when the index is between 8 and 19.
        // Index n gets thumbnail imgthumb(n+1) and flag 1; for example, thumbIndex 12 sets
        // frameThumbs[12] to imgthumb13 and unlockFlags[12] to 1.
        rewardTotal += rewardAmount;
        if (thumbIndex == 8) {
            ResourceTable.frameThumbs[8] = R.drawable.imgthumb9;
            ResourceTable.unlockFlags[8] = 1;
        }
        if (thumbIndex == 9) {
            ResourceTable.frameThumbs[9] = R.drawable.imgthumb10;
            ResourceTable.unlockFlags[9] = 1;
        }
        if (thumbIndex == 10) {
            ResourceTable.frameThumbs[10] = R.drawable.imgthumb11;
            ResourceTable.unlockFlags[10] = 1;
        }
        if (thumbIndex == 11) {
            ResourceTable.frameThumbs[11] = R.drawable.imgthumb12;
            ResourceTable.unlockFlags[11] = 1;
        }
        if (thumbIndex == 12) {
            ResourceTable.frameThumbs[12] = R.drawable.imgthumb13;
            ResourceTable.unlockFlags[12] = 1;
        }
        if (thumbIndex == 13) {
            ResourceTable.frameThumbs[13] = R.drawable.imgthumb14;
            ResourceTable.unlockFlags[13] = 1;
        }
        if (thumbIndex == 14) {
            ResourceTable.frameThumbs[14] = R.drawable.imgthumb15;
            ResourceTable.unlockFlags[14] = 1;
        }
        if (thumbIndex == 15) {
            ResourceTable.frameThumbs[15] = R.drawable.imgthumb16;
            ResourceTable.unlockFlags[15] = 1;
        }
        if (thumbIndex == 16) {
            ResourceTable.frameThumbs[16] = R.drawable.imgthumb17;
            ResourceTable.unlockFlags[16] = 1;
        }
        if (thumbIndex == 17) {
            ResourceTable.frameThumbs[17] = R.drawable.imgthumb18;
            ResourceTable.unlockFlags[17] = 1;
        }
        if (thumbIndex == 18) {
            ResourceTable.frameThumbs[18] = R.drawable.imgthumb19;
            ResourceTable.unlockFlags[18] = 1;
        }
        if (thumbIndex == 19) {
            ResourceTable.frameThumbs[19] = R.drawable.imgthumb20;
            ResourceTable.unlockFlags[19] = 1;
        }
        // Both arrays and the ISUNLOCK flag are saved even when no entry changed, so onCreate
        // restores them on the next launch.
        saveIntegerArray("FLAG", ResourceTable.unlockFlags);
        saveIntegerArray("THUMB", ResourceTable.frameThumbs);
        PrefsHelper.saveBoolean(EditActivity.this, "ISUNLOCK", true);

    }

    final void showRewardedAd() {
        // Shows the ad only when it has finished loading; otherwise the tap does nothing and no
        // reward follows.
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        }
    }

    /*once activity resumes this method get called*/
    @Override
    protected void onResume() {
        // The ad resumes before super.onResume, mirroring onPause and onDestroy, which pause and
        // destroy it before calling super.
        rewardedAd.resume(this);
        super.onResume();
        try {
            // A new adapter is made on every resume from the current flag and thumbnail arrays, so
            // frames unlocked by a reward show at once.
            frameAdapter = new FrameAdapter(this, EditActivity.this, ResourceTable.unlockFlags, ResourceTable.frameThumbs);
            frameList.setAdapter(frameAdapter);
            // If any of the frames at indexes 10 to 19 is unlocked, the list scrolls back to its
            // first item.
            if (ResourceTable.unlockFlags[10] == 1) {
                frameList.scrollToPosition(0);
            }
            if (ResourceTable.unlockFlags[11] == 1) {
                frameList.scrollToPosition(0);
            }
            if (ResourceTable.unlockFlags[12] == 1) {
                frameList.scrollToPosition(0);
            }
            if (ResourceTable.unlockFlags[13] == 1) {
                frameList.scrollToPosition(0);
            }
            if (ResourceTable.unlockFlags[14] == 1) {
                frameList.scrollToPosition(0);
            }
            if (ResourceTable.unlockFlags[15] == 1) {
                frameList.scrollToPosition(0);
            }
            if (ResourceTable.unlockFlags[16] == 1) {
                frameList.scrollToPosition(0);
            }
            if (ResourceTable.unlockFlags[17] == 1) {
                frameList.scrollToPosition(0);
            }
            if (ResourceTable.unlockFlags[18] == 1) {
                frameList.scrollToPosition(0);
            }
            if (ResourceTable.unlockFlags[19] == 1) {
                frameList.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addClipArtView(Drawable drawable) {
        try {
            // The clip art shares the activity's opacity seek bar and panel layouts, like shapes
            // and text stickers do.
            clipArtView = new ClipArt(EditActivity.this, drawable, opacitySeekBar,
                    navMenuLayout, opacityLayout, shapeLayout, frameLayout, effectLayout);
            stickerLayout.addView(clipArtView);
            imageSelected = false;
            hasClipArt = true;
            // Post-increment gives the first clip art id 0. The refresh that follows hides the
            // controls of every shape and sticker, including this one.
            clipArtView.setId(clipArtCount++);
            refreshSelections();
            clipArtView.setOnClickListener(new ClipArtClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void refreshSelections() {
        // Skips the three child walks until at least one shape, clip art or text sticker has been
        // added.
        if (hasText || hasShape || hasClipArt) {
            deselectShapes();
            deselectClipArts();
            hideStickerControls();
        }
    }

    public void deselectClipArts() {
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            if (stickerLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerLayout.getChildAt(i)).hideControls();
            }
        }
    }

    /*once activity destroys this method get called*/
    @Override
    protected void onDestroy() {
        // The shared shapes list is static state, so it is cleared here, together with the bitmaps
        // and selection state, but only when it holds entries.
        rewardedAd.destroy(this);
        super.onDestroy();
        if (AppState.shapes.size() != 0) {
            AppState.shapes.clear();
            sourceBitmap = null;
            effectBitmap = null;
            imageSelected = false;
            tapCounter = 0;
        }
    }

    /*intertisial ads*/
    private void setupInterstitialAd() {
        // When the isAdVisible boolean resource is false, no interstitial is created.
        // showInterstitialAd checks the same flag first, so it never touches the unset field.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd = new InterstitialAd(hostActivity);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new InterstitialListener(this));
        }
    }

    public void showInterstitialAd() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            // The interstitial is shown only once loaded, and a tap before that does nothing.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    public void saveIntegerArray(String arrayName, Integer[] array) {
        // Each array is stored as a count key plus one key per index. For example, a FLAG array of
        // length 3 writes Count_FLAG=3 and IntValue_FLAG0 to IntValue_FLAG2; commit writes them at
        // once before returning.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Count_" + arrayName, array.length);
        int i = 0;
        for (int value : array) {
            editor.putInt("IntValue_" + arrayName + i, value);
            i++;
        }
        editor.commit();
    }

    public Integer[] loadIntegerArray(String arrayName) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
        // A name that was never saved has count 0, so an empty array is returned. A missing
        // element falls back to its own index i.
        int size = prefs.getInt("Count_" + arrayName, 0);
        Integer[] array = new Integer[size];
        for (int i = 0; i < size; i++) {
            array[i] = prefs.getInt("IntValue_" + arrayName + i, i);
        }
        return array;
    }


    /* once activity pauses this method get called*/
    @Override
    public void onPause() {
        // The ad is paused before super.onPause, matching the order used in onResume and
        // onDestroy.
        rewardedAd.pause(this);
        super.onPause();
    }
}

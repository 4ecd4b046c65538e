/*
 * Builds a photo collage on screen. Photos picked from the gallery are cropped to a square, cut
 * out with a shape mask and added as shape views on the edit layout. Text and clip-art stickers go
 * on a separate sticker layout, and a chosen frame drawable sits in its own image view. A photo
 * takes this path: add button, storage permission, gallery (request 1), crop, then
 * onActivityResult loads the bitmap and passes it to addShape, which records it in
 * SharedState.shapeItems. Text and clip-art come back from other activities under requests 2 and
 * 3, while a rewarded video marks frame thumbnails as unlocked in ResourceTables, saved to
 * SharedPreferences and restored in onCreate.
 */
package creative.photo.frames.buddhapurnima.activity;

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

import creative.photo.frames.buddhapurnima.ShapeUtils.ShapeItem;
import creative.photo.frames.forest.ShapeUtils.ShapeView;
import creative.photo.frames.forest.StickUtils.ClipArt;
import creative.photo.frames.forest.StickUtils.StickerTextView;
import creative.photo.frames.forest.StickUtils.StickerView;
import creative.photo.frames.forest.utils.UriBitmapLoader;
import creative.photo.frames.forest.utils.PrefsHelper;
import creative.photo.frames.buddhapurnima.utils.ResourceTables;
import creative.photo.frames.buddhapurnima.utils.SharedState;
import creative.photo.frames.forest.utils.PathResolver;
import creative.photo.frames.forest.R;
import creative.photo.frames.forest.activity.AddtextActivity;
import creative.photo.frames.forest.activity.RuntimePermissionsActivity;
import creative.photo.frames.forest.activity.SmileyActivity;

public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener
{

	/****Main Layouts****/
	RelativeLayout editLayout, stickerLayout;
	/*****Navigation menu buttons*******/
	LinearLayout navigationMenu, shapeLayout, frameLayout,
			effectLayout;
	/**
	 * Navigation buttons. Each one is wired to this activity's onClick in initViews, which
	 * switches on the view id.
	 */
	LinearLayout shapeButton, frameButton, effectButton, stickerButton,
			addButton, opacityLayout, textButton;
	ImageView confirmButton, backButton, shapeBackButton, effectBackButton, frameBackButton;
	/*******Edit Instances*******/

	SeekBar opacitySeekBar;
	/**
	 * Shows the frame drawable picked through setFrameImage. It is separate from the masked photos
	 * held in editLayout.
	 */
	ImageView frameImage;
	/**
	 * Most recently added shape view. Earlier ones stay reachable only as children of editLayout.
	 */
	ShapeView shapeView;
	ClipArt clipArt;
	StickerTextView textSticker;

	/************RecyclerView Instances*************/

	RecyclerView shapeRecyclerView, frameRecyclerView,
			effectRecyclerView;
	int unusedIndex = 0;
	/**
	 * Index into ResourceTables.maskResources that addShape applies to the next photo and records
	 * in its ShapeItem.
	 */
	int shapeIndex = 0;
	/**
	 * Pre-incremented before use as a view id, so shapes get ids 1, 2, 3 and so on.
	 */
	int shapeCount = 0;
	/**
	 * Post-incremented, so the first clip-art gets id 0. The text stickers count separately from 0
	 * as well.
	 */
	int clipArtCount = 0;
	int textCount = 0;
	/**
	 * Set to -1 by a tap on the empty edit area.
	 */
	int selectedIndex = 0;
	int pendingIndex = 0;
	Uri imageUri;
	/****************Bitmap Instances*/

	Bitmap sourceBitmap;
	/**
	 * Mutable ARGB_8888 copy of sourceBitmap, made once by openEffectPicker and cleared in
	 * onDestroy.
	 */
	Bitmap editableBitmap;
	Bitmap maskBitmap;
	/**
	 * Output of the last applyShapeMask call. It is also what that method returns when given a
	 * null bitmap.
	 */
	Bitmap maskedBitmap;
	Bitmap unusedBitmap;
	/*************Adapter Instances*************/


	FrameAdapter frameAdapter;
	EffectAdapter effectAdapter;

	/**
	 * These three flags let clearSelections skip hiding controls until something has been added.
	 */
	boolean hasShape = false;
	boolean hasClipArt = false;
	boolean hasText = false;
	boolean unusedFlag;
	int unusedCount;
	/**
	 * Cleared by taps on the edit area and by each added sticker. The shape and effect panels open
	 * only while it is set.
	 */
	boolean imageSelected = false;
	private RewardedVideoAd rewardedVideoAd;
	private int rewardAmount;
	boolean rewardLoaded = false;
	/**
	 * Compared with 8 to 19 in grantReward to pick which frame thumbnail a finished reward
	 * unlocks.
	 */
	int unlockIndex = 0;
	com.lyrebirdstudio.lyrebirdlibrary.EffectDialog effectPicker;
	Activity activity;
	AdRequest adRequest;
	InterstitialAd interstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Fullscreen must be requested before setContentView for the layout to size against the
		// whole screen.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_edit);
		// Must run before the RecyclerView setup below, which dereferences the views it finds.
		initViews();
		MobileAds.initialize(EditActivity.this, getResources().getString(R.string.REWARDED_APP_ID));
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		rewardedVideoAd.setRewardedVideoAdListener(this);
		// Loading starts here so the video can be ready by the time showRewardedAd is called.
		// Readiness is reported through onRewardedVideoAdLoaded.
		loadRewardedAd();
		activity = EditActivity.this;
		adRequest = new AdRequest.Builder().build();
		// Runs after activity and adRequest are assigned, because loadInterstitialAd passes both
		// to the ad.
		loadInterstitialAd();
	    try
		{
			Intent intent = getIntent();
			if (intent != null)
			{
				// A missing FINAL_URI extra makes Uri.parse throw on null. The catch below
				// swallows it, so the screen opens with no image task started.
				imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
				new LoadImageTask(EditActivity.this, imageUri).execute();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

		LinearLayoutManager layoutManagerFrame = new LinearLayoutManager(
				getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

		shapeRecyclerView.setLayoutManager(layoutManager);

		frameRecyclerView.setLayoutManager(layoutManagerFrame);

		LinearLayoutManager llm = new LinearLayoutManager(EditActivity.this);
		llm.setOrientation(LinearLayoutManager.HORIZONTAL);
		effectRecyclerView.setLayoutManager(llm);
		effectAdapter = new EffectAdapter(this);
		effectRecyclerView.setAdapter(effectAdapter);
		shapeRecyclerView.setAdapter(new ShapeAdapter(this));
		if (PrefsHelper.getBoolean(this, "ISUNLOCK")) {
			// Restores unlocks persisted by grantReward. It copies exactly as many entries as the
			// static tables hold, overwriting their defaults.
			System.arraycopy(loadIntArray("FLAG"), 0, ResourceTables.unlockFlags, 0, ResourceTables.unlockFlags.length);
			System.arraycopy(loadIntArray("THUMB"), 0, ResourceTables.thumbnailIds, 0, ResourceTables.thumbnailIds.length);
		}

	}


	/*******************Init Views************************/

	private void initViews()
	{
		/*****************Main Views********************/
		frameImage = (ImageView) findViewById(R.id.imageFrame);
		editLayout = (RelativeLayout) findViewById(R.id.relative_edit);
		stickerLayout = (RelativeLayout) findViewById(R.id.relative_stickerview);

		/*************RecyclerView Views********************/

		frameRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewFrame);
		shapeRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewShape);
		effectRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewEffect);
		/****************Navigation Menu********************/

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
		shapeBackButton = (ImageView) findViewById(R.id.btn_back_shape);
		frameBackButton = (ImageView) findViewById(R.id.btn_back_frame);
		effectBackButton = (ImageView) findViewById(R.id.btn_back_effect);

		opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity_shape);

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
	public void onClick(View v)
	{


		switch (v.getId())
		{

			case R.id.btn_addNAVMENU:
				imageSelected = false;
				pendingIndex = 0;
				// Caps the collage at three photos, counted from the shared list that addShape
				// appends to and onDestroy clears.
				if (SharedState.shapeItems.size() == 3)
				{
					com.standlib.imagetasklib.bitmaputils.BitmapToast.showMessage(getApplicationContext(), "Sorry, you can't add more than 3 photos");
					return;
				}
				// The gallery opens only from onPermissionGranted, after the storage request is
				// granted.
				requestStoragePermissions();
				break;

			case R.id.btn_back:
				finish();
				break;

			case R.id.relative_stickerview:
				hideClipArtControls();
				break;

			case R.id.btn_shapeNAVMENU:

				// With exactly one child in the edit layout, the shape panel is refused. Without a
				// selected image it is refused as well.
				if (editLayout.getChildCount() == 1)
				{
					Toast.makeText(getApplicationContext(),
							"Please Add More Shape", Toast.LENGTH_SHORT).show();
				}
				else if (!imageSelected)
				{
					Toast.makeText(getApplicationContext(),
							"Please Tap to Select Image", Toast.LENGTH_SHORT).show();
				} else
				{
					navigationMenu.setVisibility(View.GONE);
					shapeLayout.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.btn_back_shape:
				// Resetting the scroll makes the panel reopen at its first item.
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

			case R.id.btn_frameNAVMENU:
				navigationMenu.setVisibility(View.GONE);
				frameLayout.setVisibility(View.VISIBLE);
				break;

			case R.id.btn_effectNAVMENU:

				if (editLayout.getChildCount() == 1)
				{
					Toast.makeText(getApplicationContext(),
							"Please Add More Shape", Toast.LENGTH_SHORT).show();
				} else if (!imageSelected)
				{
					Toast.makeText(getApplicationContext(),
							"Please Tap to Select Image", Toast.LENGTH_SHORT).show();
				}

				else
				{
					navigationMenu.setVisibility(View.GONE);
					effectLayout.setVisibility(View.VISIBLE);
				}

				break;

			// All controls are hidden before the text editor opens. Its result comes back as
			// request 2.
			case R.id.btn_textNAVMENU:
				hideShapeControls();
				hideClipArtControls();
				hideStickerControls();
				startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
				break;

			case R.id.btn_stickerNAVMENU:
				// The chosen smiley returns as request 3 with a category name and position.
				startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);
				break;

			case R.id.btn_confirmNAVMENU:
				try
				{
					AlertDialog.Builder alertadd = new AlertDialog.Builder(EditActivity.this,
							R.style.AlertNativeStyle);
					LayoutInflater factory = LayoutInflater
							.from(EditActivity.this);
					final View view = factory.inflate(
							R.layout.native_dialoglayout, null);
					TextView txtTitle = (TextView) view
							.findViewById(R.id.txt_titleAlert);
					TextView txtMessage = (TextView) view
							.findViewById(R.id.txt_titleMessage);
					txtTitle.setText(R.string.native_confirmationtitle);
					txtMessage.setText(R.string.native_confirmmessage);
					alertadd.setView(view);
					// A non-cancelable dialog can only be closed through its YES or CANCEL button.
					alertadd.setCancelable(false);

					alertadd.setPositiveButton("YES", new ConfirmYesListener(this));

					alertadd.setNegativeButton("CANCEL", new ConfirmCancelListener(this));

					alertadd.show();

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				break;

			case R.id.relative_edit:
				// A tap on the bare edit area clears every selection. It also hides the opacity
				// slider and restores the menu unless a panel is open.
				opacityLayout.setVisibility(View.GONE);
				// The navigation menu stays hidden while the shape, frame or effect panel is open.
				if (shapeLayout.getVisibility() == View.VISIBLE || frameLayout.getVisibility() == View.VISIBLE
						|| effectLayout.getVisibility() == View.VISIBLE)
					navigationMenu.setVisibility(View.GONE);
				else
					navigationMenu.setVisibility(View.VISIBLE);

				imageSelected = false;
				clearSelections();
				setSelectedIndex(-1);
				break;

		}

	}

	/**
	 * Reloads are also triggered from onRewardedVideoAdClosed, so a fresh video is requested after
	 * each one is shown.
	 */
	private void loadRewardedAd()
	{
		rewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID),
				new AdRequest.Builder().build());
	}


	public void onRewardedVideoAdLoaded()
	{
		Log.e("TAG", "onRewardedVideoAdLoaded");
		// Set once a video is loaded, and not reset in the shown code.
		rewardLoaded = true;

	}


	public void onRewardedVideoAdOpened() {

		Log.e("TAG", "onRewardedVideoAdOpened");
	}


	public void onRewardedVideoStarted() {

		Log.e("TAG", "onRewardedVideoStarted");

	}


	public void onRewardedVideoAdClosed()
	{
		Log.e("TAG", "onRewardedVideoAdClosed");
		// Requests the next video straight away so another reward can be offered.
		loadRewardedAd();

	}


	public void onRewarded(RewardItem reward)
	{
		Log.e("TAG", "onRewarded");
		// Passes the granted amount on, and grantReward does the unlocking.
		grantReward(reward.getAmount());

	}


	public void onRewardedVideoAdLeftApplication()
	{
		Log.e("TAG", "onRewardedVideoAdLeftApplication");

	}


	public void onRewardedVideoAdFailedToLoad(int errorCode)
	{
		Log.e("TAG", "onRewardedVideoAdFailedToLoad");

	}

	/**
	 * Frame indexes run from 0 into ResourceTables.frameDrawables, so the caller has to stay
	 * within that table.
	 */
	final void setFrameImage(int frame) {

			frameImage.setImageResource(ResourceTables.frameDrawables[frame]);

	}

	/**
	 * The bitmap is masked with the current shapeIndex and wrapped in a ShapeView that shares the
	 * opacity slider and panel layouts. The result is recorded as a ShapeItem in
	 * SharedState.shapeItems, which the add button counts for its three-photo limit.
	 */
	void addShape(Bitmap mBitmap)
	{
		hideShapeControls();
		try
		{
			if (editLayout.getChildCount() != 0)
			{
				hideShapeControls();
			}

			sourceBitmap = mBitmap;
			Bitmap shapeBitmap = applyShapeMask(shapeIndex, mBitmap);
			shapeView = new ShapeView(getApplicationContext(), shapeBitmap,
					opacitySeekBar, opacityLayout, navigationMenu,
					shapeLayout, frameLayout, effectLayout);
			editLayout.addView(shapeView);
			shapeCount++;
			// The id matches the ShapeItem's id. The first shape gets 1, because the counter is
			// incremented before use.
			shapeView.setId(shapeCount);

			ShapeItem itemModel = new ShapeItem();
			itemModel.setShapeData(shapeView.getShapeContent());
			itemModel.setId(shapeCount);
			itemModel.setOriginalBitmap(mBitmap);
			itemModel.setMaskedBitmap(shapeBitmap);
			itemModel.setShapeIndex(shapeIndex);
			// The original and source fields both receive the same un-masked bitmap passed in.
			itemModel.setSourceBitmap(sourceBitmap);

			SharedState.shapeItems.add(itemModel);
			hasShape = true;
			clearSelections();
			// Added views start deselected, because clearSelections hides every control just
			// before this.
			shapeView.setOnClickListener(new ShapeTouchListener(this));

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Builds the effect dialog over a working copy of the current photo. It does nothing when no
	 * photo has been added yet.
	 */
	public void openEffectPicker()
	{

		try
		{

			if (sourceBitmap != null)
			{
				if (editableBitmap == null)
				{
					// Only the first call copies. Later calls reuse this copy until onDestroy
					// drops it.
					editableBitmap = sourceBitmap.copy(
							Bitmap.Config.ARGB_8888, true);
				}
				// The effect library's shared data is created lazily, once, before any dialog
				// needs it.
				if (EffectFragment.sharedData == null)
					EffectFragment.initSharedData();

				effectPicker = new com.lyrebirdstudio.lyrebirdlibrary.EffectDialog(com.lyrebirdstudio.lyrebirdlibrary.EffectConfig.defaultConfig,
						new ColorSelectListener(this),
						R.color.colorWhite, R.color.colorWhite, 100, false);
				effectPicker.setResultListener(new ColorApplyListener(this));

			}
		}

		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
	}

	private void openGallery()
	{

		try
		{
			// The result returns as request code 1 and feeds startCrop.
			Intent iGallery = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			iGallery.setType("image/*");
			startActivityForResult(iGallery, 1);

		}

		catch (Exception e)
		{
			e.printStackTrace();
			com.standlib.imagetasklib.bitmaputils.BitmapToast.showMessageRes(getApplicationContext(), R.string.error_went_wrong);
		}

	}


	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public void setSelectedIndex(int position)
	{

		selectedIndex = position;
	}


	/**
	 * Only ShapeView children are touched. Other children of the edit layout are skipped.
	 */
	public void hideShapeControls()
	{
		for (int i = 0; i < editLayout.getChildCount(); i++)
		{
			if (editLayout.getChildAt(i) instanceof ShapeView)
			{
				((ShapeView) editLayout.getChildAt(i)).hideControls();
			}
		}
	}

	/**
	 * Returns a copy of the bitmap cut to the mask shape at this index. The mask is stretched to
	 * the bitmap's size before use.
	 */
	Bitmap applyShapeMask(int index, Bitmap mBitmap)
	{
		if (mBitmap != null)
		{

			try
			{
				int sourceWidth = mBitmap.getWidth();
				int sourceHeight = mBitmap.getHeight();

				maskedBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight,
						Bitmap.Config.ARGB_8888);
				maskBitmap = BitmapFactory.decodeResource(getResources(),
						ResourceTables.maskResources[index]);
				maskBitmap = Bitmap.createScaledBitmap(maskBitmap, sourceWidth,
						sourceHeight, true);
				Canvas mCanvas = new Canvas(maskedBitmap);
				Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				// DST_IN keeps the photo's pixels scaled by the mask's alpha. A photo pixel under
				// mask alpha 0 becomes fully transparent, and under alpha 255 it is unchanged.
				mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				// The photo must be drawn first, since DST_IN keeps the existing destination and
				// uses the mask drawn after it only for alpha.
				mCanvas.drawBitmap(mBitmap, 0, 0, null);
				mCanvas.drawBitmap(maskBitmap, 0, 0, mPaint);
				mPaint.setXfermode(null);
				mPaint.setStyle(Paint.Style.STROKE);
			}
			catch (OutOfMemoryError e)
			{
				e.printStackTrace();
				maskedBitmap = null;

			}

		}
		// With null input this returns whatever maskedBitmap held before, which is null until a
		// first mask succeeds. After an OutOfMemoryError it returns null.
		return maskedBitmap;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1)
		{
			// A cancelled pick leaves everything unchanged.
			if (resultCode == Activity.RESULT_OK)
			{
				try
				{
					// The crop's outcome returns under the crop library's own request code,
					// handled further down.
					startCrop(data.getData());
				}

				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		}
		else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				// Text sticker settings come back as extras. Missing ints default to 0 and missing
				// flags to false.
				addTextSticker(data.getStringExtra("TEXT"),
						data.getIntExtra("TEXT_COLOR", 0),
						data.getIntExtra("TEXT_TYPEFACE_POS", 0),
						data.getIntExtra("TEXT_PATTERN_POS", 0),
						data.getBooleanExtra("TEXT_PATTERN_ENABLED", false),
						data.getIntExtra("TEXT_SHADER_POS", 0),
						data.getBooleanExtra("TEXT_SHADER_ENABLED", false));
			}
		}
		else if (requestCode == 3)
		{
			if (resultCode == RESULT_OK)
			{
				addSmileyClipArt(data.getStringExtra("CATAGORY_NAME"),
						data.getIntExtra("SELECT_SMILEY_POSITION", 0));
			}

		}
		// crop activity request code
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
		{
			// Handled apart from the chain above, because the crop request code is its own value.
			CropImage.ActivityResult result = CropImage.getActivityResult(data);

			if (resultCode == Activity.RESULT_OK)
			{
			   try
			   {
				   Uri resultUri = result.getUri();
				   // The library's result URI is converted to a path and parsed back into a Uri
				   // before the bitmap is loaded.
				   String resolvedPath = PathResolver.getPath(getApplicationContext(), resultUri.getPath());
				   Uri correctUri = Uri.parse(resolvedPath);
				   Bitmap bitmap = UriBitmapLoader.loadBitmap(correctUri);
				   // A successful crop ends in a new masked shape on the edit layout.
				   addShape(bitmap);
			   }
			   catch (Exception exception)
			   {
				   exception.printStackTrace();
			   }

			}
			// crop error result code
			else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
			{

				Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Category names "1" to "8" each select a clip-art table, indexed by the smiley position. Any
	 * other name leaves the resource null, and unboxing it throws into the catch, so nothing is
	 * added.
	 */
	private void addSmileyClipArt(String catagory, int smiley) {

		try
		{
			Integer smileyResource = null;
			if (catagory.equalsIgnoreCase("1"))
				smileyResource = ResourceTables.clipArtSet1[smiley];
			else if (catagory.equalsIgnoreCase("2"))
				smileyResource = ResourceTables.clipArtSet2[smiley];
			else if (catagory.equalsIgnoreCase("3"))
				smileyResource = ResourceTables.clipArtSet3[smiley];
			else if (catagory.equalsIgnoreCase("4"))
				smileyResource = ResourceTables.clipArtSet4[smiley];
			else if (catagory.equalsIgnoreCase("5"))
				smileyResource = ResourceTables.clipArtSet5[smiley];
			else if (catagory.equalsIgnoreCase("6"))
				smileyResource = ResourceTables.clipArtSet6[smiley];
			else if (catagory.equalsIgnoreCase("7"))
				smileyResource = ResourceTables.clipArtSet7[smiley];
			else if (catagory.equalsIgnoreCase("8"))
				smileyResource = ResourceTables.clipArtSet8[smiley];
			addClipArt(ContextCompat.getDrawable(getApplicationContext(),smileyResource));
		}
		catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Walks the sticker layout and hides controls only on StickerView children.
	 */
	public void hideStickerControls()
	{

		try
		{
			for (int i = 0; i < stickerLayout.getChildCount(); i++)
			{
				if (stickerLayout.getChildAt(i) instanceof StickerView)
				{
					((StickerView) stickerLayout.getChildAt(i))
							.setControlItemsHidden();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Builds a styled text view and centres it in the sticker layout. The typeface comes from
	 * assets under style/ using SharedState.fontNames at the given index.
	 */
	private void addTextSticker(String text, int color, int typeface,
								int pattern, boolean isPattern, int shader, boolean isShader)
	{

		try
		{
			textSticker = new StickerTextView(EditActivity.this,
					opacitySeekBar, opacityLayout, navigationMenu,
					shapeLayout, frameLayout, effectLayout);
			textSticker.settext(text);
			textSticker.settextcolor(color);
			textSticker.settypeface(Typeface.createFromAsset(
					getAssets(), "style/" + SharedState.fontNames[typeface]));
			textSticker.setshader(pattern, isPattern);
			textSticker.setColorCombinationShaderAddText(shader, isShader);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					400, 250);
			// This centres the 400x250 pixel sticker.
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			stickerLayout.addView(textSticker, layoutParams);
			// The first text sticker gets id 0, since the counter is read before it is
			// incremented.
			textSticker.setId(textCount++);

			hasText = true;
			imageSelected = false;
			clearSelections();
			textSticker.setOnClickListener(new TextTouchListener(this));

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}


	/**
	 * The crop is locked to a 1:1 ratio, so every photo that reaches addShape is square.
	 */
	public void startCrop(Uri uri)
	{
		CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON)
				.setMultiTouchEnabled(false).setFixAspectRatio(true).setAspectRatio
				(1, 1).start(this);
	}

	@Override
	public void requestStoragePermissions() {

		// Both storage permissions go under one request code, 200, which onPermissionGranted
		// matches.
		requestAppPermissions( new String[]{
				Manifest.permission.WRITE_EXTERNAL_STORAGE ,
				Manifest.permission.READ_EXTERNAL_STORAGE
		}, 200);
	}

	@Override
	public void onPermissionGranted(int requestCode) {

		switch (requestCode) {
			// 200 is the storage request code from requestStoragePermissions(). The gallery opens
			// only after it is granted.
			case 200:

				openGallery();
				break;

			default:
		}
	}

	@Override
	public void onPermissionDenied(int requestCode) {

		switch (requestCode)
		{

		}
	}


	public void onBackPressed()
	{
		super.onBackPressed();
		finish();

	}


	/**
	 * Each reward adds to rewardAmount. When unlockIndex is between 8 and 19, table entry i gets
	 * the thumbnail numbered i+1 and its flag set to 1; index 12, for example, gets imgthumb13.
	 * Both tables and the ISUNLOCK flag are then saved, so onCreate restores them on the next
	 * visit.
	 */
	public void grantReward(int amount)
	{
		rewardAmount += amount;
		if (unlockIndex == 8)
		{
			ResourceTables.thumbnailIds[8] = R.drawable.imgthumb9;
			ResourceTables.unlockFlags[8] = 1;
		}
		if (unlockIndex == 9)
		{
			ResourceTables.thumbnailIds[9] = R.drawable.imgthumb10;
			ResourceTables.unlockFlags[9] = 1;
		}
		if (unlockIndex == 10)
		{
			ResourceTables.thumbnailIds[10] = R.drawable.imgthumb11;
			ResourceTables.unlockFlags[10] = 1;

		}
		if (unlockIndex == 11) {
			ResourceTables.thumbnailIds[11] = R.drawable.imgthumb12;
			ResourceTables.unlockFlags[11] = 1;
		}
		if (unlockIndex == 12) {
			ResourceTables.thumbnailIds[12] = R.drawable.imgthumb13;
			ResourceTables.unlockFlags[12] = 1;
		}
		if (unlockIndex == 13) {
			ResourceTables.thumbnailIds[13] = R.drawable.imgthumb14;
			ResourceTables.unlockFlags[13] = 1;
		}
		if (unlockIndex == 14) {
			ResourceTables.thumbnailIds[14] = R.drawable.imgthumb15;
			ResourceTables.unlockFlags[14] = 1;
		}
		if (unlockIndex == 15) {
			ResourceTables.thumbnailIds[15] = R.drawable.imgthumb16;
			ResourceTables.unlockFlags[15] = 1;
		}
		if (unlockIndex == 16) {
			ResourceTables.thumbnailIds[16] = R.drawable.imgthumb17;
			ResourceTables.unlockFlags[16] = 1;
		}
		if (unlockIndex == 17) {
			ResourceTables.thumbnailIds[17] = R.drawable.imgthumb18;
			ResourceTables.unlockFlags[17] = 1;
		}
		if (unlockIndex == 18) {
			ResourceTables.thumbnailIds[18] = R.drawable.imgthumb19;
			ResourceTables.unlockFlags[18] = 1;
		}
		if (unlockIndex == 19) {
			ResourceTables.thumbnailIds[19] = R.drawable.imgthumb20;
			ResourceTables.unlockFlags[19] = 1;
		}

		// These run even when no index matched, so the current tables are saved on every reward.
		saveIntArray("FLAG", ResourceTables.unlockFlags);
		saveIntArray("THUMB", ResourceTables.thumbnailIds);
		PrefsHelper.saveBoolean(this, "ISUNLOCK", true);

	}

	final void showRewardedAd()
	{
		// Without a loaded video nothing happens. The caller gets no callback, and no reward is
		// given.
		if (rewardedVideoAd.isLoaded())
		{
			rewardedVideoAd.show();
		}
	}

	@Override
	protected void onResume() {
		// Lets the rewarded video resume along with the activity.
		rewardedVideoAd.resume(this);

		super.onResume();
		try {
			// The adapter is rebuilt on every resume, so frames unlocked while the video was
			// showing appear once the activity is back.
			frameAdapter = new FrameAdapter(this,
					EditActivity.this, ResourceTables.unlockFlags, ResourceTables.thumbnailIds);
			frameRecyclerView.setAdapter(frameAdapter);
			// Whenever any of flags 10 to 19 is set, the list is scrolled back to its first item.
			if (ResourceTables.unlockFlags[10] == 1) {
				frameRecyclerView.scrollToPosition(0);
			}
			if (ResourceTables.unlockFlags[11] == 1) {
				frameRecyclerView.scrollToPosition(0);
			}
			if (ResourceTables.unlockFlags[12] == 1) {
				frameRecyclerView.scrollToPosition(0);
			}
			if (ResourceTables.unlockFlags[13] == 1) {
				frameRecyclerView.scrollToPosition(0);
			}

			if (ResourceTables.unlockFlags[14] == 1) {
				frameRecyclerView.scrollToPosition(0);
			}
			if (ResourceTables.unlockFlags[15] == 1) {
				frameRecyclerView.scrollToPosition(0);
			}
			if (ResourceTables.unlockFlags[16] == 1) {
				frameRecyclerView.scrollToPosition(0);
			}
			if (ResourceTables.unlockFlags[17] == 1) {
				frameRecyclerView.scrollToPosition(0);
			}
			if (ResourceTables.unlockFlags[18] == 1) {
				frameRecyclerView.scrollToPosition(0);
			}
			if (ResourceTables.unlockFlags[19] == 1) {
				frameRecyclerView.scrollToPosition(0);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Adds a drawable as a ClipArt view on the sticker layout. It shares the opacity slider and
	 * panel layouts, as text stickers do.
	 */
	private void addClipArt(Drawable mDrawable) {

		try {
			clipArt = new ClipArt(EditActivity.this, mDrawable, opacitySeekBar, navigationMenu, opacityLayout, shapeLayout, frameLayout, effectLayout);

			stickerLayout.addView(clipArt);
			imageSelected = false;
			hasClipArt = true;
			clipArt.setId(clipArtCount++);

			clearSelections();
			clipArt.setOnClickListener(new ClipArtTouchListener(this));

		}
		catch (Exception e) {

			e.printStackTrace();
		}


	}


    final void clearSelections()
	{
		// Until a shape, text or clip-art has been added, there are no controls to hide.
		if (hasText || hasShape || hasClipArt)
		{
			hideShapeControls();
			hideClipArtControls();
			hideStickerControls();
		}
	}

    /**
     * Only ClipArt children of the sticker layout are hidden. StickerView children are handled by
     * hideStickerControls.
     */
    public void hideClipArtControls()
	{

		for (int i = 0; i < stickerLayout.getChildCount(); i++)
		{
			if (stickerLayout.getChildAt(i) instanceof ClipArt)
			{
				((ClipArt) stickerLayout.getChildAt(i)).hideControls();
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		rewardedVideoAd.destroy(this);
		super.onDestroy();
		// Emptying the static list lets the next EditActivity start with no recorded shapes and
		// the full three-photo allowance.
		if (SharedState.shapeItems.size() != 0) {

			SharedState.shapeItems.clear();
			sourceBitmap = null;
			editableBitmap = null;
			imageSelected = false;
			pendingIndex = 0;
		}
	}

	private void loadInterstitialAd()
	{
		// The R.bool.isAdVisible resource switches interstitials off. When it is false, no ad
		// object is created.
		if (getResources().getBoolean(R.bool.isAdVisible))
		{
			interstitialAd = new InterstitialAd(activity);
			interstitialAd.setAdUnitId(getResources().getString(
					R.string.INTERSTIAL_ID));
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new InterstitialListener(this));
		}
	}

	public void showInterstitialAd()
	{
		// The flag is tested first so the interstitial, which exists only when ads are visible, is
		// not touched otherwise.
		if (getResources().getBoolean(R.bool.isAdVisible) && interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
	}

	/**
	 * Stores the length and then each value under key-plus-index names. A 20-entry FLAG table, for
	 * example, writes Count_FLAG=20 and IntValue_FLAG0 to IntValue_FLAG19. commit writes
	 * synchronously before returning.
	 */
	public void saveIntArray(String key, Integer[] array) {
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("Count_" + key, array.length);
		int i = 0;
		for(int value : array) {
			editor.putInt("IntValue_" + key + i++, value);
		}
		editor.commit();
	}
	/**
	 * Reads back what saveIntArray wrote. With no saved count the result is an empty array, and a
	 * missing entry falls back to its own index.
	 */
	public Integer[] loadIntArray(String key) {
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", MODE_PRIVATE);
		int len = prefs.getInt("Count_" + key, 0);
		Integer[] array = new Integer[len];
		for(int i=0; i<len; ++i) {
			array[i] = prefs.getInt("IntValue_" + key + i, i);
		}
		return array;
	}

	@Override
	public void onPause() {
		// The rewarded video is paused along with the activity and resumed in onResume.
		rewardedVideoAd.pause(this);
		super.onPause();
	}
}

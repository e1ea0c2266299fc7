/*
 * Gives the app's screens a shared frame. setContentView wraps each subclass layout in a base
 * layout that holds a left navigation drawer, a top bar and a progress overlay. Tab touches and
 * top-bar clicks store a tab position in PreferenceKeeper and start the target screen with
 * FLAG_ACTIVITY_CLEAR_TOP. The stored position decides which tab is highlighted when the drawer
 * opens and which one is reset on the next touch. Tapping the profile picture lets the user pick
 * an image from the gallery or take one with the camera. The image path is resolved through
 * MediaStore, decoded at reduced size, turned upright by its EXIF orientation, written to the
 * cache directory and uploaded, and then the stored user's photo URL is updated.
 */
package com.eldavex.uni.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.JsonObject;
import com.eldavex.uni.R;
import com.eldavex.uni.api.AppRequestBuilder;
import com.eldavex.uni.api.listener.AppResponseListener;
import com.eldavex.uni.constant.AppConstant;
import com.eldavex.uni.httpclient.AppHttpRequest;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.ApiError;
import com.eldavex.uni.model.ImageUploadResponse;
import com.eldavex.uni.model.LocalData;
import com.eldavex.uni.model.User;
import com.eldavex.uni.model.ValidationErrors;
import com.eldavex.uni.util.AppUtil;
import com.eldavex.uni.util.ErrorObject;
import com.eldavex.uni.util.Logger;
import com.eldavex.uni.util.PreferenceKeeper;
import com.eldavex.uni.util.Utilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Subclasses get the drawer frame by calling setContentView with their own layout. They must do so
 * only after a user has been stored in PreferenceKeeper, because setup reads that user's photo URL
 * and present class.
 */
@SuppressWarnings("ResourceType")
public class BaseActivity extends ActionBarActivity implements
        View.OnClickListener, View.OnTouchListener {
    private LinearLayout baseBodyLinearLayout, leftDrawer;
    private ImageView photo_url, menuTabDrawerOpen, menuTabDrawerClose,
            accountProfile, logoImageView, searchImageView, askus_image,
            home_image, ideal_image, college_image, settings_image,
            review_image;
    private TextView home, ideal, askus, college, settings, review;
    private DrawerLayout drawerLayout;
    private static int tabSelectedPosition;
    /**
     * idealListTab and ideallistTab are both looked up from layout_ideal_tab, so they are one
     * view. The first field gets the touch listener; the second gets a click listener and the
     * visibility changes.
     */
    private RelativeLayout idealListTab, leftmenuLayout, reviewTab,
            askAQuestionTab, homeTab, collegeTab, settingsTab, ideallistTab,
            linProgressBar;
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Static, so its value is shared by every instance of every subclass and carries over between
     * screens. onTouch sets it true after a tab touch, and manageSelection sets it false when it
     * highlights a tab.
     */
    private static boolean isEnableorDisable = false;
    /**
     * Content URI of the MediaStore row that openCamera creates for the camera to write into.
     * getPath falls back to it when the result intent carries no data. It stays null on this
     * instance until the camera has been opened.
     */
    private Uri mCapturedImageURI;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Process-wide cache that getLocalData fills lazily from PreferenceKeeper. Once it is non-null
     * it is not reloaded, so it does not reflect later changes to the stored data unless the field
     * is reset.
     */
    public static LocalData localData;
    private ProgressBar progressBar;
    private RelativeLayout homeTabd;

    public static LocalData getLocalData() {
        if (localData == null) {
            localData = PreferenceKeeper.getLocalData();
        }
        return localData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {

        // The base layout becomes the window content, and the subclass layout is inflated into
        // base_body_layout afterwards. initview must run first, because both the listener setup
        // and the inflation use the views it looks up.
        super.setContentView(R.layout.activity_base);
        initview();
        initializeListener();
        inflateBodyView(layoutResID);
        // Both tab rules read the stored user's present class, so a missing user or a null class
        // makes this throw.
        setIdealListTab(PreferenceKeeper.getUser().getPresent_class());
        setReviewTab(PreferenceKeeper.getUser().getPresent_class());
    }

    private void inflateBodyView(int layoutResID) {
        // Inflated with a null parent, so the inflater does not apply layout attributes on the
        // subclass root. The view is appended to the end of the body container.
        baseBodyLinearLayout.addView(getLayoutInflater().inflate(layoutResID,
                null));
    }

    private void initializeListener() {
        menuTabDrawerOpen.setOnClickListener(this);
        menuTabDrawerClose.setOnClickListener(this);
        collegeTab.setOnClickListener(this);
        ideallistTab.setOnClickListener(this);

        // The toggle serves only as the drawer listener. When a swipe leaves the drawer fully open
        // or closed, these callbacks run the same handling as the two menu icons, which keeps the
        // icons and the tab highlight in step with the drawer.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.drawable.logo_icon, R.string.app_name, R.string.app_name) {

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                manageLeftOpenDrawer();
            }

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View drawerView) {

                super.onDrawerClosed(drawerView);
                manageLeftCloseDrawer();
            }
        };

        drawerLayout.setDrawerListener(mDrawerToggle);
    }

    private void initview() {

        baseBodyLinearLayout = (LinearLayout) findViewById(R.id.base_body_layout);
        leftmenuLayout = (RelativeLayout) findViewById(R.id.left_menu);
        leftDrawer = (LinearLayout) findViewById(R.id.left_drawer);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        menuTabDrawerOpen = (ImageView) findViewById(R.id.imageview_menu_tab_drawer_open);
        menuTabDrawerClose = (ImageView) findViewById(R.id.imageview_menu_tab_drawer_close);
        accountProfile = (ImageView) findViewById(R.id.imageview_profile);
        logoImageView = (ImageView) findViewById(R.id.imageview_logo);
        searchImageView = (ImageView) findViewById(R.id.imageview_search);

        askAQuestionTab = (RelativeLayout) findViewById(R.id.layout_ask_tab);
        homeTab = (RelativeLayout) findViewById(R.id.layout_home_tab);
        idealListTab = (RelativeLayout) findViewById(R.id.layout_ideal_tab);
        reviewTab = (RelativeLayout) findViewById(R.id.layout_review_tab);
        collegeTab = (RelativeLayout) findViewById(R.id.layout_college_tab);
        ideallistTab = (RelativeLayout) findViewById(R.id.layout_ideal_tab);
        settingsTab = (RelativeLayout) findViewById(R.id.layout_settings_tab);

        home = (TextView) findViewById(R.id.text_imageview_home);
        ideal = (TextView) findViewById(R.id.text_imageview_ideal);
        askus = (TextView) findViewById(R.id.text_layout_ask_tab);
        college = (TextView) findViewById(R.id.text_layout_college_tab);
        settings = (TextView) findViewById(R.id.text_layout_settings_tab);
        review = (TextView) findViewById(R.id.text_imageview_review);

        home_image = (ImageView) findViewById(R.id.imageview_home);
        ideal_image = (ImageView) findViewById(R.id.imageview_ideal);
        askus_image = (ImageView) findViewById(R.id.imageview_ask);
        college_image = (ImageView) findViewById(R.id.imageview_college);
        settings_image = (ImageView) findViewById(R.id.imageview_settings);
        review_image = (ImageView) findViewById(R.id.imageview_review);
        photo_url = (ImageView) findViewById(R.id.photo_url);
        linProgressBar = (RelativeLayout) findViewById(R.id.linProgressBar);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Clicks on the top-bar icons and the photo go to onClick. Touches on the six tabs go to
        // onTouch.
        accountProfile.setOnClickListener(this);
        logoImageView.setOnClickListener(this);
        searchImageView.setOnClickListener(this);
        collegeTab.setOnTouchListener(this);
        askAQuestionTab.setOnTouchListener(this);
        homeTab.setOnTouchListener(this);
        idealListTab.setOnTouchListener(this);
        reviewTab.setOnTouchListener(this);
        settingsTab.setOnTouchListener(this);
        photo_url.setOnClickListener(this);

        // Swallow clicks so touches don't reach the views behind the progress overlay
        linProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Runs on every setContentView, so each screen reloads the photo URL stored for the user.
        // After an upload, screens opened later show the new picture.
        String url = PreferenceKeeper.getUser().getPhoto_url();
        // Volley's ImageLoader can call onResponse at once with a null bitmap when the image is
        // not cached, and then again once it loads; hence the null check. On an error the view
        // keeps the image from the layout.
        AppRestClient.getImageLoader().get(url, new ImageLoader.ImageListener() {

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    photo_url.setImageBitmap(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }

    /**
     * Highlights the tab for the stored position each time the drawer opens. The drawer layout
     * must be made visible again because manageLeftCloseDrawer hides it with GONE.
     */
    private void manageLeftOpenDrawer() {
        drawerLayout.openDrawer(leftDrawer);
        menuTabDrawerClose.setVisibility(View.VISIBLE);
        menuTabDrawerOpen.setVisibility(View.INVISIBLE);

        manageSelection(isEnableorDisable, PreferenceKeeper.getPosition());
        drawerLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Colours the label blue and swaps in the pressed icon for the given position: 0 home, 1 ask,
     * 2 college, 3 ideal list, 4 review, 5 settings. Any other value, such as the -1 stored after
     * search, highlights nothing. It does not clear other tabs; onTouch resets the previously
     * stored one.
     */
    private void manageSelection(boolean enableOrDisable, int position) {
        switch (position) {
            case 0:
                home.setTextColor(Color.parseColor("#2686C7"));
                home_image.setImageResource(R.drawable.home_ic_press);
                isEnableorDisable = false;
                break;
            case 1:
                askus.setTextColor(Color.parseColor("#2686C7"));
                askus_image.setImageResource(R.drawable.ask_qustion_press);
                isEnableorDisable = false;
                break;
            case 2:
                college.setTextColor(Color.parseColor("#2686C7"));
                college_image.setImageResource(R.drawable.colleges_press);
                isEnableorDisable = false;
                break;
            case 3:
                ideal.setTextColor(Color.parseColor("#2686C7"));
                ideal_image.setImageResource(R.drawable.idea_list_press);
                isEnableorDisable = false;
                break;
            case 4:
                review_image.setImageResource(R.drawable.reviews_list_press);
                review.setTextColor(Color.parseColor("#2686C7"));
                isEnableorDisable = false;
                break;
            case 5:
                settings.setTextColor(Color.parseColor("#2686C7"));
                settings_image.setImageResource(R.drawable.settings_press);
                isEnableorDisable = false;
                break;

        }
    }

    /**
     * After closing, the whole drawer layout is hidden with GONE, so it takes no space or touches
     * until manageLeftOpenDrawer shows it again.
     */
    private void manageLeftCloseDrawer() {
        menuTabDrawerClose.setVisibility(View.INVISIBLE);
        menuTabDrawerOpen.setVisibility(View.VISIBLE);
        drawerLayout.closeDrawer(leftDrawer);
        drawerLayout.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {

        // Top-bar clicks store the position of the screen they open. The logo stores 0 for home.
        // The profile icon stores 5 and opens the same account screen as the settings tab. Search
        // stores -1, which matches no tab, so nothing is highlighted for it.
        switch (view.getId()) {
            case R.id.imageview_menu_tab_drawer_open:
                manageLeftOpenDrawer();
                break;
            case R.id.imageview_menu_tab_drawer_close:
                manageLeftCloseDrawer();
                break;
            case R.id.imageview_logo:
                PreferenceKeeper.setPosition(0);
                // Unlike the profile and search branches, this branch does not close the drawer.
                startActivityWithClearTop(HomeActivity.class, false);

                break;

            case R.id.imageview_profile:
                PreferenceKeeper.setPosition(5);
                startActivityWithClearTop(AccountActivity.class, false);
                manageLeftCloseDrawer();
                break;

            case R.id.imageview_search:
                PreferenceKeeper.setPosition(-1);
                startActivityWithClearTop(SearchActivity.class, false);
                manageLeftCloseDrawer();
                break;

            case R.id.photo_url:
                changeProfilePic();
                break;

        }

    }

    /**
     * The index passed to the listener follows the options array: 0 opens the gallery and 1 takes
     * a photo.
     */
    private void changeProfilePic() {
        final CharSequence[] options = { "Gallery", "Camera" };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Pick an option");
        builder.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        openGallery();
                        break;
                    case 1:
                        openCamera();
                        break;
                }
            }
        });

        builder.show();
    }

    private void openCamera() {
        // An empty MediaStore image row titled with the package name is created first. Its URI is
        // passed as EXTRA_OUTPUT so the camera writes the full-size photo into it. The URI is also
        // kept in the field because the camera's result intent may carry no data.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, getPackageName());
        mCapturedImageURI = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
        startActivityForResult(cameraIntent, AppConstant.REQ_CODE_CAMERA_IMAGE_PICK);

    }

    /**
     * open gallery when user click on gallery button
     */
    private void openGallery() {
        // When external storage is not mounted, no picker is started and the user is shown
        // nothing.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            // Asks the picker to offer only images already on the device.
            intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
            startActivityForResult(intent, AppConstant.REQ_CODE_GALLERY_IMAGE_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Any other request code, a cancelled pick or a failed capture is ignored.
        if (resultCode == Activity.RESULT_OK
                && (requestCode == AppConstant.REQ_CODE_GALLERY_IMAGE_PICK || requestCode == AppConstant.REQ_CODE_CAMERA_IMAGE_PICK)) {
            // Resolves a file-system path through the MediaStore DATA column. It is null when
            // neither the result nor the stored camera URI yields one.
            String gallaryImagePath = getPath(intent);

            String extension = null;
            if (gallaryImagePath != null) {
                String fileName = gallaryImagePath;
                String encode_fileName = fileName;
                try {
                    // The path is URL-encoded before the extension lookup so that slashes and
                    // spaces become escapes, and '+' is turned into %20. Example: /sdcard/My
                    // Pic.JPG becomes %2Fsdcard%2FMy%20Pic.JPG, and the lookup returns JPG,
                    // keeping its case.
                    encode_fileName = URLEncoder.encode(fileName, "UTF-8");
                    encode_fileName = encode_fileName.replace("+", "%20");
                } catch (UnsupportedEncodingException e) {
                    // The Java platform always supports UTF-8, so this fallback to the raw path is
                    // not expected to run.
                    encode_fileName = fileName;
                }

                extension = MimeTypeMap.getFileExtensionFromUrl(encode_fileName);
            }

            // A path with no dot gives an empty extension, and then nothing is written or
            // uploaded.
            if (gallaryImagePath != null && extension != null
                    && !extension.isEmpty()) {
                // A downscaled, rotated copy is written to the cache and uploaded; the picked file
                // stays as it is. A file that does not decode gives no copy and is not uploaded.
                String croppedImagePath = saveOutput(gallaryImagePath);
                if (croppedImagePath != null)
                    callImageUploadApi(croppedImagePath, extension);
            }
        }
    }

    private String saveOutput(String gallaryImagePath) {
        // The bitmap is null when the file cannot be opened or decoded, and then no copy is made.
        Bitmap croppedImage = getBitmap(gallaryImagePath);
        if (croppedImage == null)
            return null;
        try {
            // The copy is named after the picked file, so picking a file with the same name again
            // overwrites the earlier copy.
            File croppedImagePath = new File(getCacheDir(), new File(gallaryImagePath).getName());
            croppedImagePath.createNewFile();
            // The copy is written as PNG but keeps the picked file's name and extension. PNG is
            // lossless, so the quality value 10 has no effect.
            OutputStream outputStream = new FileOutputStream(croppedImagePath);
            if (outputStream != null) {
                croppedImage.compress(Bitmap.CompressFormat.PNG, 10,
                        outputStream);
            }
            return croppedImagePath.getPath();
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Decodes in two passes. The first pass reads only the dimensions. The second decodes with a
     * power-of-two sample size chosen from them, so a large photo is never decoded at full size.
     * The result is then turned upright from its EXIF tag.
     */
    private Bitmap getBitmap(String gallaryImagePath) {
        InputStream inputStream;
        File file = new File(gallaryImagePath);
        Uri uri = Uri.fromFile(file);
        ContentResolver mContentResolver = getContentResolver();
        Bitmap bitmap = null;
        try {

            inputStream = mContentResolver.openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the decode returns no bitmap and only fills outWidth
            // and outHeight. For an undecodable file both stay -1, the scale stays 1 and the
            // second pass returns null.
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            final int IMAGE_MAX_SIZE = 1024;
            int scale = 1;
            if (options.outHeight > IMAGE_MAX_SIZE
                    || options.outWidth > IMAGE_MAX_SIZE) {
                // The sample size is 2 raised to the rounded base-2 log of the largest side
                // divided by 1024. Example: for 4000x3000, 1024/4000 = 0.256, the log ratio is
                // about 1.97 and rounds to 2, so the scale is 4 and the bitmap is 1000x750. For a
                // 1100 px side the exponent rounds to 0 and the scale stays 1, so a side can still
                // be somewhat above 1024.
                scale = (int) Math.pow(
                        2,
                        (int) Math.round(Math.log(IMAGE_MAX_SIZE
                                / (double) Math.max(options.outHeight,
                                options.outWidth))
                                / Math.log(0.5)));
            }

            // Decode with inSampleSize
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = scale;

            // The stream is opened again because the bounds pass has already read and closed the
            // first one.
            inputStream = mContentResolver.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options2);
            inputStream.close();

            if (bitmap != null)
                bitmap = adjustOrientation(gallaryImagePath, bitmap);
            return bitmap;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }

        return null;
    }

    /**
     * A rotation of 0 gives an identity matrix, so the content is unchanged. For 90 or 270 degrees
     * the width and height swap.
     */
    private Bitmap adjustOrientation(String filepath, Bitmap imageToBeCropped) {
        int rotate = getFileRotation(filepath);

        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);

        return Bitmap.createBitmap(imageToBeCropped, 0, 0,
                imageToBeCropped.getWidth(), imageToBeCropped.getHeight(),
                matrix, true);

    }

    /**
     * Reads the EXIF orientation from the picked file, not from the decoded bitmap. Only the three
     * plain rotations map to degrees. Normal, mirrored or missing tags, and any read error, give
     * 0.
     */
    private int getFileRotation(String filepath) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(filepath);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rotate;
    }

    private void callImageUploadApi(final String imagePath, String fileFormat) {
        // On success the new photo URL is saved into the stored user. The picture is shown from
        // the uploaded local copy when it decodes, and fetched from the URL otherwise.
        AppHttpRequest request = AppRequestBuilder.uploadImage(imagePath,
                fileFormat,
                new AppResponseListener<ImageUploadResponse>(
                        ImageUploadResponse.class, this) {
                    @Override
                    public void onSuccess(ImageUploadResponse responseData) {
                        Logger.INFO("upload", "yeeeee image uploaded");
                        // The stored user is read, updated and written back, so the next
                        // setContentView loads the new photo URL in initview.
                        User user = PreferenceKeeper.getUser();
                        user.setPhoto_url(responseData.getResults()
                                .getPhotoUrl());
                        PreferenceKeeper.saveUserInfo(user);
                        Bitmap gallaryImageBitmap = BitmapFactory
                                .decodeFile(imagePath);
                        if (gallaryImageBitmap != null) {
                            photo_url.setImageBitmap(gallaryImageBitmap);

                        } else {

                            AppRestClient
                                    .getImageLoader()
                                    .get(responseData.getResults()
                                                    .getPhotoUrl(),
                                            new ImageLoader.ImageListener() {

                                                @Override
                                                public void onResponse(
                                                        ImageLoader.ImageContainer response,
                                                        boolean isImmediate) {
                                                    if (response
                                                            .getBitmap() != null) {
                                                        photo_url.setImageBitmap(response
                                                                .getBitmap());
                                                    }
                                                }

                                                @Override
                                                public void onErrorResponse(
                                                        VolleyError error) {

                                                }
                                            });
                        }

                    }

                    @Override
                    public void onError(ErrorObject error) {
                        Logger.INFO("upload",
                                "Ummmmmmmmmm image not uploaded");
                        showToast(error.getMessage());
                    }

                    // Validation failures are only logged and the user sees nothing. onError, by
                    // contrast, shows the error message in a toast.
                    @Override
                    public void apiFailed(ValidationErrors error) {
                        Logger.INFO("upload",
                                "Ummmmmmmmmm image not uploaded");
                    }
                });
        // Sent through the shared client, tagged with this class's simple name. The upload sends
        // the cached copy's path together with the extension of the picked file.
        AppRestClient.getClient().sendRequest(request, TAG);
    }

    /**
     * Chooses the URI to resolve: the result data when present, otherwise the camera URI from
     * openCamera. This covers camera results whose intent is null or carries no data.
     */
    private String getPath(Intent intent) {

        Cursor cursor = null;
        String imgDecodableString = null;
        try {
            Uri selectedImage = mCapturedImageURI;
            if (intent == null) {
                selectedImage = mCapturedImageURI;
            } else {
                if (intent.getData() == null) {
                    selectedImage = mCapturedImageURI;
                } else {
                    selectedImage = intent.getData();
                }
            }

            // Get the cursor
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            // Only the DATA column is requested. A null or empty cursor leaves the result null.
            cursor = getContentResolver().query(selectedImage, filePathColumn,
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imgDecodableString = cursor.getString(columnIndex);
                cursor.close();

            }
        } catch (Exception e) {
            // If the query throws, the picked URI's own path is used instead. A camera result with
            // no intent data has no such fallback and gives null.
            if (intent != null && intent.getData() != null) {
                imgDecodableString = intent.getData().getPath();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return imgDecodableString;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of the target in
     * the task and brings that instance forward. Passing true also finishes the current screen;
     * every call in this class passes false.
     */
    public void startActivityWithClearTop(Class<? extends Activity> activity,
                                          boolean isActivityFinish) {
        Intent intentHome = new Intent(this, activity);
        intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentHome);
        if (isActivityFinish)

            finish();
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public void hideSoftKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Expects a JSON object containing a "_status" object with a string "message". Gson's get
     * returns null for a missing key, so a missing key makes this line chain throw.
     */
    public void showToastFromJson(String responseJson) {
        JsonObject jsonObject = AppUtil.parseJson(responseJson);
        JsonObject _status = jsonObject.get("_status").getAsJsonObject();
        String message = _status.get("message").getAsString().toString();
        showToast(message);
    }

    /**
     * Both views are hidden only while the bar is visible, so calling this when it is already
     * hidden does nothing.
     */
    public void hideProgressBar() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
            linProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Pairs with hideProgressBar. The bar must be made visible here, because hideProgressBar
     * checks the bar's visibility before hiding the overlay.
     */
    public void showProgressBar() {
        linProgressBar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A tap acts once, on its first event: a tab that takes no clicks gets no other.
        if ((event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_DOWN)
            return false;
        // First resets the tab for the previously stored position to black text and its normal
        // icon. A stored -1 means no tab was highlighted, so nothing is reset.
        if (PreferenceKeeper.getPosition() != -1) {
            switch (PreferenceKeeper.getPosition()) {
                case 0:
                    home.setTextColor(Color.parseColor("#000000"));
                    home_image.setImageResource(R.drawable.home_ic);
                    break;
                case 1:
                    askus.setTextColor(Color.parseColor("#000000"));
                    askus_image.setImageResource(R.drawable.ask_qustion);
                    break;
                case 2:
                    college.setTextColor(Color.parseColor("#000000"));
                    college_image.setImageResource(R.drawable.colleges);
                    break;
                case 3:
                    ideal.setTextColor(Color.parseColor("#000000"));
                    ideal_image.setImageResource(R.drawable.ideal_list);
                    break;
                case 4:
                    review_image.setImageResource(R.drawable.reviews_list);
                    review.setTextColor(Color.parseColor("#000000"));
                    break;
                case 5:
                    settings.setTextColor(Color.parseColor("#000000"));
                    settings_image.setImageResource(R.drawable.settings);
                    break;

            }
        }

        // Then highlights the touched tab, opens its screen and stores its position for the next
        // reset and for manageSelection, then closes the drawer. The method returns false so that
        // other handling of the event, such as click listeners, still runs.
        switch (view.getId()) {
            case R.id.layout_home_tab:
                home.setTextColor(Color.parseColor("#2686C7"));
                home_image.setImageResource(R.drawable.home_ic_press);

                startActivityWithClearTop(HomeActivity.class, false);
                isEnableorDisable = true;
                PreferenceKeeper.setPosition(0);
                manageLeftCloseDrawer();
                break;
            case R.id.layout_ask_tab:
                askus.setTextColor(Color.parseColor("#2686C7"));
                askus_image.setImageResource(R.drawable.ask_qustion_press);

                startActivityWithClearTop(AskaQuestionActivity.class, false);
                isEnableorDisable = true;
                PreferenceKeeper.setPosition(1);
                manageLeftCloseDrawer();
                break;
            case R.id.layout_college_tab:
                college.setTextColor(Color.parseColor("#2686C7"));
                college_image.setImageResource(R.drawable.colleges_press);

                startActivityWithClearTop(CollegeMainListActivity.class, false);
                isEnableorDisable = true;
                PreferenceKeeper.setPosition(2);
                manageLeftCloseDrawer();
                break;

            case R.id.layout_ideal_tab:
                ideal.setTextColor(Color.parseColor("#2686C7"));
                ideal_image.setImageResource(R.drawable.idea_list_press);

                startActivityWithClearTop(IdealListActivity.class, false);
                isEnableorDisable = true;
                PreferenceKeeper.setPosition(3);
                manageLeftCloseDrawer();
                break;

            case R.id.layout_review_tab:
                review_image.setImageResource(R.drawable.reviews_list_press);
                review.setTextColor(Color.parseColor("#2686C7"));

                startActivityWithClearTop(ReviewActivity.class, false);
                isEnableorDisable = true;
                PreferenceKeeper.setPosition(4);
                manageLeftCloseDrawer();
                break;

            case R.id.layout_settings_tab:
                settings.setTextColor(Color.parseColor("#2686C7"));
                settings_image.setImageResource(R.drawable.settings_press);

                startActivityWithClearTop(AccountActivity.class, false);
                isEnableorDisable = true;
                PreferenceKeeper.setPosition(5);
                manageLeftCloseDrawer();
                break;

        }

        return false;
    }

    /**
     * A null argument shows nothing. Otherwise all messages are joined into one dialog whose OK
     * button only dismisses it.
     */
    public void showValidationFailedMessage(ValidationErrors errorData) {

        if (errorData != null) {

            String errorMessage = getErrorMessage(errorData);

            // show validation error popup
            Utilities.getDialog(this, 0, "Validation Failed", errorMessage,
                    R.string.ok, 0, 0, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }, false);
        }
    }

    /**
     * Appends each message followed by a newline, so errors A and B give "A\nB\n". An empty list
     * gives an empty string.
     */
    String getErrorMessage(ValidationErrors errorres) {
        StringBuilder sb = new StringBuilder();

        for (ApiError error : errorres.getValidation_errors())
            sb.append(error.getMessage()).append("\n");

        return sb.toString();

    }

    /**
     * Hides the ideal-list tab when the present class is exactly "9p" or "10p", case-sensitive,
     * and shows it for any other value. A null class throws.
     */
    public void setIdealListTab(String presentClass) {
        if (presentClass.contentEquals("9p") || presentClass.contentEquals("10p")) {
            ideallistTab.setVisibility(View.GONE);
        } else {
            ideallistTab.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Applies the same rule as setIdealListTab to the review tab. setContentView calls the two
     * together, so both tabs always show or hide as a pair.
     */
    public void setReviewTab(String presentClass) {
        if (presentClass.contentEquals("9p") || presentClass.contentEquals("10p")) {
            reviewTab.setVisibility(View.GONE);
        } else {
            reviewTab.setVisibility(View.VISIBLE);
        }
    }
}

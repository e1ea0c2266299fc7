/*
 * Exercises the app's shell under Robolectric: the header icons, the side drawer and its tabs,
 * HomeActivity's profile tabs for each class group, the home summary, the basic-info form, the
 * drawer photo (picked or taken, then uploaded), a mail with an attachment, and what Home does
 * when it starts. home builds HomeActivity from an intent whose "position" extra picks the opening
 * tab, and keeps its controller in shown. A test that must start Home again therefore cancels
 * pending requests and destroys the old Home first. MediaStoreProvider is registered under the
 * media store's authority and answers the photo flow's queries. pickPhoto and uploadsPhoto drive
 * that flow from the drawer tap to the stored picture.
 */
package com.eldavex.uni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldavex.uni.activity.AccountActivity;
import com.eldavex.uni.activity.AskaQuestionActivity;
import com.eldavex.uni.activity.CollegeMainListActivity;
import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.activity.IdealListActivity;
import com.eldavex.uni.activity.ReviewActivity;
import com.eldavex.uni.activity.SearchActivity;
import com.eldavex.uni.fragments.EntranceExamFragment;
import com.eldavex.uni.fragments.HomeFragmentNineTen;
import com.eldavex.uni.model.User;
import com.eldavex.uni.util.CustomViewPager;
import com.eldavex.uni.util.PreferenceKeeper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Year;

@RunWith(RobolectricTestRunner.class)
public class ShellTest extends AppTestSupport {

    /**
     * Holds the controller of the Home most recently built by home, so a test can tear it down
     * before another Home is made.
     */
    private static ActivityController<HomeActivity> shown;

    private static HomeActivity home(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        // The extra decides which profile tab the pager opens on. For example, 3 opens the fourth
        // tab.
        intent.putExtra("position", position);
        shown = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return shown.get();
    }

    private static CustomViewPager pager(Activity home) {
        return (CustomViewPager) home.findViewById(R.id.viewpager);
    }

    private static ViewGroup tabStrip(Activity home) {
        // The first child of the tabs view is the strip, which holds one view per profile tab.
        return (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A whole tap: the finger goes down, moves a little and comes up. */
    private static void touch(Activity activity, int id) {
        // Every event is at position 0,0 with time 0. The whole down, move, up sequence is sent so
        // that listeners reacting to any stage of the gesture all run.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
    }

    private static void select(Activity activity, int spinnerId, String title) {
        Spinner spinner = (Spinner) activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are matched by equality with title, so only items that are plain strings can
            // ever match.
            if (title.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // The condition already holds, so waitFor returns at its first check. The call
                // gives waitFor's own processing one turn after the selection.
                waitFor(() -> true);
                return;
            }
        }
        // Makes an option that is not offered stop the test, instead of leaving the previous
        // choice selected.
        throw new AssertionError(title + " is not offered");
    }

    private static String selected(Activity activity, int spinnerId) {
        return (String) ((Spinner) activity.findViewById(spinnerId)).getSelectedItem();
    }

    private static void assertStarted(Activity from, Class<? extends Activity> type) {
        // Takes the next started intent, so each call checks a different launch; if nothing was
        // started, the next line fails with a NullPointerException. The flags must equal
        // FLAG_ACTIVITY_CLEAR_TOP exactly, so any added flag also fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
    }

    @Test
    public void headerOpensHomeAccountAndSearch() throws Exception {
        signIn("12p");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Each header icon also records a position in PreferenceKeeper: 0 for the logo, 5 for the
        // profile and -1 for search.
        search.findViewById(R.id.imageview_logo).performClick();
        assertStarted(search, HomeActivity.class);
        assertEquals(0, PreferenceKeeper.getPosition());
        search.findViewById(R.id.imageview_profile).performClick();
        assertStarted(search, AccountActivity.class);
        assertEquals(5, PreferenceKeeper.getPosition());
        search.findViewById(R.id.imageview_search).performClick();
        assertStarted(search, SearchActivity.class);
        assertEquals(-1, PreferenceKeeper.getPosition());
    }

    @Test
    public void drawerOpensClosesAndItsTabsOpenTheirScreensMarkingTheCurrentOne() throws Exception {
        signIn("12p");
        HomeActivity home = home(0);
        View drawer = home.findViewById(R.id.drawer_layout);
        // The drawer stays hidden until its open button is tapped. Home's own label starts in the
        // highlight colour.
        assertEquals(View.GONE, drawer.getVisibility());
        home.findViewById(R.id.imageview_menu_tab_drawer_open).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.imageview_menu_tab_drawer_close).getVisibility());
        assertEquals(Color.parseColor("#2686C7"), ((TextView) home.findViewById(R.id.text_imageview_home)).getCurrentTextColor());

        int[] tabs = {R.id.layout_ask_tab, R.id.layout_college_tab, R.id.layout_ideal_tab, R.id.layout_review_tab,
                R.id.layout_settings_tab};
        Class<?>[] screens = {AskaQuestionActivity.class, CollegeMainListActivity.class, IdealListActivity.class,
                ReviewActivity.class, AccountActivity.class};
        // The drawer is reopened on every pass because touching a tab closes it. Each tab must
        // start exactly one screen, record its 1-based place (ask 1 up to settings 5), colour its
        // own label, and turn Home's label black.
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(R.id.imageview_menu_tab_drawer_open).performClick();
            touch(home, tabs[i]);
            assertStarted(home, (Class<? extends Activity>) screens[i]);
            assertNull(shadowOf(home).getNextStartedActivity());
            assertEquals(i + 1, PreferenceKeeper.getPosition());
            // In each tab layout, the label is the second child.
            assertEquals(Color.parseColor("#2686C7"), ((TextView) ((ViewGroup) home.findViewById(tabs[i])).getChildAt(1)).getCurrentTextColor());
            assertEquals(Color.BLACK, ((TextView) home.findViewById(R.id.text_imageview_home)).getCurrentTextColor());
            assertEquals(View.GONE, drawer.getVisibility());
        }
        // Home's own tab keeps Home as it is: nothing new is started.
        touch(home, R.id.layout_home_tab);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(0, PreferenceKeeper.getPosition());
    }

    @Test
    public void profileTabsShowTheirIconsSwitchFromTheStripAndNotBySwiping() throws Exception {
        signIn("12p");
        HomeActivity home = home(3);
        CustomViewPager pager = pager(home);
        assertEquals(3, pager.getCurrentItem());
        // Opening on position 3 gives seven strip icons, each with a drawable, and only the fourth
        // is selected.
        assertEquals(7, tabStrip(home).getChildCount());
        for (int i = 0; i < 7; i++) {
            ImageView tab = (ImageView) tabStrip(home).getChildAt(i);
            assertNotNull(tab.getDrawable());
            assertEquals(i == 3, tab.isSelected());
        }
        // Both touch handlers return false, so neither a press nor a sideways move of 290 pixels
        // (from x 10 to x 300) can turn the page. Only the strip changes tabs.
        assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 10, 0)));
        tabStrip(home).getChildAt(6).performClick();
        assertEquals(6, pager.getCurrentItem());
        assertTrue(tabStrip(home).getChildAt(6).isSelected());
    }

    @Test
    public void onlyNinthAndTenthLoseEntranceExamsIdealListAndReviews() throws Exception {
        signIn("9p");
        HomeActivity home = home(0);
        // A "9p" student has six profile tabs and no ideal-list or review entry in the drawer.
        assertEquals(6, tabStrip(home).getChildCount());
        assertEquals(View.GONE, home.findViewById(R.id.layout_ideal_tab).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_review_tab).getVisibility());
        HomeActivity.SimplePagerAdapter adapter = (HomeActivity.SimplePagerAdapter) pager(home).getAdapter();
        // The saved user's class is changed without restarting Home. The adapter's count and
        // fragments follow each change at once. Only "9p" and "10p" get six tabs with
        // HomeFragmentNineTen first. The others get seven tabs, with EntranceExamFragment at index
        // 6.
        for (String presentClass : new String[]{"9p", "10p", "11p", "12p", "12c"}) {
            User user = PreferenceKeeper.getUser();
            user.setPresent_class(presentClass);
            PreferenceKeeper.saveUserInfo(user);
            boolean older = !presentClass.equals("9p") && !presentClass.equals("10p");
            assertEquals(presentClass, older ? 7 : 6, adapter.getCount());
            assertEquals(presentClass, !older, adapter.getItem(0) instanceof HomeFragmentNineTen);
            assertEquals(presentClass, older, adapter.getItem(6) instanceof EntranceExamFragment);
            // The two drawer setters take the class string directly. Both entries are shown for
            // every class except "9p" and "10p".
            home.setIdealListTab(presentClass);
            home.setReviewTab(presentClass);
            int shown = older ? View.VISIBLE : View.GONE;
            assertEquals(presentClass, shown, home.findViewById(R.id.layout_ideal_tab).getVisibility());
            assertEquals(presentClass, shown, home.findViewById(R.id.layout_review_tab).getVisibility());
        }
    }

    @Test
    public void homeTabShowsTheStudentsSummaryForTheClassGroup() throws Exception {
        // signIn returns the email that the home summary is expected to show.
        String email = signIn("12p");
        HomeActivity home = home(0);
        assertEquals("Asha Rao", text(home, R.id.textview_home_name));
        assertEquals(email, text(home, R.id.textview_home_email));
        assertEquals("Class: 12th", text(home, R.id.textview_home_class));
        // A "12p" student has six profile steps. The row at index 5 is the entrance exam, and
        // tapping the row at index 1 moves the pager to tab 2.
        assertEquals("0 of 6 steps done", text(home, R.id.textview_home_steps_done));
        ViewGroup steps = (ViewGroup) home.findViewById(R.id.layout_home_profile_steps);
        assertEquals("Entrance exam: to do", ((TextView) steps.getChildAt(5)).getText().toString());
        steps.getChildAt(1).performClick();
        assertEquals(2, pager(home).getCurrentItem());

        // The running Home is stopped and its requests cancelled before the second sign-in, so the
        // second Home starts with no earlier Home still running.
        cancelRequests();
        shown.pause().stop().destroy();
        signIn("10p");
        home = home(0);
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragmentNineTen);
        assertEquals("Class: 10th", text(home, R.id.textview_home_class));
        // A "10p" student gets the ninth-and-tenth home fragment and five steps instead of six.
        assertEquals("0 of 5 steps done", text(home, R.id.textview_home_steps_done));
    }

    private static HomeActivity basicInfo() {
        return basicInfo(home(1));
    }

    private static HomeActivity basicInfo(HomeActivity home) {
        // Waits for both signs that the form has loaded: the name field holds text and the
        // progress bar is gone.
        waitFor(() -> text(home, R.id.edittext_basic_full_name).length() > 0
                && home.findViewById(R.id.linProgressBar).getVisibility() == View.GONE);
        return home;
    }

    @Test
    public void basicInfoSavesAndReopensWithWhatWasSaved() throws Exception {
        signIn("12p");
        HomeActivity home = basicInfo();
        assertEquals("Asha Rao", text(home, R.id.edittext_basic_full_name));
        assertEquals("12th", selected(home, R.id.spinner_basic_class));
        // For a twelfth-class student the passout year and month are hidden.
        assertEquals(View.GONE, home.findViewById(R.id.layout_basic_passout).getVisibility());
        ((TextView) home.findViewById(R.id.edittext_basic_full_name)).setText("Asha K Rao");
        select(home, R.id.spinner_basic_country, "India");
        select(home, R.id.spinner_basic_city, "Pune");
        ((TextView) home.findViewById(R.id.edittext_basic_location)).setText("Kothrud");
        select(home, R.id.spinner_basic_board, "CBSE");
        select(home, R.id.spinner_basic_citizenship, "India");
        select(home, R.id.spinner_basic_second_citizenship, "United Kingdom");
        home.findViewById(R.id.imagebutton_basic_save).performClick();
        waitFor(() -> "Basic info saved".equals(ShadowToast.getTextOfLatestToast()));
        // The saved last name is everything after the first word of the full name, so "Asha K Rao"
        // gives "K Rao".
        assertEquals("K Rao", PreferenceKeeper.getUser().getLast_name());
        // With the class unchanged, saving starts no new screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        // A fresh Home on the form shows every saved field again. The female radio, not touched
        // here, stays checked.
        HomeActivity again = basicInfo();
        assertEquals("Asha K Rao", text(again, R.id.edittext_basic_full_name));
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.radio_basic_female)).isChecked());
        assertEquals("India", selected(again, R.id.spinner_basic_country));
        assertEquals("Pune", selected(again, R.id.spinner_basic_city));
        assertEquals("Kothrud", text(again, R.id.edittext_basic_location));
        assertEquals("CBSE", selected(again, R.id.spinner_basic_board));
        assertEquals("India", selected(again, R.id.spinner_basic_citizenship));
        assertEquals("United Kingdom", selected(again, R.id.spinner_basic_second_citizenship));
    }

    @Test
    public void aChangedClassReopensHomeWithThatClassGroupsTabs() throws Exception {
        signIn("12p");
        HomeActivity home = basicInfo();
        select(home, R.id.spinner_basic_class, "10th");
        select(home, R.id.spinner_basic_country, "India");
        select(home, R.id.spinner_basic_city, "Mumbai");
        select(home, R.id.spinner_basic_board, "ICSE");
        select(home, R.id.spinner_basic_citizenship, "India");
        home.findViewById(R.id.imagebutton_basic_save).performClick();
        // Saving a changed class finishes this Home, and the class is saved as "10p".
        waitFor(home::isFinishing);
        assertEquals("10p", PreferenceKeeper.getUser().getPresent_class());
        cancelRequests();
        shown.pause().stop().destroy();
        // The Home it starts opens on the basic-info tab, with the six tabs and the hidden
        // ideal-list entry of the ninth-and-tenth group.
        HomeActivity reopened = next(home, HomeActivity.class);
        assertEquals(1, pager(reopened).getCurrentItem());
        assertEquals(6, tabStrip(reopened).getChildCount());
        assertEquals(View.GONE, reopened.findViewById(R.id.layout_ideal_tab).getVisibility());
    }

    @Test
    public void twelfthCompletedMustGiveAndGetsBackItsPassoutYearAndMonth() throws Exception {
        signIn("12p");
        HomeActivity home = basicInfo();
        select(home, R.id.spinner_basic_class, "12th Completed");
        // Choosing "12th Completed" reveals the passout year and month.
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_basic_passout).getVisibility());
        select(home, R.id.spinner_basic_country, "India");
        select(home, R.id.spinner_basic_city, "Pune");
        select(home, R.id.spinner_basic_board, "CBSE");
        select(home, R.id.spinner_basic_citizenship, "India");
        home.findViewById(R.id.imagebutton_basic_save).performClick();
        // Saving without a passout year and month only shows this toast and does not finish Home.
        assertEquals(home.getString(R.string.basic_select_passout), ShadowToast.getTextOfLatestToast());
        // The year before the current one is computed at run time rather than written into the
        // test.
        String year = String.valueOf(Year.now().getValue() - 1);
        select(home, R.id.spinner_basic_passout_year, year);
        select(home, R.id.spinner_basic_passout_month, "June");
        home.findViewById(R.id.imagebutton_basic_save).performClick();
        waitFor(home::isFinishing);
        HomeActivity reopened = basicInfo(next(home, HomeActivity.class));
        assertEquals("12th Completed", selected(reopened, R.id.spinner_basic_class));
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.layout_basic_passout).getVisibility());
        assertEquals(year, selected(reopened, R.id.spinner_basic_passout_year));
        assertEquals("June", selected(reopened, R.id.spinner_basic_passout_month));
    }

    /** The phone's media store: it makes rows, and every row it is asked for is the one picture. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Both fields are static because Robolectric creates the provider itself. pickPhoto sets
         * path to the picked file, and asked records the URI of the latest query so tests can
         * compare it.
         */
        static String path;
        static Uri asked;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever the URI, the answer is one row whose DATA column holds path.
            asked = uri;
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row's URI is the given URI with "1" appended. The camera test expects the
            // flow to query exactly this URI.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The media store's row is the file; the drawer's photo picks (option 0, gallery) or takes (1, camera) it. */
    private static HomeActivity pickPhoto(File file, int option, Intent result) {
        HomeActivity home = home(0);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MediaStoreProvider.path = file.getPath();
        home.findViewById(R.id.imageview_menu_tab_drawer_open).performClick();
        home.findViewById(R.id.photo_url).performClick();
        // Item 0 of the dialog picks from the gallery and item 1 takes a photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        // The photo request was started for a result. Answering it with RESULT_OK passes result to
        // the flow: a picked URI, or null for the camera.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, result);
        return home;
    }

    /**
     * Picks or takes a JPEG of the size turned a quarter by its EXIF orientation; the photo stored
     * is the picture scaled and turned, kept by the replacement at its URL and shown in the drawer
     * at the expected size; the phone's own picture stays as it was.
     */
    private static void uploadsPhoto(int option, Intent result, int width, int height, int shownWidth,
                                     int shownHeight) throws Exception {
        signIn("12p");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked picture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap of width by height is written as a JPEG at quality 90.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // ORIENTATION_ROTATE_90 makes the expected stored photo come out turned a quarter, so its
        // width and height swap.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The original bytes are kept to prove the phone's file is not rewritten.
        byte[] picture = Files.readAllBytes(file.toPath());

        HomeActivity home = pickPhoto(file, option, result);
        // The upload counts as done once the saved photo URL has become an http address.
        waitFor(() -> PreferenceKeeper.getUser().getPhoto_url().startsWith("http"));
        assertArrayEquals(picture, Files.readAllBytes(file.toPath()));
        // The stored photo is downloaded from that URL and decoded to check its size.
        try (InputStream in = new URL(PreferenceKeeper.getUser().getPhoto_url()).openStream()) {
            Bitmap stored = BitmapFactory.decodeStream(in);
            assertEquals(shownWidth, stored.getWidth());
            assertEquals(shownHeight, stored.getHeight());
        }
        Bitmap shown = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.photo_url)).getDrawable()).getBitmap();
        assertEquals(shownWidth, shown.getWidth());
        assertEquals(shownHeight, shown.getHeight());
    }

    @Test
    public void galleryPhotoIsScaledTurnedUploadedStoredAndShown() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The 2048 by 1024 picture is scaled by half to 1024 by 512, then turned, giving 512 by
        // 1024.
        uploadsPhoto(0, new Intent().setData(picked), 2048, 1024, 512, 1024);
        assertEquals(picked, MediaStoreProvider.asked);
    }

    @Test
    public void cameraPhotoIsTakenFromTheMediaStoreRowItMade() throws Exception {
        // The camera's 40 by 20 picture is only turned, to 20 by 40. With a null result, the flow
        // queries the media store row it inserted.
        uploadsPhoto(1, null, 40, 20, 20, 40);
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), MediaStoreProvider.asked);
    }

    @Test
    public void aPickedFileThatIsNoPictureIsNeitherChangedNorUploaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As the phone's decoder does, bytes that are no picture decode to nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        signIn("12p");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.jpg");
        Files.write(file.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        pickPhoto(file, 0, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        waitForAnswers();
        // Nothing is uploaded, so the photo URL is still not an http address, and the file keeps
        // its text.
        assertFalse(PreferenceKeeper.getUser().getPhoto_url().startsWith("http"));
        assertEquals("not a picture", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aMailWithAFileSendsItsAccentedSubjectAsTyped() throws Exception {
        signIn("12p");
        HomeActivity home = home(0);
        touch(home, R.id.layout_ask_tab);
        AskaQuestionActivity ask = next(home, AskaQuestionActivity.class);
        Spinner types = (Spinner) ask.findViewById(R.id.spinner_querytype);
        // Composing waits until the query types have loaded into the spinner.
        waitFor(() -> types.getAdapter() != null);
        ask.findViewById(R.id.imageButton_compose).performClick();
        // The query type is chosen by index, after compose has opened the mail form.
        types.setSelection(2);
        ((TextView) ask.findViewById(R.id.subject_mail_edittext)).setText("Études à Pune");
        ((TextView) ask.findViewById(R.id.message_mail_edittext)).setText("Which colleges teach café design?");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "marks.txt");
        Files.write(file.toPath(), "maths 91".getBytes(StandardCharsets.UTF_8));
        ask.findViewById(R.id.attachment_imageview).performClick();
        // The attachment picker's started intent is answered with a file URI to a small text file.
        shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        ask.findViewById(R.id.imagebutton_save_mail).performClick();
        waitFor(() -> "Your mail has been sent.".equals(ShadowToast.getTextOfLatestToast()));
        // The first message in the server's sent box must carry the subject with its accents
        // exactly as typed.
        JsonObject sent = send("GET", "umail/sent/1", null).getAsJsonObject().getAsJsonArray("messages").get(0).getAsJsonObject();
        assertEquals("Études à Pune", sent.get("subject").getAsString());
    }

    @Test
    public void startingHomeRegistersTheDeviceAndCrashReportsWithoutStoppingIt() throws Exception {
        signIn("12p");
        HomeActivity home = home(0);
        // Starting Home must store a GCM id, while the last GCM id stays empty and Home keeps
        // running.
        waitFor(() -> !PreferenceKeeper.getGcmId().isEmpty());
        assertEquals("", PreferenceKeeper.getLastGcmId());
        assertFalse(home.isFinishing());
    }
}

/*
 * Runs the mail screens end to end under Robolectric against the ApiServer: each test starts
 * signed in, opens the ask screen from the home drawer, and then drives compose, send, reply,
 * paging, picking files and downloading them. The checks read what the lists, detail threads,
 * dialogs and toasts show afterwards. The helpers chain together: openAsk and loaded wait until
 * the query-type spinner and both mail lists have adapters, open taps a list row and waits for the
 * detail screen's expandable list, and send waits for both the sent toast and a rebuilt sent list.
 * Some tests call question first, which posts questions over plain HTTP so the sent list already
 * has threads before the screen loads. Answers arrive asynchronously, so every check on state the
 * server fills goes through waitFor.
 */
package com.eldavex.uni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldavex.uni.activity.AskaQuestionActivity;
import com.eldavex.uni.activity.HomeActivity;
import com.eldavex.uni.activity.UmailDetailActivity;
import com.eldavex.uni.activity.UmailReplyActivity;
import com.eldavex.uni.model.UmailDetailMessage;
import com.eldavex.uni.util.PreferenceKeeper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import replacement.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MailTest extends AppTestSupport {

    @Before
    public void signInAStudent() throws IOException {
        // Runs before every test, so each test starts signed in as the same account; the inbox and
        // sent counts asserted below are that account's.
        signIn("12p");
    }

    /** Opens the ask tab from the home screen's drawer, once its three answers are in. */
    private AskaQuestionActivity openAsk() {
        // setup() takes the activity through create, start, resume and visible, so the drawer's
        // views exist before the touch is dispatched.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tab is driven by a single ACTION_DOWN at the view's origin rather than a click; next
        // then takes the ask activity that this touch started.
        home.findViewById(R.id.layout_ask_tab).dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        return loaded(next(home, AskaQuestionActivity.class));
    }

    private static AskaQuestionActivity loaded(AskaQuestionActivity ask) {
        // A null adapter means that spinner or list has not been filled yet; requiring all three
        // lets callers read any of them at once without a null check.
        waitFor(() -> ((Spinner) ask.findViewById(R.id.spinner_querytype)).getAdapter() != null
                && list(ask, R.id.listview_inbox).getAdapter() != null
                && list(ask, R.id.listview_sent_mail).getAdapter() != null);
        // Returns the same instance it was given, so it can wrap next(...) inline.
        return ask;
    }

    private static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    private static String text(View parent, int id) {
        // Works for any TextView subclass, EditText included, so the same helper reads labels and
        // form fields such as the emptied subject field.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches from the decor view, so any id in the activity's window is found.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Row of a list as it is drawn. */
    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row on every call, so reads and
        // clicks on it never touch the list's on-screen children.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the activity's attach button and picks a new file with that name and text. */
    private static File pick(Activity activity, int attachButton, String name, String content) throws IOException {
        // A new temporary directory per pick keeps files that share a name from colliding; the
        // name given here is the title the screens later show for the attachment.
        File file = new File(Files.createTempDirectory("pick").toFile(), name);
        // Written as UTF-8, so the download test can read the served file back and compare it as
        // text.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        pick(activity, attachButton, Uri.fromFile(file));
        return file;
    }

    private static void pick(Activity activity, int attachButton, Uri uri) {
        // The click must start the picker; getNextStartedActivity removes that intent from the
        // queue, so a second pick reads its own intent and not the earlier one.
        activity.findViewById(attachButton).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // a picker offers the files whose type matches the type asked for (all picked here are text)
        assertTrue(ClipDescription.compareMimeTypes("text/plain", picker.getType()));
        // The result is delivered for that exact picker intent, so it reaches the screen as the
        // answer to its own request, carrying the picked uri as data.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static void compose(AskaQuestionActivity ask, int queryType, String subject, String message) {
        // The compose button is pressed first to show the form. Spinner position 0 is the no-type
        // choice that composeChecks... expects the server to refuse.
        ask.findViewById(R.id.imageButton_compose).performClick();
        ((Spinner) ask.findViewById(R.id.spinner_querytype)).setSelection(queryType);
        ((EditText) ask.findViewById(R.id.subject_mail_edittext)).setText(subject);
        ((EditText) ask.findViewById(R.id.message_mail_edittext)).setText(message);
    }

    /** Sends and waits for the sent list that the screen lands on. */
    private static void send(AskaQuestionActivity ask) {
        // Clears any earlier toast so the wait below can only match the toast from this send.
        ShadowToast.reset();
        // The old adapter is kept for comparison: after a send the sent list is given a new
        // adapter, and an identity check tells that reload finished even when the row count does
        // not change.
        Object before = list(ask, R.id.listview_sent_mail).getAdapter();
        ask.findViewById(R.id.imagebutton_save_mail).performClick();
        // Both conditions are needed because the toast alone can show before the sent list has
        // been reloaded.
        waitFor(() -> "Your mail has been sent.".equals(ShadowToast.getTextOfLatestToast())
                && list(ask, R.id.listview_sent_mail).getAdapter() != before);
    }

    private static UmailDetailActivity open(Activity from, int listId, int position) {
        ListView list = list(from, listId);
        // Clicks a freshly built row, passing the position as both the position and the id.
        list.performItemClick(row(list, position), position, position);
        // next returns the detail activity that the click started and fails if a different class
        // was started.
        UmailDetailActivity detail = next(from, UmailDetailActivity.class);
        // Waits for the thread's messages to be loaded so callers can read groups and children
        // straight away.
        waitFor(() -> ((ExpandableListView) detail.findViewById(R.id.umail_Detail_ExpandableListView))
                .getExpandableListAdapter() != null);
        return detail;
    }

    /** The thread's messages as the detail screen's list holds them, one child row each. */
    private static UmailDetailMessage child(UmailDetailActivity detail, int group) {
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.umail_Detail_ExpandableListView);
        // Each group is one message and child 0 holds its UmailDetailMessage; the cast fails if
        // the adapter hands back anything else.
        return (UmailDetailMessage) list.getExpandableListAdapter().getChild(group, 0);
    }

    private static View childView(UmailDetailActivity detail, int group) {
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.umail_Detail_ExpandableListView);
        // A null convertView gives a newly built child view on each call, with isLastChild set to
        // true.
        return list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
    }

    /** Sends a question as the signed-in student straight to the replacement (a form, no files). */
    private static void question(String subject) throws IOException {
        // Posts straight to the compose endpoint, bypassing the screens, so the sent list already
        // holds this question when openAsk loads it.
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiServer.start() + "app/api/umail/compose/").openConnection();
        // The TOKEN header carries the stored token Base64-encoded from its UTF-8 bytes; for
        // example, a token "ab" would be sent as "YWI=".
        connection.setRequestProperty("TOKEN", Base64.getEncoder().encodeToString(PreferenceKeeper.getToken().getBytes(StandardCharsets.UTF_8)));
        // setDoOutput makes HttpURLConnection send a POST once the body is written.
        connection.setDoOutput(true);
        // The body is form-encoded by hand, so callers must pass the subject already encoded, with
        // "+" for spaces; "%3F" arrives as "?", which sentRow... checks in the message body.
        connection.getOutputStream().write(("query_type_id=13&subject=" + subject + "&message=Which+courses+fit+me%3F")
                .getBytes(StandardCharsets.UTF_8));
        // Reading the response completes the request; try-with-resources closes the stream.
        try (InputStream in = connection.getInputStream()) {
            // Success is judged by a substring of the JSON reply, not by parsing it.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":true"));
        }
    }

    @Test
    public void inboxListsTheWelcomeThreadAndARowOpensIt() {
        AskaQuestionActivity ask = openAsk();
        ask.findViewById(R.id.imageButton_inbox).performClick();
        ListView inbox = list(ask, R.id.listview_inbox);
        assertEquals(View.VISIBLE, inbox.getVisibility());
        // Before any send, this account's inbox holds exactly one thread.
        assertEquals(1, inbox.getAdapter().getCount());
        View row = row(inbox, 0);
        // The circle shows the first letter of the sender's name.
        assertEquals("M", text(row, R.id.inbox_circle_imageview));
        assertEquals("Meera Iyer", text(row, R.id.textview_nameinbox));
        // The subject row is the subject, a comma, then a timestamp: two two-digit fields, a
        // four-digit year starting 20, an hour of one or two digits, minutes and a lowercase am or
        // pm.
        assertTrue(text(row, R.id.textview_inboxsubject).matches("Welcome to Eldavex, \\d\\d/\\d\\d/20\\d\\d \\d{1,2}:\\d\\d[ap]m"));
        // A thread without files hides its attachment icon.
        assertEquals(View.GONE, row.findViewById(R.id.imageview_attachment_inbox).getVisibility());

        UmailDetailActivity detail = open(ask, R.id.listview_inbox, 0);
        // Threads opened from the inbox show the reply bar; threads opened from sent hide it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linReplyBottom).getVisibility());
        assertEquals("Welcome to Eldavex", text(detail, R.id.textView_subject));
        assertTrue(text(childView(detail, 0), R.id.messageBody).startsWith("Hello Asha, I am your counsellor."));
    }

    @Test
    public void sentRowOpensTheThreadWithoutTheReplyBar() throws IOException {
        // Seeds one sent thread; the "+" in the subject arrives as a space, as checked below.
        question("Engineering+or+design");
        AskaQuestionActivity ask = openAsk();
        ask.findViewById(R.id.imageButton_sent).performClick();
        ListView sent = list(ask, R.id.listview_sent_mail);
        // Only the seeded question is in sent, so the count is 1.
        assertEquals(1, sent.getAdapter().getCount());
        assertEquals("Sara Thomas", text(row(sent, 0), R.id.textview_nameinbox));

        UmailDetailActivity detail = open(ask, R.id.listview_sent_mail, 0);
        assertEquals(View.GONE, detail.findViewById(R.id.linReplyBottom).getVisibility());
        assertEquals("Engineering or design", text(detail, R.id.textView_subject));
        assertEquals("Which courses fit me?", text(childView(detail, 0), R.id.messageBody));
    }

    @Test
    public void composeSendsTheQuestionWithItsFileAndSentShowsItFirst() throws IOException {
        // Seeds an older thread so the test can check that the new question lands first.
        question("An+older+question");
        AskaQuestionActivity ask = openAsk();
        Spinner types = (Spinner) ask.findViewById(R.id.spinner_querytype);
        // Five query types; the dropdown row at position 2 is inflated through getView to read its
        // label.
        assertEquals(5, types.getAdapter().getCount());
        assertEquals("Entrance exams", text(types.getAdapter().getView(2, null, types), R.id.textview_querytype_spinner));
        compose(ask, 2, "Mock tests", "Where can I take mock tests?");
        pick(ask, R.id.attachment_imageview, "marks.txt", "maths 91");
        // After a pick, the compose screen shows the picked file's name.
        assertEquals("marks.txt", text(ask, R.id.textView_attachment_compose));
        send(ask);

        ListView sent = list(ask, R.id.listview_sent_mail);
        assertEquals(View.VISIBLE, sent.getVisibility());
        // The older question plus the new one makes 2, with the newest at position 0.
        assertEquals(2, sent.getAdapter().getCount());
        View first = row(sent, 0);
        assertEquals("Rohan Kapoor", text(first, R.id.textview_nameinbox));
        assertTrue(text(first, R.id.textview_inboxsubject).startsWith("Mock tests, "));
        // The new thread carries the file, so its attachment icon is shown.
        assertEquals(View.VISIBLE, first.findViewById(R.id.imageview_attachment_inbox).getVisibility());
        // the form is empty again
        assertEquals("", text(ask, R.id.subject_mail_edittext));
        // After sending, no attachment rows are left in the compose form.
        assertEquals(0, ((LinearLayout) ask.findViewById(R.id.add_umail_attachment_layout_compose)).getChildCount());
    }

    @Test
    public void replyJoinsTheThreadWithItsFileAndShowsInSent() throws IOException {
        UmailDetailActivity detail = open(openAsk(), R.id.listview_inbox, 0);
        detail.findViewById(R.id.imagebutton_reply).performClick();
        // The reply screen comes up filled from the thread's sender and subject.
        UmailReplyActivity reply = next(detail, UmailReplyActivity.class);
        assertEquals("Meera Iyer", text(reply, R.id.messageTo));
        assertEquals("Welcome to Eldavex", text(reply, R.id.messageSubject));
        ((EditText) reply.findViewById(R.id.messageBody)).setText("Thank you, I will write soon.");
        pick(reply, R.id.imageView_attach, "plan.txt", "my plan");
        ShadowToast.reset();
        reply.findViewById(R.id.imagebutton_send).performClick();
        waitFor(() -> "Your mail has been sent.".equals(ShadowToast.getTextOfLatestToast()));

        // After sending, the reply screen starts the ask screen; loaded waits for its adapters
        // before the lists are read.
        AskaQuestionActivity ask = loaded(next(reply, AskaQuestionActivity.class));
        ListView sent = list(ask, R.id.listview_sent_mail);
        assertEquals(View.VISIBLE, sent.getVisibility());
        // The ask screen lands on the sent list with the compose form hidden.
        assertEquals(View.GONE, ask.findViewById(R.id.compose_mssg_layout).getVisibility());
        // The reply joins the inbox thread instead of starting a new one, so sent holds 1 row,
        // under the thread's subject.
        assertEquals(1, sent.getAdapter().getCount());
        assertTrue(text(row(sent, 0), R.id.textview_inboxsubject).startsWith("Welcome to Eldavex, "));

        UmailDetailActivity thread = open(ask, R.id.listview_sent_mail, 0);
        ExpandableListView messages = (ExpandableListView) thread.findViewById(R.id.umail_Detail_ExpandableListView);
        // Two groups, the original message and the reply, and both are shown expanded.
        assertEquals(2, messages.getExpandableListAdapter().getGroupCount());
        assertTrue(messages.isGroupExpanded(0) && messages.isGroupExpanded(1));
        assertEquals("Meera Iyer", child(thread, 0).getFrom());
        assertEquals("Asha Rao", child(thread, 1).getFrom());
        assertEquals("Thank you, I will write soon.", text(childView(thread, 1), R.id.messageBody));
        // The original message has no files; only the reply carries plan.txt.
        assertEquals(0, ((LinearLayout) childView(thread, 0).findViewById(R.id.add_umail_attachment_layout)).getChildCount());
        LinearLayout files = (LinearLayout) childView(thread, 1).findViewById(R.id.add_umail_attachment_layout);
        assertEquals(1, files.getChildCount());
        assertEquals("plan.txt", text(files.getChildAt(0), R.id.textView_attachment));
    }

    @Test
    public void tappingAnAttachmentDownloadsItsServedFile() throws IOException {
        AskaQuestionActivity ask = openAsk();
        compose(ask, 1, "My documents", "Please see the list attached.");
        pick(ask, R.id.attachment_imageview, "list.txt", "certificates: 3");
        send(ask);
        UmailDetailActivity detail = open(ask, R.id.listview_sent_mail, 0);
        LinearLayout files = (LinearLayout) childView(detail, 0).findViewById(R.id.add_umail_attachment_layout);
        // Tapping the first attachment row asks the DownloadManager for the file.
        files.getChildAt(0).performClick();

        // The shadow records enqueued requests instead of downloading them, so the count and the
        // request can be inspected.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("list.txt", shadowOf(request).getTitle().toString());
        // Fetching the request's URI from the server returns the uploaded text unchanged, which
        // proves the stored file matches what was picked.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            assertEquals("certificates: 3", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog has been shown, so waitFor(... .equals(dialogMessage()))
        // keeps polling instead of failing.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void composeChecksTheMessageThenTheSubjectThenTheQueryType() {
        AskaQuestionActivity ask = openAsk();
        // A nine-character message ("123456789") is refused, while the ten-character one on the
        // next try gets past this check, so the message is checked before the subject.
        compose(ask, 1, "Hello", "123456789");
        ask.findViewById(R.id.imagebutton_save_mail).performClick();
        // This dialog comes from a check on the device, so no wait is needed.
        assertEquals(ask.getString(R.string.messagebody), dialogMessage());
        compose(ask, 1, "Help", "1234567890");
        ask.findViewById(R.id.imagebutton_save_mail).performClick();
        // The subject "Help" (four characters) is refused, while "Hello" (five) passes in the next
        // step.
        assertEquals(ask.getString(R.string.subject), dialogMessage());
        // no query type chosen: the replacement refuses it and the screen shows why
        compose(ask, 0, "Hello", "1234567890");
        ask.findViewById(R.id.imagebutton_save_mail).performClick();
        // Both local checks pass, so the request goes out and the server's refusal text, including
        // its trailing newline, is shown; waitFor covers the round trip.
        waitFor(() -> "Please select a query type.\n".equals(dialogMessage()));
        ask.findViewById(R.id.imageButton_sent).performClick();
        // Nothing was sent, so the sent list is empty and the screen says so with a toast.
        assertEquals(0, list(ask, R.id.listview_sent_mail).getAdapter().getCount());
        assertEquals("No Mails are Available", ShadowToast.getTextOfLatestToast());
    }

    /** Scrolls the list to its last row and lets it stop there, waiting for any page it asks for. */
    private static void scrollToEnd(Activity activity, ListView list) {
        // Jumps to the last row; idling the main looper lets layout and any posted work run.
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The listener is read from the private mOnScrollListener field and called by hand with
        // SCROLL_STATE_IDLE, the state a stopped scroll reports, while the list sits on its last
        // row.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A hidden progress bar means the page request has finished; when no page was requested,
        // the wait passes at once.
        waitFor(() -> activity.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
    }

    @Test
    public void sentPagesComeWhileTheListIsScrolledToItsEndUntilTheyRunOut() throws IOException {
        // Eleven questions, one more than the ten rows the first page shows.
        for (int i = 1; i <= 11; i++) {
            question("Question+" + i);
        }
        AskaQuestionActivity ask = openAsk();
        ask.findViewById(R.id.imageButton_sent).performClick();
        ListView sent = list(ask, R.id.listview_sent_mail);
        assertEquals(10, sent.getCount());
        // Newest first, so the last question posted heads page 1.
        assertTrue(text(row(sent, 0), R.id.textview_inboxsubject).startsWith("Question 11, "));
        scrollToEnd(ask, sent);
        // Scrolling to the end loads page 2, which holds only the oldest question, for 10 + 1 = 11
        // rows.
        assertEquals(11, sent.getCount());
        assertTrue(text(row(sent, 10), R.id.textview_inboxsubject).startsWith("Question 1, "));
        scrollToEnd(ask, sent);
        // A scroll after the last page adds nothing, and the count stays at 11.
        assertEquals(11, sent.getCount());

        // A send restarts the list at page 1, and paging goes on from there.
        compose(ask, 2, "Mock tests", "Where can I take mock tests?");
        send(ask);
        // The send reloads page 1 with 10 of the now 12 threads; one scroll brings the other 2
        // back, for 12.
        assertEquals(10, sent.getCount());
        scrollToEnd(ask, sent);
        assertEquals(12, sent.getCount());
    }

    private static String[] titles(UmailDetailActivity detail, int group) {
        LinearLayout files = (LinearLayout) childView(detail, group).findViewById(R.id.add_umail_attachment_layout);
        String[] titles = new String[files.getChildCount()];
        // Titles are read in the layout's child order, which is the order the detail screen lists
        // the files.
        for (int i = 0; i < titles.length; i++) {
            titles[i] = text(files.getChildAt(i), R.id.textView_attachment);
        }
        return titles;
    }

    @Test
    public void composeSendsTheFilesLeftUpToItsLimitAndForgetsThemAfterSending() throws IOException {
        AskaQuestionActivity ask = openAsk();
        compose(ask, 3, "Six files", "Here are my certificates.");
        LinearLayout rows = (LinearLayout) ask.findViewById(R.id.add_umail_attachment_layout_compose);
        for (int i = 1; i <= 7; i++) {
            // Seven picks against a limit of six: the seventh is refused with the toast checked
            // below.
            pick(ask, R.id.attachment_imageview, i + ".txt", "file " + i);
        }
        assertEquals("Not able to attach more files", ShadowToast.getTextOfLatestToast());
        assertEquals(6, rows.getChildCount());
        // Removes the second row, 2.txt, using its cross.
        rows.getChildAt(1).findViewById(R.id.imageView_crss_compose).performClick();
        assertEquals(5, rows.getChildCount());
        send(ask);
        // The five files left are sent in pick order, with 2.txt gone.
        assertArrayEquals(new String[]{"1.txt", "3.txt", "4.txt", "5.txt", "6.txt"},
                titles(open(ask, R.id.listview_sent_mail, 0), 0));

        // The next compose starts without the earlier files.
        compose(ask, 3, "No files", "This one has nothing attached.");
        send(ask);
        ListView sent = list(ask, R.id.listview_sent_mail);
        assertTrue(text(row(sent, 0), R.id.textview_inboxsubject).startsWith("No files, "));
        // The new row shows no attachment icon, which proves the earlier files were not sent
        // again.
        assertEquals(View.GONE, row(sent, 0).findViewById(R.id.imageview_attachment_inbox).getVisibility());
    }

    @Test
    public void replyChecksItsMessageAndSendsOnlyTheFilesLeft() throws IOException {
        UmailDetailActivity detail = open(openAsk(), R.id.listview_inbox, 0);
        detail.findViewById(R.id.imagebutton_reply).performClick();
        UmailReplyActivity reply = next(detail, UmailReplyActivity.class);
        // An empty body is refused by a local check before any request is made.
        reply.findViewById(R.id.imagebutton_send).performClick();
        assertEquals(reply.getString(R.string.messagebody), dialogMessage());

        ((EditText) reply.findViewById(R.id.messageBody)).setText("Two files, one kept.");
        pick(reply, R.id.imageView_attach, "first.txt", "first");
        pick(reply, R.id.imageView_attach, "second.txt", "second");
        LinearLayout rows = (LinearLayout) reply.findViewById(R.id.add_umail_attachment_layout);
        // One empty row plus the two picked files.
        assertEquals(3, rows.getChildCount());
        // rows are added on top: the empty row, second, first; remove first
        rows.getChildAt(2).findViewById(R.id.imageView_attach).performClick();
        assertEquals(2, rows.getChildCount());
        ShadowToast.reset();
        reply.findViewById(R.id.imagebutton_send).performClick();
        waitFor(() -> "Your mail has been sent.".equals(ShadowToast.getTextOfLatestToast()));

        AskaQuestionActivity ask = loaded(next(reply, AskaQuestionActivity.class));
        // Group 1 is the reply, and only the file still attached when sending was uploaded.
        assertArrayEquals(new String[]{"second.txt"}, titles(open(ask, R.id.listview_sent_mail, 0), 1));
    }

    @Test
    public void aPickedDocumentWhoseProviderGivesNoPathIsNotAttached() throws IOException {
        // The picked document has a content URI, so its path can only come from querying the
        // provider.
        Uri document = Uri.parse("content://com.android.providers.downloads.documents/document/12");
        AskaQuestionActivity ask = openAsk();
        // Any query for this URI returns this cursor: every column maps to index 0, and getString
        // returns null, so the provider gives no path.
        shadowOf(ask.getContentResolver()).setCursor(document, new BaseCursor() {
            @Override public int getColumnIndexOrThrow(String column) { return 0; }
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return null; }
            @Override public void close() { }
        });
        compose(ask, 1, "My documents", "Please see the list attached.");
        pick(ask, R.id.attachment_imageview, document);
        // The compose screen adds no attachment row when the path is null.
        assertEquals(0, ((LinearLayout) ask.findViewById(R.id.add_umail_attachment_layout_compose)).getChildCount());

        UmailDetailActivity detail = open(ask, R.id.listview_inbox, 0);
        detail.findViewById(R.id.imagebutton_reply).performClick();
        UmailReplyActivity reply = next(detail, UmailReplyActivity.class);
        pick(reply, R.id.imageView_attach, document);
        // The reply screen keeps only its one empty row, with a blank name, so the pick added
        // nothing.
        assertEquals(1, ((LinearLayout) reply.findViewById(R.id.add_umail_attachment_layout)).getChildCount());
        assertEquals("", text(reply, R.id.textView_attachment));
    }

    /** Builds the screen and cancels its requests before any answer comes, as if they were still pending. */
    private <T extends Activity> T unanswered(Class<T> type, Intent intent) throws ReflectiveOperationException {
        // Only create() runs before cancelRequests, so the requests made in onCreate are dropped
        // before any answer; start, resume and visible follow with nothing loaded.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).create();
        cancelRequests();
        return screen.start().resume().visible().get();
    }

    @Test
    public void sendAndReplyTappedBeforeTheScreensHaveTheirAnswers() throws ReflectiveOperationException {
        AskaQuestionActivity ask = unanswered(AskaQuestionActivity.class, null);
        compose(ask, 0, "Hello", "1234567890");
        ask.findViewById(R.id.imagebutton_save_mail).performClick();
        // Even with no query types loaded, the send still reaches the server, and the server's
        // refusal is shown.
        waitFor(() -> "Please select a query type.\n".equals(dialogMessage()));

        // HeaderIDInbox names the thread to load; its request is dropped, as above.
        UmailDetailActivity detail = unanswered(UmailDetailActivity.class, new Intent().putExtra("HeaderIDInbox", 1));
        detail.findViewById(R.id.imagebutton_reply).performClick();
        // Tapping reply before the thread loaded starts no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aMessageWithoutABodyShowsNoneInARecycledRow() throws Exception {
        AskaQuestionActivity ask = openAsk();
        // The header id comes from the extra the row click put on the detail intent; it falls back
        // to 0 if the extra is missing.
        int header = open(ask, R.id.listview_inbox, 0).getIntent().getIntExtra("HeaderIDInbox", 0);
        // Adds a message with an empty body to that thread through send, so the thread now has two
        // groups.
        send("POST", "umail/compose/", "header_id=" + header + "&subject=Re&message=");
        ExpandableListView list = (ExpandableListView) open(ask, R.id.listview_inbox, 0)
                .findViewById(R.id.umail_Detail_ExpandableListView);
        // Child 0's view is built first and then passed as convertView for child 1, so the adapter
        // reuses a view that already holds a body.
        View recycled = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        // The empty body must clear the reused view rather than keep message 0's text.
        assertEquals("", text(list.getExpandableListAdapter().getChildView(1, 0, true, recycled, list), R.id.messageBody));
    }
}

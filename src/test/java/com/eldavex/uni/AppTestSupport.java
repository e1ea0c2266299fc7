package com.eldavex.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.eldavex.uni.httpclient.AppRestClient;
import com.eldavex.uni.model.User;
import com.eldavex.uni.util.AppUtil;
import com.eldavex.uni.util.PreferenceKeeper;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Set;
import java.util.function.BooleanSupplier;

import replacement.ApiServer;

/**
 * Starts the API replacement once for the test JVM and points the app at it (before the app reads
 * its setting), and waits for Volley's answers on Robolectric's paused main looper.
 */
public abstract class AppTestSupport {
    @BeforeClass
    public static void startApi() throws IOException {
        ApiServer.start();
    }

    /**
     * Cancels what the test's app still has in flight, so that no late answer reaches the next
     * test's screens (the test JVM keeps one main looper).
     */
    @After
    public void cancelRequests() throws ReflectiveOperationException {
        if (AppRestClient.getClient() != null) {
            queue().cancelAll(request -> true);
        }
    }

    /** Waits until every request the app has sent has been answered and its answer delivered. */
    public static void waitForAnswers() {
        waitFor(() -> {
            try {
                Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
                current.setAccessible(true);
                Set<?> requests = (Set<?>) current.get(queue());
                synchronized (requests) {
                    return requests.isEmpty();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static RequestQueue queue() throws ReflectiveOperationException {
        Field queue = AppRestClient.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        return (RequestQueue) queue.get(AppRestClient.getClient());
    }

    private static int users;

    /**
     * Registers a new student of the class in the replacement and stores the session and the local
     * data as the app does after a sign-up. Returns the email.
     */
    public static String signIn(String presentClass) throws IOException {
        String email = "student" + (++users) + "." + System.nanoTime() + "@example.com";
        String json = post("profile/create/", "data[full_name]=Asha+Rao&data[username]=" + email
                + "&data[password]=secret1&data[gender]=F&data[present_class]=" + presentClass);
        PreferenceKeeper.saveUserInfo(AppUtil.parseJson(AppUtil.parseJson(json).get("results").toString(), User.class));
        PreferenceKeeper.saveLocalData(get("localdata/"));
        return email;
    }

    /** Sends a request as the signed-in student and returns the answer's results. */
    static JsonElement send(String method, String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiServer.start() + "app/api/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("TOKEN", Base64.getEncoder().encodeToString(PreferenceKeeper.getToken().getBytes(StandardCharsets.UTF_8)));
        if (form != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("results");
    }

    /** Signs in a 12p student and saves the 12th and 10th results (board ids of local data) as the app does. */
    static void student(int board12, int overall12, int board10, int overall10) throws Exception {
        signIn("12p");
        String key12 = board12 == 16 ? "overall_points_12" : "overall_score_12";
        send("POST", "profile/education/", "education[school_name_12]=S&education[board_id_12]=" + board12
                + "&education[completion_year_12]=2017&education[" + key12 + "]=" + overall12
                + "&education[school_name_10]=S&education[board_id_10]=" + board10
                + "&education[completion_year_10]=2015&education[overall_score_10]=" + overall10);
    }

    public static String get(String path) throws IOException {
        return read((HttpURLConnection) new URL(ApiServer.start() + "app/api/" + path).openConnection());
    }

    public static String post(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiServer.start() + "app/api/" + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return read(connection);
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Idles the main looper until the condition holds (Volley answers from its own threads). What is
     * due runs first; only then does the looper's clock move on, so posted layouts and selections run.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    /** Builds and shows the activity that the given one started last, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

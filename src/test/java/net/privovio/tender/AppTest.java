/*
 * Base class for the app tests. One TenderService runs for the whole run on local test data, and
 * @Before reloads that data, refreshes store and clears the session token before each test. Tests
 * drive screens with click and type, then wait on the main looper through waitFor, alert, toast
 * and later. These run posted and delayed work while background calls reach the service. The list
 * helpers lay out RecyclerViews at fixed pixel sizes so their rows get view holders.
 */
package net.privovio.tender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.privovio.tender.data.SharedPref;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.model.model_share;
import net.privovio.tender.model.model_user;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubservice.Store;
import stubservice.TenderService;

/**
 * Drives the app's screens under Robolectric against the service stand-in on 127.0.0.1. One
 * stand-in serves the whole run (the app reads its address once); every test starts it over from
 * the shipped data plus a subscribed user, "sara" / "1234", and 22 older inquiries for paging.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static TenderService service;
    private static Path data;

    protected Store store;

    @Before
    public void startService() throws Exception {
        if (service == null) {
            // Written once to a temp file. Later tests reload this same file, so a change made
            // through reload lasts only for its own test.
            data = Files.createTempFile("tender-data", ".json");
            Files.writeString(data, testData().toString(), StandardCharsets.UTF_8);
            service = new TenderService(data, 0);
            // tender.service.url carries the service's address to the app.
            System.setProperty("tender.service.url", service.url());
        }
        // Every test, the first included, starts from this file, so data changed by an earlier
        // test is gone.
        service.load(data);
        store = service.store();
        // No session carries over from an earlier test, and FirstStart is set back to true.
        model_share.Token = "";
        TApplication.FirstStart = true;
    }

    /** Starts over from the test data as changed. */
    protected void reload(Consumer<JsonObject> change) throws Exception {
        // Starts from fresh test data, not from the current state, so changes don't pile up across
        // calls.
        JsonObject json = testData();
        change.accept(json);
        // A separate file, so the shared data file that @Before reloads stays unchanged.
        Path changed = Files.createTempFile("tender-data", ".json");
        Files.writeString(changed, json.toString(), StandardCharsets.UTF_8);
        service.load(changed);
        store = service.store();
    }

    private static JsonObject testData() throws Exception {
        // The path is relative to the working directory, so tests must run from the directory that
        // holds stubs.
        JsonObject json = JsonParser.parseString(Files.readString(Paths.get("stubs/service/data/tenders.json"))).getAsJsonObject();
        JsonObject user = new JsonObject();
        user.addProperty("user", "sara");
        user.addProperty("pass", "1234");
        user.addProperty("name", "سارا رضایی");
        user.addProperty("mobile", "09121111111");
        // The days tests get back from UserLogin for this user.
        user.addProperty("subscription_end", 30);
        json.getAsJsonArray("users").add(user);
        JsonArray tenders = json.getAsJsonArray("tenders");
        // Copies of the first shipped tender, which must exist. i = 1 gives id 4001, title suffix
        // 1 and published -31; i = 22 gives id 4022 and published -52.
        for (int i = 1; i <= 22; i++) {
            JsonObject tender = tenders.get(0).getAsJsonObject().deepCopy();
            tender.addProperty("id", 4000 + i);
            tender.addProperty("kind", "ESTELAMBAHA");
            tender.addProperty("title", "استعلام قدیمی " + i);
            tender.addProperty("published", -30 - i);
            tenders.add(tender);
        }
        return json;
    }

    /** Signs "sara" in as the app does after a remembered login. */
    protected void signIn() throws Exception {
        // The reply's second element is the token and its third the display name.
        List<?> reply = (List<?>) store.call("UserLogin", Map.of("user", "sara", "pass", "1234"));
        model_user user = new model_user();
        user.UserName = "sara";
        user.Pass = "1234";
        user.Name = (String) reply.get(2);
        user.Token = (String) reply.get(1);
        user.Remember = true;
        // Stored with Remember set and copied into model_share.Token, so screens start signed in.
        new SharedPref(RuntimeEnvironment.getApplication()).SetUserdata(user);
        model_share.Token = user.Token;
    }

    /** Runs the main looper, with the background calls to the stand-in, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Up to 15 s. Each pass runs the main looper's ready work, so results posted by background
        // calls are handled, then sleeps 20 ms to let those calls progress.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks once more after the deadline and fails with "timed out" if the condition still
        // doesn't hold.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the step with the service's address on a closed port, then points it back. */
    protected static void unreachable(Runnable step) throws IOException {
        String url = WebserviceData.URL;
        try (ServerSocket closed = new ServerSocket(0)) {
            WebserviceData.URL = "http://127.0.0.1:" + closed.getLocalPort();
        }
        try {
            step.run();
        } finally {
            // Restored even if the step throws, so later tests reach the service again.
            WebserviceData.URL = url;
        }
    }

    /** A next page that cannot be fetched leaves the list as it was; the next scroll fetches it. */
    protected static void nextPageFailsThenLoads(RecyclerView list, int shown, int all) throws IOException {
        unreachable(() -> {
            scrollToEnd(list);
            waitFor(() -> WebserviceData.ErrorWebservice.equals(toast()));
        });
        assertEquals(shown, list.getAdapter().getItemCount());
        // Scrolling back first lets the next scroll reach the end afresh and ask for the page
        // again.
        list.scrollBy(0, -300);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == all);
    }

    /** Lets the app's delayed steps (the 3 s result dialogs) run. */
    protected static void later(int seconds) {
        // Advances the main looper's clock, running posts that fall due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static String toast() {
        // Idles first, so a toast posted by pending work is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the SweetAlert dialog on screen, once it shows more than progress. */
    protected static String alert() {
        // The condition is checked on every pass, so a progress dialog doesn't end the wait; the
        // first non-progress SweetAlert dialog does.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() != SweetAlertDialog.PROGRESS_TYPE);
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    /** Presses the confirm button of the SweetAlert dialog on screen. */
    protected static void confirm() {
        click(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void click(View view) {
        // performClick is true only when a click listener ran, so a view with none fails the test.
        // Idling afterwards runs what the click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits for a list to show rows and lays it out. */
    protected static RecyclerView rows(RecyclerView list, int atLeast) {
        // Waits for an adapter with at least atLeast rows, then lays the list out at 1080 x 1920
        // so visible rows get view holders.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= atLeast);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The titles of a tender list's rows, in order. */
    protected static List<String> titles(RecyclerView list) {
        // A 20000 px tall layout, so rows beyond one screen also get view holders to read.
        list.layout(0, 0, 1080, 20000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.title));
        }
        return titles;
    }

    /** Scrolls a list to its end, as the user does to ask for the next page. */
    protected static void scrollToEnd(RecyclerView list) {
        // A 600 px tall list is shorter than its rows, so it can scroll; the 100000 px scroll
        // stops at the end.
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100000);
    }

    /** Ticks these rows in the open province / country picker (a tick again unticks) and saves. */
    protected static void pickPlaces(FragmentActivity screen, String... names) {
        // Runs pending transactions so the picker just opened is among the fragments; it is taken
        // to be the last one.
        screen.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        View picker = fragments.get(fragments.size() - 1).getView();
        RecyclerView places = rows(picker.findViewById(R.id.recyclerView), 6);
        places.layout(0, 0, 1080, 5000);
        for (String name : names) {
            for (int i = 0; i < places.getAdapter().getItemCount(); i++) {
                View row = places.findViewHolderForAdapterPosition(i).itemView;
                if (text(row, R.id.name).equals(name)) {
                    click(row);
                    // Laid out again after each click, so the rows read next are current.
                    places.layout(0, 0, 1080, 5000);
                }
            }
        }
        click(picker.findViewById(R.id.bt_save));
    }

    /** Answers the screen's image picker with a picture file holding these bytes. */
    protected static File pickPicture(Activity screen, byte[] bytes) throws Exception {
        File picture = File.createTempFile("scan", ".png");
        Files.write(picture.toPath(), bytes);
        // Takes the intent the screen last started for a result and answers it with RESULT_OK and
        // a file Uri, for which PathUtils.getPath returns the path as is.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        return picture;
    }

    /** The bytes of a file the stand-in was sent, by its address. */
    protected byte[] sent(String url) {
        // The store keeps files by name, the part after the last '/': an address ending in
        // /files/a.png gives a.png.
        return store.file(url.substring(url.lastIndexOf('/') + 1));
    }

    /** The texts of a screen's text views, in order. */
    protected static List<String> texts(View view) {
        // Depth-first, each view before its children, so the texts come in layout order.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

/*
 * Drives the app's tender list screens under Robolectric and checks the rows they load; each
 * screen is opened with a tender kind carried in its start Intent. The panel test clicks every
 * tile in turn and records which screen each click starts. The other tests open one screen, use
 * one of its filters (deadline state, provinces, organizer name or search categories) and wait for
 * the list to refill. The helpers rows, titles, click, waitFor, scrollToEnd, dialog, pickPlaces,
 * type and signIn come from AppTest. The helpers defined here only build an activity through its
 * lifecycle, find its list and answer its pickers.
 */
package net.privovio.tender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.Activites.activity_extramonaghese;
import net.privovio.tender.Activites.ads.activity_ads;
import net.privovio.tender.Activites.share.activity_pnl;
import net.privovio.tender.Activites.share.tender_bargozarkonnade;
import net.privovio.tender.Activites.share.tender_byreshte;
import net.privovio.tender.Activites.share.tender_country;
import net.privovio.tender.Activites.share.tender_fav;
import net.privovio.tender.Activites.share.tender_favreshte;
import net.privovio.tender.Activites.share.tender_mohlat;
import net.privovio.tender.Activites.share.tender_search;
import net.privovio.tender.Activites.share.tender_search_result;
import net.privovio.tender.Activites.share.tender_today;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.utils.EnumUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class ListsTest extends AppTest {

    /**
     * setup() runs create, start and resume with the given Intent, so the screen's loading has
     * already begun when the test first reads it.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Every list screen tested here, including the panel grid and the search result, keeps its
     * rows in the view with id recyclerView.
     */
    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /** Picks a row of the deadline-state picker. */
    static void pickState(int state) {
        // Reads the most recent dialog, so this must run right after the click that opens the
        // picker; the cast fails if some other dialog was shown later.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The position and id are both the row index, so pickState(2) clicks the third choice;
        // performItemClick needs no row view for that.
        choices.performItemClick(null, state, state);
    }

    @Test
    public void panelTilesOpenTheirListsForTheKind() {
        activity_pnl panel = open(activity_pnl.class, activity_pnl.StartActivity(RuntimeEnvironment.getApplication(), tendertype.MOZAYEDE));
        // The loop below reads a view holder for every position, so the grid must hold its nine
        // tiles and have them bound first.
        RecyclerView grid = rows(list(panel), 9);
        List<String> started = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Each tile takes clicks on its lyt_parent view, not on the whole item.
            click(grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.lyt_parent));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen started by its own click.
            Intent intent = shadowOf(panel).getNextStartedActivity();
            started.add(intent.getComponent().getClassName());
            tendertype kind = EnumUtil.deserialize(tendertype.class).from(intent);
            // The ads screen is handed tendertype.ADS, while every other tile passes on the
            // panel's own kind, MOZAYEDE.
            assertEquals(intent.getComponent().getClassName().equals(activity_ads.class.getName()) ? tendertype.ADS : tendertype.MOZAYEDE, kind);
        }
        // The order matters: tile 0 must start the search screen and tile 8 the organizer list.
        List<String> expected = new ArrayList<>();
        for (Class<?> screen : new Class<?>[]{tender_search.class, tender_favreshte.class, tender_fav.class, tender_country.class,
                tender_byreshte.class, tender_today.class, activity_ads.class, tender_mohlat.class, tender_bargozarkonnade.class}) {
            expected.add(screen.getName());
        }
        assertEquals(expected, started);
    }

    @Test
    public void todayListsTheKindsTendersPublishedToday() {
        tender_today today = open(tender_today.class, tender_today.StartActivity(RuntimeEnvironment.getApplication(), tendertype.MONAGHESE));
        // For MONAGHESE, today's list holds exactly these two titles, in this order.
        assertEquals(List.of("ساخت مدرسه ۱۲ کلاسه", "اصلاح شبکه آب شهری"), titles(rows(list(today), 2)));
    }

    @Test
    public void deadlineStateIsPickedAndPagesFollow() {
        tender_mohlat auctions = open(tender_mohlat.class, tender_mohlat.StartActivity(RuntimeEnvironment.getApplication(), tendertype.MOZAYEDE));
        // Before any state is picked, the auction list shows three rows.
        assertEquals(3, rows(list(auctions), 3).getAdapter().getItemCount());
        // On this screen the addcountry button opens the deadline-state picker, not a list of
        // places.
        click(auctions.findViewById(R.id.addcountry));
        pickState(2);
        // The list is refilled after the list's count has already been read, so the test polls
        // until one row is left rather than checking at once.
        waitFor(() -> list(auctions).getAdapter().getItemCount() == 1);
        assertEquals(List.of("فروش ماشین آلات راه سازی"), titles(list(auctions)));

        tender_mohlat inquiries = open(tender_mohlat.class, tender_mohlat.StartActivity(RuntimeEnvironment.getApplication(), tendertype.ESTELAMBAHA));
        // Inquiries come twenty to a page.
        RecyclerView list = rows(list(inquiries), 20);
        assertEquals(20, list.getAdapter().getItemCount());
        // Scrolling to the end asks for the next page, and that page adds four rows: 20 + 4 = 24.
        scrollToEnd(list);
        // The appended rows follow the first page, so position 23 holds the last row of the second
        // page.
        waitFor(() -> list.getAdapter().getItemCount() == 24);
        assertEquals("استعلام قدیمی 22", titles(list).get(23));
    }

    @Test
    public void offlineListWaitsForTheConnection() {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be put back before the retry.
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network, the screen must not send a request.
        shadowOf(network).setActiveNetworkInfo(null);
        // A paused executor holds AsyncTask work instead of running it, so hasQueuedTasks shows
        // whether the screen tried to load.
        PausedExecutorService requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
        tender_mohlat auctions = open(tender_mohlat.class, tender_mohlat.StartActivity(RuntimeEnvironment.getApplication(), tendertype.MOZAYEDE));
        assertFalse(requests.hasQueuedTasks());
        // The default executor is restored before the retry, so the reload below really runs.
        ShadowPausedAsyncTask.overrideExecutor(null);
        shadowOf(network).setActiveNetworkInfo(connected);
        // Closing the dialog the screen showed while offline must start a load; with the network
        // back, the three auction rows arrive.
        click(dialog().findViewById(R.id.bt_close));
        assertEquals(3, rows(list(auctions), 3).getAdapter().getItemCount());
    }

    @Test
    public void chosenProvincesFilterTheKindsTenders() {
        tender_country country = open(tender_country.class, tender_country.StartActivity(RuntimeEnvironment.getApplication(), tendertype.MOZAYEDE));
        // One place alone narrows the auctions to a single row.
        choose(country, "فارس");
        assertEquals(List.of("فروش زمین تجاری"), titles(rows(list(country), 1)));
        // choose reopens the picker and names every wanted place again.
        choose(country, "فارس", "عراق");
        // With both places chosen the list must end up empty; the count only drops after the
        // refresh, so the test polls for it.
        waitFor(() -> list(country).getAdapter().getItemCount() == 0);
    }

    static void choose(FragmentActivity screen, String... names) {
        // On the province screen, addcountry opens the place picker that pickPlaces then answers.
        click(screen.findViewById(R.id.addcountry));
        pickPlaces(screen, names);
    }

    @Test
    public void organizerIsPickedFromTheTypedNames() throws Exception {
        // Only subscribers may search by organizer (see organizerSearchIsForSubscribersOnly), so
        // the test signs in first.
        signIn();
        tender_bargozarkonnade organizer = open(tender_bargozarkonnade.class,
                tender_bargozarkonnade.StartActivity(RuntimeEnvironment.getApplication(), tendertype.MONAGHESE));
        // The screen loads the organizer names first, and the test types only once the loading
        // view is hidden.
        waitFor(() -> organizer.findViewById(R.id.loading).getVisibility() == View.GONE);
        ((EditText) organizer.findViewById(R.id.txt)).setText("دانشگاه");
        // The autocomplete popup is the app's latest PopupWindow; the same popup object is used
        // again for the second name below.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView names = rows((RecyclerView) popup.getContentView(), 1);
        assertEquals(1, names.getAdapter().getItemCount());
        // Clicking the single match writes the full name into the field and loads that organizer's
        // tenders.
        click(names.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("دانشگاه تهران", ((EditText) organizer.findViewById(R.id.txt)).getText().toString());
        assertEquals(List.of("خرید سامانه نرم افزاری اداری", "تامین تجهیزات اتاق عمل"), titles(rows(list(organizer), 2)));
        // From here on, AsyncTasks are held, so the test can see the list empty between picking
        // the second name and its results arriving.
        PausedExecutorService requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
        ((EditText) organizer.findViewById(R.id.txt)).setText("شهرداری");
        // Setting the new text filters the same popup again, and its one row is clicked.
        click(rows((RecyclerView) popup.getContentView(), 1).findViewHolderForAdapterPosition(0).itemView);
        // The list must be empty while the request for the new organizer is still held.
        rows(list(organizer), 0);
        // Running the held request is what brings in the new organizer's single row.
        requests.runAll();
        ShadowPausedAsyncTask.overrideExecutor(null);
        assertEquals("شهرداری اصفهان", ((EditText) organizer.findViewById(R.id.txt)).getText().toString());
        assertEquals(List.of("ساخت مدرسه ۱۲ کلاسه"), titles(rows(list(organizer), 1)));
    }

    @Test
    public void organizerSearchIsForSubscribersOnly() {
        tender_bargozarkonnade organizer = open(tender_bargozarkonnade.class,
                tender_bargozarkonnade.StartActivity(RuntimeEnvironment.getApplication(), tendertype.MONAGHESE));
        // A guest is shown this alert text, and the field is also disabled and btnmohlat hidden.
        assertEquals("فقط برای مشترکین فعال می باشد", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertFalse(organizer.findViewById(R.id.txt).isEnabled());
        assertEquals(View.GONE, organizer.findViewById(R.id.btnmohlat).getVisibility());
    }

    @Test
    public void foreignTendersComeFromTheServicesCategory() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The foreign list is started from the home activity, and only after home shows its
        // freecontent view.
        waitFor(() -> home.findViewById(R.id.freecontent).getVisibility() == View.VISIBLE);
        activity_extramonaghese foreign = open(activity_extramonaghese.class, activity_extramonaghese.StartActivity(home));
        assertEquals(List.of("احداث پالایشگاه گاز"), titles(rows(list(foreign), 1)));
    }

    /** Picks a category in the search spinners and, once its subcategories arrive, one of them. */
    static void pickCategory(tender_search search, int parent, int subcategories, int child) {
        Spinner parents = search.findViewById(R.id.pp);
        Spinner children = search.findViewById(R.id.subgroup);
        // Neither spinner has an adapter until the categories have loaded.
        waitFor(() -> parents.getAdapter() != null && children.getAdapter() != null);
        parents.setSelection(parent);
        // Selecting a parent refills the child spinner; waiting for the exact count tells the new
        // subcategories from the old ones.
        waitFor(() -> children.getAdapter().getCount() == subcategories);
        children.setSelection(child);
    }

    @Test
    public void advancedSearchSendsTheChosenCategoriesAndKeyword() {
        tender_search search = open(tender_search.class, tender_search.StartActivity(RuntimeEnvironment.getApplication(), tendertype.MONAGHESE));
        // This picks parent position 2, whose child spinner must hold 3 entries, and then child
        // position 1.
        pickCategory(search, 2, 3, 1);
        click(search.findViewById(R.id.btnaddreshte));
        pickCategory(search, 3, 2, 0);
        click(search.findViewById(R.id.btnaddreshte));
        // Each btnaddreshte click adds the current pair to list_group, shown by its subcategory
        // name.
        assertEquals(List.of("نرم افزار", "تجهیزات پزشکی"), titles(search.findViewById(R.id.list_group)));
        type(search, R.id.keyword, "سامانه");
        click(search.findViewById(R.id.btnsearch));

        Intent intent = shadowOf(search).getNextStartedActivity();
        // The category ids travel as comma-terminated strings, here "3," and "201,".
        assertEquals("3,", intent.getStringExtra("CurrentCatId"));
        assertEquals("201,", intent.getStringExtra("CurrentSubCatId"));
        // The result screen is opened with the very Intent the search started, so its extras and
        // the keyword reach it unchanged.
        tender_search_result result = open(tender_search_result.class, intent);
        assertEquals(List.of("خرید سامانه نرم افزاری اداری"), titles(rows(list(result), 1)));
    }

    @Test
    public void advancedSearchSubcategoryFromTheSpinnersNarrowsItsCategory() {
        tender_search search = open(tender_search.class, tender_search.StartActivity(RuntimeEnvironment.getApplication(), tendertype.MONAGHESE));
        // No pair is added here: the subcategory left selected in the spinners (parent 1, child 2)
        // is what narrows the search to one school tender.
        pickCategory(search, 1, 3, 2);
        click(search.findViewById(R.id.btnsearch));

        tender_search_result result = open(tender_search_result.class, shadowOf(search).getNextStartedActivity());
        assertEquals(List.of("ساخت مدرسه ۱۲ کلاسه"), titles(rows(list(result), 1)));
    }
}

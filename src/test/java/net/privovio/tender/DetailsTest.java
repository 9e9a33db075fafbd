/*
 * Drives the tender details dialog, the document request form and the favourite lists through the
 * app's real screens, then checks both what the screens show and what the shared `store` recorded.
 * Each test opens a screen and uses the AppTest and ListsTest helpers to tap, wait, and read
 * dialogs, toasts and alerts. Afterwards `store.call` is queried to confirm what the screen sent.
 * Subscriber tests call signIn() before opening any screen so model_share.Token is set. Guest
 * tests skip it and expect sign-in prompts or the local databases instead. After an alert, most
 * tests call later(3) before querying the store or moving to the next step.
 */
package net.privovio.tender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.privovio.tender.Activites.ads.FullscreenActivity;
import net.privovio.tender.Activites.general.activity_login;
import net.privovio.tender.Activites.general.activity_register;
import net.privovio.tender.Activites.share.tender_asnad;
import net.privovio.tender.Activites.share.tender_byreshte;
import net.privovio.tender.Activites.share.tender_fav;
import net.privovio.tender.Activites.share.tender_favreshte;
import net.privovio.tender.Activites.share.tender_request;
import net.privovio.tender.Activites.share.tender_reshte;
import net.privovio.tender.Activites.share.tender_today;
import net.privovio.tender.database.Db_Seen;
import net.privovio.tender.database.DbHandler;
import net.privovio.tender.database.Db_favCat;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_share;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DetailsTest extends AppTest {

    /**
     * Today's MONAGHESE tenders list, through ListsTest.open; several tests start from this
     * screen.
     */
    private static tender_today today() {
        return ListsTest.open(tender_today.class, tender_today.StartActivity(RuntimeEnvironment.getApplication(), tendertype.MONAGHESE));
    }

    /** Opens the details of a list's row and waits for them. */
    private static Dialog details(RecyclerView list, int row) {
        // The count passed to rows is one more than the zero-based index, so for row 1 it asks for
        // two rows before position 1's view holder is looked up.
        click(rows(list, row + 1).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.lyt_parent));
        Dialog details = dialog();
        // Values read before the loading view is GONE could come from an unfilled list, so every
        // caller gets the dialog only after that point.
        waitFor(() -> details.findViewById(R.id.loading).getVisibility() == View.GONE);
        return details;
    }

    private static List<String> values(Dialog details) {
        RecyclerView rows = rows(details.findViewById(R.id.list), 1);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. The
        // 5000-pixel-tall layout lets every adapter row be bound; a short layout would make the
        // loop below fail on a null holder.
        rows.layout(0, 0, 1080, 5000);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Index i of the result matches adapter position i, so values.get(9) is the tenth row
            // of the details.
            values.add(text(rows.findViewHolderForAdapterPosition(i).itemView, R.id.value));
        }
        return values;
    }

    private List<?> call(String method, Map<String, String> params) throws Exception {
        // The store's reply is cast to a List; an empty reply compares equal to List.of(), which
        // the removal checks rely on.
        return (List<?>) store.call(method, params);
    }

    @Test
    public void subscriberSeesDetailsAndFollowsTheirLinks() throws Exception {
        // The first tender's "disc" becomes a link before anything loads, so the last details row
        // holds a URL that the test taps further down.
        reload(data -> data.getAsJsonArray("tenders").get(0).getAsJsonObject().addProperty("disc", "https://tender.example/more"));
        signIn();
        tender_today today = today();
        RecyclerView list = today.findViewById(R.id.recyclerView);
        Dialog details = details(list, 1);
        List<String> values = values(details);
        assertEquals("1001", values.get(0));
        assertEquals("اصلاح شبکه آب شهری", values.get(3));
        assertEquals("تهران", values.get(9));
        assertEquals(View.GONE, details.findViewById(R.id.login).getVisibility());
        // Opening the details records tender 1001 in Db_Seen, and the list then colours that row's
        // title with red_400.
        assertNotNull(new Db_Seen(new DbHandler(today)).Select(1001, tendertype.MONAGHESE));
        assertEquals(today.getResources().getColor(R.color.red_400), ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title)).getCurrentTextColor());

        // For a subscriber, the zip button of tender 1001 opens its document URL directly; tender
        // 1002 below sends it to the request form instead.
        assertEquals(View.VISIBLE, details.findViewById(R.id.zip).getVisibility());
        click(details.findViewById(R.id.zip));
        assertEquals("https://tender.example/docs/1001.zip", shadowOf(today).getNextStartedActivity().getDataString());
        click(details.findViewById(R.id.pic));
        Intent picture = shadowOf(today).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("https://tender.example/pic/1001.jpg", picture.getStringExtra("url"));
        click(details.findViewById(R.id.share));
        // Share starts a chooser, so the tender number is looked for in the text of the wrapped
        // EXTRA_INTENT, not in the outer intent.
        assertTrue(shadowOf(today).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class)
                .getStringExtra(Intent.EXTRA_TEXT).contains("1001"));

        RecyclerView rows = details.findViewById(R.id.list);
        // A 300-pixel-high list scrolled far down brings the last row into view. Its value, the
        // link set by reload, is the only one expected to open anything.
        rows.layout(0, 0, 1080, 300);
        rows.scrollBy(0, 100000);
        click(rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.value));
        assertEquals("https://tender.example/more", shadowOf(today).getNextStartedActivity().getDataString());
        rows.scrollBy(0, -100000);
        // After scrolling back up, tapping the value of every visible row must start nothing, as
        // the following assertNull checks.
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).findViewById(R.id.value).performClick();
        }
        assertNull(shadowOf(today).getNextStartedActivity());

        click(details.findViewById(R.id.back));
        // Back moves the dialog to tender 1002. Checking the first value as well as the loading
        // view makes sure the new tender is shown, not the old one still on screen.
        waitFor(() -> details.findViewById(R.id.loading).getVisibility() == View.GONE && values(details).get(0).equals("1002"));
        click(details.findViewById(R.id.zip));
        Intent request = shadowOf(today).getNextStartedActivity();
        assertEquals(tender_request.class.getName(), request.getComponent().getClassName());
        // Tender 1002's zip opens tender_request with type 1 rather than a URL.
        assertEquals(1, request.getIntExtra("type", 0));
    }

    @Test
    public void guestIsOfferedSignInAndRegistration() {
        tender_today today = today();
        Dialog details = details(today.findViewById(R.id.recyclerView), 1);
        // A guest sees the login button. The pic button, which shows the picture for a subscriber,
        // starts registration instead.
        assertEquals(View.VISIBLE, details.findViewById(R.id.login).getVisibility());
        click(details.findViewById(R.id.login));
        assertEquals(activity_login.class.getName(), shadowOf(today).getNextStartedActivity().getComponent().getClassName());
        click(details.findViewById(R.id.pic));
        assertEquals(activity_register.class.getName(), shadowOf(today).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void documentRequestIsSentAfterItsChecks() throws Exception {
        signIn();
        // The form is opened directly with the title, type 1, MONAGHESE and tender 1002, the same
        // type the zip button of tender 1002 passed.
        tender_request form = ListsTest.open(tender_request.class,
                tender_request.StartActivity(RuntimeEnvironment.getApplication(), "ساخت مدرسه ۱۲ کلاسه", 1, tendertype.MONAGHESE, 1002));
        assertEquals("مشخصات درخواست کننده دریافت اسناد آگهی", text(form.getWindow().getDecorView(), R.id.title));
        // An empty submit is refused with the email-required toast before any call is made.
        click(form.findViewById(R.id.btnadd));
        assertEquals("ایمیل الزامی می باشد", toast());
        type(form, R.id.email, "sara@example.com");
        type(form, R.id.mobile, "09121111111");
        type(form, R.id.company, "پیمانکاری سارا");
        click(form.findViewById(R.id.btnadd));
        // The service numbers the request 1001, and the alert quotes that number.
        assertEquals("درخواست شما با شماره 1001 ثبت شد", alert());
        later(3);
        assertEquals(tender_asnad.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The store's request list holds tender 1002 as "agid", as an Integer, not a String.
        assertEquals(1002, ((Map<?, ?>) call("GetAsnadRequestList", Map.of("encoded_token", model_share.Token)).get(0)).get("agid"));
    }

    @Test
    public void subscribersFavouritesAreKeptByTheService() throws Exception {
        signIn();
        RecyclerView list = today().findViewById(R.id.recyclerView);
        // Row 1 is tender 1001. For a subscriber, liking it goes to the service after
        // confirmation, and the alert reports success.
        click(rows(list, 2).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.like));
        confirm();
        assertEquals("عملیات موفقیت آمیز بود", alert());
        later(3);
        // GetFavList with type "0" returns the id as the string "1001".
        assertEquals("1001", ((Map<?, ?>) call("GetFavList", Map.of("encoded_token", model_share.Token, "type", "0")).get(0)).get("id"));

        tender_fav favourites = ListsTest.open(tender_fav.class, tender_fav.StartActivity(RuntimeEnvironment.getApplication(), tendertype.MONAGHESE));
        RecyclerView favs = rows(favourites.findViewById(R.id.recyclerView), 1);
        // The favourites screen lists only that tender. Unliking it there removes it from the
        // service, leaving an empty list.
        assertEquals(List.of("اصلاح شبکه آب شهری"), titles(favs));
        click(favs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like));
        confirm();
        assertEquals("عملیات موفقیت آمیز بود", alert());
        assertEquals(List.of(), call("GetFavList", Map.of("encoded_token", model_share.Token, "type", "0")));
    }

    @Test
    public void favouritesPageThatFailsIsAskedForAgain() throws Exception {
        signIn();
        for (int i = 1; i <= 21; i++) {
            // Twenty-one favourites with ids 4001 to 4021 and type "2" are put straight into the
            // store. That is one more than the 20 rows the ESTELAMBAHA favourites screen shows
            // first.
            call("AddToFav", Map.of("encoded_token", model_share.Token, "type", "2", "PrivovioId", "" + (4000 + i)));
        }
        tender_fav favourites = ListsTest.open(tender_fav.class, tender_fav.StartActivity(RuntimeEnvironment.getApplication(), tendertype.ESTELAMBAHA));
        RecyclerView favs = rows(favourites.findViewById(R.id.recyclerView), 20);
        // The screen starts with 20 rows and must reach 21 after its first next-page request fails
        // and is asked for again.
        nextPageFailsThenLoads(favs, 20, 21);
    }

    @Test
    public void guestsFavouritesStayOnTheDevice() {
        RecyclerView list = today().findViewById(R.id.recyclerView);
        // A guest's like is kept locally and reported by a toast rather than an alert. Row 0's
        // title then appears alone on the favourites screen.
        click(rows(list, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like));
        confirm();
        assertEquals("ثبت موفقیت آمیز بود", toast());

        tender_fav favourites = ListsTest.open(tender_fav.class, tender_fav.StartActivity(RuntimeEnvironment.getApplication(), tendertype.MONAGHESE));
        RecyclerView favs = rows(favourites.findViewById(R.id.recyclerView), 1);
        assertEquals(List.of("ساخت مدرسه ۱۲ کلاسه"), titles(favs));
        click(favs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like));
        confirm();
        assertEquals("حذف موفقیت آمیز بود", toast());
        // Unliking on the favourites screen removes the row from the adapter at once, leaving 0
        // items.
        assertEquals(0, favs.getAdapter().getItemCount());
    }

    /** Taps the favourite mark of a subcategory row, as the list draws it. */
    private static void tapFavourite(ExpandableListView list, int group, int child) {
        // The adapter builds the row itself, with no convertView, so the click reaches the like
        // view of that built row even when the child is not laid out.
        click(list.getExpandableListAdapter().getChildView(group, child, false, null, list).findViewById(R.id.like));
    }

    @Test
    public void subcategoryFavouriteIsAddedForChosenPlacesAndRemoved() throws Exception {
        signIn();
        tender_byreshte categories = ListsTest.open(tender_byreshte.class, tender_byreshte.StartActivity(RuntimeEnvironment.getApplication(), tendertype.MONAGHESE));
        ExpandableListView list = categories.findViewById(R.id.list);
        // The expandable adapter is set only once the categories arrive; using it earlier would
        // fail on null.
        waitFor(() -> list.getExpandableListAdapter() != null);
        // Tapping group 1's header view is what expands it, as the next assertion checks.
        click(list.getExpandableListAdapter().getGroupView(1, false, null, list).findViewById(R.id.lblListHeader));
        assertTrue(list.isGroupExpanded(1));

        // The first tap on child 1 of group 1 adds it after one place is picked. The store then
        // holds id 201, sub 1, and the places as a comma-terminated list, "8,".
        tapFavourite(list, 1, 1);
        pickPlaces(categories, "تهران");
        confirm();
        assertEquals("عملیات موفقیت آمیز بود", alert());
        later(3);
        Map<?, ?> favourite = (Map<?, ?>) call("FavoriteCategorysListWithCountOfUser", Map.of("encoded_token", model_share.Token, "type", "0")).get(0);
        assertEquals(List.of(201, 1, "8,"), List.of(favourite.get("id"), favourite.get("sub"), favourite.get("province_id")));

        // A second tap on the same child removes it without asking for places, and the service
        // list becomes empty.
        tapFavourite(list, 1, 1);
        confirm();
        assertEquals("عملیات موفقیت آمیز بود", alert());
        assertEquals(List.of(), call("FavoriteCategorysListWithCountOfUser", Map.of("encoded_token", model_share.Token, "type", "0")));
        later(3);

        model_share.Token = ""; // the home screen's sign-in has not answered yet
        // With an empty token, the same add is stored in Db_favCat on the device and reported by a
        // toast instead of an alert.
        tapFavourite(list, 1, 1);
        pickPlaces(categories, "تهران");
        confirm();
        assertEquals("ثبت موفقیت آمیز بود", toast());
        assertNotNull(new Db_favCat(new DbHandler(categories)).Select(201, true, tendertype.MONAGHESE));
    }

    @Test
    public void favouriteCategoriesShowTodaysCountsAndOpenTheirTenders() throws Exception {
        signIn();
        // Top-level category 1 (IsSub "0") is favourited in the store with an empty country id.
        // Its row shows the category title and a count of 2.
        call("AddCategoryToFavUnited", Map.of("encoded_token", model_share.Token, "CategoryId", "1", "IsSub", "0", "type", "0", "country_united_id", ""));
        tender_favreshte favourites = ListsTest.open(tender_favreshte.class, tender_favreshte.StartActivity(RuntimeEnvironment.getApplication(), tendertype.MONAGHESE));
        RecyclerView rows = rows(favourites.findViewById(R.id.recyclerView), 1);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ساختمان و عمران", text(row, R.id.title));
        assertEquals("2", text(row, R.id.count));
        click(row.findViewById(R.id.lyt_parent));

        // Tapping the row starts tender_reshte with two tenders. Adding a state filter through
        // pickState(3) leaves one.
        tender_reshte tenders = ListsTest.open(tender_reshte.class, shadowOf(favourites).getNextStartedActivity());
        RecyclerView list = tenders.findViewById(R.id.recyclerView);
        assertEquals(List.of("ساخت مدرسه ۱۲ کلاسه", "اصلاح شبکه آب شهری"), titles(rows(list, 2)));
        click(tenders.findViewById(R.id.add));
        ListsTest.pickState(3);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("آسفالت معابر شهری"), titles(list));
    }
}

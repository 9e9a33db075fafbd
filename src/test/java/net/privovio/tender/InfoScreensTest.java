/*
 * Opens the information and contact screens, which only show service data, and the forms that send
 * data back. Each form is filled with the AppTest helpers, and store.records is then read to check
 * the exact parameters each service method received. Uploaded pictures are compared byte for byte
 * through sent(). A separate test shows that each form stops at its first empty required field
 * before any call. The exhibitions test also pages its list, then destroys a screen while its
 * requests are still waiting, so the late answers reach a closed screen.
 */
package net.privovio.tender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import net.privovio.tender.Activites.ads.activity_ads;
import net.privovio.tender.Activites.general.activity_aboutme;
import net.privovio.tender.Activites.general.activity_contactus;
import net.privovio.tender.Activites.general.activity_nerkh;
import net.privovio.tender.Activites.general.activity_news;
import net.privovio.tender.Activites.other.activity_directory;
import net.privovio.tender.Activites.other.activity_link;
import net.privovio.tender.Activites.other.activity_namauashgah;
import net.privovio.tender.Activites.other.activity_offers;
import net.privovio.tender.Activites.other.activity_partner;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.enums.tendertype;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class InfoScreensTest extends AppTest {

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static activity_ads adForm() {
        // The ad form needs its title and the ADS type as extras; a plain buildActivity would not
        // pass them.
        return Robolectric.buildActivity(activity_ads.class,
                activity_ads.StartActivity(RuntimeEnvironment.getApplication(), "درج رایگان آگهی", tendertype.ADS)).setup().get();
    }

    private static String shown(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private Map<String, String> recorded(String method) {
        // Returns the parameters of the latest call to the method. It expects at least one call;
        // with none, the list is null.
        List<Map<String, String>> sent = store.records.get(method);
        return sent.get(sent.size() - 1);
    }

    @Test
    public void marketPricesShowTheirNames() throws Exception {
        activity_nerkh prices = open(activity_nerkh.class);
        // The names are filled only once loading ends.
        waitFor(() -> prices.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(List.of("نرخ آهن آلات", "نرخ سیمان", "نرخ ارز"),
                List.of(shown(prices, R.id.txt1), shown(prices, R.id.txt2), shown(prices, R.id.txt3)));

        // With the third price removed, a screen showing two prices still puts the second name in
        // txt2.
        reload(json -> json.getAsJsonArray("nerkh").remove(2));
        activity_nerkh fewer = open(activity_nerkh.class);
        waitFor(() -> fewer.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals("نرخ سیمان", shown(fewer, R.id.txt2));
    }

    @Test
    public void newsRowOpensToItsFullText() {
        RecyclerView news = rows(open(activity_news.class).findViewById(R.id.recyclerView), 3);
        View row = news.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(List.of("آغاز ثبت نام مناقصات سال جدید", "ثبت نام پیمانکاران آغاز شد"), List.of(text(row, R.id.title), text(row, R.id.desc)));
        click(row.findViewById(R.id.lyt_parent));
        // Tapping a news row replaces its short description with the full text in the same view.
        assertEquals("ثبت نام پیمانکاران برای مناقصات سال جدید از امروز آغاز شد.", text(row, R.id.desc));
    }

    @Test
    public void exhibitionTabsListTheirKindAndPage() throws Exception {
        // Twenty copies of the first exhibition, each with its own date and title, are appended to
        // the data.
        reload(data -> {
            JsonArray exhibitions = data.getAsJsonArray("exhibitions");
            for (int i = 1; i <= 20; i++) {
                JsonObject copy = exhibitions.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("date", 60 + i);
                copy.addProperty("title", "نمایشگاه " + i);
                exhibitions.add(copy);
            }
        });
        activity_namauashgah calendar = open(activity_namauashgah.class);
        TabLayout tabs = calendar.findViewById(R.id.tabs);
        assertEquals("نمایشگاه های خارجی", tabs.getTabAt(1).getText().toString());
        List<Fragment> pages = calendar.getSupportFragmentManager().getFragments();
        // Tab 1 holds the single foreign exhibition, while page 0 starts with 20 rows.
        assertEquals(List.of("نمایشگاه صنعت نفت استانبول"), titles(rows(pages.get(1).getView().findViewById(R.id.recyclerView), 1)));
        RecyclerView home = rows(pages.get(0).getView().findViewById(R.id.recyclerView), 20);
        assertEquals(20, home.getAdapter().getItemCount());
        // After one failed next-page request and a retry, page 0 must hold 22 rows.
        nextPageFailsThenLoads(home, 20, 22);

        // Left before the service answers: the pages come back to a closed screen.
        String url = WebserviceData.URL;
        // A socket bound to port 0 accepts connections but never answers, so the new screen's
        // requests hang while it is paused, stopped and destroyed. The finally block restores the
        // URL for later tests.
        try (ServerSocket silent = new ServerSocket(0)) {
            WebserviceData.URL = "http://127.0.0.1:" + silent.getLocalPort();
            Robolectric.buildActivity(activity_namauashgah.class).setup().pause().stop().destroy();
        } finally {
            WebserviceData.URL = url;
        }
        long answered = System.currentTimeMillis() + 1000;
        // Waiting one second of wall time keeps the test running while the failed requests come
        // back to the destroyed screen.
        waitFor(() -> System.currentTimeMillis() > answered);
    }

    @Test
    public void contactAndAboutShowTheirText() {
        assertTrue(texts(open(activity_contactus.class).getWindow().getDecorView()).contains(
                RuntimeEnvironment.getApplication().getString(R.string.contact_text)));
        assertTrue(texts(open(activity_aboutme.class).getWindow().getDecorView()).contains(
                RuntimeEnvironment.getApplication().getString(R.string.about_text)));
    }

    @Test
    public void linkExchangeIsRecorded() {
        activity_link form = open(activity_link.class);
        type(form, R.id.yourlink, "https://partner.example");
        type(form, R.id.mylink, "https://mine.example");
        type(form, R.id.tell, "02188888888");
        click(form.findViewById(R.id.btnadd));
        assertEquals("درخواست تبادل لینک شما ثبت شد", alert());
        // TabadolLink receives both links under their own field names.
        assertEquals("https://mine.example", recorded("TabadolLink").get("mylink"));
        assertEquals("https://partner.example", recorded("TabadolLink").get("yourlink"));
    }

    @Test
    public void directoryEntryIsSentWithItsPicture() throws Exception {
        activity_directory form = open(activity_directory.class);
        type(form, R.id.title, "پیمانکاری نمونه");
        type(form, R.id.tell, "02177777777");
        type(form, R.id.sabt, "12345");
        type(form, R.id.desc, "راه سازی");
        click(form.findViewById(R.id.btnselectfile));
        pickPicture(form, new byte[]{5, 6, 7});
        click(form.findViewById(R.id.btnadd));
        assertEquals("اطلاعات شما در دایرکتوری ثبت شد و پس از بررسی منتشر می شود", alert());
        assertEquals("12345", recorded("AddDirectory").get("sabt"));
        // The picked bytes {5, 6, 7} are what sent() returns for the recorded "file" value, so the
        // picture went up unchanged.
        assertArrayEquals(new byte[]{5, 6, 7}, sent(recorded("AddDirectory").get("file")));
    }

    @Test
    public void complaintIsSentWithItsPicture() throws Exception {
        activity_offers form = open(activity_offers.class);
        type(form, R.id.name, "سارا");
        type(form, R.id.msg, "پیشنهاد بهبود جستجو");
        click(form.findViewById(R.id.btnselectfile));
        pickPicture(form, new byte[]{9, 9});
        click(form.findViewById(R.id.btnadd));
        assertEquals("پیام شما ثبت شد، از همراهی شما سپاسگزاریم", alert());
        assertEquals("پیشنهاد بهبود جستجو", recorded("Pishnahad").get("disc"));
        // The complaint's message text is sent as "disc" along with the picked picture.
        assertArrayEquals(new byte[]{9, 9}, sent(recorded("Pishnahad").get("file")));
    }

    @Test
    public void partnerIsIntroduced() {
        activity_partner form = open(activity_partner.class);
        type(form, R.id.name, "رضا");
        type(form, R.id.tell, "02155555555");
        type(form, R.id.mobile, "09125555555");
        click(form.findViewById(R.id.btnadd));
        assertEquals("معرفی همکار ثبت شد", alert());
        assertEquals("09125555555", recorded("Hamkar").get("mob"));
    }

    @Test
    public void freeAdIsSentWithThePickedDate() {
        activity_ads form = adForm();
        type(form, R.id.title, "فروش دستگاه");
        type(form, R.id.tell, "02144444444");
        type(form, R.id.desc, "دستگاه کارکرده");
        click(form.findViewById(R.id.btnselectdate));
        // The date dialog's positive button accepts its preset date unchanged, and the form then
        // shows it as 1398/5/22.
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("1398/5/22", shown(form, R.id.date));
        click(form.findViewById(R.id.btnadd));
        assertEquals("آگهی شما ثبت شد و پس از بررسی منتشر می شود", alert());
        // AddAds gets the shown date, type "3", and an empty "file" because no picture was picked.
        assertEquals(List.of("1398/5/22", "3", ""), List.of(recorded("AddAds").get("date"), recorded("AddAds").get("type"), recorded("AddAds").get("file")));
    }

    @Test
    public void formsRefuseTheirEmptyFieldsBeforeAnyCall() {
        activity_link link = open(activity_link.class);
        type(link, R.id.yourlink, "https://partner.example");
        click(link.findViewById(R.id.btnadd));
        // Each form reports its first empty required field with its own toast. The link form is
        // stopped on its second field, since the first is filled.
        assertEquals("آدرس سایتی که شما میخواهید لینک شود الزامی می باشد", toast());
        click(open(activity_directory.class).findViewById(R.id.btnadd));
        assertEquals("عنوان مجموعه الزامی می باشد", toast());
        click(open(activity_offers.class).findViewById(R.id.btnadd));
        assertEquals("نام الزامی می باشد", toast());
        activity_partner partner = open(activity_partner.class);
        type(partner, R.id.name, "رضا");
        click(partner.findViewById(R.id.btnadd));
        assertEquals("شماره تماس ثابت الزامی می باشد", toast());
        activity_ads ad = adForm();
        type(ad, R.id.title, "فروش دستگاه");
        type(ad, R.id.tell, "02144444444");
        click(ad.findViewById(R.id.btnadd));
        // The ad form has a title and phone but no date, so it stops at the date.
        assertEquals("تاریخ الزامی می باشد", toast());
        // No AddAds call was ever recorded, showing that the refusal happened before any service
        // call.
        assertEquals(null, store.records.get("AddAds"));
    }
}

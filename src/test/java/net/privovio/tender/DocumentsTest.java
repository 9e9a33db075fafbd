/*
 * Checks the document request screens: the list of a subscriber's requests, and a request's
 * message thread, where replies are posted with or without a picture. request() seeds one request
 * through the store as the form would, so each subscriber test starts with request 1001 for tender
 * 1002. thread() reads that request's messages back to check what a reply actually sent. A guest's
 * row hides the request number and leads to sign-in. A reply that cannot reach the service leaves
 * its form open with its text.
 */
package net.privovio.tender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.privovio.tender.Activites.general.activity_login;
import net.privovio.tender.Activites.share.tender_asnad;
import net.privovio.tender.Activites.share.tender_asnaddetails;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.model.model_share;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DocumentsTest extends AppTest {

    /** A document request of the signed-in subscriber, made as tender_request makes it. */
    private void request() throws Exception {
        // In the store this first request gets number 1001, which the tests then open and read.
        store.call("RequestAsnadPic", Map.of("encoded_token", model_share.Token, "request_type", "1", "agahi_type", "0",
                "agahi_id", "1002", "email", "sara@example.com", "mob", "09121111111", "company", "پیمانکاری سارا"));
    }

    private List<?> thread() throws Exception {
        // Entry 0 is the request's opening message, and each later entry is a reply in the order
        // sent; the tests read entries 1 and 2.
        return (List<?>) store.call("GetAsnadMessage", Map.of("encoded_token", model_share.Token, "id", "1001"));
    }

    @Test
    public void subscriberSeesTheirRequestsAndOpensOne() throws Exception {
        signIn();
        request();
        tender_asnad requests = ListsTest.open(tender_asnad.class, tender_asnad.StartActivity(RuntimeEnvironment.getApplication()));
        View row = rows(requests.findViewById(R.id.recyclerView), 1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ساخت مدرسه ۱۲ کلاسه", text(row, R.id.title));
        assertEquals("1001", text(row, R.id.requestid));
        assertEquals("در انتظار بررسی", text(row, R.id.state));
        click(row.findViewById(R.id.lyt_parent));
        Intent thread = shadowOf(requests).getNextStartedActivity();
        assertEquals(tender_asnaddetails.class.getName(), thread.getComponent().getClassName());
        // The row passes the request number 1001 as the "id" extra of tender_asnaddetails.
        assertEquals(1001, thread.getIntExtra("id", 0));
    }

    @Test
    public void guestsRowLeadsToSignIn() {
        tender_asnad requests = ListsTest.open(tender_asnad.class, tender_asnad.StartActivity(RuntimeEnvironment.getApplication()));
        View row = rows(requests.findViewById(R.id.recyclerView), 1).findViewHolderForAdapterPosition(0).itemView;
        // A guest's row hides the request number, and tapping it starts sign-in instead of opening
        // a thread.
        assertEquals(View.GONE, row.findViewById(R.id.requestid).getVisibility());
        click(row.findViewById(R.id.lyt_parent));
        assertEquals(activity_login.class.getName(), shadowOf(requests).getNextStartedActivity().getComponent().getClassName());
    }

    private static void reply(String text) {
        // Works on whatever dialog is latest, so it must be called while the reply form is open.
        // It waits later(3) after the sent alert so the thread can refresh.
        Dialog form = dialog();
        ((TextView) form.findViewById(R.id.et_post)).setText(text);
        click(form.findViewById(R.id.bt_submit));
        assertEquals("پیام شما ارسال شد", alert());
        later(3);
    }

    @Test
    public void repliesWithAndWithoutAPictureJoinTheThread() throws Exception {
        signIn();
        request();
        tender_asnaddetails thread = ListsTest.open(tender_asnaddetails.class, tender_asnaddetails.StartActivity(RuntimeEnvironment.getApplication(), 1001));
        RecyclerView messages = rows(thread.findViewById(R.id.recyclerView), 1);
        assertEquals("شما", text(messages.findViewHolderForAdapterPosition(0).itemView, R.id.sender));

        click(thread.findViewById(R.id.add));
        // An empty reply is refused with a toast, and the form stays the latest dialog for the
        // next tap.
        click(dialog().findViewById(R.id.bt_submit));
        assertEquals("متن پیام الزامی می باشد", toast());

        click(dialog().findViewById(R.id.btnselectfile));
        File picture = pickPicture(thread, new byte[]{1, 2, 3, 4});
        // The picked file's name is shown in the form before sending.
        assertEquals(picture.getName(), text(dialog().getWindow().getDecorView(), R.id.file));
        reply("اسکن فیش پیوست شد");
        waitFor(() -> thread.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() == 2);
        String url = (String) ((Map<?, ?>) thread().get(1)).get("fileurl");
        // The second message's fileurl points at the uploaded file, and sent() returns exactly the
        // four picked bytes.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, sent(url));

        click(thread.findViewById(R.id.add));
        click(dialog().findViewById(R.id.btnselectfile));
        pickPicture(thread, new byte[]{5});
        // Cancelling after picking a picture drops it. The next reply, from a freshly opened form,
        // goes out with an empty fileurl.
        click(dialog().findViewById(R.id.bt_cancel));
        click(thread.findViewById(R.id.add));
        reply("منتظر پاسخ هستم");
        assertEquals("", ((Map<?, ?>) thread().get(2)).get("fileurl"));
    }

    @Test
    public void replyThatCannotBeSentKeepsTheFormForARetry() throws Exception {
        signIn();
        request();
        tender_asnaddetails thread = ListsTest.open(tender_asnaddetails.class, tender_asnaddetails.StartActivity(RuntimeEnvironment.getApplication(), 1001));
        rows(thread.findViewById(R.id.recyclerView), 1);
        click(thread.findViewById(R.id.add));
        Dialog form = dialog();
        ((TextView) form.findViewById(R.id.et_post)).setText("منتظر پاسخ هستم");
        // Inside unreachable the service cannot be reached. The progress dialog must be hidden
        // once the error toast appears, and the reply form stays open with its text kept for
        // another try.
        unreachable(() -> {
            click(form.findViewById(R.id.bt_submit));
            Dialog progress = dialog();
            waitFor(() -> WebserviceData.ErrorWebservice.equals(toast()));
            assertFalse(progress.isShowing());
        });
        assertTrue(form.isShowing());
        assertEquals("منتظر پاسخ هستم", text(form.getWindow().getDecorView(), R.id.et_post));
    }
}

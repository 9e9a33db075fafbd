/*
 * Drives the account screens (sign-in, sign-up, password recovery and change, renewal) under
 * Robolectric against the local TenderService from AppTest. Each test types into fields and
 * clicks, then reads the resulting toast or SweetAlert text. It checks the effect on the app's
 * stored user data or, through store, on the service itself.
 */
package net.privovio.tender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import java.util.List;
import java.util.Map;

import net.privovio.tender.Activites.general.activity_changepass;
import net.privovio.tender.Activites.general.activity_forgetpass;
import net.privovio.tender.Activites.general.activity_login;
import net.privovio.tender.Activites.general.activity_register;
import net.privovio.tender.Activites.other.activity_tamdid;
import net.privovio.tender.data.SharedPref;
import net.privovio.tender.model.model_share;
import net.privovio.tender.model.model_user;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends AppTest {

    /**
     * setup runs the activity through create, start and resume, so its views exist and its
     * listeners are set.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The service's UserLogin answer: days left, or 0 when refused. */
    private String daysLeft(String user, String pass) throws Exception {
        // Goes to the store directly, bypassing the app, so it shows the service's own state after
        // a screen has acted.
        return ((List<?>) store.call("UserLogin", Map.of("user", user, "pass", pass))).get(0).toString();
    }

    /** Fills in the sign-in screen and sends it. */
    private static activity_login signInScreen(String user, String pass, boolean remember) {
        activity_login login = open(activity_login.class);
        type(login, R.id.username, user);
        type(login, R.id.password, pass);
        ((CheckBox) login.findViewById(R.id.rememberme)).setChecked(remember);
        // The click starts the sign-in; callers read its outcome with alert().
        click(login.findViewById(R.id.btnlogin));
        return login;
    }

    @Test
    public void subscriberSignsInAndReturnsHomeRemembered() {
        activity_login login = signInScreen("sara", "1234", true);

        assertEquals("با موفقیت وارد شدید", alert());
        // The move to MainActivity is delayed, so the 3 s are run before checking which activity
        // was started.
        later(3);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        SharedPref pref = new SharedPref(RuntimeEnvironment.getApplication());
        // Remember was ticked, so the user is stored along with the token the app now holds.
        assertTrue(pref.GetUserdata().Remember);
        assertEquals(model_share.Token, pref.GetUserdata().Token);
        // A fresh sign-in screen fills in the user name from the remembered data.
        assertEquals("sara", text(open(activity_login.class).getWindow().getDecorView(), R.id.username));
    }

    @Test
    public void expiredSubscriptionIsRefusedWithTheServicesMessage() {
        // These credentials have no days left, and the refusal must store nothing, so GetUserdata
        // stays null.
        activity_login login = signInScreen("demo", "demo", true);
        assertEquals("اشتراک شما به پایان رسیده است، لطفا سرویس خود را تمدید کنید", alert());
        assertNull(new SharedPref(login).GetUserdata());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() {
        // Each screen checks its fields itself, and the toast names the first empty or mismatched
        // field.
        click(open(activity_login.class).findViewById(R.id.btnlogin));
        assertEquals("نام کاربری الزامیست", toast());
        activity_register register = open(activity_register.class);
        type(register, R.id.name, "علی");
        // Only the name is filled, so the mobile is what the register screen reports.
        click(register.findViewById(R.id.btnregister));
        assertEquals("تلفن همراه الزامیست", toast());
        // The recovery screen's send button also has the id btnlogin.
        click(open(activity_forgetpass.class).findViewById(R.id.btnlogin));
        assertEquals("تلفن همراه الزامیست", toast());
        activity_changepass change = open(activity_changepass.class);
        type(change, R.id.currentpassword, "1234");
        type(change, R.id.newpassword, "5678");
        type(change, R.id.renewpassword, "5679");
        click(change.findViewById(R.id.btnlogin));
        assertEquals("تکرار کلمه عبور با کلمه عبور جدید همخوانی ندارد", toast());
        // No dialog appeared on any of the four screens, so none got past its checks.
        assertNull(dialog());
    }

    @Test
    public void privacyPolicyOpensAndCloses() {
        activity_login login = open(activity_login.class);
        click(login.findViewById(R.id.privacypolicy));
        assertTrue(dialog().isShowing());
        click(dialog().findViewById(R.id.bt_close));
        // dialog() still returns the closed dialog, which is no longer showing.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void signInWithoutRememberEndsWithTheProcess() throws Exception {
        signIn();
        SharedPref pref = new SharedPref(RuntimeEnvironment.getApplication());
        model_user user = pref.GetUserdata();
        // Remember is turned off afterwards, so the stored data is what a sign-in without the tick
        // leaves.
        user.Remember = false;
        pref.SetUserdata(user);
        RuntimeEnvironment.getApplication().onCreate(); // the next process start
        // Running onCreate again must drop a user who was not remembered.
        assertNull(pref.GetUserdata());
    }

    @Test
    public void newAccountHasNoSubscription() throws Exception {
        activity_register register = open(activity_register.class);
        type(register, R.id.name, "علی کریمی");
        type(register, R.id.mobile, "09123333333");
        type(register, R.id.username, "ali");
        type(register, R.id.password, "pw");
        click(register.findViewById(R.id.btnregister));
        assertEquals("ثبت نام انجام شد؛ برای استفاده از سرویس اشتراک تهیه کنید", alert());

        // The new account reaches sign-in but gets the expired-subscription refusal, so
        // registration grants no days.
        signInScreen("ali", "pw", true);
        assertEquals("اشتراک شما به پایان رسیده است، لطفا سرویس خود را تمدید کنید", alert());
    }

    @Test
    public void passwordRecoveryIsSentToTheMobile() {
        activity_forgetpass forget = open(activity_forgetpass.class);
        type(forget, R.id.mobile, "09121111111");
        click(forget.findViewById(R.id.btnlogin));
        assertEquals("نام کاربری و کلمه عبور به شماره 09121111111 پیامک شد", alert());
        // The outbox records each text message as the mobile, then user / pass, so this checks
        // that the seeded user's own credentials went to that number.
        assertEquals(List.of("09121111111: sara / 1234"), store.outbox);
    }

    @Test
    public void changedPasswordReplacesTheOldOne() throws Exception {
        signIn();
        activity_changepass change = open(activity_changepass.class);
        type(change, R.id.currentpassword, "1234");
        type(change, R.id.newpassword, "5678");
        type(change, R.id.renewpassword, "5678");
        click(change.findViewById(R.id.btnlogin));
        assertEquals("کلمه عبور تغییر کرد", alert());
        // Runs the 3 s delay after the success dialog, after which the screen closes itself.
        later(3);
        assertTrue(change.isFinishing());
        // On the service, the old password is now refused with 0, and the new one gets the seeded
        // 30 days.
        assertEquals("0", daysLeft("sara", "1234"));
        assertEquals("30", daysLeft("sara", "5678"));
    }

    @Test
    public void renewalIsRecordedWithoutExtending() throws Exception {
        signIn();
        activity_tamdid renew = open(activity_tamdid.class);
        type(renew, R.id.name, "سارا رضایی");
        type(renew, R.id.tell, "02166000000");
        type(renew, R.id.msg, "یک ساله");
        click(renew.findViewById(R.id.btnadd));
        assertEquals("درخواست تمدید شما ثبت شد و پس از پرداخت فعال می شود", alert());
        // records keeps the parameters of each ReNewService call; the request goes under the
        // signed-in user.
        Map<String, String> sent = store.records.get("ReNewService").get(0);
        assertEquals("sara", sent.get("user"));
        assertEquals("یک ساله", sent.get("duration"));
        // Still 30 days: recording the renewal does not extend the subscription.
        assertEquals("30", daysLeft("sara", "1234"));
    }
}

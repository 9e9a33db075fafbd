/*
 * Builds and runs the app's home screen: a three-column grid of menu tiles plus a header panel
 * showing either a free view or a subscriber view. onCreate and onResume both call GetInfoTender,
 * which starts Task_GetInfo to fetch an ordered list of settings from a SOAP service and copy it
 * into the static fields of model_share. Task_GetInfo can then start Task_Login to sign in again
 * with the stored credentials. getItems and the click listener must agree on item keys and, while
 * logged out, on item position 0. Shared state lives in model_share, TApplication.FirstStart and
 * the inherited _CurrentUser.
 */
package net.privovio.tender;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.Activites.activity_extramonaghese;
import net.privovio.tender.Activites.ads.activity_ads;
import net.privovio.tender.Activites.general.activity_aboutme;
import net.privovio.tender.Activites.general.activity_changepass;
import net.privovio.tender.Activites.general.activity_contactus;
import net.privovio.tender.Activites.general.activity_forgetpass;
import net.privovio.tender.Activites.general.activity_login;
import net.privovio.tender.Activites.general.activity_nerkh;
import net.privovio.tender.Activites.general.activity_news;
import net.privovio.tender.Activites.general.activity_register;
import net.privovio.tender.Activites.other.activity_directory;
import net.privovio.tender.Activites.other.activity_link;
import net.privovio.tender.Activites.other.activity_namauashgah;
import net.privovio.tender.Activites.other.activity_offers;
import net.privovio.tender.Activites.other.activity_partner;
import net.privovio.tender.Activites.other.activity_tamdid;
import net.privovio.tender.Activites.share.activity_pnl;
import net.privovio.tender.Activites.share.tender_asnad;
import net.privovio.tender.adapter.main_adapter;
import net.privovio.tender.data.SharedPref;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.databinding.ActivityMainBinding;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_item_main;
import net.privovio.tender.model.model_share;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.Tools;
import net.privovio.tender.widget.SpacingItemDecoration;
import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

/**
 * Home screen activity; the login state in the inherited _CurrentUser decides which tiles, header
 * panel and click handling apply.
 */
public class MainActivity extends activity_base
{
    /**
     * Holds this activity so the anonymous listeners and the inner AsyncTask classes can pass it
     * as a Context to StartActivity helpers and dialogs.
     */
    Activity activity;
    /**
     * View binding for the header panels (freecontent, usercontent) and their text views; it is
     * set in onCreate before any task reads it.
     */
    ActivityMainBinding binding;
    /**
     * Returns an explicit Intent for this screen; callers are responsible for starting it.
     */
    public static Intent StartActivity(Context context) {
        Intent myIntent=new Intent(context,MainActivity.class);
        return myIntent;
    }
    /**
     * The content view is set before super.onCreate, so any view lookup done during base creation,
     * such as initComponent's findViewById, finds a layout. Both header panels start hidden so
     * that GetInfoTender's guard (usercontent must be GONE) lets the first fetch run.
     * model_share.Token gets an empty string rather than null when no user is stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        Tools.setSystemBarColor(this, R.color.colorPrimary);
        activity=this;
        model_share.Token=(_CurrentUser!=null)?_CurrentUser.Token:"";
        binding.freecontent.setVisibility(View.GONE);
        binding.usercontent.setVisibility(View.GONE);
        GetInfoTender();
    }
    /**
     * ReGetUserData runs before getItems, which decides the menu from _CurrentUser, so a login or
     * logout made on another screen shows up on return. A new adapter is built on every resume for
     * this reason. The refresh is skipped while TApplication.FirstStart is true, because onCreate
     * has already started a fetch and Task_GetInfo clears the flag when it finishes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ReGetUserData();
        main_adapter ad=new main_adapter(this,getItems());
        recyclerView.setAdapter(ad);
        if (!TApplication.FirstStart)
            GetInfoTender();
        // Routes a tile tap to its screen by matching the tile's key against the same literals
        // that getItems assigns. A key with no matching branch does nothing.
        ad.setOnItemClickListener(new main_adapter.OnItemClickListener() {

            // Logged-out taps are split first by position and then by key; logged-in taps are
            // matched by key only, and Exit is checked after both chains.
            @Override
            public void onItemClick(View view, model_item_main model, int position) {
                // When logged out, getItems always puts the Remember or OnlinePay tile at index 0,
                // so that tile is recognised by position. Its "Remember" key has no branch of its
                // own in the key chain below.
                if(_CurrentUser==null) {
                    if (position == 0) {
                        // Bazar builds turn tile 0 into the password reminder screen. Other builds
                        // open the payment link in a browser, but only once Task_GetInfo has
                        // filled OnlinePaymentLink with a non-empty value.
                        if (TApplication.IsBazarVersion) {
                            startActivity(activity_forgetpass.StartActivity(activity));
                        } else {
                            if ("".equals(model_share.OnlinePaymentLink)) {
                                return;
                            }
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(model_share.OnlinePaymentLink));
                            startActivity(i);
                        }
                    } else {
                        // Register and Login tiles exist only when logged out. The remaining keys
                        // mirror the logged-in chain, except Tamdid, OnlinePay and ChangePassword,
                        // which getItems adds only for a signed-in user.
                        if (model.key=="Register") {
                            startActivity(activity_register.StartActivity(activity));
                        } else if (model.key=="Login") {
                            startActivity(activity_login.StartActivity(activity));
                        } else if (model.key=="Estelam") {
                            startActivity(activity_pnl.StartActivity(activity, tendertype.ESTELAMBAHA));
                        } else if (model.key=="Mozayedeh") {
                            startActivity(activity_pnl.StartActivity(activity, tendertype.MOZAYEDE));
                        } else if (model.key=="Monaghese") {
                            startActivity(activity_pnl.StartActivity(activity, tendertype.MONAGHESE));
                        } else if (model.key=="Nerkh") {
                            startActivity(activity_nerkh.StartActivity(activity));
                        } else if (model.key=="Namayeshgah") {
                            startActivity(activity_namauashgah.StartActivity(activity));
                        } else if (model.key=="ExtraMonaghese") {
                            startActivity(activity_extramonaghese.StartActivity(activity));
                        } else if (model.key=="RegisterTender") {
                            startActivity(activity_ads.StartActivity(activity,"درج رایگان آگهی", tendertype.ADS));
                        } else if (model.key=="TenderDirectory") {
                            startActivity(activity_directory.StartActivity(activity));
                        } else if (model.key=="GetDocument") {
                            startActivity(tender_asnad.StartActivity(activity));
                        }else if (model.key=="Hamkar") {
                            startActivity(activity_partner.StartActivity(activity));
                        }else if (model.key=="Link") {
                            startActivity(activity_link.StartActivity(activity));
                        }else if (model.key=="News") {
                            startActivity(activity_news.StartActivity(activity));
                        }else if (model.key=="ContactUs") {
                            startActivity(activity_contactus.StartActivity(activity));
                        }else if (model.key=="AboutMe") {
                            startActivity(activity_aboutme.StartActivity(activity));
                        }else if (model.key=="Complaint") {
                            startActivity(activity_offers.StartActivity(activity));
                        }
                    }
                }
                else
                {
                        // The logged-in chain adds Tamdid, ChangePassword and the Bazar-only
                        // Register tile, and handles OnlinePay by key because it is no longer at
                        // position 0.
                        if (model.key=="Estelam") {
                            startActivity(activity_pnl.StartActivity(activity, tendertype.ESTELAMBAHA));
                        } else if (model.key=="Mozayedeh") {
                            startActivity(activity_pnl.StartActivity(activity, tendertype.MOZAYEDE));
                        } else if (model.key=="Monaghese") {
                            startActivity(activity_pnl.StartActivity(activity, tendertype.MONAGHESE));
                        } else if (model.key=="Nerkh") {
                            startActivity(activity_nerkh.StartActivity(activity));
                        } else if (model.key=="Namayeshgah") {
                            startActivity(activity_namauashgah.StartActivity(activity));
                        } else if (model.key=="ExtraMonaghese") {
                            startActivity(activity_extramonaghese.StartActivity(activity));
                        } else if (model.key=="RegisterTender") {
                            startActivity(activity_ads.StartActivity(activity,"درج رایگان آگهی", tendertype.ADS));
                        } else if (model.key=="TenderDirectory") {
                            startActivity(activity_directory.StartActivity(activity));
                        } else if (model.key=="GetDocument") {
                            startActivity(tender_asnad.StartActivity(activity));
                        }else if (model.key=="Hamkar") {
                            startActivity(activity_partner.StartActivity(activity));
                        }else if (model.key=="Link") {
                            startActivity(activity_link.StartActivity(activity));
                        }else if (model.key=="News") {
                            startActivity(activity_news.StartActivity(activity));
                        }else if (model.key=="ContactUs") {
                            startActivity(activity_contactus.StartActivity(activity));
                        }else if (model.key=="AboutMe") {
                            startActivity(activity_aboutme.StartActivity(activity));
                        }
                        else if (model.key=="Complaint") {
                            startActivity(activity_offers.StartActivity(activity));
                        }
                        else if(model.key=="Tamdid")
                        {
                            startActivity(activity_tamdid.StartActivity(activity));
                        }
                        else if(model.key=="Register")
                        {
                            startActivity(activity_register.StartActivity(activity));
                        }
                        else if(model.key=="OnlinePay")
                        {
                            // An empty link means the settings fetch has not succeeded yet; the
                            // tap is then ignored instead of parsing an empty URI.
                            if ("".equals(model_share.OnlinePaymentLink)) {
                                return;
                            }
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(model_share.OnlinePaymentLink));
                            startActivity(i);
                        }
                    else if(model.key=="ChangePassword")
                        {
                            startActivity(activity_changepass.StartActivity(activity));
                        }
                }
                // Exit is only added to the list for a logged-in user, so this check follows the
                // same condition.
                if (_CurrentUser != null)
                    if (model.key=="Exit") {
                        // Asks for confirmation before signing out. Cancelling leaves the user
                        // data and the activity untouched.
                        SweetAlertDialog sweetAlertDialog=Message.SetAlert(activity,"آیا مایلید از برنامه خارج شوید؟",SweetAlertDialog.NORMAL_TYPE);
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Clears the stored user data before finishing, so ReGetUserData
                                // finds no user on the next launch.
                                new SharedPref(activity).ClearUserdata();
                                finish();
                            }
                        });
                        sweetAlertDialog.show();
                    }

            }
        });
    }
    /**
     * Set up in initComponent and reused by each onResume, which only swaps its adapter.
     */
    private RecyclerView recyclerView;
    /**
     * Configures the tile grid once; the adapter itself is attached later in onResume.
     */
    @Override
    public void initComponent() {
        super.initComponent();
        recyclerView = findViewById(R.id.recyclerView);
        // Three columns; SpacingItemDecoration gets the same span count so its spacing lines up
        // with the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // 5 dp is converted to pixels for the current screen density, for example 10 px at a
        // density of 2.0.
        int gridSpacingPx=Tools.dpToPx(this,5);
        recyclerView.addItemDecoration(new SpacingItemDecoration(3, gridSpacingPx, false));
        recyclerView.setHasFixedSize(true);

    }
    /**
     * Builds the tile list in display order from the login state and TApplication.IsBazarVersion.
     * Counts for the four cases: logged out non-Bazar gives 3 + 15 = 18 tiles (6 full rows of 3);
     * logged out Bazar drops Nerkh and RegisterTender for 16; logged in non-Bazar gives 15 + 4 =
     * 19; logged in Bazar gives 13 + 4 = 17.
     */
    public List<model_item_main> getItems() {
        List<model_item_main> items = new ArrayList<>();
        // These three logged-out tiles must stay first, because the click listener treats position
        // 0 specially.
        if(_CurrentUser==null) {
            model_item_main obj = new model_item_main();
            if (TApplication.IsBazarVersion) {
                obj.title = "یادآوری رمز";
                obj.key="Remember";
            } else {
                obj.title = "پرداخت آنلاین";
                obj.key="OnlinePay";

            }
            obj.img = MaterialDrawableBuilder.IconValue.CREDIT_CARD;
            items.add(obj);

            obj = new model_item_main();
            obj.title = "ثبت نام";
            obj.img = MaterialDrawableBuilder.IconValue.ACCOUNT_PLUS;
            obj.key="Register";
            items.add(obj);

            obj = new model_item_main();
            obj.title = "ورود";
            obj.key="Login";
            obj.img = MaterialDrawableBuilder.IconValue.LOCK;
            items.add(obj);
        }

        // The tiles from here through Complaint appear in every login state.
        model_item_main obj = new model_item_main();
        obj.title = "استعلام ها";
        obj.key="Estelam";
        obj.img = MaterialDrawableBuilder.IconValue.WALLET;
        items.add(obj);

        obj = new model_item_main();
        obj.title = "مزایده ها";
        obj.key="Mozayedeh";
        obj.img = MaterialDrawableBuilder.IconValue.GAVEL;
        items.add(obj);

        obj = new model_item_main();
        obj.title = "مناقصه ها";
        obj.key="Monaghese";
        obj.img = MaterialDrawableBuilder.IconValue.BOOK;
        items.add(obj);

        // Nerkh and RegisterTender are omitted from Bazar builds; the click handlers for them
        // remain but are never reached there.
        if (!TApplication.IsBazarVersion) {
            obj = new model_item_main();
            obj.title = "نرخ بازار";
            obj.key="Nerkh";
            obj.img = MaterialDrawableBuilder.IconValue.FINANCE;
            items.add(obj);
        }

        obj = new model_item_main();
        obj.title = "نمایشگاه ها";
        obj.img = MaterialDrawableBuilder.IconValue.CALENDAR_TEXT;
        obj.key="Namayeshgah";
        items.add(obj);

        obj = new model_item_main();
        obj.title = "مناقصات خارجی";
        obj.key="ExtraMonaghese";
        obj.img = MaterialDrawableBuilder.IconValue.EARTH;

            items.add(obj);
        if (!TApplication.IsBazarVersion) {
            obj = new model_item_main();
            obj.title = "ثبت رایگان آگهی";
            obj.key="RegisterTender";
            obj.img = MaterialDrawableBuilder.IconValue.CAMERA_ENHANCE;
            items.add(obj);
        }
        obj = new model_item_main();
        obj.title = "دایرکتوری ایران تندر";
        obj.img = MaterialDrawableBuilder.IconValue.FOLDER_PLUS;
            obj.key="TenderDirectory";

        items.add(obj);
        obj = new model_item_main();
        obj.title = "دریافت اسناد";
        obj.img = MaterialDrawableBuilder.IconValue.FILE_DOCUMENT_BOX;
        obj.key="GetDocument";
        items.add(obj);

        obj = new model_item_main();
        obj.title = "معرفی همکاران";
        obj.key="Hamkar";
        obj.img = MaterialDrawableBuilder.IconValue.ACCOUNT_SWITCH;
        items.add(obj);

        obj = new model_item_main();
        obj.title = "تبادل لینک";
        obj.key="Link";
        obj.img = MaterialDrawableBuilder.IconValue.LINK;
        items.add(obj);

        obj = new model_item_main();
        obj.title = "اخبار و اطلاعیه ها";
        obj.key="News";
        obj.img = MaterialDrawableBuilder.IconValue.BULLHORN;
        items.add(obj);

        obj = new model_item_main();
        obj.title = "تماس با ما";
        obj.key="ContactUs";
        obj.img = MaterialDrawableBuilder.IconValue.PHONE;
        items.add(obj);

        obj = new model_item_main();
        obj.title = "درباره ما";
        obj.key="AboutMe";
        obj.img = MaterialDrawableBuilder.IconValue.INFORMATION;
        items.add(obj);

        obj = new model_item_main();
        obj.title = "پیشنهادات و شکایات";
        obj.key="Complaint";
        obj.img = MaterialDrawableBuilder.IconValue.MESSAGE_TEXT;
        items.add(obj);

        // Extra tiles for a signed-in user, placed after the shared ones.
        if(_CurrentUser!=null)
        {
            obj=new model_item_main();
            obj.title="تغییر رمز عبور";
            obj.key="ChangePassword";
            obj.img=MaterialDrawableBuilder.IconValue.KEY;
            items.add(obj);

            obj=new model_item_main();
            obj.img=MaterialDrawableBuilder.IconValue.CREDIT_CARD;
            // Bazar builds show a Register tile in this slot and other builds show OnlinePay. Both
            // use the credit-card icon set just above.
            if(TApplication.IsBazarVersion)
            {
                obj.title="ثبت نام";
                obj.key="Register";
                items.add(obj);
            }
            else
            {
                obj.title="پرداخت آنلاین";
                obj.key="OnlinePay";
                if(!TApplication.IsBazarVersion)
                items.add(obj);
            }

            obj=new model_item_main();
            obj.title="تمدید سرویس";
            obj.img=MaterialDrawableBuilder.IconValue.SYNC;
            obj.key="Tamdid";
            items.add(obj);
        }
        // Exit is always the last tile for a signed-in user, and the click listener's final check
        // relies on its key.
        if(_CurrentUser!=null){
        obj=new model_item_main();
        obj.title="خروج";
            obj.key="Exit";
        obj.img=MaterialDrawableBuilder.IconValue.POWER;
        items.add(obj);}
        return items;
    }
    /**
     * The installed versionName, read in GetInfoTender and compared with the server's version in
     * Task_GetInfo.onPostExecute.
     */
    String VersionCurrent;
    /**
     * Reads the installed version and starts the settings fetch. It does nothing while the
     * subscriber panel is visible, so once Task_Login has shown it, later resumes do not refetch.
     */
    private void GetInfoTender() {
        if(binding.usercontent.getVisibility() != View.GONE)
            return;
        // Looking up the app's own package should always succeed. If it throws, the trace is
        // printed and no fetch starts, leaving VersionCurrent null.
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    getPackageName(), 0);
            VersionCurrent = info.versionName;
            new Task_GetInfo().execute();
    } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
    }
}

    /**
     * Fetches app-wide settings off the UI thread, then updates the header on the UI thread.
     * Results travel through the fields below and the statics of model_share, not through the
     * AsyncTask result type.
     */
    private class Task_GetInfo extends AsyncTask<Void,Void,Void>
    {
        /**
         * Defaults that stay in place when the call fails; the version comparison runs only when
         * error is false.
         */
        String _Version="1.0";
        String UpdateLink="";
        boolean error=false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Calls the OnlineDataVersion8 operation with no parameters. The SOAP action is the
            // service URL plus the operation name.
            SoapObject soap=new SoapObject(WebserviceData.URL,"OnlineDataVersion8");
            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(soap);
            // Marks the envelope for a .NET-style SOAP service, as also done for UserLogin.
            envelope.dotNet=true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try
            {
                androidHttpTransport.call(WebserviceData.URL + "/OnlineDataVersion8", envelope);
                // The service answers with a JSON array of strings holding the app settings by position
                String result = (String) envelope.getResponse();
                Type listType = new TypeToken<List<String>>(){}.getType();
                Gson gson = new Gson();
                List<String> ListResult = gson.fromJson(result, listType);
                // The copies below run in list order, so a response with fewer than 11 entries
                // fails partway through. The fields written before the missing index keep their
                // new values, and error is set.
                model_share.TodayAgahiCount=ListResult.get(0);
                model_share.AsnadLogin=ListResult.get(1);
                model_share.AsnadLogout=ListResult.get(2);
                model_share.NamayeshgahLink=ListResult.get(3);
                model_share.OnlinePaymentLink=ListResult.get(4);
                model_share.ForignMonagheseCategoryID=ListResult.get(5);
                _Version=ListResult.get(6);
                UpdateLink=ListResult.get(7);
                // Index 9 feeds DisableTracker and index 8 feeds CanUpdateCat. Both are parsed
                // with Boolean.parseBoolean, so anything other than "true" (case ignored) gives
                // false.
                model_share.DisableTracker= Boolean.parseBoolean(ListResult.get(9));
                model_share.CanUpdateCat=Boolean.parseBoolean(ListResult.get(8));
                // Index 10 must be an integer string; a non-numeric value throws into the catch
                // below and marks the whole fetch as failed.
                int noty=Integer.parseInt(ListResult.get(10));
                _SharedPref.SetNoty(noty);

            }
            catch (Exception e) {
                // Any failure, whether network, SOAP, JSON, index or number format, collapses into
                // this one flag and the generic service warning.
                error=true;
            }
            return null;
        }

        /**
         * Runs on the UI thread, so it may touch binding views and start another task.
         */
        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On failure the header panels stay as they were (both hidden after onCreate), and
            // FirstStart is not cleared.
            if(error)
            {
                Message.warning(activity, WebserviceData.ErrorWebservice);
            }
            else
            {
                // Versions are compared by removing the dots and parsing what is left as an
                // integer; for example "2.1.0" becomes 210 and "2.1.1" becomes 211, so 210 < 211
                // shows the prompt. The prompt is only offered while FirstStart is true.
                if(Integer.parseInt(VersionCurrent.replace(".","").trim())<Integer.parseInt(_Version.replace(".","").trim())&&TApplication.FirstStart)
                {
                    SweetAlertDialog sweetAlertDialog=Message.SetAlert(activity,"نسخه جدید نرم افزار موبایل ایران تندر انتشار یافت",SweetAlertDialog.NORMAL_TYPE);
                    sweetAlertDialog.setConfirmText("بروزرسانی");
                    sweetAlertDialog.setCancelText("انصراف");
                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(UpdateLink));
                            startActivity(browserIntent);
                        }
                    });
                    sweetAlertDialog.show();
                }
                // Cleared only after a successful fetch, which stops onCreate and onResume from
                // both fetching and limits the update prompt to the first success.
                TApplication.FirstStart=false;
                // A user who chose Remember is signed in again against the server. Any other
                // stored user, and any visitor, sees the free panel with today's count and the
                // Persian date formatted as "j F y".
                if(_CurrentUser!=null) {
                    if (_CurrentUser.Remember != null && _CurrentUser.Remember) {
                        Task_Login login=new Task_Login();
                        login.execute();
                    } else {
                        binding.freecontent.setVisibility(View.VISIBLE);
                        binding.usercontent.setVisibility(View.GONE);
                        binding.freecountpack.setText(" تعداد آگهی امروز : " + model_share.TodayAgahiCount);
                        PersianDate pdate = new PersianDate();
                        PersianDateFormat pdformatter = new PersianDateFormat("j F y");
                        binding.date.setText(pdformatter.format(pdate));
                    }
                }
                else {
                    binding.freecontent.setVisibility(View.VISIBLE);
                    binding.usercontent.setVisibility(View.GONE);
                    binding.freecountpack.setText(" تعداد آگهی امروز : " + model_share.TodayAgahiCount);
                    PersianDate pdate = new PersianDate();
                    PersianDateFormat pdformatter = new PersianDateFormat("j F y");
                    binding.date.setText(pdformatter.format(pdate));
                }
            }
        }
    }
    /**
     * Signs in again with the stored username and password. On success it shows the subscriber
     * panel and replaces model_share.Token with the new token.
     */
    private class Task_Login extends AsyncTask<Void,Void,Void>
    {
        int _Version=1;
        String UpdateLink="";
        /**
         * Set only when the server reports at least one remaining day. It decides which panel
         * onPostExecute shows.
         */
        boolean Login=false;
        boolean error=false;
        String Name;
        String CountPackage;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Sends _CurrentUser's UserName and Pass as the "user" and "pass" properties. This
            // task is only started after checking that _CurrentUser is not null.
            SoapObject soap=new SoapObject(WebserviceData.URL,"UserLogin");
            soap.addProperty("user",_CurrentUser.UserName);
            soap.addProperty("pass",_CurrentUser.Pass);
            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(soap);
            envelope.dotNet=true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try
            {
                androidHttpTransport.call(WebserviceData.URL + "/UserLogin", envelope);
                String result = (String) envelope.getResponse();
                Type listType = new TypeToken<List<String>>(){}.getType();
                Gson gson = new Gson();
                List<String> ListResult = gson.fromJson(result, listType);
                // Index 0 is the number of remaining subscription days, index 1 the token and
                // index 2 the display name. For example ["30","abc","Ali"] gives Login true and a
                // 30-day message, while "0" leaves Login false and the token unchanged.
                if(Integer.parseInt(ListResult.get(0))>=1){
                    model_share.Token=ListResult.get(1);
                    CountPackage=ListResult.get(0);
                    Name=ListResult.get(2);
                    Login=true;
                }
            }
            catch (Exception e) {
                error=true;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // After an error Login is still false, so the else branch below runs next and makes
            // the free panel visible again. The net result is a warning plus the free panel.
            if(error)
            {
                Message.warning(activity,"دریافت از سرور مقدور نمی باشد");
                binding.usercontent.setVisibility(View.GONE);
                binding.freecontent.setVisibility(View.GONE);
            }
            // The subscriber panel shows the day count and name. Once it is visible,
            // GetInfoTender's guard skips further settings fetches.
            if(Login)
            {
                binding.packagecount.setText("تا پایان اشتراک شما "+CountPackage+" روز باقی مانده است ");
                binding.username.setText(Name);
                binding.usercontent.setVisibility(View.VISIBLE);
                binding.freecontent.setVisibility(View.GONE);
                binding.counttender.setText(" تعداد آگهی امروز : " + model_share.TodayAgahiCount);
            }
            else
            {
                binding.usercontent.setVisibility(View.GONE);
                binding.freecontent.setVisibility(View.VISIBLE);
                binding.freecountpack.setText(" تعداد آگهی امروز : " + model_share.TodayAgahiCount);

            }
        }
    }

}

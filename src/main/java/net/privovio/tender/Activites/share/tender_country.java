/*
 * Lists tenders filtered by a chosen set of provinces or countries and a deadline state, loading
 * them page by page from a SOAP web service. The floating button opens the countreis_selector
 * fragment. Its callback joins the chosen ids into a string and starts a getbyCountry task at page
 * 1; choosing a new state in the dialog does the same. Each task builds the request on a
 * background thread and parses the JSON reply with Gson. Back on the UI thread it either builds a
 * fresh adapter (page 1) or appends to the existing one, and load-more requests from the adapter
 * reuse the shared static country string.
 */
package net.privovio.tender.Activites.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;
import net.privovio.tender.adapter.adapter_today;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.databinding.ActivityTenderCountryBinding;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_country;
import net.privovio.tender.model.model_share;
import net.privovio.tender.model.model_tender;
import net.privovio.tender.utils.EnumUtil;
import net.privovio.tender.utils.Font;
import net.privovio.tender.utils.HidingScrollListener;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.Tools;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class tender_country extends activity_base {


    /**
     * Server method used for any tender type other than ESTELAMBAHA and MONAGHESE; doInBackground
     * makes the choice.
     */
    private static final String METHOD_NAME_Mozayede = "SearchMozayede";

    /**
     * Request code the selector callback must report for its selection to be applied; any other
     * code only clears Selected_CountryCodes.
     */
    public static final int DIALOG_REQUEST_CODE = 300;


    private adapter_today adapter_today;

    private Activity activity;
    private ArrayList<model_country> selectedcounties;
    /**
     * Labels for the state dialog; the chosen index (0 to 3) is sent as the request's state
     * parameter and also picks the button tint.
     */
    private static final SpannableStringBuilder[] selected = new SpannableStringBuilder[]{Font.Set("جاری"), Font.Set("مهلت دار"), Font.Set("مهلت گذشته"), Font.Set("آرشیو شده بیش از یکسال")};
    /**
     * Static, so the chosen state outlives this screen and preselects the dialog next time, while
     * onCreate resets only the country codes.
     */
    private static int selected_StateId = 0;
    /**
     * Shared server method for ESTELAMBAHA and MONAGHESE; the only_estelam property tells them
     * apart.
     */
    private static final String METHOD_NAME = "SearchMonaghese_EstelamBaha";
    private ActivityTenderCountryBinding binding;

    /**
     * Distance the toolbar is slid up when the scroll listener hides it.
     */
    private int mToolbarHeight;
    /**
     * Static and comma-terminated, for example ids 5 and 12 give "5,12,". Each screen starts it
     * empty, and it stays empty until a selection arrives.
     */
    static String Selected_CountryCodes = "";
    private tendertype _Tender_type;

    /**
     * Builds the launch intent with the tender type attached; onCreate reads it back with the
     * matching EnumUtil deserializer.
     */
    public static Intent StartActivity(Context mContext, tendertype tenderType) {
        Intent intent = new Intent(mContext, tender_country.class);
        EnumUtil.serialize(tenderType).to(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle instance) {
        this.binding = ActivityTenderCountryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        _Tender_type = EnumUtil.deserialize(tendertype.class).from(getIntent());

        activity = this;
        // Both the selection list and the static code string are cleared here, so a new screen
        // starts with no countries; onCreate itself starts no request, so the list stays empty
        // until a country set or state is chosen.
        selectedcounties = new ArrayList<>();
        Selected_CountryCodes = "";
        this.mToolbarHeight = Tools.getToolbarHeight(this);
        String title = "جستجو بر اساس استان - کشور";
        super.initToolbar(title, true, R.color.mdtp_white);
        // The tracker label combines the screen title with the tender type name.
        AddTracker(title + " " + gettypename(_Tender_type));
        super.onCreate(instance);
        binding.addcountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onclick();
            }
        });

        binding.btnmohlat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onclickmohlat();
            }
        });


    }

    @Override
    public void initComponent() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);

        // hide the toolbar while scrolling down, show it again when scrolling up
        binding.recyclerView.addOnScrollListener(new HidingScrollListener(this) {
            @Override
            public void onMoved(int distance) {
                // Moves the toolbar up by the scrolled distance, so its translation follows the
                // scroll.
                toolbar.setTranslationY(-distance);
            }

            @Override
            public void onShow() {
                toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }

            @Override
            public void onHide() {
                // Slides fully off by mToolbarHeight; accelerating on hide and decelerating on
                // show gives each direction the opposite easing.
                toolbar.animate().translationY(-mToolbarHeight).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });


        super.initComponent();
    }

    public void onclick() {
        // Hidden while the selector fragment is open; sendResult shows it again.
        binding.addcountry.hide();
        showDialogcountry();
    }

    public void onclickmohlat() {
        showSingleChoiceDialog();
    }

    private void showSingleChoiceDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);

        builder.setTitle(Font.Set("انتخاب نوع مهلت"));

        // Preselects the stored state so the dialog reflects the filter currently applied.
        builder.setSingleChoiceItems(selected, selected_StateId, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking a row applies it at once: the index is stored, the button is tinted and
                // the list reloads from page 1 with the current country codes, without waiting for
                // a button press.
                selected_StateId = which;
                int color;
                // Index 0 uses the primary color, 1 green, 2 red, and 3 (or any other value)
                // orange.
                if (selected_StateId == 0) {
                    color = getResources().getColor(R.color.colorPrimary);
                } else if (selected_StateId == 1) {
                    color = getResources().getColor(R.color.green_400);
                } else if (selected_StateId == 2) {
                    color = getResources().getColor(R.color.red_400);
                } else {
                    color = getResources().getColor(R.color.orange_400);
                }
                binding.btnmohlat.setBackgroundTintList(ColorStateList.valueOf(color));

                new getbyCountry(Selected_CountryCodes, 1, selected_StateId).execute();//1_Start From First Page


                dialog.dismiss();
            }
        });
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                selected_StateId = which;

                new getbyCountry(Selected_CountryCodes, 1, selected_StateId).execute();//1_Start From First Page

            }
        });
        builder.setNegativeButton("", null);
        builder.setNegativeButton(Font.Set("بستن"), null);


        builder.show();
    }

    private void showDialogcountry() {

        FragmentManager fm = getSupportFragmentManager();
        countreis_selector row_fragment = new countreis_selector();
        // The selector receives the current selection so earlier choices appear selected.
        row_fragment.setselected(selectedcounties);
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // The selector is added over the activity content rather than replacing it, and the back
        // stack entry lets Back remove it.
        ft.add(android.R.id.content, row_fragment).addToBackStack(null).commit();
        row_fragment.setOnCallbackResult(new countreis_selector.CallbackResult() {
            @Override
            public void sendResult(int requestCode, List<model_country> _selectedcounties) {

                // Cleared before the request code is checked, so a callback with another code
                // still empties the codes while selectedcounties keeps the earlier list.
                Selected_CountryCodes = "";

                if (requestCode == DIALOG_REQUEST_CODE) {

                    // Stores a new list, so the selection kept here is a separate list object from
                    // the one the fragment passes.
                    selectedcounties = new ArrayList<>(_selectedcounties);
                    binding.addcountry.show();
                    // Resets the existing adapter before the new page 1 arrives; it is null until
                    // a search has completed.
                    if (adapter_today != null)
                        adapter_today.Reset();
                    // Each id is followed by a comma, so the string ends with one; an empty
                    // selection gives an empty string that is still sent as the filter.
                    for (int i = 0; i < _selectedcounties.size(); i++) {
                        Selected_CountryCodes += _selectedcounties.get(i).id + ",";

                    }


                    new getbyCountry(Selected_CountryCodes, 1, selected_StateId).execute();//1_Start From First Page
                }
                // Shown again for every result, whatever the request code.
                binding.addcountry.show();


            }
        });

    }


    /**
     * Runs one page request; the page number decides whether the result replaces the list (1) or
     * is appended (greater than 1).
     */
    @SuppressLint("StaticFieldLeak")
    private class getbyCountry extends AsyncTask<Void, Void, Void> {

        String countryCodes;
        int Page, StateId;
        List<model_tender> list = new ArrayList<>();
        boolean error = false;

        public getbyCountry(String countryCodes, int Page, int StateId) {
            this.countryCodes = countryCodes;
            this.Page = Page;
            this.StateId = StateId;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The full loading view appears only for a first page; later pages rely on the
            // adapter's loading state set in onLoadMore.
            if (Page == 1) {
                binding.loading.setVisibility(View.VISIBLE);

            }
        }

        @Override
        protected Void doInBackground(Void... strings) {

            // ESTELAMBAHA and MONAGHESE share one method and are told apart by only_estelam (1 for
            // ESTELAMBAHA, 0 for MONAGHESE); any other type goes to SearchMozayede without that
            // property.
            String methodName = ((_Tender_type == tendertype.ESTELAMBAHA)
                    || (_Tender_type == tendertype.MONAGHESE)) ? METHOD_NAME : METHOD_NAME_Mozayede;
            SoapObject request = new SoapObject(WebserviceData.URL, methodName);

            if ((_Tender_type == tendertype.ESTELAMBAHA)
                    || (_Tender_type == tendertype.MONAGHESE)) {
                request.addProperty("only_estelam", (_Tender_type == tendertype.MONAGHESE) ? 0 : 1);
            }

            // Only page, country codes, state and token vary between requests; the other filters
            // are sent as fixed empty or zero values.
            request.addProperty("page", Page);
            request.addProperty("row", WebserviceData.Row);
            request.addProperty("category_id", "");
            request.addProperty("subcategory_id", "");
            request.addProperty("country_united_id", countryCodes);
            request.addProperty("keyword", "");
            request.addProperty("state", StateId);
            request.addProperty("company_id", 0);
            request.addProperty("company_name", 0);
            request.addProperty("date", "");
            request.addProperty("privovio_id", 0);
            request.addProperty("encoded_token", model_share.Token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // Makes ksoap2 serialize the request in the form .NET SOAP services expect.
            envelope.dotNet = true;

            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                // The SOAP action is the service URL, a slash and the method name.
                androidHttpTransport.call(WebserviceData.URL + "/" + methodName, envelope);
                // The reply is a JSON string parsed into tender models; a null parse result
                // becomes an empty list so onPostExecute can use it.
                String result = (String) envelope.getResponse();
                Type type = new TypeToken<List<model_tender>>() {
                }.getType();
                list = new Gson().fromJson(result, type);
                if (list == null) {
                    list = new ArrayList<>();

                }
            } catch (Exception e) {
                // Any failure (network, timeout, cast or JSON) only sets this flag; the list stays
                // empty and onPostExecute reports the error.
                error = true;

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            binding.loading.setVisibility(View.GONE);

            if (error) {

                Message.warning(activity, WebserviceData.ErrorWebservice);
                // After a failed later page, the adapter's loading state is cleared so another
                // load-more can run; a failed first page leaves the previous adapter in place.
                if (Page > 1) adapter_today.setLoaded();
            } else {
                if (Page == 1) {

                    // Page 1 always gets a fresh adapter and layout manager, dropping rows from
                    // any earlier search.
                    adapter_today = new adapter_today(activity, WebserviceData.Row, list, _Tender_type, false, true);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    binding.recyclerView.setLayoutManager(layoutManager);
                    binding.recyclerView.setHasFixedSize(true);
                    binding.recyclerView.setNestedScrollingEnabled(false);
                    binding.recyclerView.setAdapter(adapter_today);

                    // The adapter passes the number of pages loaded so far, so after page 2 it
                    // requests page 3. Codes are read from the static field when the request
                    // starts, while the state is the one this first-page task used.
                    adapter_today.setOnLoadMoreListener(new adapter_today.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(int pages) {
                            adapter_today.setLoading();
                            new getbyCountry(Selected_CountryCodes, pages + 1, StateId).execute();
                        }
                    });
                } else {
                    // Later pages are appended to the existing adapter.
                    adapter_today.insertData(list);


                }
            }
        }
    }
}

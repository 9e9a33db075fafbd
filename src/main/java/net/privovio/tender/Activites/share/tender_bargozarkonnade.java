/*
 * Lets a subscribed user pick a company from a SOAP-loaded list through autocomplete on the text
 * field, then lists that company's tenders page by page, filtered by a state chosen in a dialog.
 * initComponent checks the user and the network and starts getpacktask, which loads the company
 * list and wires the autocomplete. Picking a company or a state starts gettender for page 1, which
 * builds a fresh adapter; the adapter's load-more callback starts gettender for the next page,
 * whose rows are appended. The static selected_Companyitem and selected_Mohlatitem hold the
 * current filter, and adapter_today is replaced on every page-1 load.
 */
package net.privovio.tender.Activites.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.otaliastudios.autocomplete.Autocomplete;
import com.otaliastudios.autocomplete.AutocompleteCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;
import net.privovio.tender.TApplication;
import net.privovio.tender.adapter.UserPresenter;
import net.privovio.tender.adapter.adapter_today;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.databinding.ActivityTenderBargozarkonnadeBinding;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_company;
import net.privovio.tender.model.model_share;
import net.privovio.tender.model.model_tender;
import net.privovio.tender.utils.EnumUtil;
import net.privovio.tender.utils.Font;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class tender_bargozarkonnade extends activity_base {
    private EditText edit;
    ActivityTenderBargozarkonnadeBinding binding;
    Activity activity;
    private tendertype _Tender_type;
    private adapter_today adapter_today;

    /**
     * Puts the tender type into the intent through EnumUtil; onCreate reads it back with the
     * matching deserialize, so this screen should be opened with an intent built here.
     */
    public static Intent StartActivity(Context o, tendertype tender_type) {
        Intent in = new Intent(o, tender_bargozarkonnade.class);
        EnumUtil.serialize(tender_type).to(in);
        return in;
    }
    private Autocomplete userAutocomplete;
    /**
     * The index of the tapped label is sent as the request's "state" value, so the order of these
     * entries fixes the numbers the web service receives: the first label sends 0, the fourth
     * sends 3.
     */
    private static final SpannableStringBuilder[] selected = new SpannableStringBuilder[]{
            Font.Set("جاری"),
            Font.Set("مهلت دار"),
            Font.Set("مهلت گذشته"),
            Font.Set("آرشیو شده بیش از یکسال")};
    /**
     * Both filters are static, so they outlive one screen and a later opening of this activity in
     * the same process starts with the last choice; the company stays 0 until a company is picked,
     * and 0 is what gettender sends if a state is chosen first.
     */
    private static int selected_Mohlatitem = 0;
    private static int selected_Companyitem = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityTenderBargozarkonnadeBinding.inflate(getLayoutInflater());
        View v = binding.getRoot();
        setContentView(v);

        // The field is looked up in the view set just above, so setContentView must run first.
        edit = findViewById(R.id.txt);
        edit.setTypeface(TApplication.Samin);
        activity = this;
        // Read before AddTracker and before any task starts, because doInBackground chooses the
        // web method and its flag from this value.
        _Tender_type = EnumUtil.deserialize(tendertype.class).from(getIntent());

        super.initToolbar("جستجو بر اساس برگزار کننده", true, R.color.mdtp_white);
        super.onCreate(savedInstanceState);
        AddTracker("جستجو بر اساس برگزار کننده " + gettypename(_Tender_type));
    }

    @Override
    public void initComponent() {


        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        // With no current user the field is disabled and the filter button hidden, and the method
        // returns before any listener or task is set up, so nothing is loaded.
        if (_CurrentUser == null) {
            Message.SetAlert(activity, "فقط برای مشترکین فعال می باشد", SweetAlertDialog.ERROR_TYPE).show();
            edit.setEnabled(false);
            edit.setHint("فقط ویژه مشترکین");
            binding.btnmohlat.setVisibility(View.GONE);
            binding.btnmohlatPnl.setVisibility(View.GONE);
            return;
        }

        binding.btnmohlat.setOnClickListener(view -> onclick());
        // The company list is fetched only when a connection is present; otherwise the retry
        // dialog takes over and starts the fetch itself once a connection appears.
        if (NetworkCheck.isConnect(activity)) {
            new getpacktask().execute();
        } else {
            NoIntenetDialog();
        }

        super.initComponent();

    }

    /**
     * Non-cancelable warning whose close button checks the connection again: when connected it
     * starts the company load, otherwise it opens a new copy of this dialog, so the user cannot
     * leave it without a connection.
     */
    private void NoIntenetDialog() {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton btn = dialog.findViewById(R.id.bt_close);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (NetworkCheck.isConnect(activity))
                    new getpacktask().execute();
                else
                    NoIntenetDialog();
            }
        });

        dialog.show();
        // The width and height are applied only after show, when the dialog's window has been set
        // up with its layout.
        dialog.getWindow().setAttributes(lp);
    }


    public void onclick() {
        showSingleChoiceDialog();
    }


    private void showSingleChoiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(Font.Set("انتخاب نوع مهلت"));
        // The current state is pre-checked; tapping an entry stores its index and reloads page 1
        // for the current company, so the list restarts under the new filter.
        builder.setSingleChoiceItems(selected, selected_Mohlatitem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selected_Mohlatitem = which;
                new gettender(1, selected_Companyitem, selected_Mohlatitem).execute();
                dialog.dismiss();

            }
        });
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selected_Mohlatitem = which;
                new gettender(1, selected_Companyitem, selected_Mohlatitem).execute();
            }
        });
        builder.setNegativeButton("", null);
        builder.setNegativeButton(Font.Set("بستن"), null);
        builder.show();
    }


    private static final String METHOD_NAME = "SearchMonaghese_EstelamBaha";
    private static final String METHOD_NAME_Mozayede = "SearchMozayede";

    /**
     * Fetches one page of tenders for a company id and state index. Page 1 replaces the adapter
     * and its listeners, and any later page is appended to the existing adapter. Any exception
     * during the call or parsing sets error, leaving list as the empty list it started with.
     */
    private class gettender extends AsyncTask<Void, Void, Void> {
        boolean error = false;

        int Page = 0;
        int Companyid;
        int State;
        List<model_tender> list = new ArrayList<>();

        public gettender(int Page, int Companyid, int State) {
            this.Page = Page;
            this.Companyid = Companyid;
            this.State = State;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the first page shows the full loading view; later pages rely on the adapter's
            // own loading state set in onLoadMore.
            if (Page == 1)
                binding.loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // ESTELAMBAHA and MONAGHESE share one web method told apart by only_estelam (MONAGHESE
            // sends 0, ESTELAMBAHA sends 1); any other type calls the Mozayede method without that
            // flag.
            String methodName = (_Tender_type == tendertype.ESTELAMBAHA || _Tender_type == tendertype.MONAGHESE) ? METHOD_NAME : METHOD_NAME_Mozayede;
            SoapObject request = new SoapObject(WebserviceData.URL, methodName);

            if (_Tender_type == tendertype.ESTELAMBAHA || _Tender_type == tendertype.MONAGHESE)
                request.addProperty("only_estelam", (_Tender_type == tendertype.MONAGHESE) ? 0 : 1);
            // Only page, row count, state and company id vary; the other filters are sent empty or
            // 0, so results are narrowed by company and state alone.
            request.addProperty("page", Page);
            request.addProperty("row", WebserviceData.Row);
            request.addProperty("category_id", "");
            request.addProperty("subcategory_id", "");
            request.addProperty("country_united_id", "");
            request.addProperty("keyword", "");
            request.addProperty("state", State);
            request.addProperty("company_id", Companyid);
            request.addProperty("company_name", 0);
            request.addProperty("date", "");
            request.addProperty("privovio_id", 0);
            request.addProperty("encoded_token", model_share.Token);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                // The SOAP action is the service URL plus "/" plus the method name, and the
                // response is read as a JSON string holding an array of tenders.
                androidHttpTransport.call(WebserviceData.URL + "/" + methodName, envelope);
                String jsonOutput = (String) envelope.getResponse();

                Type listType = new TypeToken<List<model_tender>>() {
                }.getType();
                // Gson yields null for an empty response, which is swapped for an empty list so
                // onPostExecute can always hand a non-null list to the adapter.
                list = new Gson().fromJson(jsonOutput, listType);
                if (list == null)
                    list = new ArrayList<>();

            } catch (Exception e) {

                error = true;

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Hidden on every outcome, including a failure or a later page where it was never
            // shown.
            binding.loading.setVisibility(View.GONE);
            if (!error) {
                if (Page == 1) {
                    // The field is replaced, so the load-more callback and later insertData calls
                    // all reach this new adapter, and rows from an earlier company or state are
                    // dropped.
                    adapter_today = new adapter_today(activity, WebserviceData.Row, list, _Tender_type, false, true);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    binding.recyclerView.setLayoutManager(linearLayoutManager);
                    binding.recyclerView.setHasFixedSize(true);
                    binding.recyclerView.setNestedScrollingEnabled(false);
                    binding.recyclerView.setAdapter(adapter_today);

                    adapter_today.setOnItemClickListener(new adapter_today.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, model_tender obj, int position) {

                        }
                    });
                    // Each load-more request asks for the page after current_page, using the
                    // filters selected at the moment of scrolling.
                    adapter_today.setOnLoadMoreListener(new adapter_today.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(int current_page) {

                            // Marked as loading before the request for the next page, which starts
                            // from the filters as they stand when the user scrolls.
                            adapter_today.setLoading();
                            new gettender(current_page + 1, selected_Companyitem, selected_Mohlatitem).execute();

                        }

                    });
                } else {
                    // Pages after the first are added to the rows already shown.
                    adapter_today.insertData(list);

                }
            } else {
                Message.warning(activity, WebserviceData.ErrorWebservice);
                // A failed later page ends the loading state set in onLoadMore; a failed first
                // page just leaves the warning.
                if (Page > 1) adapter_today.setLoaded();
            }


        }
    }

    private static final String METHOD_NAME_Company = "CompanyListFull";

    /**
     * Loads the full company list with no parameters and, on success, attaches autocomplete to the
     * text field. It runs from initComponent and again from the retry dialog.
     */
    private class getpacktask extends AsyncTask<Void, Void, Void> {
        boolean error = false;
        List<model_company> list = new ArrayList<>();

        public getpacktask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            binding.loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            SoapObject request = new SoapObject(WebserviceData.URL, METHOD_NAME_Company);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                androidHttpTransport.call(WebserviceData.URL + "/" + METHOD_NAME_Company, envelope);
                String jsonOutput = (String) envelope.getResponse();

                Type listType = new TypeToken<List<model_company>>() {
                }.getType();
                list = new Gson().fromJson(jsonOutput, listType);
                if (list == null)
                    list = new ArrayList<>();

            } catch (Exception e) {

                error = true;

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            binding.loading.setVisibility(View.GONE);
            if (!error) {


                ColorDrawable backgroundDrawable = new ColorDrawable(Color.WHITE);
                // The whole company list goes to the presenter, which supplies the suggestions
                // shown in the popup.
                UserPresenter adapterPack = new UserPresenter(activity, list);
                final AutocompleteCallback callback = new AutocompleteCallback<model_company>() {
                    @Override
                    public boolean onPopupItemClicked(Editable editable, model_company value) {
                        // The typed text is replaced by the picked company's name, so the field
                        // shows the full name rather than the partial query.
                        editable.clear();
                        editable.append(value.name);
                        // An existing adapter is reset before the reload; it is null when no
                        // tender page has been loaded yet.
                        if (adapter_today != null)
                            adapter_today.Reset();
                        // Stored statically, so later state changes and load-more requests keep
                        // using this company.
                        selected_Companyitem = value.id;
                        new gettender(1, selected_Companyitem, selected_Mohlatitem).execute();
                        return true;
                    }

                    @Override
                    public void onPopupVisibilityChanged(boolean shown) {

                    }
                };

                // Builds the popup with elevation 6 and a white background, filled by the
                // presenter and handled by the callback above.
                userAutocomplete = Autocomplete.on(edit)
                        .with(6.0f)
                        .with(backgroundDrawable)
                        .with(adapterPack)
                        .with(callback)
                        .build();


            } else {
                // On failure no autocomplete is attached, so no company can be picked on this
                // screen.
                Message.warning(activity, WebserviceData.ErrorWebservice);
            }


        }
    }

}

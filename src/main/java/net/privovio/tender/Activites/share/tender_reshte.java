/*
 * Shows a paged list of tenders for one category, subcategory and country, with a floating button
 * for picking a deadline-state filter. StartActivity packs the ids, page title, country id and
 * serialized tender type into extras that onCreate reads back before the base setup runs.
 * initComponent loads page 1 when online or shows a retry dialog when offline. getpacktask picks
 * the SOAP method by tender type and fetches one page of model_tender JSON. It then builds a fresh
 * adapter for page 1, wiring load-more to fetch the next page, or appends to the existing adapter.
 * The chosen filter lives in a static field, so it is shared by every instance and kept when the
 * screen is reopened within the same process.
 */
package net.privovio.tender.Activites.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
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
import net.privovio.tender.databinding.ActivityMonaghesatTodayBinding;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_share;
import net.privovio.tender.model.model_tender;
import net.privovio.tender.utils.EnumUtil;
import net.privovio.tender.utils.Font;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class tender_reshte extends activity_base {
    private adapter_today adapter_today;
    private static final String METHOD_NAME = "SearchMonaghese_EstelamBaha";
    private static final String METHOD_NAME_Mozayede = "SearchMozayede";

    /**
     * Labels for the filter dialog; the checked index becomes selected_StateId, which is sent as
     * state, so label order must match the server's state values.
     */
    private static final SpannableStringBuilder[] selected = new SpannableStringBuilder[]{
            Font.Set("جاری"), Font.Set("مهلت دار"), Font.Set("مهلت گذشته"), Font.Set("آرشیو شده بیش از یکسال")};
    /**
     * Static, so the last choice outlives this activity and is the preselected item the next time
     * the dialog opens.
     */
    private static int selected_StateId = 0;


    ActivityMonaghesatTodayBinding binding;
    private tendertype _Tender_type;
    Activity activity;
    private int _Parrentid = 0;
    private int _Subid = 0;
    private String _CountryId = "";

    public static Intent StartActivity(Context context, int parrentid, int subid, String pagetitle, tendertype _Tender_type, String CountryID) {
        Intent intent = new Intent(context, tender_reshte.class);
        EnumUtil.serialize(_Tender_type)
                .to(intent);

        intent.putExtra("p", parrentid);
        intent.putExtra("s", subid);
        intent.putExtra("t", pagetitle);
        intent.putExtra("c",CountryID);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityMonaghesatTodayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = this;

        _Tender_type = EnumUtil.deserialize(tendertype.class).from(getIntent());

        _Parrentid = getIntent().getIntExtra("p", 0);
        _Subid = getIntent().getIntExtra("s", 0);
         // getStringExtra returns null when the caller put no "c" extra, and that value is then
         // sent as country_united_id.
         _CountryId = getIntent().getStringExtra("c");


        // Toolbar title comes from the "t" extra; everything initComponent needs is read before
        // super.onCreate.
        super.initToolbar(getIntent().getStringExtra("t"),true,R.color.mdtp_white);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initComponent() {

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        // Only when online is the filter button shown and page 1 requested; offline, the retry
        // dialog takes over and the button keeps its layout state.
        if (NetworkCheck.isConnect(this)) {
            binding.add.setImageResource(R.drawable.timer_white);
            binding.add.setVisibility(View.VISIBLE);
            binding.add.setOnClickListener(view -> onclick());

            // The tint starts as colorPrimary, the color used for state 0 in the filter dialog.
            int color = getResources().getColor(R.color.colorPrimary);
            binding.add.setBackgroundTintList(ColorStateList.valueOf(color));

            new getpacktask(1, selected_StateId).execute();
        } else {
            NoIntenetDialog();
        }

        super.initComponent();
    }

    /**
     * Not cancelable; its button rechecks the connection and either loads page 1 or opens a fresh
     * copy of this dialog, repeating until a connection is found.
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

        AppCompatButton _dialog_close = dialog.findViewById(R.id.bt_close);
        _dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (NetworkCheck.isConnect(activity)) {
                    new getpacktask(1, selected_StateId).execute();
                } else {
                    NoIntenetDialog();
                }
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Picking an item takes effect at once: it stores the index, recolors the button, reloads from
     * page 1 and closes the dialog.
     */
    private void showSingleChoiceDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(Font.Set("انتخاب نوع مهلت"));

        builder.setSingleChoiceItems(selected, selected_StateId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selected_StateId = which;
                // State 0 gives colorPrimary, 1 green_400, 2 red_400, and any other index, such as
                // 3, orange_400.
                int color = (selected_StateId == 0) ? getResources().getColor(R.color.colorPrimary) : (selected_StateId == 1) ? getResources().getColor(R.color.green_400) : (selected_StateId == 2) ? getResources().getColor(R.color.red_400) : getResources().getColor(R.color.orange_400);
                binding.add.setBackgroundTintList(ColorStateList.valueOf(color));
                // Page 1 means onPostExecute builds a new adapter, so the list is replaced rather
                // than appended to.
                new getpacktask(1, selected_StateId).execute();

                dialog.dismiss();
            }
        });

        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selected_StateId = which;
                new getpacktask(1, selected_StateId).execute();

            }
        });
        builder.setNegativeButton("", null);

        builder.setNegativeButton(Font.Set("بستن"), null);

        builder.show();

    }


    /**
     * Click handler of the floating filter button set up in initComponent.
     */
    public void onclick() {
        showSingleChoiceDialog();
    }

    /**
     * Fetches one page; Page 1 replaces the adapter and higher pages append to it. StateId is
     * passed on to the task for the next page.
     */
    private class getpacktask extends AsyncTask<Void, Void, Void> {
        int Page;
        boolean error = false;
        int StateId;
        List<model_tender> list = new ArrayList<>();

        public getpacktask(int page, int stateid) {
            this.Page = page;
            this.StateId = stateid;
        }

        @Override
        protected void onPreExecute() {
            binding.loading.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // ESTELAMBAHA and MONAGHESE share SearchMonaghese_EstelamBaha, told apart by
            // only_estelam (0 for MONAGHESE, 1 for ESTELAMBAHA); every other type calls
            // SearchMozayede, which gets no only_estelam.
            String methodName = ((_Tender_type == tendertype.ESTELAMBAHA) || (_Tender_type == tendertype.MONAGHESE)) ? METHOD_NAME : METHOD_NAME_Mozayede;


            SoapObject request = new SoapObject(WebserviceData.URL, methodName);

            if ((_Tender_type == tendertype.ESTELAMBAHA) || (_Tender_type == tendertype.MONAGHESE))
                request.addProperty("only_estelam", ((_Tender_type == tendertype.MONAGHESE) ? 0 : 1));

            // Each call asks for WebserviceData.Row items of the given page, e.g. Page 2 requests
            // the second batch of Row items.
            request.addProperty("page", Page);
            request.addProperty("row", WebserviceData.Row);
            request.addProperty("category_id", _Parrentid);
            request.addProperty("subcategory_id", _Subid);
            request.addProperty("country_united_id", _CountryId);
            // Keyword, company, date and privovio_id are always sent as fixed empty or zero
            // values.
            request.addProperty("keyword", "");
            // The value sent is the static selected_StateId at the moment the task runs, not the
            // StateId field.
            request.addProperty("state", selected_StateId); // جاری : 0   مهلت دار = 1   مهلت گذشته = 2
            request.addProperty("company_id", 0);
            request.addProperty("company_name", 0);
            request.addProperty("date", "");
            request.addProperty("privovio_id", 0);
            request.addProperty("encoded_token", model_share.Token);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);
            soapEnvelope.dotNet = true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                // The SOAP action is the service URL plus "/" and the chosen method name.
                androidHttpTransport.call(WebserviceData.URL + "/" + methodName, soapEnvelope);
                String response = (String) soapEnvelope.getResponse();
                Type type = new TypeToken<List<model_tender>>() {
                }.getType();
                Gson gson = new Gson();
                list = gson.fromJson(response, type);

                // Gson returns null for a null reply, so an empty list is substituted and the
                // adapter always gets a non-null list.
                if (list == null) list = new ArrayList<>();
            } catch (Exception ex) {
                error = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void _Void) {
            super.onPostExecute(_Void);
            binding.loading.setVisibility(View.GONE);
            // After a failed later page, setLoaded ends the loading state that onLoadMore started
            // with setLoading, so scrolling can trigger another attempt.
            if (error) {
                Message.warning(activity, WebserviceData.ErrorWebservice);
                if (Page > 1) adapter_today.setLoaded();
                return;
            }

            if (Page == 1) {
                // The adapter is given WebserviceData.Row, the same page size sent to the server.
                adapter_today = new adapter_today(activity, WebserviceData.Row, list, _Tender_type, false, true);
                LinearLayoutManager layout = new LinearLayoutManager(activity);
                layout.setOrientation(LinearLayoutManager.VERTICAL);
                binding.recyclerView.setLayoutManager(layout);
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setNestedScrollingEnabled(false);

                binding.recyclerView.setAdapter(adapter_today);

                // Item clicks are accepted but do nothing here.
                adapter_today.setOnItemClickListener(new adapter_today.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, model_tender obj, int position) {

                    }
                });

                adapter_today.setOnLoadMoreListener(new adapter_today.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(int current_page) {
                        adapter_today.setLoading();
                        // The adapter reports the last loaded page; the next task asks for the one
                        // after it, e.g. current_page 1 fetches page 2.
                        new getpacktask(current_page + 1, StateId).execute();
                    }
                });

            } else {
                // Later pages are appended to the existing adapter.
                adapter_today.insertData(list);
            }

        }

    }

}

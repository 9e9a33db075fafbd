/*
 * Shows the current day's tenders, auctions or inquiries, chosen by the tendertype enum that
 * StartActivity packs into the launching Intent. onCreate reads that type back, sets the title and
 * content view, and initComponent starts getpacktask for page 1 if a network is available,
 * otherwise it shows a retry dialog. getpacktask calls a SOAP method in the background and parses
 * the JSON reply into model_tender objects. On the UI thread it either builds adapter_today for
 * page 1 or appends later pages. The adapter's load-more callback starts the next getpacktask, so
 * pages chain from scrolling.
 */
package net.privovio.tender.Activites.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;
import net.privovio.tender.widget.PersianCalendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class tender_today extends activity_base {

    /**
     * Set once in onCreate from the Intent; the title, the SOAP method choice and the adapter all
     * read it.
     */
    private tendertype _Tender_type;
    private static final String METHOD_NAME = "SearchMonaghese_EstelamBaha";
    private static final String METHOD_NAME_Mozayede = "SearchMozayede";
    Activity activity;
    ActivityMonaghesatTodayBinding binding;
    private adapter_today adapter_today ;
    /**
     * Builds the launch Intent; the enum is written with EnumUtil.serialize and must be read back
     * with the matching EnumUtil.deserialize in onCreate.
     */
    public static Intent StartActivity(Context packageContext, tendertype tendertype) {
        Intent intent = new Intent(packageContext, tender_today.class);
        EnumUtil.serialize(tendertype).to(intent);

        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The binding must exist before initComponent, which uses binding.recyclerView.
        binding=ActivityMonaghesatTodayBinding.inflate(getLayoutInflater());
        View v=binding.getRoot();
        setContentView(v);

        activity=this;

        _Tender_type = EnumUtil.deserialize(tendertype.class).from(getIntent());


        // MONAGHESE takes the first literal and MOZAYEDE the second; any other type, such as
        // ESTELAMBAHA, falls to the third, and a fixed suffix is appended in every case.
        String title=((_Tender_type == tendertype.MONAGHESE) ? "مناقصات" : ((_Tender_type == tendertype.MOZAYEDE) ? "مزایدات" : "استعلام های")) + " امروز";

        super.initToolbar(title, true, R.color.mdtp_white);

        AddTracker(title);

        // super.onCreate runs last, after the binding, toolbar and tender type are ready.
        super.onCreate(savedInstanceState);
    }
    public void initComponent() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        // Without a connection no request is made, and the dialog below keeps offering retries.
        if (NetworkCheck.isConnect(activity)){

            new getpacktask(1).execute();
        }
        else NoIntenetDialog();

        super.initComponent();
    }

    /**
     * Shows a dialog that cannot be cancelled. Its close button dismisses it, then either starts
     * the page-1 task or shows a new copy of this dialog, so the user loops here until a
     * connection is found.
     */
    private void NoIntenetDialog(){

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        AppCompatButton btn_close=dialog.findViewById(R.id.bt_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (NetworkCheck.isConnect(activity)) new getpacktask(1).execute();
                else NoIntenetDialog();
            }
        });

        dialog.show();

        // The wrap-content size is applied only after show(), to the window that is now displayed.
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Fetches one page in doInBackground and hands the parsed list and error flag to onPostExecute
     * on the UI thread. Each page uses a new instance, because an AsyncTask can only be executed
     * once.
     */
    private class getpacktask extends AsyncTask<Void, Void, Void> {

        /**
         * Starts empty, so a failed call still leaves a non-null list.
         */
        List<model_tender> list = new ArrayList<>();
        boolean error = false;
        int Page;

        public getpacktask(int page) {
            Page = page;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // ESTELAMBAHA and MONAGHESE share one method, and every other type uses the second.
            String methodName =
                    (_Tender_type == tendertype.ESTELAMBAHA || _Tender_type == tendertype.MONAGHESE)
                            ? METHOD_NAME
                            : METHOD_NAME_Mozayede;

            SoapObject request = new SoapObject(WebserviceData.URL, methodName);

            if (_Tender_type == tendertype.ESTELAMBAHA || _Tender_type == tendertype.MONAGHESE) {
                // MONAGHESE sends 0 and ESTELAMBAHA sends 1; the second method gets no such
                // property.
                request.addProperty("only_estelam", _Tender_type == tendertype.MONAGHESE ? 0 : 1);
            }

            request.addProperty("page", Page);
            request.addProperty("row", WebserviceData.Row);
            // Empty or zero filters ask for everything on the given date.
            request.addProperty("category_id", "");
            request.addProperty("subcategory_id","");
            request.addProperty("country_united_id", "");
            request.addProperty("keyword", "");
            request.addProperty("state", 0);
            request.addProperty("company_id", 0);
            request.addProperty("company_name",0);

            Date date = Calendar.getInstance().getTime();
            // Today's date in the Persian calendar, with every '/' replaced by '-'.
            String  mDateText = PersianCalendar.getPersianDate(date).replace("/", "-");
            request.addProperty("date",mDateText);
            request.addProperty("privovio_id",0);
            request.addProperty("encoded_token", model_share.Token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = false;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransportSE = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut );
            try {
                // Any failure here, whether network, SOAP fault, a non-String response or a Gson
                // parse error, lands in the catch and sets error.
                httpTransportSE.call(WebserviceData.URL + "/" + methodName, envelope);

                String json = (String) envelope.getResponse();
                Type listType = new TypeToken<List<model_tender>>() {}.getType();
                // Gson returns null for empty or "null" JSON, which the next check turns into an
                // empty list.
                list = new Gson().fromJson(json, listType);
                if (list == null) {
                    list = new ArrayList<>();
                }

            } catch (Exception exception) {
                error = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The spinner is hidden on every outcome, including errors.
            binding.loading.setVisibility(View.GONE);


            if (error) {
                Message.warning(activity, WebserviceData.ErrorWebservice);
                // An adapter exists only after page 1 succeeded, so setLoaded is called just for
                // later pages.
                if (Page > 1) adapter_today.setLoaded();
                return;
            }

            if (list == null) return;

            // Page 1 creates a fresh adapter, which replaces anything shown before; later pages
            // append to the existing one.
            if(Page==1) {

                adapter_today = new adapter_today(activity,WebserviceData.Row, list, _Tender_type,false,true);
                LinearLayoutManager llm = new LinearLayoutManager(activity);
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                binding.recyclerView.setLayoutManager(llm);
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setNestedScrollingEnabled(false);
                binding.recyclerView.setAdapter(adapter_today);
                Log.e("adapter_today", "List Size at setAdapter = " + list.size());
                Log.e("adapter_today", "Item count in adapter = " + adapter_today.getItemCount());
                Log.e("adapter_today", "RecyclerView layoutManager = " + binding.recyclerView.getLayoutManager());

                adapter_today.setOnItemClickListener(new adapter_today.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, model_tender obj, int position) {

                    }
                });

                adapter_today.setOnLoadMoreListener(new adapter_today.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(int page) {

                        adapter_today.setLoading();
                        // The adapter reports the page it has reached, so the next request asks
                        // for page + 1.
                        new getpacktask(page + 1).execute();
                    }
                });

                adapter_today.notifyDataSetChanged();

            }
            else  adapter_today.insertData(list);

        }
    }
}

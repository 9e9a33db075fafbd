/*
 * Shows the results of an advanced tender search. onCreate reads the tender type and filter
 * strings from the intent that StartActivity builds. initComponent then starts getpacktask for
 * page 1, which calls the SOAP search method for that tender type. A successful page 1 creates
 * adapter_today and a load-more listener that starts a task for the next page. Later pages are
 * appended to the same adapter, so they depend on page 1 having succeeded first.
 */
package net.privovio.tender.Activites.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class tender_search_result extends activity_base {
    ActivityMonaghesatTodayBinding binding;
    Activity activity;
    private adapter_today adapter_today;
    /**
     * Search method for tender types other than ESTELAMBAHA and MONAGHESE.
     */
    private static final String METHOD_NAME_Mozayede = "SearchMozayede";
    /**
     * One method serves both ESTELAMBAHA and MONAGHESE; the only_estelam property tells them
     * apart.
     */
    private static final String METHOD_NAME = "SearchMonaghese_EstelamBaha";
    private tendertype _Tender_type;
    private String _CurrentCountry;
    private String _CurrentSubCatId;
    private String _CurrentCatId;
    private String _KeyWord;
    private int _Mohlat;


    public static Intent StartActivity(Context context, tendertype tendertype, String CurrentCountry, String CurrentSubCatId, String CurrentCatId, String KeyWord, int Mohlat) {
        Intent intent = new Intent(context, tender_search_result.class);
        EnumUtil.serialize(tendertype).to(intent);
        intent.putExtra("CurrentCountry",CurrentCountry);
        intent.putExtra("CurrentSubCatId",CurrentSubCatId);
        intent.putExtra("CurrentCatId",CurrentCatId);
        intent.putExtra("KeyWord",KeyWord);
        // -1 is what tender_search passes when no deadline filter is chosen; it is sent as 0. For
        // example, -1 becomes 0 and 2 stays 2.
        intent.putExtra("Mohlat",Mohlat== -1 ? 0 : Mohlat);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityMonaghesatTodayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        _Tender_type = EnumUtil.deserialize(tendertype.class).from(activity.getIntent());
        _CurrentCountry = getIntent().getStringExtra("CurrentCountry");
        _CurrentSubCatId = getIntent().getStringExtra("CurrentSubCatId");
        _CurrentCatId = getIntent().getStringExtra("CurrentCatId");
        _KeyWord = getIntent().getStringExtra("KeyWord");
        // Defaults to 0 if the extra is missing.
        _Mohlat = getIntent().getIntExtra("Mohlat",0);
        super.initToolbar("جستجوی پیشرفته", true, R.color.mdtp_white);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initComponent() {

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);

        // The first load always asks for page 1, which also builds the adapter.
        if (NetworkCheck.isConnect(activity)) {
            new getpacktask(1).execute();
        } else {
            NoIntenetDialog();
        }
        super.initComponent();
    }


    /**
     * Closing the dialog retries the first page when online. If still offline, it opens another
     * dialog, so the user stays in this loop until a connection exists.
     */
    private void NoIntenetDialog() {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (NetworkCheck.isConnect(activity)) {
                    new getpacktask(1).execute();
                } else {
                    NoIntenetDialog();
                }


            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);

    }

    /**
     * Loads one page of results. A Page of 1 replaces the list, and any higher Page appends to the
     * existing adapter_today.
     */
    private class getpacktask extends AsyncTask<Void, Void, Void> {
        int Page;
        boolean error = false;
        List<model_tender> list = new ArrayList<>();

        public getpacktask(int NumPage) {
            this.Page = NumPage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String URLMethod;
            String Method;
            if(_Tender_type==tendertype.ESTELAMBAHA || _Tender_type==tendertype.MONAGHESE)
                Method = METHOD_NAME;
            else Method = METHOD_NAME_Mozayede;
            URLMethod = WebserviceData.URL + "/" + Method;
            SoapObject request = new SoapObject(WebserviceData.URL, Method);


            // only_estelam is 0 for MONAGHESE and 1 for ESTELAMBAHA, and it is left out of the
            // SOAP request for every other type.
            if(_Tender_type==tendertype.ESTELAMBAHA || _Tender_type==tendertype.MONAGHESE)
                request.addProperty("only_estelam", _Tender_type==tendertype.MONAGHESE ? 0 : 1);

            request.addProperty("page", Page);
            // WebserviceData.Row sets the page size here and is also passed to adapter_today.
            request.addProperty("row", WebserviceData.Row);
            // The category, subcategory and country values are the comma-separated strings built
            // by tender_search, sent unchanged.
            request.addProperty("category_id", _CurrentCatId);
            request.addProperty("subcategory_id", _CurrentSubCatId);
            request.addProperty("country_united_id", _CurrentCountry);
            request.addProperty("keyword", _KeyWord);
            request.addProperty("state", _Mohlat);
            // The company and privovio id filters are always sent as 0.
            request.addProperty("company_id", 0);
            request.addProperty("company_name", 0);
            request.addProperty("privovio_id", 0);
            // Sends the token held statically in model_share with each search.
            request.addProperty("encoded_token", model_share.Token);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);


            HttpTransportSE transport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                transport.call(URLMethod, envelope);
                String response = (String) envelope.getResponse();

                Type type = new TypeToken<List<model_tender>>() {
                }.getType();
                list = new Gson().fromJson(response, type);
                // A null parse becomes an empty list, so page 1 still creates an empty adapter and
                // a later page inserts nothing.
                if (list == null) {
                    list = new ArrayList<>();
                }
            } catch (Exception e) {
                error = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The loading view is hidden whether or not the request succeeded.
            binding.loading.setVisibility(View.GONE);
            if (error) {
                Message.warning(activity, WebserviceData.ErrorWebservice);
                // After a failed later page, setLoaded clears the loading state so scrolling can
                // request more. A failed page 1 creates no adapter.
                if (Page > 1) adapter_today.setLoaded();
            } else {


                // Page 1 builds a new adapter and layout manager, replacing any list shown before.
                if (Page == 1) {
                    adapter_today = new adapter_today(activity, WebserviceData.Row, list,_Tender_type,false,true);
                    LinearLayoutManager llm = new LinearLayoutManager(activity);
                    llm.setOrientation(RecyclerView.VERTICAL);
                    binding.recyclerView.setLayoutManager(llm);
                    binding.recyclerView.setHasFixedSize(true);
                    binding.recyclerView.setNestedScrollingEnabled(false);
                    binding.recyclerView.setAdapter(adapter_today);
                    adapter_today.setOnItemClickListener(new adapter_today.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, model_tender obj, int position) {
                        }
                    });


                    adapter_today.setOnLoadMoreListener(new adapter_today.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(int page) {
                            // Guards against a load-more call when no adapter exists.
                            if (adapter_today == null) {
                                return;
                            } else {
                                adapter_today.setLoading();
                                // Marks the adapter as loading, then requests the page after the
                                // one the adapter reports, so page 1 leads to a request for page
                                // 2.
                                new getpacktask(page + 1).execute();
                            }

                        }

                    });

                } else {

                    // Later pages are added to the adapter created by the page 1 task.
                    adapter_today.insertData(list);
                }


            }
        }
    }

}

/*
 * Lists the user's document requests one page at a time and opens the details screen for a tapped
 * item. initComponent checks connectivity and either starts fetching page 1 or shows a blocking
 * warning dialog that retries when closed. Each getpacktask sends the token, page number and row
 * count to a SOAP method and parses the JSON reply. Page 1 creates the adapter and wires its click
 * and load-more listeners. Load-more starts a task for the next page, whose rows are appended.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;
import net.privovio.tender.adapter.adapter_asnad;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.databinding.ActivityMonaghesatTodayBinding;
import net.privovio.tender.model.model_asnad;
import net.privovio.tender.model.model_share;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class tender_asnad extends activity_base {
    Activity activity;
    ActivityMonaghesatTodayBinding binding;
    private adapter_asnad adapter_asnad;

    /**
     * SOAP operation used for every page request.
     */
    private static final String METHOD_NAME = "GetAsnadRequestList";


    /**
     * The intent carries no extras; the list depends only on the stored token.
     */
    public static Intent StartActivity(Context _activity) {
        Intent intent = new Intent(_activity, tender_asnad.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflates the layout behind ActivityMonaghesatTodayBinding, which supplies the
        // recyclerView and loading views used here.
        binding = ActivityMonaghesatTodayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        super.initToolbar("دریافت و ارسال اسناد", true, R.color.mdtp_white);
        AddTracker("دریافت و ارسال اسناد");
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initComponent() {

        // A first layout manager so the list is usable before data arrives; page 1 replaces it.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);

        // Without a connection no request is sent, and the dialog's retry path takes over.
        if (NetworkCheck.isConnect(activity)) {
            new getpacktask(1).execute();
        } else {
            NoIntenetDialog();
        }


        super.initComponent();
    }

    /**
     * The dialog cannot be cancelled, so its close button is the only way out. That button
     * re-checks the network and either loads page 1 or opens this dialog again, and keeps doing so
     * while offline.
     */
    private void NoIntenetDialog() {

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(false);
        // Copies the window's current attributes and sets wrap-content size. They are applied
        // after show, once the dialog's window is displayed.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (NetworkCheck.isConnect(activity)) {
                    new getpacktask(1).execute();
                } else {
                    NoIntenetDialog();
                }


            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Fetches one page. Page 1 sets up the list, and higher pages append to the existing adapter.
     */
    private class getpacktask extends AsyncTask<Void, Void, Void> {
        boolean error = false;
        List<model_asnad> list = new ArrayList<>();
        /**
         * Page numbers start at 1; a value of 1 is what triggers adapter creation in
         * onPostExecute.
         */
        int Page;

        public getpacktask(int _Page) {
            Page = _Page;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            SoapObject request = new SoapObject(WebserviceData.URL, METHOD_NAME);
            // Session token from model_share.Token; it decides whose requests the service returns.
            request.addProperty("encoded_token", model_share.Token);
            request.addProperty("page", Page);
            // Page size; the same WebserviceData.Row is given to the adapter on page 1.
            request.addProperty("row", WebserviceData.Row);
            SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope1.dotNet = true;
            envelope1.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);

            try {
                androidHttpTransport.call(WebserviceData.URL + "/" + METHOD_NAME, envelope1);
                // Reply is a JSON string; a cast or parse failure is caught below and marked as
                // error.
                String result = (String) envelope1.getResponse();
                Type type = new TypeToken<List<model_asnad>>() {
                }.getType();
                list = new Gson().fromJson(result, type);
                if (list == null)
                    list = new ArrayList<>();

            } catch (Exception exception) {
                // Any failure is recorded here so the UI thread can warn.
                error = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // Spinner hidden whether the call succeeded or failed.
            binding.loading.setVisibility(View.GONE);
            if (error) {
                Message.warning(activity, WebserviceData.ErrorWebservice);
                // Clears the loading state that onLoadMore set, so scrolling can request the page
                // again. On page 1 no adapter exists yet, which is why this is skipped.
                if (Page > 1) adapter_asnad.setLoaded();
                return;
            }


            if (list == null)
                return;

            // Page 1 builds a fresh adapter and listeners; any other page appends to the adapter
            // created then.
            if (Page == 1) {
                adapter_asnad = new adapter_asnad(activity, WebserviceData.Row, list);
                LinearLayoutManager llm = new LinearLayoutManager(activity);
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                binding.recyclerView.setLayoutManager(llm);
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setNestedScrollingEnabled(false);
                binding.recyclerView.setAdapter(adapter_asnad);

                adapter_asnad.setOnItemClickListener(new adapter_asnad.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, model_asnad obj, int position) {
                        // Passes only the item's id to the details screen.
                        startActivity(tender_asnaddetails.StartActivity(activity,obj.id));
                    }
                });

                adapter_asnad.setOnLoadMoreListener(new adapter_asnad.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(int current_page) {
                        // The adapter reports the page it has reached; for example current_page 2
                        // starts a task for page 3.
                        adapter_asnad.setLoading();
                        new getpacktask(current_page + 1).execute();
                    }
                });

            } else {
                // Appends the rows after those already shown; an empty list still goes to
                // insertData.
                adapter_asnad.insertData(list);

            }
        }

    }


}

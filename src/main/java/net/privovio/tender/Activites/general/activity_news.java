/*
 * Shows a paged list of news items fetched from a SOAP web service. initComponent checks
 * connectivity, then either starts a fetch of page 1 or shows a blocking dialog whose close button
 * retries that fetch. Each getpacktask makes one SOAP call off the UI thread and parses the JSON
 * string reply into model_news objects. Back on the UI thread, page 1 creates the adapter and
 * wires its load-more listener, and each later page is appended to that adapter. The binding, the
 * activity reference and the adapter are shared between the activity and every task.
 */
package net.privovio.tender.Activites.general;

import android.annotation.SuppressLint;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;
import net.privovio.tender.adapter.adapter_news;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.databinding.ActivityMonaghesatTodayBinding;
import net.privovio.tender.model.model_news;
import net.privovio.tender.model.model_tender;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class activity_news extends activity_base {

    /**
     * Set in onCreate and used by the tasks as the Context for the adapter, the layout manager and
     * warning messages.
     */
    Activity activity;

    /**
     * Stays null until the first page is fetched successfully; later pages are only started from
     * this adapter's own load-more listener, so they can rely on it existing.
     */
    private adapter_news adapter;
    ActivityMonaghesatTodayBinding binding;
    private static final String METHOD_NAME = "GetNews";


    /**
     * Only builds the Intent; the caller decides when to start it.
     */
    public static Intent StartActivity(Context context) {
        Intent intent = new Intent(context, activity_news.class);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and toolbar are set up before the base onCreate runs, and initComponent
        // reads binding, so binding has to be assigned here first.
        binding = ActivityMonaghesatTodayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = this;

        super.initToolbar("اخبار", true, R.color.mdtp_white);
        AddTracker("اخبار");


        super.onCreate(savedInstanceState);

    }

    @Override
    public void initComponent() {

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);

        if (NetworkCheck.isConnect(this)) {
            // The first request always uses page 1, because that page number is what makes the
            // task build the adapter.
            new getpacktask(1).execute();
        } else {
            NoIntenetDialog();
        }


        super.initComponent();
    }

    private void NoIntenetDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        // Not cancelable, so leaving the dialog means pressing close, which also retries the
        // fetch.
        dialog.setCancelable(false);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The retry does not check connectivity again; if it fails, the task's error path
                // shows a warning.
                new getpacktask(1).execute();
            }
        });


        dialog.show();
        // The size attributes are applied after show().
        dialog.getWindow().setAttributes(lp);

    }


    @SuppressLint("StaticFieldLeak")
    private class getpacktask extends AsyncTask<Void, Void, Void> {
        /**
         * Starts empty, so the reply is the only source of items for this page.
         */
        List<model_news> list = new ArrayList<>();
        int Page;
        boolean error = false;

        public getpacktask(int page) {
            this.Page = page;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            SoapObject Request = new SoapObject(WebserviceData.URL, METHOD_NAME);
            Request.addProperty("page", Page);
            Request.addProperty("row", WebserviceData.Row);


            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(Request);
            soapEnvelope.dotNet = true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                androidHttpTransport.call(WebserviceData.URL + "/" + METHOD_NAME, soapEnvelope);
                // The reply is expected to be a JSON string. Gson returns null for empty input, so
                // the null check below turns that into an empty list.
                String result = (String) soapEnvelope.getResponse();
                Type listType = new TypeToken<List<model_news>>() {
                }.getType();
                list = new Gson().fromJson(result, listType);
                if (list == null)
                    list = new ArrayList<>();


            } catch (Exception e) {
                // Any failure sets this flag, whether from the network, the String cast or the
                // JSON parsing.
                error = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (error) {
                Message.warning(activity, WebserviceData.ErrorWebservice);
                // For later pages this undoes the setLoading call made in onLoadMore. On a page-1
                // error the loading view is left visible and no adapter exists yet.
                if (Page > 1) adapter.setLoaded();
                return;
            }

            binding.loading.setVisibility(View.GONE);
            if (list == null)
                return;


            // Page 1 builds the adapter and its listeners, and every later page goes to
            // insertData.
            if (Page == 1) {
                // The page size passed here is the same Row sent as row in the request.
                adapter = new adapter_news(activity, WebserviceData.Row, list);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                binding.recyclerView.setLayoutManager(mLayoutManager);
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setNestedScrollingEnabled(false);
                binding.recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new adapter_news.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, model_tender obj, int position) {

                    }
                });


                adapter.setOnLoadMoreListener(new adapter_news.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(int page) {
                        adapter.setLoading();
                        // Asks for the page after the one the adapter reports. For example,
                        // onLoadMore(1) fetches page 2.
                        new getpacktask(page + 1).execute();
                    }
                });

            } else {
                // Appends the new page to the existing list.
                adapter.insertData(list);

            }


        }
    }


}

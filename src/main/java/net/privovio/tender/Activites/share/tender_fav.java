/*
 * Shows the user's favourite tenders of one type. When user data is stored and the token is
 * non-empty, getfavlist tasks fetch the list page by page from the GetFavList SOAP method;
 * otherwise Db_Fav reads it from the local favourites table in one go. Without a network
 * connection a non-cancelable warning dialog appears, and closing it retries until a connection is
 * found. The first server page builds the adapter and registers load-more, and later pages are
 * appended to it.
 */
package net.privovio.tender.Activites.share;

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
import net.privovio.tender.adapter.adapter_today;
import net.privovio.tender.data.SharedPref;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.database.DbHandler;
import net.privovio.tender.database.Db_Fav;
import net.privovio.tender.databinding.ActivityMonaghesatTodayBinding;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_share;
import net.privovio.tender.model.model_tender;
import net.privovio.tender.utils.EnumUtil;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class tender_fav extends activity_base {

    /**
     * Read from the launch intent in onCreate; it picks the title, the local table filter and the
     * server type code.
     */
    private tendertype _Tender_type;

    Activity activity;
    private Db_Fav db_fav;
    private static final String METHOD_NAME = "GetFavList";
    ActivityMonaghesatTodayBinding binding;

    private adapter_today adapter_today;


    /**
     * Builds the intent carrying the tender type that onCreate deserializes.
     */
    public static Intent StartActivity(Context mContext, tendertype tenderType) {
        Intent intent = new Intent(mContext, tender_fav.class);
        EnumUtil.serialize(tenderType).to(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle instance) {

        binding = ActivityMonaghesatTodayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        _Tender_type = EnumUtil.deserialize(tendertype.class).from(getIntent());
        activity = this;

        // MONAGHESE and MOZAYEDE have their own labels; every other type, including ESTELAMBAHA,
        // gets the third one.
        String title = (_Tender_type == tendertype.MONAGHESE ? "مناقصات" : _Tender_type == tendertype.MOZAYEDE ? "مزایدات" : "استعلام های") + " مورد علاقه ";

        super.initToolbar(title, true, R.color.mdtp_white);
        db_fav = new Db_Fav(new DbHandler(this));
        AddTracker(title);
        super.onCreate(instance);
    }

    @Override
    public void initComponent() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        SharedPref sharedPref = new SharedPref(this);

        // The server list is used only when user data is stored and the shared token is non-empty;
        // otherwise the local favourites are shown.
        if (sharedPref.GetUserdata() != null && !model_share.Token.isEmpty()) {
            if (NetworkCheck.isConnect(activity)) {


                //1_Start From First

                new getfavlist(1).execute();
            } else {
                NoIntenetDialog();
            }
        } else {
            List<model_tender> list = db_fav.GetAll(_Tender_type);
            // The local list is loaded whole, so its size is passed where server pages pass
            // WebserviceData.Row, and no load-more listener is set.
            adapter_today = new adapter_today(activity, list.size(), list, _Tender_type, true, false);
            binding.recyclerView.setAdapter(adapter_today);
            // Hidden here because no task runs in this branch to hide it.
            binding.loading.setVisibility(View.GONE);

        }
        super.initComponent();
    }

    private void NoIntenetDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        // Not cancelable, so the close button, which retries, is the way out.
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes and sets wrap-content size; they are applied
        // after show below.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // If still offline, a new dialog opens, so the user loops here until a connection
                // exists.
                if (NetworkCheck.isConnect(activity)) {


                    new getfavlist(1).execute();//1_Start From First Page
                } else {
                    NoIntenetDialog();
                }
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);


    }


    /**
     * Loads one page of server favourites; page 1 replaces the list and larger pages append.
     */
    @SuppressLint("StaticFieldLeak")
    private class getfavlist extends AsyncTask<Void, Void, Void> {

        int Page;
        List<model_tender> list = new ArrayList<>();
        boolean error = false;

        public getfavlist(int Page) {
            this.Page = Page;
        }


        @Override
        protected void onPreExecute() {
            // Nothing is shown here; the loading view is only hidden after each result.
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... voids) {
            SoapObject request = new SoapObject(WebserviceData.URL, METHOD_NAME);
            request.addProperty("encoded_token", model_share.Token);
            // Type codes sent: ESTELAMBAHA 2, MONAGHESE 0, any other type 1.
            request.addProperty("type", _Tender_type == tendertype.ESTELAMBAHA ? 2 : _Tender_type == tendertype.MONAGHESE ? 0 : 1);
            request.addProperty("page", Page);
            request.addProperty("row", WebserviceData.Row);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                // The SOAP action is the URL, a slash and the method name.
                androidHttpTransport.call(WebserviceData.URL + "/" + METHOD_NAME, envelope);
                // The JSON string reply is parsed into tenders, and a null result becomes an empty
                // list.
                String result = (String) envelope.getResponse();
                Type type = new TypeToken<List<model_tender>>() {
                }.getType();
                list = new Gson().fromJson(result, type);
                if (list == null) {
                    list = new ArrayList<>();

                }
            } catch (Exception e) {
                // Any failure only sets the flag for onPostExecute, and the list stays empty.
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
                // After a failed later page the adapter's loading state is cleared; a failed first
                // page creates no adapter and only shows the warning.
                if (Page > 1) adapter_today.setLoaded();
            } else {
                if (Page == 1) {

                    // Server pages use WebserviceData.Row as the page size, unlike the local
                    // branch.
                    adapter_today = new adapter_today(activity, WebserviceData.Row, list, _Tender_type, false, true);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    binding.recyclerView.setLayoutManager(layoutManager);
                    binding.recyclerView.setHasFixedSize(true);
                    binding.recyclerView.setNestedScrollingEnabled(false);
                    binding.recyclerView.setAdapter(adapter_today);

                    // Item clicks get an empty handler here.
                    adapter_today.setOnItemClickListener(new adapter_today.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, model_tender obj, int position) {

                        }
                    });

                    // The next page is the count the adapter reports plus one.
                    adapter_today.setOnLoadMoreListener(new adapter_today.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(int pages) {
                            adapter_today.setLoading();

                            new getfavlist(pages + 1).execute();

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

/*
 * Screen that lists foreign tenders fetched page by page from a SOAP web service, with a floating
 * button that picks which deadline state to show. initComponent, run from the base onCreate,
 * checks connectivity and starts getpacktask for page 1, or shows a retry dialog when offline.
 * getpacktask sends the request on a background thread and parses the JSON string reply with Gson
 * into model_tender items. On page 1 it builds a new adapter_today whose load-more callback starts
 * the next page, and later pages are appended. selected_StateId is written by the choice dialog,
 * which tints the button and reloads from page 1 with it.
 */
package net.privovio.tender.Activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.R;
import net.privovio.tender.adapter.adapter_today;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.databinding.ActivityMonaghesatTodayBinding;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_share;
import net.privovio.tender.model.model_tender;
import net.privovio.tender.utils.Font;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;
import net.privovio.tender.utils.OnSwipeTouchListener;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class activity_extramonaghese extends activity_base {

    /**
     * Also used to build the SOAPAction as WebserviceData.URL + "/" + METHOD_NAME.
     */
    private static final String METHOD_NAME = "SearchMonaghese_EstelamBaha";
    /**
     * Choice labels; the position of each entry, 0 to 3, is the state value sent to the service.
     */
    private static final SpannableStringBuilder[] selected = new SpannableStringBuilder[] {Font.Set("جاری"),Font.Set("مهلت دار"), Font.Set("مهلت گذشته"),Font.Set("آرشیو شده بیش از یکسال")};
    Activity activity;
    /**
     * Index into selected, 0 by default; it also decides the button tint.
     */
    private int selected_StateId = 0;
    private adapter_today adapter_today;
    private ActivityMonaghesatTodayBinding binding;


    /**
     * Receives every activity touch in onTouchEvent so swipes reach OnSwipeTouchListener.
     */
    private GestureDetectorCompat gestureDetectorCompat = null;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        // binding and activity must be set before super.onCreate, because the base onCreate calls
        // initComponent, which uses both.
        binding = ActivityMonaghesatTodayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = this;
        // Runs before super.onCreate here; it only needs the content view set just above.
        super.initToolbar("لیست مناقصات خارجی", true, R.color.mdtp_white);
        super.onCreate(savedInstanceState);
        super.AddTracker(" مناقصات خارجی");

        final OnSwipeTouchListener onSwipeTouchListener = new OnSwipeTouchListener();
        onSwipeTouchListener.setActivity(this);

        gestureDetectorCompat = new GestureDetectorCompat( this,onSwipeTouchListener);


        binding .add.setOnClickListener(view -> showSingleChoiceDialog());
    }

    /**
     * Builds an Intent for this screen; the caller starts it.
     */
    public static Intent StartActivity(Context context) {
        Intent intent = new Intent(context, activity_extramonaghese.class);

        return intent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        // The detector sees each event first; its result is ignored and the default handling
        // decides the return value.
        gestureDetectorCompat.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void initComponent() {

        binding .recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding .recyclerView.setHasFixedSize(true);
        binding .recyclerView.setNestedScrollingEnabled(false);

        super.initComponent();


        // When offline, a blocking dialog is shown instead of loading.
        if (NetworkCheck.isConnect(activity)) {
            binding .add.setVisibility(View.VISIBLE);
            binding .add.setImageResource(R.drawable.timer_white);
            binding .add.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            // The first load always requests page 1 with the current state, 0 on a fresh start.
            new getpacktask(1, selected_StateId).execute();
        } else {

            NoIntenetDialog();
        }
    }

    /**
     * Not cancelable; closing it re-checks connectivity and either loads page 1 or opens this
     * dialog again, so it repeats until a connection is found.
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

        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    public void onclick(){
        showSingleChoiceDialog();
    }
    private void showSingleChoiceDialog() {
        AlertDialog .Builder builder = new AlertDialog .Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(Font.Set("انتخاب نوع مهلت"));
        builder.setSingleChoiceItems(selected, selected_StateId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                selected_StateId = item;
                // Maps the chosen index to a tint: 0 colorPrimary, 1 green_400, 2 red_400,
                // anything else orange_400. For example, picking the third entry gives index 2 and
                // red_400.
                int color =selected_StateId==0?getResources().getColor(R.color.colorPrimary): selected_StateId==1?getResources().getColor(R.color.green_400):
                        selected_StateId==2 ?getResources().getColor(R.color.red_400):getResources().getColor(R.color.orange_400);

                binding .add.setBackgroundTintList(ColorStateList.valueOf(color));
                // Reloading from page 1 makes onPostExecute build a new adapter, so rows from the
                // previous state are replaced.
                new getpacktask(1, selected_StateId).execute();
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                selected_StateId = item;
                new getpacktask(1, selected_StateId).execute();
            }
        });
        builder.setNegativeButton("", null);
        builder.setNegativeButton(Font.Set("بستن"), null);
        builder.show();
    }
    /**
     * One task per page request; each instance carries its own page, state, result list and error
     * flag, filled in doInBackground and read in onPostExecute on the main thread.
     */
    private class getpacktask extends AsyncTask<Void, Void, Void> {

        int Page;
        int State;
        /**
         * Starts empty and is replaced by the parsed reply.
         */
        List<model_tender> list = new ArrayList<>();
        boolean error=false;

        public getpacktask(int page, int state) {
            this.Page = page;
            this.State = state;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            binding .loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // page and row select the window, WebserviceData.Row rows per page, and category_id
            // fixes the foreign category; the remaining filters are sent as empty strings or 0.
            SoapObject Request = new SoapObject(WebserviceData.URL, METHOD_NAME);
            Request.addProperty("only_estelam", 0);
            Request.addProperty("page", Page);
            Request.addProperty("row", WebserviceData.Row);
            Request.addProperty("category_id", model_share.ForignMonagheseCategoryID);
            Request.addProperty("subcategory_id", "");
            Request.addProperty("country_united_id", "");
            Request.addProperty("keyword","");

            Request.addProperty("state", State);
            Request.addProperty("company_id", 0);
            Request.addProperty("company_name", 0);
            Request.addProperty("date", "");
            Request.addProperty("privovio_id", 0);


            // model_share.Token is sent with every request.
            Request.addProperty("encoded_token", model_share.Token);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(Request);
            // Makes ksoap2 serialise the request in the style .NET services expect.
            soapEnvelope.dotNet = true;
            HttpTransportSE transport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                transport.call(WebserviceData.URL + "/" + METHOD_NAME, soapEnvelope);

                // The reply is expected as a JSON array string; a non-String reply, a timeout or
                // unparsable JSON all end in the catch and set error.
                String response = (String) soapEnvelope.getResponse();
                Type listType = new TypeToken<List<model_tender>>() {
                }.getType();
                list = new Gson().fromJson(response, listType);
            } catch (Exception e) {


                error = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            binding .loading.setVisibility(View.GONE);
            if (error) {
                Message.warning(activity, WebserviceData.ErrorWebservice);
                // setLoaded clears the loading state that onLoadMore set on the adapter, so
                // scrolling can ask for the page again.
                if (Page > 1) adapter_today.setLoaded();
            }
            else {
                // Page 1 always builds a fresh adapter, which also happens after each state
                // change.
                if (Page == 1) {
                    adapter_today = new adapter_today(activity, WebserviceData.Row, list, tendertype.MONAGHESE, false, true);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                    mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    binding .recyclerView.setLayoutManager(mLayoutManager);
                    binding .recyclerView.setHasFixedSize(true);
                    binding .recyclerView.setNestedScrollingEnabled(false);
                    binding .recyclerView.setAdapter(adapter_today);

                    adapter_today.setOnItemClickListener(new adapter_today.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, model_tender obj, int position) {

                        }
                    });

                    adapter_today.setOnLoadMoreListener(new adapter_today.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(int current_page) {
                            // Marks a fetch in progress before the next task starts. The next task
                            // reuses State from this one, so later pages keep the state the list
                            // was built with: page 1 with state 2 leads to page 2 with state 2.
                            adapter_today.setLoading();

                            new getpacktask(current_page + 1,State).execute();
                        }
                    });
                } else {
                    // Later pages append to the existing adapter.
                    adapter_today.insertData(list);
                }
            }
        }
    }
}

/*
 * Lists tenders of one type filtered by a deadline state, loading pages from a SOAP search service
 * into adapter_today with infinite scroll. The type comes from the Intent. initComponent moves the
 * floating button to the bottom-left and loads page 1 with state 0. The button opens a
 * single-choice dialog whose chosen index becomes the state sent to the service; choosing one
 * recolours the button, resets the adapter and reloads page 1. Page 1 builds a fresh adapter whose
 * load-more callback asks for the next page, and later pages are appended to it.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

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
import net.privovio.tender.databinding.ActivityTenderCountryBinding;
import net.privovio.tender.enums.tendertype;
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

public class tender_mohlat extends activity_base {

    /**
     * Monaghese and EstelamBaha share this search method and are told apart by only_estelam;
     * Mozayede uses its own method.
     */
    private static final String METHOD_NAME = "SearchMonaghese_EstelamBaha";
    private static final String METHOD_NAME_Mozayede = "SearchMozayede";

    private tendertype _Tender_type;
    private Activity activity;
    private ActivityTenderCountryBinding binding;
    /**
     * Index into selected, also sent as the state parameter, so values run 0 to 3.
     */
    private int selected_item=0;
    /**
     * The order must match the state codes the service expects, as noted where state is added to
     * the request.
     */
    private static final SpannableStringBuilder [] selected = {
            Font.Set("جاری"),
            Font.Set("مهلت دار"),
            Font.Set("مهلت گذشته"),
            Font.Set("آرشیو شده بیش از یکسال"),
    };

    /**
     * Stores the tender type in the Intent so that onCreate can read it with EnumUtil.
     */
    public static Intent StartActivity(Context context, tendertype _Tender_type)
    {
        Intent intent=new Intent(context,tender_mohlat.class);
        EnumUtil.serialize(_Tender_type).to(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        binding= ActivityTenderCountryBinding.inflate(getLayoutInflater());
        View view=binding.getRoot();
        setContentView(view);

        activity=this;
        _Tender_type= EnumUtil.deserialize(tendertype.class).from(getIntent());
        // MONAGHESE and MOZAYEDE get their own labels; any other type uses the third label.
        String title = (_Tender_type == tendertype.MONAGHESE ? "مناقصات" : _Tender_type == tendertype.MOZAYEDE ? "مزایدات" : "استعلام های") + " بر اساس مهلت شرکت ";
        super.initToolbar(title, true,R.color.mdtp_white);

        AddTracker(title);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initComponent() {

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);

        super.initComponent();

        binding.btnmohlat.setVisibility(View.GONE);

        // Replaces the button's layout params with wrap-content size, bottom-left gravity and
        // 10-pixel margins, since setMargins takes pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        layoutParams.setMargins(10, 10, 10, 10);
        binding.addcountry.setLayoutParams(layoutParams);
        binding.addcountry.setImageResource(R.drawable.timer_white);
        binding.addcountry.setOnClickListener(view -> onclick());
        // Starts on the first option so that the dialog's preselected item matches the state of
        // the initial page-1 request.
        selected_item=0;
        if (NetworkCheck.isConnect(activity)) {
            new gettendermohlat(1,0).execute();
        } else {
            NoIntenetDialog();
        }

    }

    public void onclick(){
        showSingleChoiceDialog();
    }

    private void showSingleChoiceDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this,R.style.AlertDialogCustom);
        dialog.setTitle(Font.Set("انتخاب نوع مهلت"));

        dialog.setSingleChoiceItems(selected, selected_item, new DialogInterface.OnClickListener() { // هنگامی که روی یکی از گزینه ها کلیک کنید
            public void onClick(DialogInterface dialog, int i) {
                // Stores the choice and tints the button for it: 0 colorPrimary, 1 green, 2 red, 3
                // orange. It then clears the old adapter, fetches page 1 for that state and closes
                // the dialog at once.
                selected_item = i;
                int color=getResources().getColor(R.color.colorPrimary);
                if (selected_item==0)
                    color=getResources().getColor(R.color.colorPrimary);
                else if (selected_item==1)
                    color=getResources().getColor(R.color.green_400);
                else if (selected_item==2)
                    color=getResources().getColor(R.color.red_400);
                else if (selected_item==3)
                    color=getResources().getColor(R.color.orange_400);

                binding.addcountry.setBackgroundTintList(ColorStateList.valueOf(color));
                if (adapter != null)
                    adapter.Reset();
                new gettendermohlat(1,i).execute();
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int selected_item) {
                tender_mohlat.this.selected_item = selected_item;
                if (adapter != null)
                    adapter.Reset();
                new gettendermohlat(1,selected_item).execute();
            }
        });

        dialog.setNegativeButton("", null);


        dialog.setNegativeButton(Font.Set("بستن"), null);
        dialog.show();
    }

    /**
     * Non-cancelable retry dialog. A retry reloads page 1 with state 0 rather than the current
     * selection.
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

        AppCompatButton dialogButton = dialog.findViewById(R.id.bt_close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (NetworkCheck.isConnect(activity)) {
                    new gettendermohlat(1,0).execute();
                } else {
                    NoIntenetDialog();
                }
            }
        });


        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Loads one page of tenders for a given page number and state. Page 1 replaces the list;
     * higher pages append to the existing adapter.
     */
    private class gettendermohlat extends AsyncTask<Void, Void, Void> {

        List<model_tender> list = new ArrayList<>();
        boolean error = false;
        int Page;
        int State;

        public gettendermohlat(int page,int state)
        {
            this.Page=page;
            this.State=state;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is shown only on the first page; later pages rely on the adapter's own
            // loading indicator set in onLoadMore.
            if (Page == 1)
                binding.loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String method_name = (_Tender_type == tendertype.ESTELAMBAHA || _Tender_type == tendertype.MONAGHESE) ? METHOD_NAME : METHOD_NAME_Mozayede;

            SoapObject request = new SoapObject(WebserviceData.URL, method_name);

            // only_estelam is 0 for MONAGHESE and 1 for ESTELAMBAHA, and is not sent for Mozayede.
            if (_Tender_type == tendertype.ESTELAMBAHA || _Tender_type == tendertype.MONAGHESE)
                request.addProperty("only_estelam", _Tender_type == tendertype.MONAGHESE ? 0 : 1);

            request.addProperty("page", Page);
            // Row is the page size. The other filters are sent empty or zero, so only the type and
            // state narrow the results.
            request.addProperty("row", WebserviceData.Row);
            request.addProperty("category_id", "");
            request.addProperty("subcategory_id", "");
            request.addProperty("country_united_id", "");
            request.addProperty("keyword", "");
            request.addProperty("state", State);//0=جاری 1=مهلت دار 2=مهلت گذشته 3=آرشیو شده بیش از یک سال
            request.addProperty("company_id", 0);
            request.addProperty("company_name", 0);
            request.addProperty("date", "");
            request.addProperty("privovio_id", 0);
            request.addProperty("encoded_token", model_share.Token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransportSE = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                httpTransportSE.call(WebserviceData.URL + "/" + method_name, envelope);
                String result = (String) envelope.getResponse();
                Type type = new TypeToken<List<model_tender>>() {
                }.getType();
                list = new Gson().fromJson(result, type);
                // Gson returns null for an empty response string, so an empty list is used instead
                // to keep the adapter code free of nulls.
                if (list == null)
                    list = new ArrayList<model_tender>();
            } catch (Exception ex) {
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
                // After a failed later page, setLoaded clears the adapter's loading flag so that
                // scrolling can trigger another try. A failed first page leaves the previous
                // adapter in place.
                if (Page > 1) adapter.setLoaded();
                return;
            }

            // Example: choosing state 2 runs gettendermohlat(1,2) and builds a new adapter.
            // Scrolling to the end calls onLoadMore(1), which runs gettendermohlat(2,2), and that
            // page goes through insertData.
            if (Page == 1) {
                if (adapter != null)
                    adapter.Reset();
                adapter = new adapter_today(activity, WebserviceData.Row, list, _Tender_type,false,true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                binding.recyclerView.setLayoutManager(layoutManager);
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setNestedScrollingEnabled(false);
                binding.recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new adapter_today.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, model_tender obj, int position) {

                    }
                });

                adapter.setOnLoadMoreListener(new adapter_today.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(int current_page) {
                        adapter.setLoading();
                        // Uses selected_item as it is at scroll time, not this task's State.
                        new gettendermohlat(current_page + 1,selected_item).execute();
                    }
                });
            } else {
                adapter.insertData(list);
            }

        }
    }


    /**
     * Shared by the dialog handlers and the tasks. It stays null until a first page succeeds,
     * which is why callers check it before calling Reset.
     */
    private adapter_today adapter;

}

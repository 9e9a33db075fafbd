/*
 * Loads the categories for a tender type through a SOAP call and shows them as a two-level
 * expandable list. Entries with pr 0 become group headers; each header's children are the entries
 * whose pr equals its id, led by an extra entry that stands for the whole group. Tapping a child
 * opens tender_reshte, with the header id as category for the extra entry or the child id as
 * subcategory for any other. Without a connection a retry dialog repeats the check until the load
 * can start.
 */
package net.privovio.tender.Activites.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;
import net.privovio.tender.adapter.adapter_expand;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.databinding.ActivityTenderByreshteBinding;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_cat;
import net.privovio.tender.model.model_share;
import net.privovio.tender.utils.EnumUtil;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class tender_byreshte extends activity_base {
    ActivityTenderByreshteBinding binding;
    AppCompatActivity activity;

    /**
     * Carries the tender type in the intent through EnumUtil; onCreate reads it back with the
     * matching deserialize.
     */
    public static Intent StartActivity(Context o, tendertype tender_type) {
        Intent in = new Intent(o, tender_byreshte.class);
        EnumUtil.serialize(tender_type).to(in);
        return in;
    }

    private tendertype _Tender_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityTenderByreshteBinding.inflate(getLayoutInflater());
        View v = binding.getRoot();
        setContentView(v);

        activity = this;
        // Set before AddTracker and before the load, since the request's type value comes from it.
        _Tender_type = EnumUtil.deserialize(tendertype.class).from(getIntent());

        super.initToolbar("جستجو بر اساس رشته", true, R.color.mdtp_white);
        AddTracker("جستجو بر اساس رشته " + gettypename(_Tender_type));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initComponent() {

        if (NetworkCheck.isConnect(activity)) {
            new getreshte().execute();
        } else {
            NoIntenetDialog();
        }

        super.initComponent();

    }

    private adapter_expand adapter;

    private static final String METHOD_NAME = "CategorySubCategoryListWithFav";

    /**
     * Fetches every category entry for the current tender type in one call and, on success, builds
     * the adapter and its click handling. Any exception sets error and only a warning is shown.
     */
    private class getreshte extends AsyncTask<Void, Void, Void> {
        boolean error = false;
        List<model_cat> list = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            SoapObject request = new SoapObject(WebserviceData.URL, METHOD_NAME);
            request.addProperty("encoded_token", model_share.Token);
            // The type is sent as a number: MONAGHESE gives 0, MOZAYEDE 1, and any other type 2.
            request.addProperty("type", _Tender_type == tendertype.MONAGHESE ? 0 : (_Tender_type == tendertype.MOZAYEDE ? 1 : 2));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                androidHttpTransport.call(WebserviceData.URL + "/" + METHOD_NAME, envelope);
                String jsonOutput = (String) envelope.getResponse();
                Type listType = new TypeToken<List<model_cat>>() {
                }.getType();
                list = new Gson().fromJson(jsonOutput, listType);
                // A null result from Gson becomes an empty list, which produces an adapter with no
                // groups.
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

                // The adapter starts empty; its DataHeader list and DataChild map are filled
                // directly below before it is attached to the list.
                adapter = new adapter_expand(new ArrayList<>(), activity, activity, _Tender_type);
                List<model_cat> HeaderList = new ArrayList<>();
                for (int z = 0; z < list.size(); z++) {
                    Log.e("AAAA", z + "");
                    model_cat o = list.get(z);
                    // Entries with pr 0 are headers; null entries are skipped both here and in the
                    // child scan.
                    if (o != null && o.pr == 0)
                        HeaderList.add(o);
                }

                for (int i = 0; i < HeaderList.size(); i++) {
                    List<model_cat> ChildList = new ArrayList<>();
                    // The extra first child carries the header's id and fav with pr 0 and the enum
                    // name as type. Example: a header with id 7 and two entries whose pr is 7 gets
                    // children [extra(id 7), first, second].
                    model_cat oall = new model_cat();
                    oall.name = "همه زیر گروه ها";
                    oall.pr = 0;
                    oall.id = HeaderList.get(i).id;
                    oall.fav = HeaderList.get(i).fav;
                    oall.type = String.valueOf(_Tender_type);
                    ChildList.add(0, oall);
                    adapter.DataHeader.add(HeaderList.get(i));
                    // The whole list is scanned once per header, so an entry whose pr matches no
                    // header id appears in no group.
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j) != null && HeaderList.get(i).id == list.get(j).pr) {
                            ChildList.add(list.get(j));
                        }
                    }

                    // Keyed by the header object itself; the click handler looks children up with
                    // the same object taken from DataHeader.
                    adapter.DataChild.put(HeaderList.get(i), ChildList);
                }
                binding.list.setAdapter(adapter);

                adapter.setOnChildItemClickListener(new adapter_expand.OnChildItemClickListener() {
                    @Override
                    public void onItemClick(View view, int Headerposition, int childpostition) {
                        // Position 0 is the extra child: it opens with the header id as category
                        // and subcategory 0. Any other position opens with category 0 and the
                        // child's own id.
                        if (childpostition == 0) {
                            model_cat header = adapter.DataHeader.get(Headerposition);
                            startActivity(tender_reshte.StartActivity(activity, header.id, 0, header.name, _Tender_type, ""));
                        } else {
                            model_cat header = adapter.DataHeader.get(Headerposition);
                            model_cat child = adapter.DataChild.get(header).get(childpostition);
                            startActivity(tender_reshte.StartActivity(activity, 0, child.id, child.name, _Tender_type, ""));
                        }

                    }
                });
                // The title takes the tap from its row, so it opens and closes the group itself.
                adapter.setOnGroupItemClickListener(new adapter_expand.OnGroupItemClickListener() {
                    @Override
                    public void onItemClick(View view, int groupPosition) {
                        if (binding.list.isGroupExpanded(groupPosition))
                            binding.list.collapseGroup(groupPosition);
                        else
                            binding.list.expandGroup(groupPosition);
                    }
                });

            } else {
                Message.warning(activity, WebserviceData.ErrorWebservice);
            }


        }
    }

    /**
     * Same non-cancelable retry dialog as the company screen, but restarting the category load
     * once a connection is found.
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
                    new getreshte().execute();
                else
                    NoIntenetDialog();
            }
        });

        dialog.show();
        // Width and height are applied after show, once the dialog's window has been set up with
        // its layout.
        dialog.getWindow().setAttributes(lp);
    }
}

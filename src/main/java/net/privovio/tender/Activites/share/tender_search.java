/*
 * Runs an advanced tender search form. It loads parent categories from a SOAP service into the pp
 * spinner, and each parent selection loads that parent's subcategories into the subgroup spinner.
 * The user can collect categories into selectedgroup with addreshte and pick countries through a
 * countreis_selector fragment. search() then turns these into comma-separated id strings and opens
 * tender_search_result. Spinner positions index liparrentgroup and lichildgroup directly, so each
 * adapter must be built from its list in the same order, and a list must be loaded before its
 * positions are read.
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
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;
import net.privovio.tender.adapter.adapter_singlerow;
import net.privovio.tender.adapter.adapter_string;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.databinding.ActivityTenderSearchBinding;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_cat_search;
import net.privovio.tender.model.model_country;
import net.privovio.tender.utils.EnumUtil;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class tender_search extends activity_base {
    /**
     * Static, so every instance of this screen shares it. getparrent replaces it on a background
     * thread, and pp positions index it.
     */
    public static List<model_country> liparrentgroup = new ArrayList<>();
    /**
     * getchild replaces this list, and subgroup positions index it, so it has to match the current
     * subgroup adapter.
     */
    public List<model_country> lichildgroup = new ArrayList<>();
    /**
     * Categories added by addreshte, with at most one entry per id; issub records whether the id
     * came from the subgroup spinner.
     */
    List<model_cat_search> selectedgroup = new ArrayList<>();
    /**
     * Replaced as a whole by the country dialog callback and passed back to the dialog so earlier
     * choices show as selected.
     */
    private ArrayList<model_country> selectedcounties = new ArrayList<>();
    private ActivityTenderSearchBinding binding;
    private Activity activity;
    private tendertype _Tender_type;
    /**
     * The country callback ignores any result whose request code differs from this one.
     */
    private static final int DIALOG_REQUEST_CODE = 300;


    /**
     * Writes the tender type into the intent so onCreate can read it back with
     * EnumUtil.deserialize.
     */
    public static Intent StartActivity(Context context, tendertype tendertype) {
        Intent intent = new Intent(context, tender_search.class);
        EnumUtil.serialize(tendertype).to(intent);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityTenderSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        // _Tender_type must be set here, before the gettypename call below and before any request
        // task picks its method name from it.
        _Tender_type = EnumUtil.deserialize(tendertype.class).from(activity.getIntent());
        super.initToolbar("جستجوی پیشرفته", true, R.color.mdtp_white);
        super.onCreate(savedInstanceState);
        AddTracker("جستجوی پیشرفته " + gettypename(_Tender_type));

        binding.btnselectcountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCountry();
            }
        });

        binding.btnaddreshte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addreshte();
            }
        });

        binding.btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });

    }

    @Override
    public void initComponent() {
        super.initComponent();
        // Requests are only made when a connection exists. Otherwise the dialog's close button
        // calls initComponent again, which retries.
        if (NetworkCheck.isConnect(this)) {
            BindParrentCat();
            BindMohlat();
            // Each parent selection starts a getchild request for that parent's id. Position i is
            // valid in liparrentgroup because getparrent builds the adapter from that list in
            // order.
            binding.pp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    new getchild(liparrentgroup.get(i).id).execute();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            binding.mohlat.setSelection(0);
        } else {
            NoIntenetDialog();
        }
    }

    private void BindParrentCat() {
        new getparrent().execute();
    }

    public void SelectCountry() {
        showDialogcountry();
    }

    /**
     * The fragment is added over android.R.id.content with a back stack entry, so back removes it.
     */
    private void showDialogcountry() {

        FragmentTransaction fragmentTransaction;
        FragmentManager fragmentManager = getSupportFragmentManager();

        countreis_selector dialogFragment = new countreis_selector();
        dialogFragment.setselected(selectedcounties);

        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        fragmentTransaction
                .add(android.R.id.content, dialogFragment)
                .addToBackStack(null).commit();

        dialogFragment.setOnCallbackResult(new countreis_selector.CallbackResult() {
            @Override
            public void sendResult(int requestCode, List<model_country> countries) {
                if (requestCode == DIALOG_REQUEST_CODE) {
                    // The list is copied, so selectedcounties does not share a list object with
                    // the dialog.
                    selectedcounties = new ArrayList<>(countries);
                    if (selectedcounties.size() > 0) {
                        String tname = "";
                        // Builds the label from the names, each followed by " |". For countries A
                        // and B the text is "A |B |".
                        for (int i = 0; i < selectedcounties.size(); i++) {
                            tname = tname + selectedcounties.get(i).name + " |";

                        }
                        binding.selectedcountriesname.setText(tname);
                    } else {
                        binding.selectedcountriesname.setText("");

                    }
                }
            }
        });
    }

    /**
     * Four fixed entries. search() passes the chosen position to tender_search_result, which sends
     * it as the state filter.
     */
    private void BindMohlat() {

        List<String> liMohlat = new ArrayList<>();
        liMohlat.add("همه");
        liMohlat.add("مهلت دار");
        liMohlat.add("مهلت گذشته");
        liMohlat.add("آرشیو شده بیش از یکسال");

        adapter_string adapterMohlat = new adapter_string(this, liMohlat, false);
        binding.mohlat.setAdapter(adapterMohlat);
    }

    /**
     * Position 0 in either spinner counts as no choice. A subgroup position above 0 always wins;
     * otherwise a pp position above 0 is used. For example, pp at 2 with subgroup at 0 adds
     * liparrentgroup[2] with issub false, and subgroup at 3 adds lichildgroup[3] with issub true,
     * whatever pp shows.
     */
    public void addreshte() {
        int parent_id = 0;
        Boolean issub = false;

        if (binding.pp.getSelectedItemPosition() > 0 && binding.subgroup.getSelectedItemPosition() == 0) {
            parent_id = liparrentgroup.get(binding.pp.getSelectedItemPosition()).id;
        } else if (binding.subgroup.getSelectedItemPosition() > 0) {
            parent_id = lichildgroup.get(binding.subgroup.getSelectedItemPosition()).id;
            issub = true;
        }


        // An id of 0 means neither branch above matched, so nothing is added.
        if (parent_id == 0) {
            Message.warning(this, "دسته ای انتخاب نشده است");
            return;
        }

        //for check no duplicate
        Boolean inlist = false;
        String name_ = "";
        // Compares ids only, so a parent and a child with the same id count as a duplicate.
        for (int i = 0; i < selectedgroup.size(); i++) {
            model_cat_search model = selectedgroup.get(i);
            if (model.id == parent_id) {
                inlist = true;
                break;
            }
        }

        if (!inlist) {

            if (!issub) {
                name_ = liparrentgroup.get(binding.pp.getSelectedItemPosition()).name;
            } else {
                name_ = lichildgroup.get(binding.subgroup.getSelectedItemPosition()).name;
            }

            model_cat_search model = new model_cat_search();
            model.id = parent_id;
            model.name = name_;
            model.issub = issub;

            selectedgroup.add(model);


        }
        // The list view is rebuilt from all of selectedgroup on every call, even when the pick was
        // a duplicate. Row positions therefore match selectedgroup indexes.
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < selectedgroup.size(); i++) {
            stringList.add(selectedgroup.get(i).name);
        }

        adapter_singlerow adapter = new adapter_singlerow(activity, stringList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.listGroup.setLayoutManager(layoutManager);
        binding.listGroup.setAdapter(adapter);
        // A row click removes the entry at that position from selectedgroup, so it drops out of
        // later searches.
        adapter.setOnItemClickListener(new adapter_singlerow.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedgroup.remove(position);
            }
        });

    }

    /**
     * Collects the ids of added categories into two comma-terminated strings. For parent 5 and
     * children 12 and 13 the result is parent "5," and child "12,13,".
     */
    public void search() {
        String parent = "";
        String child = "";

        for (int i = 0; i < selectedgroup.size(); i++) {
            model_cat_search model = selectedgroup.get(i);
            if (!model.issub) {
                parent = parent + model.id + ",";
            } else {
                child = child + model.id + ",";
            }
        }


        // When nothing was added, the current spinner positions are used as they are, position 0
        // included. With both spinners at 0, parent and child become the ids at index 0 of each
        // list.
        if (selectedgroup.size() == 0 && binding.pp.getSelectedItemPosition() > -1) {
            parent = parent + liparrentgroup.get(binding.pp.getSelectedItemPosition()).id;
        }

        if (selectedgroup.size() == 0 && binding.subgroup.getSelectedItemPosition() > -1) {
            child = child + lichildgroup.get(binding.subgroup.getSelectedItemPosition()).id;
        }

        String counties = "";
        // Country ids are joined the same way. Countries 3 and 7 give "3,7,", and no country gives
        // "".
        for (int i = 0; i < selectedcounties.size(); i++) {
            counties = counties + selectedcounties.get(i).id + ",";
        }

        // This only applies when selectedgroup holds nothing but subcategories; then a parent
        // shown in pp above position 0 is still sent.
        if (parent.isEmpty()) {
            if (binding.pp.getSelectedItemPosition() > 0) {
                parent = parent + liparrentgroup.get(binding.pp.getSelectedItemPosition()).id;
            }
        }

        // with no sub category chosen, a selected sub group is sent as the category
        String category = parent;
        if (child.isEmpty()) {
            if (binding.subgroup.getSelectedItemPosition() > 0) {
                category = "" + lichildgroup.get(binding.subgroup.getSelectedItemPosition()).id;
            }
        }

        // category goes into CurrentCatId and child into CurrentSubCatId. The mohlat position is
        // passed raw, and tender_search_result maps -1 to 0.
        startActivity(tender_search_result.StartActivity(activity, _Tender_type, counties, child, category, binding.keyword.getText().toString(), binding.mohlat.getSelection()));

    }

    /**
     * The dialog cannot be cancelled, so only the close button dismisses it, and that re-runs
     * initComponent. The size settings are applied after show().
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
                initComponent();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);

    }

    /**
     * Fetches the parent categories. The method name depends on the tender type, and the JSON
     * string in the SOAP response is parsed by Gson into model_country items. Any exception sets
     * error, which onPostExecute reports on the UI thread.
     */
    private class getparrent extends AsyncTask<Void, Void, Void> {
        boolean error = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String URLMethod;
            String Method;

            if (_Tender_type == tendertype.MOZAYEDE) {
                Method = "MozayedeCategoryList";
            } else {
                Method = _Tender_type == tendertype.MONAGHESE ? "MonagheseCategoryList" : "MonagheseCategoryList";
            }

            URLMethod = WebserviceData.URL + "/" + Method;
            SoapObject request = new SoapObject(WebserviceData.URL, Method);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // With dotNet set, ksoap2 encodes the request in the style .NET services expect.
            // getchild turns this off.
            envelope.dotNet = true;

            HttpTransportSE transport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                transport.call(URLMethod, envelope);
                String response = (String) envelope.getResponse();
                Type type = new TypeToken<List<model_country>>() {
                }.getType();
                liparrentgroup = new Gson().fromJson(response, type);
                // A null parse result, as for an empty response, becomes an empty list so later
                // index and size calls stay valid.
                if (liparrentgroup == null) {
                    liparrentgroup = new ArrayList<>();
                }
            } catch (Exception e) {
                error = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (error) {
                Message.warning(activity, WebserviceData.ErrorWebservice);

            } else {

                // The adapter is built from liparrentgroup in order, which keeps spinner positions
                // aligned with the list that onItemSelected and addreshte index.
                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < liparrentgroup.size(); i++) {
                    stringList.add(liparrentgroup.get(i).name);
                }

                adapter_string adapter_string = new adapter_string(activity, stringList, false);
                binding.pp.setAdapter(adapter_string);
            }
        }
    }

    /**
     * Fetches the subcategories of the parent id given to the constructor and replaces
     * lichildgroup with them.
     */
    private class getchild extends AsyncTask<Void, Void, Void> {
        int _id;
        boolean error = false;

        public getchild(int id) {
            _id = id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String URLMethod;
            String Method;

            if (_Tender_type == tendertype.MOZAYEDE) {
                Method = "MozayedeSubCategoryList";
            } else {
                Method = _Tender_type == tendertype.MONAGHESE ? "MonagheseSubCategoryList" : "MonagheseSubCategoryList";
            }

            URLMethod = WebserviceData.URL + "/" + Method;
            SoapObject request = new SoapObject(WebserviceData.URL, Method);
            // The parent id goes to the service as the parent_id property.
            request.addProperty("parent_id", _id);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // implicitTypes makes ksoap2 leave out type attributes on the request elements.
            envelope.implicitTypes = true;

            envelope.setOutputSoapObject(request);

            envelope.dotNet = false;
            HttpTransportSE transport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            // debug makes the transport keep the raw request and response text.
            transport.debug = true;

            try {
                transport.call(URLMethod, envelope);
                String response = (String) envelope.getResponse();

                Type type = new TypeToken<List<model_country>>() {
                }.getType();
                lichildgroup = new Gson().fromJson(response, type);
                if (lichildgroup == null) {
                    lichildgroup = new ArrayList<>();
                }
            } catch (Exception e) {
                error = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // When the request fails, the warning is shown and subgroup is emptied, so no
            // subcategory of the previous parent stays.
            if (!error) {

                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < lichildgroup.size(); i++) {
                    stringList.add(lichildgroup.get(i).name);
                }

                adapter_string adapter_string = new adapter_string(activity, stringList, false);
                binding.subgroup.setAdapter(adapter_string);
                // Resets to position 0, which addreshte reads as no subcategory chosen.
                binding.subgroup.setSelection(0);


            } else {
                lichildgroup = new ArrayList<>();
                binding.subgroup.setAdapter(new adapter_string(activity, new ArrayList<>(), false));
                Message.warning(activity, WebserviceData.ErrorWebservice);
            }
        }
    }

}

/*
 * Shows the user's favourite categories for one tender type, each with a count of matching items
 * fetched from a SOAP web service. The tender type comes in through the launching Intent and is
 * read in onCreate. initComponent checks connectivity and then starts one of two AsyncTasks,
 * depending on whether _CurrentUser is null. The guest path reads stored favourites from the local
 * database, sends their ids to the service and joins the returned counts back to the stored names.
 * The logged-in path sends the session token and a numeric type, and takes the whole list from the
 * server. Both paths end by binding model_favreshte rows to adapter_favreshte.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;
import net.privovio.tender.adapter.adapter_favreshte;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.database.DbHandler;
import net.privovio.tender.database.Db_favCat;
import net.privovio.tender.databinding.ActivityTenderCountryBinding;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_cat_item;
import net.privovio.tender.model.model_country;
import net.privovio.tender.model.model_favcat;
import net.privovio.tender.model.model_favreshte;
import net.privovio.tender.model.model_favuserlogin;
import net.privovio.tender.model.model_share;
import net.privovio.tender.model.model_tempcat;
import net.privovio.tender.utils.EnumUtil;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class tender_favreshte extends activity_base {

    /**
     * Static and reassigned in each task's doInBackground just before the request and SOAPAction
     * are built, so it holds whichever method name was assigned most recently.
     */
    private static String METHOD_NAME = "";
    private static final int DIALOG_REQUEST_CODE = 300;
    ActivityTenderCountryBinding binding;
    /**
     * Read from the starting Intent. It picks the web method on the guest path and the numeric
     * type on the logged-in path, and it is passed on to the adapter and to the add screen.
     */
    private tendertype _Tender_type;
    private ArrayList<model_country> selectedcounties = new ArrayList<>();
    Activity activity;
    /**
     * Local favourite-category store. The guest task reads it on a background thread, so it must
     * exist before that task runs.
     */
    private Db_favCat db_fav;

    /**
     * Writes the tender type into the Intent through EnumUtil so that onCreate can read it back
     * with the matching deserialize call; callers need this helper rather than a bare Intent.
     */
    public static Intent StartActivity(Context context, tendertype _Tender_type) {
        Intent intent = new Intent(context, tender_favreshte.class);
        EnumUtil.serialize(_Tender_type).to(intent);
        return intent;
    }

    /**
     * Opens tender_byreshte for the same tender type; wired to the floating addcountry button.
     */
    public void addreshte() {
        Intent intent = tender_byreshte.StartActivity(activity, _Tender_type);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityTenderCountryBinding.inflate(getLayoutInflater());
        View v = binding.getRoot();
        setContentView(v);
        // Read early so that the tracker name and both list tasks see the type.
        _Tender_type = EnumUtil.deserialize(tendertype.class).from(getIntent());
        activity = this;

        super.initToolbar("رشته های مورد علاقه", true, R.color.mdtp_white);

        // db_fav is built here so it exists before getfavlist_NotLogin can call GetAll on it.
        DbHandler dbHandler = new DbHandler(this);
        db_fav = new Db_favCat(dbHandler);

        super.onCreate(savedInstanceState);

        AddTracker("رشته های مورد علاقه " + gettypename(_Tender_type));
        // This screen reuses the country layout binding and has no use for btnmohlat, so it is
        // removed from layout.
        binding.btnmohlat.setVisibility(View.GONE);

        binding.addcountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addreshte();
            }
        });

    }

    @Override
    public void initComponent() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);

        // Guests have no server-side favourites, so their list comes from the local database.
        // Logged-in users are identified to the service by token.
        if (NetworkCheck.isConnect(activity)) {
            if (_CurrentUser == null)
                new getfavlist_NotLogin().execute();
            else
                new getfavlist_Login().execute();
        } else {
            NoIntenetDialog();
        }
        super.initComponent();

    }

    /**
     * Stored favourites. The guest task fills this in doInBackground and walks it again in
     * onPostExecute to pair each favourite with its count; the login path does not touch it.
     */
    private List<model_favcat> list= new ArrayList<>();
    /**
     * Guest path: sends locally stored category and sub-category ids and receives per-id counts,
     * then joins those counts back to the stored names.
     */
    private class getfavlist_NotLogin extends AsyncTask<Void, Void, Void> {

        boolean error = false;
        model_tempcat result_service = new model_tempcat();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            binding.loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            list = db_fav.GetAll(_Tender_type);
            // Builds two comma-separated id strings, each with a trailing comma. For example,
            // favourites 5 (IsSub 0), 7 (IsSub 1) and 9 (IsSub 0) give ids "5,9," and subids "7,".
            // An empty list sends two empty strings.
            String ids = "";
            String subids = "";
            for (int i = 0; i < list.size(); i++) {
                model_favcat temp = list.get(i);
                if (temp.IsSub == 0)
                    ids += temp.CatId + ",";
                else
                    subids += temp.CatId + ",";
            }

            // Any type other than ESTELAMBAHA or MONAGHESE falls through to the Mozayede count
            // method.
            if (_Tender_type==tendertype.ESTELAMBAHA){
                METHOD_NAME="EstelamFavoriteCount";
            } else if (_Tender_type==tendertype.MONAGHESE) {
                METHOD_NAME="MonagheseFavoriteCount";
            } else {
                METHOD_NAME="MozayedeFavoriteCount";
            }

            SoapObject request = new SoapObject(WebserviceData.URL, METHOD_NAME);
            request.addProperty("category_id", ids);
            request.addProperty("subcategory_id", subids);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // ksoap2's dotNet flag shapes the request for a .NET-style service, which reads
            // parameters in the request namespace.
            envelope.dotNet = true;
            HttpTransportSE transportSE = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                // The SOAPAction is the service URL plus "/" plus the method name; the same URL
                // serves as both namespace and endpoint.
                transportSE.call(WebserviceData.URL + "/" + METHOD_NAME, envelope);
                // The service returns its payload as a JSON string. Any exception here, including
                // a timeout, a non-String response or a parse failure, sets error and leaves
                // result_service as its initial instance.
                String result = (String) envelope.getResponse();
                Type type = new TypeToken<model_tempcat>() {
                }.getType();
                result_service = new Gson().fromJson(result, type);
            } catch (Exception exception) {
                error = true;

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            binding.loading.setVisibility(View.GONE);

            // On failure a warning is shown and the adapter is left as it was.
            if (error) {
                Message.warning(activity, WebserviceData.ErrorWebservice);
                return;
            }

            // Joins local and server data by comparing each server id string with CatId as text.
            // For example, stored CatId 7 with IsSub 1 matches a subcat entry with id "7" and
            // yields a row with the server count, the local CatName and IsSub true. Favourites the
            // server omits produce no row, and rows keep the order of the local list.
            List<model_favreshte> ls = new ArrayList<model_favreshte>();
            for (int i = 0; i < list.size(); i++) {
                model_favcat model = list.get(i);

                if (model.IsSub == 1)//زیر شاخه
                {
                    for (int i2 = 0; i2 < result_service.subcat.size(); i2++) {
                        model_cat_item amodel = result_service.subcat.get(i2);
                        if (amodel.id.equals("" + model.CatId)) {
                            model_favreshte m = new model_favreshte();
                            m.catid = Integer.parseInt(amodel.id);
                            m.count = amodel.count;
                            m.title = model.CatName;
                            m.IsSub = true;
                            ls.add(m);
                        }
                    }
                } else {
                    for (int i2 = 0; i2 < result_service.cat.size(); i2++) {
                        model_cat_item amodel = result_service.cat.get(i2);
                        if (amodel.id.equals("" + model.CatId)) {
                            model_favreshte m = new model_favreshte();
                            m.catid = Integer.parseInt(amodel.id);
                            m.count = amodel.count;
                            m.title = model.CatName;
                            m.IsSub = false;
                            // Only top-level rows carry a country; sub-category rows leave it
                            // unset.
                            m.country = model.country;
                            ls.add(m);
                        }
                    }
                }

                // The adapter is rebuilt on each outer pass with the rows gathered so far, so the
                // last pass leaves the full list attached. With no stored favourites, no adapter
                // is set.
                adapter_favreshte adapter = new adapter_favreshte(activity, ls, _Tender_type);
                binding.recyclerView.setAdapter(adapter);
            }

        }

    }

    /**
     * Logged-in path: the server holds the favourites and returns them with counts in one call,
     * keyed by the token and tender type.
     */
    private class getfavlist_Login extends AsyncTask<Void, Void, Void> {

        boolean error = false;
        List<model_favuserlogin> result_service= new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            binding.loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            METHOD_NAME = "FavoriteCategorysListWithCountOfUser";

            SoapObject request = new SoapObject(WebserviceData.URL, METHOD_NAME);
            request.addProperty("encoded_token", model_share.Token);

            // Maps ESTELAMBAHA to 2, MONAGHESE to 0 and any other type to 1. The initial 1 is
            // overwritten in every branch.
            int typeId=1;
            if (_Tender_type==tendertype.ESTELAMBAHA)
                typeId=2;
            else if (_Tender_type==tendertype.MONAGHESE)
                typeId=0;
            else
                typeId=1;

            request.addProperty("type", typeId);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            HttpTransportSE transportSE = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                transportSE.call(WebserviceData.URL + "/" + METHOD_NAME, envelope);
                String result = (String) envelope.getResponse();
                Type type = new TypeToken<List<model_favuserlogin>>() {
                }.getType();
                // Parsed as a JSON array of model_favuserlogin. Failures set error the same way as
                // on the guest path.
                result_service = new Gson().fromJson(result, type);
            } catch (Exception exception) {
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
                return;
            }

            // Converts server rows to the same model the guest path builds. sub == 1 becomes IsSub
            // true, the numeric count becomes text, and province_id goes into country.
            List<model_favreshte> ls=new ArrayList<>();
            for (int i=0;i<result_service.size();i++)
            {
                model_favuserlogin model=result_service.get(i);
                model_favreshte m=new model_favreshte();
                m.title=model.name;
                m.IsSub=model.sub==1;
                m.count=""+model.count;
                m.catid=model.id;
                m.country=model.province_id;

                ls.add(m);
            }

            adapter_favreshte adapter = new adapter_favreshte(activity, ls, _Tender_type);
            binding.recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Cannot be dismissed with back. The close button re-checks connectivity and either restarts
     * the task matching the login state or opens this dialog again.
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
                    if (_CurrentUser == null)
                        new getfavlist_NotLogin().execute();
                    else
                        new getfavlist_Login().execute();
                } else {
                    NoIntenetDialog();
                }
            }
        });


        dialog.show();
        // The wrap-content size is applied after show(), once the dialog's window exists.
        dialog.getWindow().setAttributes(lp);
    }

}

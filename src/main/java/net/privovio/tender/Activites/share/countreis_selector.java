/*
 * Dialog that lists countries and returns the user's selection through a callback. On first use it
 * fetches the list from a SOAP web service as a JSON string, parses it with Gson and keeps it in a
 * static cache, so later dialogs skip the network. The caller sets the callback, the starting
 * selection and the single-row mode before the view is created, because the adapter is built from
 * them there. In multi-select mode the Save and Close buttons copy the adapter's selection and
 * report it. In single-row mode tapping a row reports and dismisses at once.
 */
package net.privovio.tender.Activites.share;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.adapter.adapter_country;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.databinding.ActivityCountreisSelectorBinding;
import net.privovio.tender.model.model_country;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class countreis_selector extends DialogFragment {

    /**
     * Web service operation name, used both in the request object and in the SOAP action string.
     */
    private static final String METHOD_NAME = "CountryUnitedList";
    /**
     * Static, so every dialog instance in the process shares it. It is filled only after a
     * successful fetch; while it stays empty, each new dialog fetches again.
     */
    public static List<model_country> CachList = new ArrayList<>();
    Activity activity;
    ActivityCountreisSelectorBinding binding;
    /**
     * Set from the clicked row's id in single-row mode, so the caller can read it when the
     * callback fires.
     */
    public int CurrentCountryId;
    private View root_view;
    /**
     * Fixed code 300, returned as requestCode in every sendResult call from this dialog.
     */
    private int request_code = 300;
    private adapter_country adapterCountry;
    public CallbackResult callbackResult;
    /**
     * Starting selection given to the adapter. Save and Close replace it with the adapter's
     * selecteddata before reporting.
     */
    private List<model_country> SelectedList;
    /**
     * Defaults to false, meaning multi-select with explicit Save or Close.
     */
    private Boolean SingleRowSelection = false;

    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    /**
     * Must be called before the dialog is shown, because onCreateView hands this list to the
     * adapter.
     */
    public void setselected(ArrayList<model_country> list) {
        this.SelectedList = list;
    }

    /**
     * Also read in onCreateView and in the fetch task, so set it before showing.
     */
    public void setSelectedRowType(boolean _SingleRowSelection) {
        this.SingleRowSelection = _SingleRowSelection;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityCountreisSelectorBinding.inflate(inflater, container, false);
        activity = getActivity();

        // Empty cache triggers a background fetch and leaves the loading view visible; otherwise
        // the list is built at once from the cache.
        if (CachList.size() <= 0) {
            new getcountry().execute();
        } else {
            binding.loading.setVisibility(View.GONE);
            adapterCountry = new adapter_country(activity, CachList, SelectedList, SingleRowSelection);
            LinearLayoutManager llm = new LinearLayoutManager(activity);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            binding.recyclerView.setLayoutManager(llm);
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setNestedScrollingEnabled(false);
            binding.recyclerView.setAdapter(adapterCountry);

            // Single-row mode: a tap ends the dialog immediately, so Save is not needed.
            if (SingleRowSelection) {
                adapterCountry.setOnItemClickListener(new adapter_country.OnItemClickListener() {
                    @Override
                    public void onItemClick(int id) {
                        if (callbackResult != null) {
                            if (adapterCountry != null)
                                CurrentCountryId = id;
                            // Reports SelectedList as it currently stands; the clicked id is
                            // carried only in CurrentCountryId.
                            callbackResult.sendResult(request_code, SelectedList);
                        }
                        dismiss();
                    }
                });

            }
        }


        binding.btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Close();
            }
        });
        // Save always copies the adapter's selection, while Close copies it only when a callback
        // is set.
        binding.btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        return binding.getRoot();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the dialog's title bar; it must be requested before the dialog's content is
        // shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Reports the current selection, if a callback exists, and always dismisses.
     */
    public void Close() {
        if (callbackResult != null) {
            if (adapterCountry != null)
                SelectedList = adapterCountry.selecteddata;
            callbackResult.sendResult(request_code, SelectedList);
        }
        dismiss();
    }

    public void save() {
        if (adapterCountry != null)
            SelectedList = adapterCountry.selecteddata;
        sendDataResult();
        dismiss();
    }

    /**
     * Does nothing when no callback was registered.
     */
    private void sendDataResult() {
        if (callbackResult != null)
            callbackResult.sendResult(request_code, SelectedList);
    }

    public interface CallbackResult {

        void sendResult(int requestCode, List<model_country> countries);
    }


    /**
     * One-shot fetch of the full country list; its result also replaces the shared cache.
     */
    private class getcountry extends AsyncTask<Void, Void, Void> {
        boolean error = false;
        List<model_country> list = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            SoapObject request = new SoapObject(WebserviceData.URL, METHOD_NAME);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // Uses .NET-style encoding on a SOAP 1.1 envelope, matching how the service expects
            // requests.
            envelope.dotNet = true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);

            try {
                // SOAP action is the service URL, a slash and the method name.
                androidHttpTransport.call(WebserviceData.URL + "/" + METHOD_NAME, envelope);
                // The service answers with a JSON string; a non-string response throws a cast
                // exception, which the catch below turns into error.
                String result = (String) envelope.getResponse();
                Type type = new TypeToken<List<model_country>>() {
                }.getType();
                list = new Gson().fromJson(result, type);
                // Gson returns null for an empty or "null" body, so the list falls back to empty.
                if (list == null)
                    list = new ArrayList<>();

            } catch (Exception exception) {
                // Any exception, whether network, timeout, cast or parse, is recorded here and
                // handled on the UI thread.
                error = true;
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // The spinner is hidden in both outcomes. On error the list stays empty with no
            // message, and the cache stays empty, so the next dialog retries.
            binding.loading.setVisibility(View.GONE);
            if (error) {
                return;
            }
            // Even an empty successful result replaces the cache; because the cache is then empty,
            // the next open fetches again.
            CachList = list;
            adapterCountry = new adapter_country(activity, list, SelectedList, SingleRowSelection);
            LinearLayoutManager llm = new LinearLayoutManager(activity);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            binding.recyclerView.setLayoutManager(llm);
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setNestedScrollingEnabled(false);
            if (SingleRowSelection) {
                adapterCountry.setOnItemClickListener(new adapter_country.OnItemClickListener() {
                    @Override
                    public void onItemClick(int id) {

                        if (callbackResult != null) {
                            if (adapterCountry != null)
                                CurrentCountryId = id;
                            callbackResult.sendResult(request_code, SelectedList);
                        }
                        dismiss();
                    }
                });

            }
            // The adapter is attached only after its click listener is in place.
            binding.recyclerView.setAdapter(adapterCountry);
        }

    }


}

/*
 * Fetches a paged list of model_namayeshgah entries from a SOAP web service and shows them in a
 * RecyclerView. onCreate reads the boolean set by newInstance and starts the background task for
 * page 1 before any view exists. onCreateView attaches an adapter only if one has already been
 * built. The task calls GetNamayeshgahList with page, row and the flag as 1 or 0, and parses the
 * JSON string reply with Gson. onPostExecute builds the adapter on page 1 and appends later pages,
 * and the adapter's load-more callback starts the task for the next page.
 */
package net.privovio.tender.fragmnets;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.R;
import net.privovio.tender.adapter.adapter_namayeshgah;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.model.model_namayeshgah;
import net.privovio.tender.utils.Message;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class fragment_namayeshgah extends Fragment {

    /**
     * Filled from the "type" argument and sent to the service as 1 for true and 0 for false.
     */
    boolean type;

    public fragment_namayeshgah() {
        // Required empty public constructor
    }


    /**
     * The flag goes into the arguments Bundle rather than a field, so it survives when the
     * framework recreates the fragment through the empty constructor.
     */
    public static fragment_namayeshgah newInstance(boolean NamayeshType) {
        fragment_namayeshgah fragment = new fragment_namayeshgah();
        Bundle args = new Bundle();
        args.putBoolean("type", NamayeshType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getBoolean("type");
        }
        // Runs on each onCreate, so a recreated fragment fetches page 1 again and rebuilds the
        // adapter.
        new getnamayeshgah(1).execute();
    }

    AVLoadingIndicatorView loading;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_fragment_namayeshgah, container, false);

        loading = v.findViewById(R.id.loading);
        recyclerView = v.findViewById(R.id.recyclerView);
        // A view made again for this fragment shows the list it already holds.
        if (namayeshgah != null) {
            loading.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(namayeshgah);
        }

        return v;
    }

    /**
     * Null until page 1 arrives without error. Later pages append to this same adapter, and the
     * load-more listener reads it.
     */
    adapter_namayeshgah namayeshgah;

    private class getnamayeshgah extends AsyncTask<Void, Void, Void> {

        /**
         * One-based page number sent to the service; 1 makes onPostExecute build a new adapter,
         * and any higher value makes it append.
         */
        int Page;
        List<model_namayeshgah> list = new ArrayList<model_namayeshgah>();
        /**
         * Set when the call, the cast or the parsing throws; list then keeps whatever it held
         * before the failure.
         */
        boolean error = false;

        public getnamayeshgah(int page) {
            this.Page = page;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            String SOAP_ACTION;
            // The SOAP action is the service URL, a slash and the method name, matching the
            // namespace used for the request below.
            SOAP_ACTION = WebserviceData.URL + "/" + "GetNamayeshgahList";
            String METHOD_NAME = "GetNamayeshgahList";


            SoapObject Request = new SoapObject(WebserviceData.URL, METHOD_NAME);
            Request.addProperty("page", Page);
            // Rows per page. The adapter is built with the same Row when page 1 arrives.
            Request.addProperty("row", WebserviceData.Row);
            Request.addProperty("type", (type) ? 1 : 0);

            SoapSerializationEnvelope SoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            SoapEnvelop.setOutputSoapObject(Request);
            // ksoap2 flag that shapes the request the way .NET SOAP services expect.
            SoapEnvelop.dotNet = true;

            HttpTransportSE HttpSoap = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {

                HttpSoap.call(SOAP_ACTION, SoapEnvelop);
                // The reply must be a JSON string; any other response type throws
                // ClassCastException, which the catch below turns into the error flag.
                String Result = (String) SoapEnvelop.getResponse();
                // This local shadows the boolean field type, which was already read into the
                // request above.
                Type type = new TypeToken<List<model_namayeshgah>>() {
                }.getType();
                list = new Gson().fromJson(Result, type);
                // Gson returns null for a null or empty reply; swapping in an empty list lets
                // onPostExecute build or append without a null check.
                if (list == null)
                    list = new ArrayList<>();


                // model_namayeshgah has no no-argument constructor, so Gson skips its field
                // initialiser and can leave the Boolean progress null; this loop sets it false on
                // every row.
                for (int i = 0; i < list.size(); i++)
                    list.get(i).progress = false;


            } catch (Exception ex) {
                error = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A fragment that has left its screen has nothing to show the page on.
            if (getContext() == null)
                return;

            // The spinner is hidden on both success and failure.
            loading.setVisibility(View.GONE);

            if (error) {
                Message.warning(getContext(), WebserviceData.ErrorWebservice);
                // On a failed later page, this undoes the setLoading call made before that page
                // was requested. On page 1 no adapter exists yet, so it is skipped.
                if (Page > 1) namayeshgah.setLoaded();
            } else {

                if (Page == 1) {

                    // Built with the same Row value sent in the request, together with the first
                    // page's rows.
                    namayeshgah = new adapter_namayeshgah(getContext(), WebserviceData.Row, list);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setAdapter(namayeshgah);

                    namayeshgah.setOnItemClickListener(new adapter_namayeshgah.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, model_namayeshgah model, int pos) {

                        }
                    });

                    namayeshgah.setOnLoadMoreListener(new adapter_namayeshgah.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(int page) {

                            namayeshgah.setLoading();
                            // Requests the page after the one the adapter reports; for example, a
                            // reported 1 fetches page 2.
                            new getnamayeshgah(page + 1).execute();
                        }
                    });
                } else {
                    // Rows from pages 2 and later are added to the adapter built on page 1.
                    namayeshgah.insertData(list);

                }


            }

        }

    }
}

/*
 * Loads a list of items, each with a name and an image address, from a parameterless SOAP call as
 * soon as the screen opens, and fills three fixed text and image slots with the first three. When
 * offline, a retry dialog appears whose button starts the task directly. getnerkhtask shows a
 * loading view and parses the JSON reply into model_nerkh objects in the background. Back on the
 * UI thread it hides the loading view and either warns about the failure or binds the results.
 */
package net.privovio.tender.Activites.general;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.databinding.ActivityNerkhBinding;
import net.privovio.tender.model.model_nerkh;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;
import net.privovio.tender.utils.Tools;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class activity_nerkh extends activity_base {


    ActivityNerkhBinding binding;
    Activity activity;
    private static final String METHOD_NAME = "GetNerkh";

    public static Intent StartActivity(Context context) {
        Intent intent = new Intent(context, activity_nerkh.class);
        return intent;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        binding=ActivityNerkhBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);

        activity = this;
        super.initToolbar("نرخ ارز", true, R.color.mdtp_white);
        AddTracker("نرخ ارز");

        // The network is checked only here. The retry button in NoIntenetDialog runs the task
        // without checking again, so a connection that is still missing ends in the web service
        // warning rather than another dialog.
        if (NetworkCheck.isConnect(this)) {
            new getnerkhtask().execute();
        } else {
            NoIntenetDialog();
        }



    }

    private void NoIntenetDialog() {
        final Dialog dialog = new Dialog(this);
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
                new getnerkhtask().execute();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);


    }

    private class getnerkhtask extends
            AsyncTask<Void, Void, Void> {

        /**
         * Starts empty and is replaced only when the reply is parsed.
         */
        List<model_nerkh> list=new ArrayList<>();
        boolean error = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            binding.loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // No properties are added: the operation takes no arguments.
            SoapObject MyDataObject = new SoapObject(WebserviceData.URL,METHOD_NAME);

            SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            sse.setOutputSoapObject(MyDataObject);
            sse.dotNet = true;
            HttpTransportSE aht = new HttpTransportSE(WebserviceData.URL,
                    WebserviceData.TimeOut);
            try {
                aht.call(WebserviceData.URL + "/" + METHOD_NAME,
                        sse);
                // The reply is a JSON array of objects, which Gson maps onto model_nerkh by field
                // name; the name and url fields are read below. Any network, cast or parse failure
                // sets error instead.
                String result = (String) sse.getResponse();
                Type type = new TypeToken<List<model_nerkh>>() {
                }.getType();
                list = new Gson().fromJson(result, type);

            } catch (Exception ignored) {
                error = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The loading view is hidden before either branch, so it never stays visible once the
            // request has finished.
            binding.loading.setVisibility(View.GONE);

            if (error) {
                Message.warning(activity, WebserviceData.ErrorWebservice);
            } else {

                // Only the first three items are shown, and each slot is filled only if its index
                // exists. For example, two items set txt1/img1 and txt2/img2 and leave txt3/img3
                // as laid out. An empty list changes nothing and shows no message.
                if (list.size()>0) {
                    binding.txt1.setText(list.get(0).name);
                    if (list.size()>1) binding.txt2.setText(list.get(1).name);
                    if (list.size()>2) binding.txt3.setText(list.get(2).name);
                    Tools.displayImageOriginal(activity, binding.img1, list.get(0).url);
                    if (list.size()>1) Tools.displayImageOriginal(activity, binding.img2, list.get(1).url);
                    if (list.size()>2) Tools.displayImageOriginal(activity, binding.img3, list.get(2).url);
                }


            }
        }


    }
}

/*
 * Sends a service renewal request to the SOAP "ReNewService" operation. The name, direct phone and
 * request text go with the stored user name and token. btnadd requires all three fields, checks
 * connectivity, and either starts Task_request or opens a retry dialog whose button calls btnadd
 * again. The task's progress dialog becomes a success or error alert based on the server's reply,
 * and on success the fields are cleared after three seconds. onActivityResult only passes the
 * result to the base class and logs it.
 */
package net.privovio.tender.Activites.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;
import net.privovio.tender.data.SharedPref;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.databinding.ActivityTamdidBinding;
import net.privovio.tender.model.model_share;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class activity_tamdid extends activity_base {

    static final String SKU_PREMIUM = "erwe";

    boolean mIsPremium = false;

    // Tag for our log messages.
    static final String TAG = "";

    static final int RC_REQUEST = 1;

    Activity activity;
    ActivityTamdidBinding binding;


    public static Intent StartActivity(Context context) {
        return new Intent(context, activity_tamdid.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityTamdidBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolbar("تمدید سرویس", true, R.color.mdtp_white);

        super.onCreate(savedInstanceState);

        activity = this;

        AddTracker("تمدید سرویس");


        Log.d(TAG, "Starting setup.");

        binding.btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnadd();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.d("", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }

    @Override
    public void initComponent() {
        super.initComponent();

    }


    /**
     * All three fields must be non-empty; each check returns after its own warning, so only the
     * first missing field is reported.
     */
    public void btnadd() {
        if (binding.name.getText().toString().isEmpty()) {
            Message.warning(activity, "نام الزامی می باشد");
            return;
        }
        if (binding.tell.getText().toString().isEmpty()) {
            Message.warning(activity, "شماره مستقیم الزامی می باشد");
            return;
        }
        if (binding.msg.getText().toString().isEmpty()) {
            Message.warning(activity, "متن درخواست الزامی می باشد");
            return;
        }

        if (NetworkCheck.isConnect(this))
            new Task_request(binding.name.getText().toString(), binding.tell.getText().toString(), binding.msg.getText().toString()).execute();
        else
            NoIntenetDialog();

    }

    private void NoIntenetDialog() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        // The dialog is not cancelable, so its close button, which also retries, is the only way
        // out.
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton btn = (AppCompatButton) dialog.findViewById(R.id.bt_close);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Retrying through btnadd repeats the field checks and the connectivity check. If
                // the device is still offline, a new dialog opens.
                btnadd();
            }
        });

        dialog.show();
        // The wrap-content size is applied to the window only after show().
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Runs one renewal request: a progress dialog in onPreExecute, the SOAP call on a worker
     * thread, then that dialog turned into the result alert. error, Add and Res_Message carry the
     * outcome from doInBackground to onPostExecute.
     */
    private class Task_request extends AsyncTask<Void, Void, Void> {

        SweetAlertDialog dialog;


        boolean error = false;
        Boolean Add = false;
        String Res_Message = "";
        String _name;
        String _tel;
        String _disc;

        /**
         * Disc receives the msg field's text, and doInBackground sends it under the "duration"
         * property.
         */
        public Task_request(String Name, String Phone, String Disc) {
            _name = Name;
            _tel = Phone;
            _disc = Disc;


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = Message.SetProgress(activity, "در حال ارسال...");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            final SoapObject request = new SoapObject(WebserviceData.URL, "ReNewService");

            // The user name is read from SharedPref inside doInBackground, so that lookup runs on
            // the worker thread.
            request.addProperty("user", new SharedPref(activity).GetUserdata().UserName);
            request.addProperty("encoded_token", model_share.Token);
            request.addProperty("name", _name);
            request.addProperty("tel", _tel);
            request.addProperty("duration", _disc);

            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);

            try {
                androidHttpTransport.call(WebserviceData.URL + "/ReNewService", envelope);
                final String response = (String) envelope.getResponse();
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                // The reply is a JSON array of strings. Element 0 equal to "1" means the request
                // was accepted, and element 1 is the message to show. A missing element, a
                // non-string reply or any failure of the call sets error in the catch.
                List<String> data = new Gson().fromJson(response, listType);
                Add = data.get(0).equals("1");
                Res_Message = data.get(1);
            } catch (Exception e) {
                error = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On error only a generic warning is shown after the progress dialog closes, and the
            // fields keep their text.
            if (error) {
                dialog.dismiss();
                Message.warning(activity, WebserviceData.ErrorWebservice);
                return;
            }
            if (Add) {
                dialog.setTitleText("پیام سیستم")
                        .setContentText(Res_Message)
                        .showCancelButton(false)
                        .setConfirmText("بستن")
                        .setConfirmClickListener(null)
                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                (new Handler()).postDelayed(new Runnable() {
                    // Runs on the main looper 3000 ms after a success alert. It closes the alert,
                    // empties the three fields and puts focus back on the name field.
                    public void run() {
                        dialog.dismiss();
                        binding.name.setText("");
                        binding.tell.setText("");
                        binding.msg.setText("");
                        binding.name.requestFocus();
                    }
                }, 3000L);
            } else
                dialog.setTitleText("پیام سیستم")
                        .setContentText(Res_Message)
                        .setConfirmText("بستن")
                        .setConfirmClickListener(null)
                        .changeAlertType(SweetAlertDialog.ERROR_TYPE);
        }
    }


}

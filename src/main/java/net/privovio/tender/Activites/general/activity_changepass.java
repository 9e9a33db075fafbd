/*
 * Lets a signed-in user change the password through the ChangePassword SOAP method. changepass
 * validates the three fields and that the new password matches its repeat. It then starts
 * changepasstask, or shows a retry dialog when offline. The task sends the old, new and repeated
 * passwords with the shared token from model_share and turns its progress dialog into the result
 * message. On success the screen closes after three seconds.
 */
package net.privovio.tender.Activites.general;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.databinding.ActivityChangepassBinding;
import net.privovio.tender.model.model_share;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class activity_changepass extends activity_base {

    ActivityChangepassBinding binding;
    Button btnlogin;
    Activity activity;
    /**
     * Used both as the request's method name and inside the SOAP action, so the two always match.
     */
    private static final String METHOD_NAME = "ChangePassword";

    public static Intent StartActivity(Context ctx) {
        Intent intent = new Intent(ctx, activity_changepass.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityChangepassBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = this;


        super.initToolbar("تغییر رمز عبور", true, R.color.mdtp_white);
        super.onCreate(savedInstanceState);



        AddTracker("تغییر رمز عبور");

        binding.btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changepass();
            }
        });
    }

    /**
     * Checks run in the order current, new, repeat, then whether repeat equals new, and the first
     * failure shows a warning and stops. Only emptiness and the match are checked here, so any
     * other password rule is left to the service.
     */
    public void changepass() {
        //validate data

        if (binding.currentpassword.getText().toString().isEmpty()) {
            Message.warning(activity, "کلمه عبور فعلی الزامیست");
            return;
        }

        if (binding.newpassword.getText().toString().isEmpty()) {
            Message.warning(activity, "کلمه عبور جدید الزامیست");
            return;
        }

        if (binding.renewpassword.getText().toString().isEmpty()) {
            Message.warning(activity, "تکرار کلمه عبور جدید الزامیست");
            return;
        }

        //new == renew
        if (!binding.renewpassword.getText().toString().equals(binding.newpassword.getText().toString())) {
            Message.warning(activity, "تکرار کلمه عبور با کلمه عبور جدید همخوانی ندارد");
            return;
        }


        //internet check
        if (NetworkCheck.isConnect(this)) {
            new changepasstask(binding.currentpassword.getText().toString(), binding.newpassword.getText().toString(), binding.renewpassword.getText().toString()).execute();
        } else {
            NoIntenetDialog();
        }
    }

    /**
     * The dialog cannot be cancelled. Its one button closes it and reruns changepass.
     */
    private void NoIntenetDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(false);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                changepass();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * onPreExecute shows progress, doInBackground sets Changed, Service_Message or error, and
     * onPostExecute reports the outcome on the same dialog.
     */
    private class changepasstask extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog dialog;
        String Service_Message = "";
        String oldpass = "";
        String newpass = "";
        String renewpass = "";
        Boolean Changed = false;
        boolean error = false;

        public changepasstask(String oldpass, String newpass, String renewpass) {
            this.oldpass = oldpass;
            this.newpass = newpass;
            this.renewpass = renewpass;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = Message.SetProgress(activity, "در حال اتصال ..");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            SoapObject Request = new SoapObject(WebserviceData.URL, METHOD_NAME);
            // The shared token identifies the user. The repeated password is sent along with the
            // other two.
            Request.addProperty("encoded_token", model_share.Token);
            Request.addProperty("old", oldpass);
            Request.addProperty("new", newpass);
            Request.addProperty("repeat", renewpass);


            SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            Envelope.setOutputSoapObject(Request);
            Envelope.dotNet = true;
            HttpTransportSE HttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                String SOAP_ACTION = WebserviceData.URL + "/" + METHOD_NAME;
                HttpTransport.call(SOAP_ACTION, Envelope);
                // The reply is a JSON array of strings. Element 1 is taken as the message, and
                // element 0 is parsed as an int, where 1 or more means the password changed. For
                // example, ["1", msg] succeeds, while ["0", msg] or ["-1", msg] is a refusal. A
                // non-numeric code throws and is reported through error.
                String json = (String) Envelope.getResponse();
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                List<String> res = new Gson().fromJson(json, listType);
                Service_Message = res.get(1);
                int id = Integer.parseInt(res.get(0));
                if (id >= 1) {
                    Changed = true;
                }
            } catch (Exception e) {
                error = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The error case is handled first: the progress dialog is closed and a generic
            // webservice warning is shown.
            if (error) {
                dialog.dismiss();
                Message.warning(activity, WebserviceData.ErrorWebservice);
                return;
            }

            // If the progress dialog is no longer showing, the result is dropped rather than drawn
            // on a closed dialog.
            if (dialog == null || !dialog.isShowing()) return;

            if (Changed) {
                dialog.setTitleText("پیام سیستم").setContentText(Service_Message).showCancelButton(false).setConfirmText("بستن").setConfirmClickListener(null).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                Handler handler = new Handler();
                // After three seconds the success alert closes and finish ends this screen.
                handler.postDelayed(new Runnable() {
                    public void run() {


                        dialog.dismiss();
                        finish();


                    }
                }, 3000);
            } else {
                // A refusal leaves the fields as typed and shows the server's message as an error
                // alert.
                dialog.setTitleText("پیام سیستم").setContentText(Service_Message).setConfirmText("بستن").setConfirmClickListener(null).changeAlertType(SweetAlertDialog.ERROR_TYPE);

            }


        }
    }
}

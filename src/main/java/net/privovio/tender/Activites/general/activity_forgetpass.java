/*
 * Lets a user request password recovery by mobile number through a SOAP web service. A click on
 * the button runs forgetpass(), which checks the mobile field. If it is filled, forgetpass()
 * starts forgetpass_task, or shows a retry dialog that calls forgetpass() again when there is no
 * network. The task shows a progress dialog, sends the number in the background, parses a JSON
 * string array reply, and on the UI thread turns that same dialog into a success or error alert.
 * On success the screen closes itself three seconds later.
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

import androidx.appcompat.widget.AppCompatButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.databinding.ActivityForgetpassBinding;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class activity_forgetpass extends activity_base {


    ActivityForgetpassBinding binding;
    Activity activity;
    /**
     * SOAP operation name; it names the request object and is also the last segment of the
     * SOAPAction built in doInBackground.
     */
    private static final String METHOD_NAME = "RecoveryPasswordByMobile";

    /**
     * Builds the intent that opens this screen; it carries no extras.
     */
    public static Intent StartActivity(Context context) {
        Intent intent = new Intent(context, activity_forgetpass.class);
        return intent;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        binding=ActivityForgetpassBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = this;
        super.initToolbar("یادآوری کلمه عبور", true, R.color.mdtp_white);
        super.onCreate(savedInstanceState);
        AddTracker("یادآوری کلمه عبور");

        binding.btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgetpass();
            }
        });


    }


    /**
     * Only an empty string is rejected, so whitespace-only input passes and is sent as typed. The
     * field is read again when the task is built, so the number sent is whatever the field holds
     * at click time.
     */
    public void forgetpass() {

        if (binding.mobile.getText().toString().isEmpty()){
        Message.warning(activity, "تلفن همراه الزامیست");
        } else {
            if (NetworkCheck.isConnect(this)) {
                new forgetpass_task(
                        binding.mobile.getText().toString()).execute();
            } else {
                NoIntenetDialog();
            }
        }
    }

    /**
     * The dialog is not cancelable, so its close button is the only way out. That button dismisses
     * it and calls forgetpass() again, which repeats the field and network checks, so staying
     * offline just brings the dialog back.
     */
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
                forgetpass();
            }
        });

        // The wrap-content size is applied to the window only after show().
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);


    }

    /**
     * doInBackground writes these fields and onPostExecute reads them; AsyncTask runs those two
     * calls in that order, so no extra synchronization is used.
     */
    private class forgetpass_task extends
            AsyncTask<Void, Void, Void> {

        String Service_Message="";
        String Mobile = "";
        Boolean Recovered = false;
        boolean error = false;
        SweetAlertDialog dialog;

        public forgetpass_task(String mobile) {
            this.Mobile = mobile;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This same dialog object becomes the result alert in onPostExecute, so it must exist
            // before the background work starts.
            dialog = Message.SetProgress(activity, "در حال اتصال ..");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            SoapObject MyDataObject = new SoapObject(WebserviceData.URL,
                    METHOD_NAME);
            MyDataObject.addProperty("Mobile", Mobile);
            SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            sse.setOutputSoapObject(MyDataObject);
            // The dotNet flag makes ksoap2 build the envelope in the form ASP.NET web services
            // expect.
            sse.dotNet = true;
            HttpTransportSE aht = new HttpTransportSE(WebserviceData.URL,
                    WebserviceData.TimeOut);
            try {
                aht.call(WebserviceData.URL + "/" + METHOD_NAME,
                        sse);
                // The reply must be a JSON array of strings: index 0 is a number and index 1 is
                // the message to show. For example, ["1","msg"] sets Recovered, while ["0","msg"]
                // shows msg as an error. A non-string response, invalid JSON, fewer than two items
                // or a non-numeric first item all throw and land in the catch.
                String result = (String) sse.getResponse();
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> arr = new Gson().fromJson(result, type);

                Service_Message = arr.get(1);

                int success = Integer.parseInt(arr.get(0));
                if (success >= 1) {
                    Recovered = true;
                }

            } catch (Exception ignored) {
                error = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (error) {
                dialog.dismiss();
                Message.warning(activity, WebserviceData.ErrorWebservice);
            } else {


                // If the progress dialog is no longer showing, no result is shown at all.
                if (dialog != null && dialog.isShowing()) {

                    if (Recovered) {
                        dialog.setTitleText("پیام سیستم")
                                .setContentText(Service_Message)
                                .showCancelButton(false)
                                .setConfirmText("بستن")
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                        // The Handler is created on the UI thread, so the delayed dismiss and
                        // finish() run there after 3000 ms.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                dialog.dismiss();
                                finish();
                            }

                        }, 3000);


                    } else {
                        dialog.setTitleText("پیام سیستم")
                                .setContentText(Service_Message)
                                .setConfirmText("بستن")
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);


                    }
                }

            }
        }


    }
}

/*
 * Collects two site addresses, an optional phone number and an optional message, checks that both
 * addresses are filled, and sends them to the TabadolLink SOAP method from a background AsyncTask.
 * The task shows a progress dialog as soon as it is built and turns that same dialog into a
 * success or error alert from the server's JSON reply. A success clears the form after three
 * seconds. When offline, a blocking dialog lets the user retry with the current field values.
 */
package net.privovio.tender.Activites.other;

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
import net.privovio.tender.databinding.ActivityLinkBinding;
import net.privovio.tender.model.model_share;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class activity_link extends activity_base {

    ActivityLinkBinding binding;
    Activity activity;

    public static Intent StartActivity(Context context) {
        return new Intent(context, activity_link.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityLinkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("تبادل لینک", true, R.color.mdtp_white);
        super.onCreate(savedInstanceState);
        activity = this;
        AddTracker("تبادل لینک");

        binding.btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnadd();
            }
        });
    }

    @Override
    public void initComponent() {
        super.initComponent();
    }
    /**
     * yourlink is checked before mylink, and each has its own warning. tell and msg are optional
     * and may be sent empty.
     */
    public void btnadd() {
        if (binding.yourlink.getText().toString().isEmpty()) {
            Message.warning(activity, "آدرس سایتی که لینک ایران تندر درج شده الزامی می باشد");
            return;
        }


        if (binding.mylink.getText().toString().isEmpty()) {
            Message.warning(activity, "آدرس سایتی که شما میخواهید لینک شود الزامی می باشد");
            return;
        }

        if (NetworkCheck.isConnect(this)) {
            // Constructor order is mylink, yourlink, tell, msg. The msg text is sent as the "disc"
            // property.
            new Task_Link(binding.mylink.getText().toString(),
                    binding.yourlink.getText().toString(),
                    binding.tell.getText().toString(),
                    binding.msg.getText().toString()).execute();
        } else {
            NoIntenetDialog();
        }
    }

    /**
     * Field values are fixed at construction. Results pass from doInBackground to onPostExecute
     * through Add, Res_Message and error.
     */
    private class Task_Link extends AsyncTask<Void, Void, Void> {
        private static final String METHOD_NAME = "TabadolLink";

        String _mylink, _yourlink, _tel, _disc;
        SweetAlertDialog dialog;
        Boolean Add = false;
        String Res_Message = "";
        boolean error = false;

        public Task_Link(String mylink, String yourlink, String tell, String disc) {
            this._mylink = mylink;
            this._tel = tell;
            this._yourlink = yourlink;
            this._disc = disc;
            // Created and shown on the thread that builds the task, before execute() runs.
            // onPreExecute then forces it into progress mode.
            dialog = Message.SetProgress(activity, "در حال ارسال...");
            dialog.show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setConfirmClickListener(null).changeAlertType(SweetAlertDialog.PROGRESS_TYPE);

        }

        @Override
        protected Void doInBackground(Void... params) {

            SoapObject request = new SoapObject(WebserviceData.URL, METHOD_NAME);

            request.addProperty("mylink", _mylink);

            request.addProperty("yourlink", _yourlink);

            request.addProperty("tel", _tel);

            request.addProperty("disc", _disc);

            // The session token from model_share.Token goes with every request.
            request.addProperty("encoded_token", model_share.Token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;

            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);

            try {
                androidHttpTransport.call(WebserviceData.URL + "/" + METHOD_NAME, envelope);

                String result = (String) envelope.getResponse();

                // The reply must be a JSON string array: element 0 "1" means added, and element 1
                // is the message. Any parse failure, null reply or short array throws and sets
                // error.
                Type type = new TypeToken<List<String>>() {
                }.getType();
                Gson gson = new Gson();
                List<String> res = gson.fromJson(result, type);

                Add = res.get(0).equals("1");
                Res_Message = res.get(1);

            } catch (Exception e) {
                error = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Returns early, so the success and failure branches below run only when the call and
            // parsing both completed.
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
                        .setConfirmClickListener(null).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                // After 3000 ms the dialog is dismissed, all four fields are emptied and focus
                // returns to mylink for a new entry.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        binding.mylink.setText("");
                        binding.yourlink.setText("");
                        binding.tell.setText("");
                        binding.msg.setText("");
                        binding.mylink.requestFocus();
                    }
                }, 3000);

            } else {
                // The error alert keeps the entered values, so the user can correct them and
                // resend.
                dialog.setTitleText("پیام سیستم")
                        .setContentText(Res_Message)
                        .setConfirmText("بستن")
                        .setConfirmClickListener(null).changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }

        }
    }

    /**
     * Non-cancelable. Its close button sends the current values again, skipping the empty-field
     * checks, or reopens this dialog while there is still no connection.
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

        AppCompatButton dialog_close = dialog.findViewById(R.id.bt_close);

        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (NetworkCheck.isConnect(activity)) {
                    new Task_Link(binding.mylink.getText().toString(),
                            binding.yourlink.getText().toString(),
                            binding.tell.getText().toString(),
                            binding.msg.getText().toString()).execute();
                } else {
                    NoIntenetDialog();
                }
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }
}

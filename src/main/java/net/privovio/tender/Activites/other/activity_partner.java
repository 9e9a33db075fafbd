/*
 * Collects a colleague's name, title, landline, mobile and note, and submits them as a SOAP
 * "Hamkar" request on a background task. The server's reply is shown in a dialog. The send button
 * requires a name and a landline, checks connectivity, and either starts Task_AddHamkar or opens a
 * retry dialog whose button calls add again. The task's progress dialog turns into a success or
 * error alert, and on success the fields are cleared after three seconds.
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
import net.privovio.tender.databinding.ActivityPartnerBinding;
import net.privovio.tender.model.model_share;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class activity_partner extends activity_base {


    private Activity activity;
    private ActivityPartnerBinding binding;


    public static Intent StartActivity(Context context) {
        return new Intent(context, activity_partner.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityPartnerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("معرفی همکار", true, R.color.mdtp_white);

        super.onCreate(savedInstanceState);

        activity = this;

        AddTracker("معرفی همکار");

        binding.btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
    }

    @Override
    public void initComponent() {
        super.initComponent();
    }


    /**
     * Only name and landline are required; title, mobile and note may be sent as empty strings.
     */
    public void add() {
        if (binding.name.getText().toString().isEmpty()) {
            Message.warning(activity, "نام همکار الزامی می باشد");
            return;
        }
        if (binding.tell.getText().toString().isEmpty()) {
            Message.warning(activity, "شماره تماس ثابت الزامی می باشد");
            return;
        }
        if (NetworkCheck.isConnect(this))
            new Task_AddHamkar(binding.name.getText().toString(), binding.title.getText().toString(), binding.tell.getText().toString(), binding.mobile.getText().toString(), binding.msg.getText().toString()).execute();
        else
            NoIntenetDialog();

    }

    private void NoIntenetDialog() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        // The dialog is not cancelable, so the close button, which also retries, is the only way
        // out.
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton btn = dialog.findViewById(R.id.bt_close);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Retrying goes through add, so validation and the connectivity check run again.
                // If the device is still offline, a new dialog opens.
                add();
            }
        });

        dialog.show();
        // The wrap-content size is applied to the window only after show().
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Runs one submission: the SOAP call on a worker thread, then the progress dialog turned into
     * a success or error alert. Add, error and Res_Message are set in doInBackground and read in
     * onPostExecute.
     */
    private class Task_AddHamkar extends AsyncTask<Void, Void, Void> {

        SweetAlertDialog dialog;
        String _name, _title, _tel, _mob, _disc;
        boolean error = false;

        Boolean Add = false;

        String Res_Message = "";

        public Task_AddHamkar(String Name, String Title, String Phone, String Mobile, String Disc) {
            _name = Name;
            _title = Title;
            _tel = Phone;
            _mob = Mobile;
            _disc = Disc;
            // This task builds and shows its progress dialog in the constructor, which add calls
            // on the main thread. onPreExecute then only clears the confirm listener and sets the
            // dialog to the progress type.
            dialog = Message.SetProgress(activity, "در حال ارسال...");
            dialog.show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            final SoapObject request = new SoapObject(WebserviceData.URL, "Hamkar");

            request.addProperty("name", _name);
            request.addProperty("title", _title);
            request.addProperty("mob", _mob);
            request.addProperty("tel", _tel);
            request.addProperty("disc", _disc);
            // The token comes from the shared static in model_share and is read on the worker
            // thread at send time.
            request.addProperty("encoded_token", model_share.Token);

            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);

            try {
                androidHttpTransport.call(WebserviceData.URL + "/Hamkar", envelope);
                final String response = (String) envelope.getResponse();
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                // The reply is a JSON array of strings. Element 0 equal to "1" means success, and
                // element 1 is the message; for example, ["0","..."] leaves Add false and shows an
                // error alert. A missing element, a non-string reply or a failed call all set
                // error through the catch.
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
            // On error the progress dialog is closed and a generic warning is shown, and the typed
            // fields are kept.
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

                // Runs on the main looper, since onPostExecute does. After 3000 ms the alert
                // closes, all five fields are emptied and focus returns to the name field.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        binding.name.setText("");
                        binding.mobile.setText("");
                        binding.tell.setText("");
                        binding.msg.setText("");
                        binding.title.setText("");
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

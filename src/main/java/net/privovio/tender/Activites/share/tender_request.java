/*
 * Collects a requester's email, mobile number and company for one tender notice and sends them to
 * the web service as a SOAP call. StartActivity packs the request type, notice id, title and
 * serialized tender type into the intent, and onCreate reads them back and wires the button to
 * btnadd. btnadd validates the fields and then either starts Task_Send or shows a blocking offline
 * dialog whose button runs btnadd again. Task_Send shows a progress dialog, calls RequestAsnadPic
 * off the main thread, parses a two-string JSON reply, and on success closes this screen after
 * three seconds and opens tender_asnad.
 */
package net.privovio.tender.Activites.share;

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
import net.privovio.tender.databinding.ActivityTenderRequestBinding;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_share;
import net.privovio.tender.utils.EnumUtil;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class tender_request extends activity_base {
    private ActivityTenderRequestBinding binding;
    /**
     * Request kind from the caller: 0 picks the first title in initComponent and any other value
     * the second; it is also sent unchanged as request_type.
     */
    private int type;
    private int id;
    private Activity activity;
    private tendertype _Tender_type;

    /**
     * The extra keys here must match the ones read in onCreate; the enum goes through EnumUtil so
     * onCreate can read it back with deserialize.
     */
    public static Intent StartActivity(Context context, String title, int type, tendertype tenderType, int id) {
        Intent intent = new Intent(context, tender_request.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        EnumUtil.serialize(tenderType).to(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityTenderRequestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.initToolbar("",true,R.color.mdtp_white);
        // Read before super.onCreate because initComponent branches on type, so it must already be
        // set if the base onCreate triggers initComponent.
        type = getIntent().getIntExtra("type", 0);
        super.onCreate(savedInstanceState);

        id = getIntent().getIntExtra("id", 0);
        activity = this;

        _Tender_type = EnumUtil.deserialize(tendertype.class).from(getIntent());

        binding.tendertitle.setText(getIntent().getStringExtra("title"));
        // Appending "" turns the int into text; setText(int) would instead treat the number as a
        // string resource id.
        binding.tenderid.setText(id+"");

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

        if (type == 0) {
            binding.title.setText("مشخصات درخواست کننده دریافت تصویر آگهی");
        } else {
            binding.title.setText("مشخصات درخواست کننده دریافت اسناد آگهی");
        }

    }

    /**
     * Checks email, then mobile, then company, and stops at the first empty one so only one
     * warning shows; only emptiness is checked, so a field holding just spaces passes.
     */
    public void btnadd() {

        if (binding.email.getText().toString().isEmpty()) {
            Message.warning(activity, "ایمیل الزامی می باشد");
            return;
        }

        if (binding.mobile.getText().toString().isEmpty()) {
            Message.warning(activity, "شماره تماس الزامی می باشد");
            return;
        }

        if (binding.company.getText().toString().isEmpty()) {
            Message.warning(activity, "نام شرکت الزامی می باشد");
            return;
        }

        // Values are read from the fields at click time and copied into the task, so later edits
        // do not change a request already being sent.
        if (NetworkCheck.isConnect(this)) {
            new Task_Send(binding.company.getText().toString(), binding.mobile.getText().toString(), binding.email.getText().toString()).execute();
        } else {
            NoIntenetDialog();
        }
    }

    /**
     * Not cancelable, so the close button is the only way out; it calls btnadd again, which reruns
     * validation and the connectivity check and reopens this dialog while still offline.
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

        AppCompatButton _dialog_close = dialog.findViewById(R.id.bt_close);
        _dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                btnadd();
            }
        });

        dialog.show();
        // Size attributes are applied after show, when the dialog window has been set up, so it
        // wraps its content.
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Fields set in doInBackground are read in onPostExecute on the main thread; error, Add and
     * Res_Message carry the outcome between them.
     */
    private class Task_Send extends AsyncTask<Void, Void, Void> {
        String _company, _mob, _email;
        SweetAlertDialog dialog;
        Boolean Add = false;
        String Res_Message = "";
        boolean error = false;

        public Task_Send(String company, String mob, String email) {
            _company = company;
            _mob = mob;
            _email = email;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = Message.SetProgress(activity, "در حال ارسال...");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            SoapObject request = new SoapObject(WebserviceData.URL, "RequestAsnadPic");
            request.addProperty("encoded_token", model_share.Token);
            request.addProperty("request_type", type);
            // ESTELAMBAHA maps to 2, MONAGHESE to 0, and any other value, including null, to 1.
            request.addProperty("agahi_type", (_Tender_type == tendertype.ESTELAMBAHA ? 2 : (_Tender_type == tendertype.MONAGHESE) ? 0 : 1));
            request.addProperty("agahi_id", id);
            request.addProperty("email", _email);
            request.addProperty("mob", _mob);
            request.addProperty("company", _company);


            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);
            soapEnvelope.dotNet = true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                // The SOAP action is the service URL plus "/RequestAsnadPic"; dotNet above makes
                // ksoap2 use .NET-style serialization.
                androidHttpTransport.call(WebserviceData.URL + "/RequestAsnadPic", soapEnvelope);
                String response = (String) soapEnvelope.getResponse();
                Type type = new TypeToken<List<String>>() {
                }.getType();

                Gson gson = new Gson();
                // The reply must be a JSON array of strings, e.g. ["1","text"] gives Add true and
                // Res_Message "text"; any other first element means failure. A null reply, a list
                // shorter than two, or a network failure throws and sets error instead.
                List<String> Data = gson.fromJson(response, type);
                Add = Data.get(0).equals("1");
                Res_Message = Data.get(1);
            } catch (Exception ex) {
                error = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void _Void) {
            super.onPostExecute(_Void);

            // On any exception the progress dialog closes and a generic warning shows; the form
            // keeps its values so the user can retry.
            if (error) {
                dialog.dismiss();
                Message.warning(activity, WebserviceData.ErrorWebservice);
                return;
            }

            // The progress dialog is turned in place into a success alert showing the server's
            // message instead of opening a new dialog.
            if (Add) {
                dialog.setTitleText("پیام سیستم")
                        .setContentText(Res_Message)
                        .showCancelButton(false)
                        .setConfirmText("بستن")
                        .setConfirmClickListener(null)
                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                // After 3000 ms the fields are cleared, this screen finishes and tender_asnad
                // opens; it runs whether or not the user has closed the alert.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        binding.email.setText("");
                        binding.mobile.setText("");
                        binding.company.setText("");
                        binding.email.requestFocus();
                        finish();
                        startActivity(tender_asnad.StartActivity(activity));
                    }
                }, 3000);

            } else {
                // On a refusal the server's message shows as an error in the same dialog, and the
                // screen and its fields stay so the user can edit and resend.
                dialog.setTitleText("پیام سیستم")
                        .setContentText(Res_Message)
                        .setConfirmText("بستن")
                        .setConfirmClickListener(null)
                        .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }

        }

    }

}

/*
 * Collects a name, phone, message and an optional picked image, and sends them as a SOAP
 * "Pishnahad" request on a background task. It then shows the server's reply in a dialog. The send
 * button checks the name and message, then checks connectivity and either starts Task_Pishnahad or
 * shows a retry dialog. onActivityResult stores the picked image's path in filePath; the task
 * reads that field, Base64-encodes the file and sends the file label's text as its name. A
 * successful reply clears every field and filePath after three seconds.
 */
package net.privovio.tender.Activites.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.databinding.ActivityOfferBinding;
import net.privovio.tender.model.model_share;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;
import net.privovio.tender.utils.PathUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class activity_offers extends activity_base {

    Activity activity;
    ActivityOfferBinding binding;
    /**
     * Path of the picked image, or empty when none is chosen. The task sends file data and a file
     * name only when this is non-empty, and a successful send resets it to empty.
     */
    private String filePath = "";

    public static Intent StartActivity(Context context) {
        return new Intent(context, activity_offers.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityOfferBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("پیشنهادات، شکایات و تقدیرها", true, R.color.mdtp_white);

        super.onCreate(savedInstanceState);

        activity = this;

        AddTracker("پیشنهادات، شکایات و تقدیرها");

        binding.btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnadd();
            }
        });
        binding.btnselectfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectfile();
            }
        });
    }

    @Override
    public void initComponent() {
        super.initComponent();

    }


    public void btnadd() {
        if (binding.name.getText().toString().isEmpty()) {
            Message.warning(activity, "نام الزامی می باشد");
            return;
        }
        if (binding.msg.getText().toString().isEmpty()) {
            Message.warning(activity, "متن پیشنهاد یا شکایت یا تقدیر شما الزامی می باشد");
            return;
        }

        // Only name and message are required above; the phone field and the file label may be sent
        // empty.
        if (NetworkCheck.isConnect(this))
            new Task_Pishnahad(binding.name.getText().toString(), binding.tell.getText().toString(), binding.msg.getText().toString(), binding.file.getText().toString()).execute();
        else
            NoIntenetDialog();

    }

    /**
     * Reads the file with a single read into a buffer 100 bytes longer than the file, and encodes
     * only the bytes actually read. For example, a 5-byte file gets a 105-byte buffer and 5
     * encoded bytes. Base64.DEFAULT wraps the output into lines. An IOException is printed and the
     * empty string is returned.
     */
    public static String getBase64FromPath(String path) {
        String base64 = "";
        try {
            File file = new File(path);
            byte[] buffer = new byte[(int) file.length() + 100];
            int length;
            try (FileInputStream in = new FileInputStream(file)) {
                length = in.read(buffer);
            }
            base64 = Base64.encodeToString(buffer, 0, length,
                    Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base64;
    }

    public void selectfile() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 is the value onActivityResult checks before handling the picked image.
        startActivityForResult(Intent.createChooser(intent, "انتخاب تصویر"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1)
            if (resultCode == RESULT_OK) {

                Uri selectedimg = data.getData();
                filePath = PathUtils.getPath(activity, selectedimg);
                // Keeps only the text after the last slash as the shown name:
                // "/sdcard/Pictures/a.jpg" gives "a.jpg". A path with no slash is shown whole,
                // because lastIndexOf returns -1 and the substring starts at 0.
                String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
                binding.file.setText(filename);
            }
    }

    private void NoIntenetDialog() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        // The dialog is not cancelable, so its close button is the only way out, and that button
        // also retries the send.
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
                // This retry builds the task straight from the current fields without running
                // btnadd's checks again. If the device is still offline, a fresh dialog replaces
                // the dismissed one.
                if (NetworkCheck.isConnect(activity))
                    new Task_Pishnahad(binding.name.getText().toString(), binding.tell.getText().toString(), binding.msg.getText().toString(), binding.file.getText().toString()).execute();
                else
                    NoIntenetDialog();
            }
        });

        dialog.show();
        // The wrap-content width and height are applied to the window only after show().
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Runs one submission: a progress dialog first, the SOAP call on a worker thread, then the
     * same dialog turned into a success or error alert. Add, error and Res_Message are written in
     * doInBackground and read in onPostExecute.
     */
    private class Task_Pishnahad extends AsyncTask<Void, Void, Void> {

        Boolean Add = false;
        boolean error;
        String Res_Message = "";
        SweetAlertDialog dialog;
        /**
         * _file holds the file label's text, which is sent as the file name; the file's bytes come
         * from the outer filePath instead.
         */
        String _name, _tel, _disc, _file;

        public Task_Pishnahad(String Name, String Phone, String Disc, String file) {
            _name = Name;
            _tel = Phone;
            _disc = Disc;
            _file = file;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = Message.SetProgress(activity, "در حال ارسال...");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            final SoapObject request = new SoapObject(WebserviceData.URL, "Pishnahad");

            request.addProperty("name", _name);
            request.addProperty("tel", _tel);
            request.addProperty("disc", _disc);
            // When no image was picked, both file properties become empty strings, so the request
            // always carries the same set of properties.
            request.addProperty("file", filePath.isEmpty() ? "" : getBase64FromPath(filePath));
            request.addProperty("filename", filePath.isEmpty() ? "" : _file);
            request.addProperty("encoded_token", model_share.Token);

            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);

            try {
                androidHttpTransport.call(WebserviceData.URL + "/Pishnahad", envelope);
                final String response = (String) envelope.getResponse();
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                // The reply is a JSON array of strings. Element 0 equal to "1" marks success, and
                // element 1 is the text to show; for example, ["1","..."] sets Add to true. A
                // missing element, a non-string reply or any transport failure lands in the catch
                // and sets error.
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
            // On error the progress dialog is closed and a generic warning is shown, and the form
            // keeps its input.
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

                // Handler() binds to the main looper because onPostExecute runs there. After 3000
                // ms the alert closes and the form and filePath are reset for a new entry.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        binding.name.setText("");
                        binding.tell.setText("");
                        binding.file.setText("");
                        binding.msg.setText("");
                        filePath = "";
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

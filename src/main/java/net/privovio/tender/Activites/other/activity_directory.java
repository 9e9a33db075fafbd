/*
 * Shows a form with title, tell, sabt, desc and an optional image, checks the required fields, and
 * sends them to the AddDirectory SOAP method on a background AsyncTask. The image picker's result
 * is resolved into the filePath field, which the task later reads and Base64-encodes off the UI
 * thread. A progress dialog created with the task is reused to show the server's reply. If there
 * is no connection, a blocking dialog lets the user retry with the current field values. After a
 * successful send the form and filePath are cleared.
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
import net.privovio.tender.databinding.ActivityDirectoryBinding;
import net.privovio.tender.model.model_share;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;
import net.privovio.tender.utils.PathUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class activity_directory extends activity_base {

    ActivityDirectoryBinding binding;
    Activity activity;
    /**
     * Absolute path of the picked image, or empty when none is picked. Task_Directory reads it on
     * its background thread to decide whether to send a file, and the success handler resets it to
     * "".
     */
    private String filePath = "";

    public static Intent StartActivity(Context context) {
        return new Intent(context, activity_directory.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityDirectoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar("دایرکتوری ایران تندر", true, R.color.mdtp_white);
        super.onCreate(savedInstanceState);
        activity = this;
        AddTracker("دایرکتوری ایران تندر");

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
    /**
     * Checks title, tell, sabt and desc in that order and stops at the first empty one with its
     * own warning. The file field is optional. Connectivity is checked only after all four are
     * filled.
     */
    public void btnadd() {
        if (binding.title.getText().toString().isEmpty()) {
            Message.warning(activity, "عنوان مجموعه الزامی می باشد");
            return;
        }
        if (binding.tell.getText().toString().isEmpty()) {
            Message.warning(activity, "شماره تماس الزامی می باشد");
            return;
        }
        if (binding.sabt.getText().toString().isEmpty()) {
            Message.warning(activity, "شماره ثبت الزامی می باشد");
            return;
        }
        if (binding.desc.getText().toString().isEmpty()) {
            Message.warning(activity, "شاخه های فعالیت الزامی می باشد");
            return;
        }
        if (NetworkCheck.isConnect(this)) {
            // Argument order is title, sabt, tell, desc, file, matching the constructor, so sabt
            // comes before tell here. binding.file holds only the displayed file name, not the
            // path.
            new Task_Directory(binding.title.getText().toString(),
                    binding.sabt.getText().toString(),
                    binding.tell.getText().toString(),
                    binding.desc.getText().toString(),
                    binding.file.getText().toString()).execute();
        } else {
            NoIntenetDialog();
        }
    }

    /**
     * Sizes a buffer to the file length plus 100 bytes, reads into it once, and encodes only the
     * bytes read with Base64.DEFAULT, which wraps lines. For example, a 3000-byte file gives a
     * 3100-byte buffer and about 4000 Base64 characters plus line breaks. An IOException leaves
     * the result as "".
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
            // only the bytes actually read are encoded
            base64 = Base64.encodeToString(buffer, 0, length, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base64;
    }

    public void selectfile() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult(Intent.createChooser(intent, "انتخاب تصویر"), 1);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves filePath and the displayed name
        // unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            filePath = PathUtils.getPath(activity, uri);

            // Keeps the text after the last "/", so "/a/b/pic.jpg" shows "pic.jpg". With no slash,
            // lastIndexOf returns -1, +1 gives 0, and the whole path is shown.
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            binding.file.setText(fileName);
        }
    }

    /**
     * Field texts are captured when the task is constructed. doInBackground sets error, Add and
     * Res_Message, and onPostExecute reads them after the background work finishes.
     */
    private class Task_Directory extends AsyncTask<Void, Void, Void> {
        private static final String METHOD_NAME = "AddDirectory";

        String _title, _sabt, _tel, _disc, _file;
        SweetAlertDialog dialog;
        /**
         * Set by any exception in the call or in parsing. onPostExecute checks it before Add, so
         * it takes precedence.
         */
        boolean error = false;
        Boolean Add = false;
        String Res_Message = "";

        public Task_Directory(String title, String sabt, String tell, String disc, String file) {
            this._title = title;
            this._sabt = sabt;
            this._tel = tell;
            this._disc = disc;
            this._file = file;
            // The dialog is created and shown in the constructor, on the thread that builds the
            // task, before execute() is called.
            dialog = Message.SetProgress(activity, "در حال ارسال...");
            dialog.show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears any confirm listener and forces progress mode, so the same dialog can later
            // be switched to a success or error alert.
            dialog.setConfirmClickListener(null).changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        }

        @Override
        protected Void doInBackground(Void... params) {

            SoapObject request = new SoapObject(WebserviceData.URL, METHOD_NAME);

            request.addProperty("title", _title);

            request.addProperty("tel", _tel);

            request.addProperty("sabt", _sabt);

            request.addProperty("disc", _disc);

            // When no image is picked, both file and filename go out empty. That keeps a name left
            // in binding.file from being sent without its data.
            request.addProperty("file", filePath.isEmpty() ? "" : getBase64FromPath(filePath));

            request.addProperty("filename", filePath.isEmpty() ? "" : _file);

            request.addProperty("encoded_token", model_share.Token);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // Formats the envelope for a .NET-style SOAP service.
            envelope.dotNet = true;

            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);

            try {
                // The SOAP action is the service URL followed by "/" and the method name.
                androidHttpTransport.call(WebserviceData.URL + "/" + METHOD_NAME, envelope);

                String result = (String) envelope.getResponse();

                // Expects a JSON array of strings. Element 0 equal to "1" means success, and
                // element 1 is the message shown in both cases, e.g. ["1","..."] sets Add to true.
                // A null reply, non-JSON text or a one-element array throws and sets error.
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
            // On error the progress dialog is dismissed and a generic warning is shown. The fields
            // are kept, so the user can press add again.
            if (error) {
                dialog.dismiss();
                Message.warning(activity, WebserviceData.ErrorWebservice);

            } else {
                if (Add) {
                    dialog.setTitleText("پیام سیستم")
                            .setContentText(Res_Message)
                            .showCancelButton(false)
                            .setConfirmText("بستن")
                            .setConfirmClickListener(null).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                    // On success the message stays up for 3000 ms. The dialog is then dismissed,
                    // every field is emptied and filePath is reset, so the next send does not
                    // carry the previous image.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            binding.title.setText("");
                            binding.sabt.setText("");
                            binding.tell.setText("");
                            binding.file.setText("");
                            binding.desc.setText("");
                            filePath = "";
                            binding.title.requestFocus();
                        }
                    }, 3000);

                } else {
                    // On failure the same dialog becomes an error alert with the server's message
                    // and stays open until the user closes it. Fields and filePath are kept.
                    dialog.setTitleText("پیام سیستم")
                            .setContentText(Res_Message)
                            .setConfirmText("بستن")
                            .setConfirmClickListener(null).changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
            }
        }
    }

    /**
     * A non-cancelable dialog whose close button re-checks connectivity. If connected, it sends
     * the current field values without repeating the empty-field checks. Otherwise it opens itself
     * again, so the user stays in this loop until there is a connection.
     */
    private void NoIntenetDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starting from the window's current attributes means only width and height change. The
        // params are applied after show().
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton dialog_close = dialog.findViewById(R.id.bt_close);

        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (NetworkCheck.isConnect(activity)) {
                    new Task_Directory(binding.title.getText().toString(),
                            binding.sabt.getText().toString(),
                            binding.tell.getText().toString(),
                            binding.desc.getText().toString(),
                            binding.file.getText().toString()).execute();
                } else {
                    NoIntenetDialog();
                }
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }
}

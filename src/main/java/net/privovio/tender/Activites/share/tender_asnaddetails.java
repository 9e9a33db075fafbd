/*
 * Shows the messages attached to one request, whose integer id comes from the launching intent,
 * and lets the user send a new message with an optional image. Loading runs through getpacktask,
 * which calls the GetAsnadMessage SOAP method with the shared token and the id and fills the
 * recycler view from the JSON list it returns. Sending starts in add(), which opens a dialog;
 * picking an image comes back through onActivityResult, which stores the path in filePath.
 * Task_AddMessage reads filePath to upload the text and Base64 image via AddAsnadMessage, then
 * reloads the list on success. With no connection a warning dialog offers a retry.
 */
package net.privovio.tender.Activites.share;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;
import net.privovio.tender.adapter.adapter_asnaddetails;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.databinding.ActivityMonaghesatTodayBinding;
import net.privovio.tender.model.model_asnadmsg;
import net.privovio.tender.model.model_share;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;
import net.privovio.tender.utils.PathUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class tender_asnaddetails extends activity_base {
    ActivityMonaghesatTodayBinding binding;
    Activity activity;
    private adapter_asnaddetails adapter;
    private static final String METHOD_NAME = "GetAsnadMessage";
    /**
     * Request id read from the intent extra, or 0 when the extra is missing; it is sent with both
     * SOAP calls and shown in the toolbar title.
     */
    private int id;
    /**
     * Send dialog built by add(). onActivityResult writes the picked file name into it and
     * Task_AddMessage dismisses it after a successful send, so add() has to run before either of
     * them touches it.
     */
    Dialog dialog;
    //for file
    private String filePath = "";

    /**
     * Builds the intent that opens this screen; the id stored under the "id" extra is read back in
     * onCreate.
     */
    public static Intent StartActivity(Context context, int id) {
        Intent intent = new Intent(context, tender_asnaddetails.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        // The binding, content view and id are set before initToolbar and super.onCreate, so the
        // toolbar title can already include the id.
        binding = ActivityMonaghesatTodayBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        this.setContentView(view);
        this.activity = this;
        this.id = getIntent().getIntExtra("id", 0);
        super.initToolbar("پیام های درخواست  " + this.id, true,
                R.color.mdtp_white);
        super.onCreate(savedInstanceBundle);
        binding.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add();
            }
        });
    }

    @Override
    public void initComponent() {
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.add.setVisibility(View.VISIBLE);
        this.binding.recyclerView.setHasFixedSize(true);
        this.binding.recyclerView.setNestedScrollingEnabled(false);
        // The list is fetched only when NetworkCheck reports a connection; otherwise the retry
        // dialog takes over and starts the fetch itself once the connection is back.
        if(NetworkCheck.isConnect(activity)){
            new getpacktask().execute();
        }else
            NoIntenetDialog();
        super.initComponent();
    }

    public void add() {
        // Cleared on every open so an image picked for an earlier message is not sent with this
        // one.
        filePath = "";
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_addreview);
        dialog.setCancelable(true);
        // Copies the window's current attributes, then widens the dialog to the screen and wraps
        // its height; the params are applied at the end, after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        final EditText et_post = dialog.findViewById(R.id.et_post);
        final EditText file = dialog.findViewById(R.id.file);
        AppCompatButton bt_cancel = dialog.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        AppCompatButton bt_submit = dialog.findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the text is required; the file field may stay empty, and then no image is
                // sent.
                if (et_post.getText().toString().isEmpty()) {
                    Message.warning(activity, "متن پیام الزامی می باشد");
                    return;
                }
                // The file EditText holds the name written by onActivityResult and travels as
                // filename, while the image bytes are read from filePath.
                new Task_AddMessage(et_post.getText().toString(), file.getText().toString()).execute();
            }
        });
        //init file manager
        Button btnselectFile = dialog.findViewById(R.id.btnselectfile);
        btnselectFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1 is the value onActivityResult checks to recognise this image
                // pick.
                startActivityForResult(Intent.createChooser(intent, "انتخاب تصویر"), 1);
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    private class getpacktask extends AsyncTask<Void, Void, Void> {
        List<model_asnadmsg> list = new ArrayList<>();
        boolean error = false;

        public getpacktask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            SoapObject request = new SoapObject(WebserviceData.URL, METHOD_NAME);
            request.addProperty("encoded_token", model_share.Token);
            request.addProperty("id", id);

            SoapSerializationEnvelope soapEnvelope =
                    new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // dotNet mode is set for the .NET-style service, and the SOAP action used below is the
            // service URL plus "/" plus the method name.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);

            try {
                httpTransport.call(WebserviceData.URL + "/" + METHOD_NAME, soapEnvelope);
                // The reply is a JSON array string decoded into model_asnadmsg items. A null
                // decode becomes an empty list, while any transport, cast or parse failure sets
                // error instead.
                String ws_response = (String) soapEnvelope.getResponse();
                Type type = new TypeToken<List<model_asnadmsg>>() {
                }.getType();
                list = new Gson().fromJson(ws_response, type);
                if (list == null) {
                    list = new ArrayList<>();
                }
            } catch (Exception exception) {
                error = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            // The loading indicator is hidden in every outcome, before the error check runs.
            binding.loading.setVisibility(View.GONE);
            if (error) {
                Message.warning(activity, WebserviceData.ErrorWebservice);
                return;
            }
            if (list == null) {
                return;
            }
            // A new adapter and layout manager are built on each load, so a reload after sending
            // replaces the whole list rather than appending to it.
            adapter = new adapter_asnaddetails(activity, WebserviceData.Row, list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.recyclerView.setLayoutManager(linearLayoutManager);
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setNestedScrollingEnabled(false);
            binding.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new adapter_asnaddetails.OnItemClickListener() {
                @Override
                public void onItemClick(View view, adapter_asnaddetails asnaddetails, int position) {

                }
            });
        }
    }

    /**
     * Sends one new message for the current id. The progress dialog it creates is later reused as
     * the result alert instead of opening a second dialog.
     */
    private class Task_AddMessage extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog dialogProgress;
        Boolean Add = false;
        String Res_Message = "";
        String disc, file;
        boolean error = false;

        public Task_AddMessage(String disc, String file) {
            this.disc = disc;
            this.file = file;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialogProgress = Message.SetProgress(activity, "در حال ارسال...");
            dialogProgress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            SoapObject request = new SoapObject(WebserviceData.URL, "AddAsnadMessage");
            request.addProperty("encoded_token", model_share.Token);
            request.addProperty("id", id);
            request.addProperty("disc", disc);
            // The image bytes and its name are sent only when a picture was chosen, so with no
            // pick both fields go out as empty strings. Each new send dialog starts with no picture.
            request.addProperty("file", filePath.isEmpty() ? "" : getBase64FromPath(filePath));
            request.addProperty("filename", filePath.isEmpty() ? "" : file);
            SoapSerializationEnvelope soapEnvelope =
                    new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);
            soapEnvelope.dotNet = true;
            HttpTransportSE httpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                httpTransport.call(WebserviceData.URL + "/" + "AddAsnadMessage", soapEnvelope);
                String resultString = (String) soapEnvelope.getResponse();
                Type t = new TypeToken<List<String>>() {
                }.getType();
                List<String> response = new Gson().fromJson(resultString, t);
                // The reply must be a JSON array of at least two strings: element 0 equal to "1"
                // means the message was added and element 1 is the server's text. For example
                // ["1", text] sets Add true and shows that text. A shorter array or an unparsable
                // reply throws into the catch and sets error.
                Add = response.get(0).equals("1");
                Res_Message = response.get(1);
            } catch (Exception exception) {
                error = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            if (error) {
                dialogProgress.dismiss();
                Message.warning(activity, WebserviceData.ErrorWebservice);
                return;
            }
            // On success the progress dialog turns into a success alert; after 3000 ms both
            // dialogs close and the list is fetched again so the new message appears.
            if (Add) {
                dialogProgress.setTitleText("پیام سیستم").setContentText(Res_Message).showCancelButton(false)
                        .setConfirmText("بستن")
                        .setConfirmClickListener(null).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        dialogProgress.dismiss();
                        new getpacktask().execute();
                    }
                }, 3000);
            } else {
                // On failure the same dialog becomes an error alert that the user closes, and the
                // send dialog stays open for another attempt.
                dialogProgress.setTitleText("پیام سیستم").setContentText(Res_Message)
                        .setConfirmText("بستن")
                        .setConfirmClickListener(null).changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }
        }
    }

    /**
     * Opens the file once and makes a single read call into a buffer 100 bytes larger than the
     * file's reported length, then returns the bytes read as Base64 text. Any IOException is
     * printed and "" is returned.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a confirmed result of the image pick with request code 1; a cancelled pick
        // leaves filePath as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            filePath = PathUtils.getPath(activity, uri);
            // Keeps the part after the last slash, e.g. /storage/x/photo.jpg gives photo.jpg; a
            // path with no slash gives the whole string, since lastIndexOf returns -1 and the
            // substring starts at 0.
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            // The name is written into the send dialog only while that dialog is showing.
            if (dialog.isShowing()) {
                TextView txt = dialog.findViewById(R.id.file);
                txt.setText(fileName);
            }
        }
    }

    /**
     * Non-cancelable warning whose close button checks the connection again: if it is back, the
     * fetch starts; if not, a new copy of this dialog opens, so the user cannot leave it while
     * offline. It uses its own local Dialog, not the send-dialog field.
     */
    private void NoIntenetDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(false);
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        param.copyFrom(dialog.getWindow().getAttributes());
        param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        AppCompatButton btnClose = dialog.findViewById(R.id.bt_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(NetworkCheck.isConnect(activity)){
                    new getpacktask().execute();
                }else
                    NoIntenetDialog();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(param);
    }
}

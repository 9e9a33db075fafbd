/*
 * Lets a user submit an ad of one tender type, made of a title, a phone number, a date picked from
 * a Persian calendar, a description and an optional image. onCreate wires three buttons.
 * selectfile and onActivityResult store the chosen image path in filePath, and btnadd validates
 * the form and checks connectivity. Task_AddAds then sends everything to the AddAds SOAP method
 * off the main thread, reading and Base64-encoding the image there. So filePath is state shared by
 * the picker result, the upload and the reset that clears the form three seconds after success.
 */
package net.privovio.tender.Activites.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import ir.hamsaa.persiandatepicker.Listener;
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;
import net.privovio.tender.TApplication;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.databinding.ActivityAdsBinding;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_share;
import net.privovio.tender.utils.EnumUtil;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;
import net.privovio.tender.utils.PathUtils;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class activity_ads extends activity_base {

    /**
     * The tender type travels through EnumUtil and the toolbar title as the "title" extra.
     * onCreate reads both back, so launches must go through this method or set both.
     */
    public static Intent StartActivity(Context ctx, String title, tendertype t) {
        Intent intent = new Intent(ctx, activity_ads.class);
        EnumUtil.serialize(t).to(intent);
        intent.putExtra("title", title);
        return intent;
    }

    ActivityAdsBinding binding;
    tendertype _Tender_type;
    private Activity activity;
    /**
     * Empty means no image was chosen, and the task checks this to decide whether to send file
     * content and a filename.
     */
    private String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityAdsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());



        // Kept so the inner task and the dialogs can use the activity as context from outside its
        // own methods.
        activity = this;


        // Read before the toolbar and tracker are set up. The value later decides the numeric
        // "type" sent to the service.
        _Tender_type = EnumUtil.deserialize(tendertype.class).from(getIntent());
        initToolbar(getIntent().getStringExtra("title"), true, R.color.mdtp_white);
        AddTracker(" ثبت آگهی " + gettypename(_Tender_type));
        super.onCreate(savedInstanceState);


        binding.btnselectdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectdate();
            }
        });
        binding.btnselectfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectfile();
            }
        });

        binding.btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnadd();
            }
        });
    }

    @Override
    public void initComponent() {
        super.initComponent();

    }

    /**
     * A chosen date is written as year/month/day with no zero padding, for example 1399/3/7. That
     * text is exactly what the task sends as "date".
     */
    public void selectdate() {
        PersianCalendar initDate = new PersianCalendar();
        // The picker opens at this fixed date rather than at today, though the today button stays
        // visible.
        initDate.setPersianDate(1398, 5, 22);
        PersianDatePickerDialog picker = new PersianDatePickerDialog(this)
                .setPositiveButtonString("باشه")
                .setNegativeButton("بیخیال")
                .setTodayButton("امروز")
                .setTodayButtonVisible(true)
                .setInitDate(initDate)
                .setMaxYear(-1)
                .setMinYear(1300)
                .setActionTextColor(Color.GRAY)
                .setTypeFace(TApplication.Samin)
                .setListener(new Listener() {
                    @Override
                    public void onDateSelected(PersianCalendar persianCalendar) {
                        binding.date.setText(persianCalendar.getPersianYear() + "/" + persianCalendar.getPersianMonth() + "/" + persianCalendar.getPersianDay());
                    }

                    // Dismissing without a choice leaves the date field unchanged, so an empty
                    // field still blocks btnadd.
                    @Override
                    public void onDismissed() {

                    }
                });

        picker.show();
    }

    /**
     * Request code 1 ties the chooser's answer to onActivityResult, and any app that returns an
     * image can be picked.
     */
    public void selectfile() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "انتخاب تصویر"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled picks are ignored, which leaves any earlier filePath
        // in place.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();

            // PathUtils turns the content URI into a file path, which the task later opens as a
            // File.
            String path = PathUtils.getPath(activity, selectedImageUri);
            filePath = path;
            // Only the text after the last slash is shown, so "/sdcard/DCIM/a.jpg" gives "a.jpg".
            // This shown name is what is later sent as "filename".
            String filename = path.substring(path.lastIndexOf("/") + 1);
            binding.file.setText(filename);


        }
    }

    /**
     * Fields are checked in the order title, phone, date, description, and the first empty one
     * shows a warning and stops. The image is optional. Nothing is trimmed, so a field holding
     * only spaces passes.
     */
    public void btnadd() {
        //validate data
        if (binding.title.getText().toString().isEmpty()) {
            Message.warning(activity, "عنوان الزامی می باشد");
            return;
        }
        if (binding.tell.getText().toString().isEmpty()) {
            Message.warning(activity, "شماره تماس الزامی می باشد");
            return;
        }
        if (binding.date.getText().toString().isEmpty()) {
            Message.warning(activity, "تاریخ الزامی می باشد");
            return;
        }
        if (binding.desc.getText().toString().isEmpty()) {
            Message.warning(activity, "توضیحات الزامی می باشد");
            return;
        }

        //internet check
        if (NetworkCheck.isConnect(this)) {
            new Task_AddAds(binding.title.getText().toString(), binding.tell.getText().toString(), binding.date.getText().toString(), binding.desc.getText().toString(), binding.file.getText().toString()).execute();
        } else {
            NoIntenetDialog();
        }
    }

    /**
     * Reads the file with a single read call into a buffer 100 bytes longer than the file, then
     * encodes only the bytes that call returned. For example, a 2,000-byte file gets a 2,100-byte
     * buffer and 2,000 encoded bytes. On IOException it prints the trace and returns an empty
     * string.
     */
    public static String getBase64FromPath(String path) {
        String base64 = "";
        try {
            File file = new File(path);
            byte buffer[] = new byte[(int) file.length() + 100];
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

    /**
     * The dialog cannot be cancelled. Its only button closes it and calls btnadd again, so the
     * user can retry once back online.
     */
    private void NoIntenetDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(false);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The existing window attributes are copied so that only width and height change. They are
        // applied after show.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                btnadd();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Performs one AddAds call. onPreExecute shows a progress dialog, doInBackground makes the
     * SOAP call and fills Add, Res_Message or error, and onPostExecute turns that same dialog into
     * the result message.
     */
    private class Task_AddAds extends AsyncTask<Void, Void, Void> {
        /**
         * Set on any exception during the call or the parsing, and checked before Add.
         */
        boolean error = false;
        SweetAlertDialog dialog;
        Boolean Add = false;
        String Res_Message = "";
        String title = "";
        String tel = "";
        String date = "";
        String disc = "";
        String file = "";

        public Task_AddAds(String title, String tel, String date, String disc, String file) {
            this.title = title;
            this.tel = tel;
            this.date = date;
            this.disc = disc;
            this.file = file;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = Message.SetProgress(activity, "در حال ارسال...");
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            SoapObject Request = new SoapObject(WebserviceData.URL, "AddAds");
            Request.addProperty("title", title);
            Request.addProperty("tel", tel);
            Request.addProperty("date", date);
            Request.addProperty("disc", disc);
            // The image is read from the activity's filePath when the task runs, not from a
            // constructor argument. With no image, both file and filename are sent as empty
            // strings.
            Request.addProperty("file",filePath.isEmpty() ? "" : getBase64FromPath(filePath));
            Request.addProperty("filename",!filePath.isEmpty() ? file : "");
            Request.addProperty("encoded_token", model_share.Token);
            // Maps the tender type to the service code: MONAGHESE gives 0, MOZAYEDE 1, ESTELAMBAHA
            // 2, and any other value 3.
            int _type_val = _Tender_type == tendertype.MONAGHESE ? 0 : _Tender_type == tendertype.MOZAYEDE ? 1 : _Tender_type == tendertype.ESTELAMBAHA ? 2 : 3;
            Request.addProperty("type", _type_val);



            SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            Envelope.setOutputSoapObject(Request);
            // ksoap2's dotNet flag serialises the request the way a .NET SOAP service expects.
            Envelope.dotNet = true;
            HttpTransportSE HttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                String SOAP_ACTION = WebserviceData.URL + "/" + "AddAds";
                HttpTransport.call(SOAP_ACTION, Envelope);
                // The reply is a JSON array of strings. Element 0 equal to "1" means the ad was
                // added, and element 1 is the message to show. Any other element 0 is a refusal
                // whose message is still shown. A malformed reply or an array with fewer than two
                // items throws and lands in the catch, setting error.
                String json = (String) Envelope.getResponse();
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                List<String> res = new Gson().fromJson(json, listType);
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
            // On failure the progress dialog is closed and a generic webservice warning is shown
            // in place of any server message.
            if (error) {
                dialog.dismiss();
                Message.warning(activity, WebserviceData.ErrorWebservice);
                return;
            }

            if (Add) {
                // The progress dialog is changed in place into a success alert, so no second
                // dialog is created.
                dialog.setTitleText("پیام سیستم").setContentText(Res_Message).showCancelButton(false).setConfirmText("بستن").setConfirmClickListener(null).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                // After three seconds the alert closes and the form is reset, including filePath,
                // so the next ad starts without the previous image.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {


                        dialog.dismiss();
                        binding.date.setText("");
                        binding.desc.setText("");
                        binding.file.setText("");
                        binding.tell.setText("");
                        binding.title.setText("");
                        filePath="";
                        binding.title.requestFocus();


                    }
                }, 3000);
            } else {
                // A refusal keeps the form filled, so the user can correct it and send again.
                dialog.setTitleText("پیام سیستم").setContentText(Res_Message).setConfirmText("بستن").setConfirmClickListener(null).changeAlertType(SweetAlertDialog.ERROR_TYPE);

            }
        }
    }
}

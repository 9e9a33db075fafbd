/*
 * Signs a user in against a SOAP web service; on success it stores the returned user data and
 * opens the main screen. onCreate pre-fills the last used user name and wires four listeners:
 * login, password recovery, registration and AppprivacypolicyDialog. login() checks both fields
 * and starts logintask, or shows a retry dialog when offline. The task shows a progress dialog and
 * calls the service in the background. On success it hands the user to SharedPref, then reuses the
 * progress dialog as a success or error alert, and success leads to MainActivity after three
 * seconds.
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
import net.privovio.tender.MainActivity;
import net.privovio.tender.R;
import net.privovio.tender.data.SharedPref;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.databinding.ActivityLoginBinding;
import net.privovio.tender.model.model_share;
import net.privovio.tender.model.model_user;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.NetworkCheck;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class activity_login extends activity_base {


    ActivityLoginBinding binding;
    Activity activity;
    private static final String METHOD_NAME = "UserLogin";

    public static Intent StartActivity(Context context) {
        Intent intent = new Intent(context, activity_login.class);
        return intent;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        binding= ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        super.onCreate(savedInstanceState);
        activity = this;
        super.initToolbar("ورود به حساب کاربری", true, R.color.mdtp_white);

        // _LastUserName and _SharedPref are inherited. In this class the last name is written only
        // in the delayed success step of onPostExecute, so a failed attempt keeps the previous
        // name in the field.
        _LastUserName = _SharedPref.GetLastLoginUserName();
        if (_LastUserName != null && !_LastUserName.isEmpty()) {
            binding.username.setText(_LastUserName);
        }

        AddTracker("ورود به حساب کاربری");

        binding.btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });

        binding.txtforgetpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgetpass();
            }
        });

        binding.btnnewaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newaccount();
            }
        });

        binding.privacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppprivacypolicyDialog();
            }
        });


    }


    /**
     * The checks run in order, so an empty user name is reported before an empty password; only
     * empty strings are rejected. The remember-me checkbox is read at click time and passed to the
     * task.
     */
    public void login() {

        if (binding.username.getText().toString().isEmpty()){
        Message.warning(activity, "نام کاربری الزامیست");
        } else if (binding.password.getText().toString().isEmpty()){
        Message.warning(activity, "کلمه عبور الزامیست");

        } else {
            if (NetworkCheck.isConnect(this)) {
                new logintask(
                        binding.username.getText().toString(),
                        binding.password.getText().toString(),
                        binding.rememberme.isChecked()).execute();
            } else {
                NoIntenetDialog();
            }
        }
    }

    public void forgetpass() {

        Intent i = activity_forgetpass.StartActivity(activity);
        startActivity(i);

    }

    public void newaccount() {

        activity.startActivity(activity_register.StartActivity(activity));

    }




    /**
     * The dialog is not cancelable. Its close button dismisses it and calls login() again, which
     * repeats the field and network checks.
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
                login();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);


    }

    /**
     * Results pass from doInBackground to onPostExecute through these fields: Login marks an
     * accepted login and error marks any exception.
     */
    private class logintask extends
            AsyncTask<Void, Void, Void> {

        String UserName = "";
        String Service_Message = "";
        String Pass = "";
        Boolean Login = false;
        boolean error = false;
        Boolean RemeberMe = false;
        SweetAlertDialog dialog;

        public logintask(String user, String pass, Boolean rem) {
            this.UserName = user;
            this.Pass = pass;
            this.RemeberMe = rem;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = Message.SetProgress(activity, "در حال اتصال ..");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            SoapObject MyDataObject = new SoapObject(WebserviceData.URL,
                    METHOD_NAME);
            MyDataObject.addProperty("user", UserName);
            MyDataObject.addProperty("pass", Pass);
            SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            sse.setOutputSoapObject(MyDataObject);
            sse.dotNet = true;
            HttpTransportSE aht = new HttpTransportSE(WebserviceData.URL,
                    WebserviceData.TimeOut);
            try {
                aht.call(WebserviceData.URL + "/" + METHOD_NAME,
                        sse);
                // The reply must be a JSON array of strings. Index 0 is parsed as an int and also
                // kept as model_share.CountPackage, index 1 becomes both Service_Message and the
                // token, and index 2 is the display name. For example, ["2","t","n"] saves token
                // t, name n and CountPackage "2". A first item of 0 or less skips saving and needs
                // only two items; a success reply with fewer than three items throws and counts as
                // an error.
                String result = (String) sse.getResponse();
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> arr = new Gson().fromJson(result, type);
                Service_Message = arr.get(1);

                int success = Integer.parseInt(arr.get(0));
                if (success >= 1) {
                    model_user item = new model_user();
                    item.UserName = UserName;
                    item.Name = arr.get(2);
                    // model_share receives the same name, token and count in static fields
                    // alongside the stored record.
                    model_share.Name=arr.get(2);
                    item.Token = arr.get(1);
                    model_share.Token = arr.get(1);
                    item.Remember = RemeberMe;
                    item.Pass = Pass;
                    model_share.CountPackage = arr.get(0);
                    // The record, including the password and the remember-me flag, is handed to
                    // SetUserdata on the background thread, before onPostExecute runs.
                    SharedPref sharedPref = new SharedPref(activity);
                    sharedPref.SetUserdata(item);
                    Login = true;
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


                // If the progress dialog is no longer showing, nothing is shown and no navigation
                // happens.
                if (dialog != null && dialog.isShowing()) {

                    if (Login) {
                        dialog.setTitleText("پیام سیستم")
                                .setContentText("با موفقیت وارد شدید")
                                .showCancelButton(false)
                                .setConfirmText("بستن")
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                        // After 3000 ms on the UI thread, this stores the user name for
                        // pre-filling next time, closes the alert and starts MainActivity.
                        // CLEAR_TOP closes activities above an existing MainActivity in the task,
                        // and finish() removes this screen.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                _SharedPref.SetLastLoginUserName(UserName);

                                dialog.dismiss();

                                Intent i = MainActivity.StartActivity(activity);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(i);

                                finish();
                            }

                        }, 3000);


                    } else {

                        // On a rejected login the service's own message from index 1 is shown, and
                        // the screen stays open for another try.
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

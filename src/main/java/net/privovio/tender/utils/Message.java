/*
 * Builds styled SweetAlert dialogs and short Toasty toasts in the app's Samin typeface. The two
 * dialog factories only build and return the dialog, with its title and button labels fixed. The
 * caller must show it, and only then does an OnShowListener find the library's views by id to set
 * the typeface and centre the text. The toast helpers show straight away, each with Toasty's icon.
 */
package net.privovio.tender.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import es.dmoral.toasty.Toasty;

import net.privovio.tender.R;
import net.privovio.tender.TApplication;

public class Message {



    /**
     * msgtype is passed to SweetAlertDialog as the dialog type, which selects the icon shown. The
     * cancel button is always visible.
     */
    public static SweetAlertDialog SetAlert(Context context, String msg, int msgtype) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, msgtype)
                .setTitleText("پیام سیستم")
                .setConfirmText("بله")
                .showCancelButton(true)
                .setContentText(msg)
                .setCancelText("بستن");

        // Styling waits for onShow because the dialog's layout, and so the views found by id,
        // exists only once the dialog has been shown.
        sweetAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                SweetAlertDialog alertDialog = (SweetAlertDialog)dialog;
                TextView title = alertDialog.findViewById(R.id.title_text);
                TextView text = alertDialog.findViewById(R.id.content_text);
                Button cancel = alertDialog.findViewById(R.id.cancel_button);
                Button send = alertDialog.findViewById(R.id.confirm_button);
                title.setTypeface(TApplication.Samin);
                text.setTypeface(TApplication.Samin);
                send.setTypeface(TApplication.Samin);
                cancel.setTypeface(TApplication.Samin);
                title.setGravity(Gravity.CENTER);
                text.setGravity(Gravity.CENTER);
            }
        });

        return sweetAlertDialog;
    }

    /**
     * The progress dialog cannot be cancelled by the back key, and its buttons are hidden, so only
     * the caller's code can dismiss it.
     */
    public static SweetAlertDialog SetProgress(Context context, String msg) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText(msg);
        sweetAlertDialog.setCancelable(false);
        // Button views are held as TextViews here, which only relies on Button extending TextView.
        sweetAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                SweetAlertDialog alertDialog = (SweetAlertDialog) dialog;
                TextView title = alertDialog.findViewById(R.id.title_text);
                TextView text = alertDialog.findViewById(R.id.content_text);
                TextView cancel = alertDialog.findViewById(R.id.cancel_button);
                TextView send = alertDialog.findViewById(R.id.confirm_button);
                title.setTypeface(TApplication.Samin);
                text.setTypeface(TApplication.Samin);
                cancel.setTypeface(TApplication.Samin);
                send.setTypeface(TApplication.Samin);
                title.setGravity(Gravity.CENTER);
                text.setGravity(Gravity.CENTER);
                // GONE removes both buttons from the layout rather than just hiding them, leaving
                // only the spinner and title.
                cancel.setVisibility(View.GONE);
                send.setVisibility(View.GONE);
            }
        });
        return sweetAlertDialog;
    }

    public static void error(Context context, String msg)
    {
        // The final true asks Toasty to show its error icon beside the message.
        Toasty.error(context,msg,Toast.LENGTH_SHORT,true).show();
    }

    public static void success(Context context, String msg)
    {
        Toasty.success(context,msg,Toast.LENGTH_SHORT,true).show();
    }

    public static void warning(Context context, String msg)
    {
        Toasty.warning(context,msg,Toast.LENGTH_SHORT,true).show();
    }



}

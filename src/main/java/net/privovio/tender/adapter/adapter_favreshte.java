/*
 * Lists favourite categories in a RecyclerView, with each row showing a title and a count, and
 * lets the user open a row or remove it. Tapping a row starts the tender_reshte screen, with the
 * category id in either the category slot or the sub-category slot depending on IsSub. Removing a
 * row first asks for confirmation in an alert. When no user is stored, the row is deleted from the
 * local Db_favCat table. Otherwise Task_SendToServer calls the RemoveCategoryFromFav SOAP method
 * and reuses the same dialog to show progress and then the outcome. Both paths take the row out of
 * the shared items list and redraw the whole list.
 */
package net.privovio.tender.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.Activites.share.tender_reshte;
import net.privovio.tender.R;
import net.privovio.tender.data.SharedPref;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.database.DbHandler;
import net.privovio.tender.database.Db_favCat;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_favreshte;
import net.privovio.tender.model.model_share;
import net.privovio.tender.model.model_tender;
import net.privovio.tender.model.model_user;
import net.privovio.tender.utils.Message;
import net.steamcrafted.materialiconlib.MaterialIconView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class adapter_favreshte extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Points at this adapter so that the anonymous click listeners can pass it to
     * Task_SendToServer; it is set at the end of the constructor.
     */
    private adapter_favreshte adapterFavreshte;
    private Context ctx;
    private List<model_favreshte> items = new ArrayList<>();
    /**
     * Kind of tender these favourites belong to; it is used both for the local delete and to
     * choose the numeric type code sent to the server.
     */
    private tendertype tenderType;
    private Db_favCat db_favCat;
    private SharedPref sharedPref;
    /**
     * User read from SharedPref once, at construction; null selects the local delete path, and a
     * sign-in after the adapter is built is not picked up.
     */
    private model_user currenUser;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, model_tender obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public adapter_favreshte(Context context, List<model_favreshte> items, tendertype tType) {
        // Keeps the caller's list object itself, so rows removed here are also gone from the
        // caller's list.
        this.items = items;
        ctx = context;
        sharedPref = new SharedPref(ctx);
        currenUser = sharedPref.GetUserdata();
        db_favCat = new Db_favCat(new DbHandler(ctx));
        this.tenderType = tType;
        this.adapterFavreshte = this;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favreshte, parent, false);
        return new ViewHolder(vi);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder_parent, final int position) {
        if (holder_parent instanceof ViewHolder) {

            final ViewHolder holder = (ViewHolder) holder_parent;
            final model_favreshte model = items.get(position);

            holder.title.setText(model.title);
            // Concatenating with an empty string turns count into a String before it reaches
            // setText.
            holder.count.setText("" + model.count);

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The alert is built here but only shown after the confirm listener below is
                    // attached; cancelling simply leaves the row in place.
                    final SweetAlertDialog dialog = Message.SetAlert(ctx, "آیا مایلید آیتم مورد نظر از لیست علاقمندی حذف گردد ؟", SweetAlertDialog.ERROR_TYPE);
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {

                            // Guests keep favourites locally; signed-in users remove them on the server
                            if (currenUser == null) {
                                // DeleteByCatId reports whether the local row was removed. On
                                // success, the row at the position captured at bind time is
                                // dropped from items and the whole list is redrawn.
                                if (db_favCat.DeleteByCatId(model.catid, tenderType)) {
                                    dialog.dismiss();
                                    Message.success(ctx, "حذف موفقیت آمیز بود");
                                    items.remove(position);
                                    notifyDataSetChanged();
                                } else {
                                    dialog.dismiss();
                                    Message.warning(ctx, "مشکلی در حذف اطلاعات پیش آمد");
                                }
                            } else {
                                // The open dialog is handed to the task, so the same alert turns
                                // into a spinner and then into the result, instead of a new one
                                // appearing.
                                new Task_SendToServer(dialog, model, adapterFavreshte, position).execute();
                            }
                        }
                    });
                    dialog.show();
                }
            });

            holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // IsSub decides which slot gets the id: a category with catid 12 starts
                    // tender_reshte with (12, 0, …), and a sub-category with catid 12 starts it
                    // with (0, 12, …).
                    ctx.startActivity(
                            tender_reshte.StartActivity(ctx,
                                    !model.IsSub ? model.catid : 0,
                                    model.IsSub ? model.catid : 0,
                                    model.title,
                                    tenderType,
                                    model.country));
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so a row's id changes whenever a row above it is removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is only reused at the position it was
        // created for; onCreateViewHolder ignores the type and always inflates item_favreshte.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View lyt_parent;
        public TextView title,count;
        public MaterialIconView delete;


        public ViewHolder(View v) {
            super(v);

            title = v.findViewById(R.id.title);
            count = v.findViewById(R.id.count);
            delete = v.findViewById(R.id.delete);


            lyt_parent = v.findViewById(R.id.lyt_parent);

        }
    }

    /**
     * Removes one favourite on the server off the main thread and shows the result in the
     * confirmation dialog it is given. As an AsyncTask, each instance can be executed once.
     */
    private class Task_SendToServer extends AsyncTask<Void, Void, Void> {

        SweetAlertDialog dialog;
        model_favreshte model_fav;
        adapter_favreshte adapter;
        int position;

        /**
         * Filled in by doInBackground and read in onPostExecute. error marks a transport or
         * parsing failure, which is kept apart from a server refusal, reported by res being false.
         */
        Boolean res = false;
        String Res_Message = "";
        boolean error = false;

        public Task_SendToServer(SweetAlertDialog dialog, model_favreshte model_fav, adapter_favreshte adapter, int position) {
            this.dialog = dialog;
            this.model_fav = model_fav;
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Clearing the confirm listener stops a second tap from starting another request while
            // the spinner is shown.
            dialog.setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        }

        @Override
        protected Void doInBackground(Void... aVoid) {

            SoapObject request = new SoapObject(WebserviceData.URL, "RemoveCategoryFromFav");

            request.addProperty("encoded_token", model_share.Token);
            request.addProperty("CategoryId", model_fav.catid);
            // The server receives the sub-category flag as 1 or 0, not as a boolean.
            request.addProperty("IsSub", model_fav.IsSub ? 1 : 0);
            // Maps the tender type to the server's code: MONAGHESE is 0, MOZAYEDE is 1 and any
            // other value is 2.
            request.addProperty("type", tenderType == tendertype.MONAGHESE ? 0 : tenderType == tendertype.MOZAYEDE ? 1 : 2);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // dotNet mode makes ksoap2 shape the envelope the way a .NET web service expects.
            envelope.dotNet = true;

            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                // The SOAP action is the service URL followed by the method name.
                androidHttpTransport.call(WebserviceData.URL + "/RemoveCategoryFromFav", envelope);
                String responseText = (String) envelope.getResponse();

                // Response is a JSON array: [status ("1" = success), message]
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                Gson googleJson = new Gson();
                List<String> list = googleJson.fromJson(responseText, listType);
                // A reply of ["1", msg] sets res to true, and any other first element counts as a
                // refusal. A null reply, a reply with fewer than two elements or malformed JSON
                // throws here and is caught as an error.
                res = list.get(0).equals("1");
                Res_Message = list.get(1);

            } catch (Exception e) {
                error = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // On a failure the dialog closes, the generic webservice error is shown and the list
            // is left untouched.
            if (error) {
                dialog.dismiss();
                Message.warning(ctx, WebserviceData.ErrorWebservice);
                return;
            }

            if (res) {

                dialog.setTitleText("پیام سیستم")
                        .setContentText("عملیات موفقیت آمیز بود")
                        .showCancelButton(false)
                        .setConfirmText("بستن")
                        .setConfirmClickListener(null)
                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                // Shows the success state for three seconds before closing the dialog and removing
                // the row. The row is removed by object rather than by index, so it is still found
                // even if other rows have shifted in the meantime.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        items.remove(model_fav);
                        adapter.notifyDataSetChanged();
                    }
                }, 3000);

            } else {
                // On a refusal the dialog stays open with the server's message, and the row
                // remains in the list.
                dialog.setTitleText("پیام سیستم")
                        .setContentText(Res_Message)
                        .showCancelButton(false)
                        .setConfirmClickListener(null)
                        .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }


        }
    }
}

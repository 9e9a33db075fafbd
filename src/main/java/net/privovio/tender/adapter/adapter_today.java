/*
 * Shows a paged list of tender rows in a RecyclerView, where a row with its progress flag set
 * appears as a spinner at the end while the next page loads. The host reacts to onLoadMore by
 * calling setLoading and then insertData; the scroll listener and the loading flag keep page
 * requests from repeating. Each row has a favourite toggle. When no user is stored, the toggle
 * writes to the local Db_Fav table; otherwise Task_SendToServer calls the SOAP service. Tapping a
 * row opens a full-screen dialog that records the tender as seen and fetches its details with
 * Task_GetDetails. The dialog can step through the same items list by index, share a tender and
 * toggle its favourite state.
 */
package net.privovio.tender.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.Activites.ads.FullscreenActivity;
import net.privovio.tender.Activites.general.activity_login;
import net.privovio.tender.Activites.general.activity_register;
import net.privovio.tender.Activites.share.tender_request;
import net.privovio.tender.R;
import net.privovio.tender.TApplication;
import net.privovio.tender.data.SharedPref;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.database.DbHandler;
import net.privovio.tender.database.Db_Fav;
import net.privovio.tender.database.Db_Seen;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_fav;
import net.privovio.tender.model.model_lbl_value;
import net.privovio.tender.model.model_seen;
import net.privovio.tender.model.model_share;
import net.privovio.tender.model.model_tender;
import net.privovio.tender.model.model_tender_details;
import net.privovio.tender.model.model_user;
import net.privovio.tender.utils.Message;
import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * One list holds both normal rows and spinner rows, so every position-based call (binding,
 * removal, the load-more test) counts the spinner row too while it is present.
 */
public class adapter_today extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Page size. The scroll listener divides by it to decide whether to load more and to compute
     * the page number, so it must be non-zero.
     */
    private int item_per_display = 0;
    /**
     * The constructor replaces this with the caller's list object. Adds and removes made here
     * therefore change the caller's list as well.
     */
    private List<model_tender> items = new ArrayList<>();
    /**
     * Chooses the Db_Fav and Db_Seen rows, the SOAP method name, the numeric type code sent to the
     * server and some detail labels.
     */
    private tendertype tendertype;
    private OnLoadMoreListener onLoadMoreListener = null;
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    private int lastPosition = -1;
    private SharedPref sharedPref;
    /**
     * Read once in the constructor. Whether it is null decides if favourite changes go to the
     * local table or to the server.
     */
    private model_user currenUser;
    private Db_Fav db_fav;
    private Db_Seen db_seen;
    /**
     * Self reference, so the anonymous listeners and inner tasks can reach this adapter's list and
     * notify methods.
     */
    private adapter_today adapterToday;
    /**
     * Set when a page request is made or a spinner row is added, and cleared by setLoaded. While
     * it is true, the scroll listener makes no further requests.
     */
    private boolean loading;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROGRESS = 0;
    /**
     * Holds the detail dialog most recently built by ShowTender.
     */
    Dialog dialog;
    /**
     * Decides whether the heart icon in the detail dialog is visible.
     */
    private boolean ShowLike;
    private boolean on_attach = true;
    /**
     * Index into items of the tender shown in the detail dialog. Next and back move it, and
     * cancelling the dialog resets it to 0.
     */
    int currentpage = 0;
    /**
     * When true, rows show a remove icon, and a confirmed removal also drops the row from items.
     * It is unboxed in several conditions, so it must not be null.
     */
    private Boolean delete_type;

    public interface OnItemClickListener {
        void onItemClick(View view, model_tender obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


    /**
     * viewType comes from getItemViewType. VIEW_ITEM inflates a tender row, and any other value
     * inflates the spinner layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tender, parent, false);
            vh = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    /**
     * Only tender rows are bound; spinner rows need no data.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final adapter_today.ViewHolder view = (ViewHolder) holder;
            final model_tender p = items.get(position);
            view.company.setText(p.company);
            view.country.setText(p.country);
            // Each dash in the date text becomes a slash. date and date_asnad must be non-null, or
            // replace throws.
            view.date.setText(p.date.replace('-', '/'));
            view.datesanad.setText(p.date_asnad.replace('-', '/'));
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // on text it cannot parse.
            if (p.color != null)
                view.state.setColor(Color.parseColor(p.color));
            view.title.setText(p.title);
            // Row backgrounds alternate: position 0 is white, 1 is grey_100, 2 is white again, and
            // so on.
            if (position % 2 == 0)
                view.card.setCardBackgroundColor(ctx.getResources().getColor(R.color.mdtp_white));
            else
                view.card.setCardBackgroundColor(ctx.getResources().getColor(R.color.grey_100));
            // A tender with a Db_Seen row for this id and type gets a red title. Both branches set
            // a colour because a recycled view keeps the last one applied.
            if (db_seen.Select(Integer.parseInt(p.id), tendertype) != null) {
                view.title.setTextColor(ctx.getResources().getColor(R.color.red_400));
            } else {
                view.title.setTextColor(ctx.getResources().getColor(R.color.black));
            }

            // In normal mode the heart colour shows favourite state. With a stored user and a
            // non-empty token it comes from the server flag p.fav (0 means not a favourite).
            // Otherwise it comes from a Db_Fav lookup by id and type.
            if (!delete_type) {
                Boolean fav = false;
                if (currenUser != null && !model_share.Token.isEmpty()) {
                    if (p.fav == 0) {
                        view.fav.setColorResource(R.color.grey_400);
                    } else {
                        fav = true;
                        view.fav.setColorResource(R.color.green_300);
                    }
                } else {
                    if (db_fav.Select_By_id_etender(Integer.parseInt(p.id), tendertype) == null) {
                        view.fav.setColorResource(R.color.grey_400);
                    } else {
                        fav = true;
                        view.fav.setColorResource(R.color.green_300);
                    }
                }
            } else {
                // Delete mode replaces the heart with a red close icon, so every tap on it is a
                // removal.
                view.fav.setIcon(MaterialDrawableBuilder.IconValue.CLOSE_CIRCLE_OUTLINE);
                view.fav.setColorResource(R.color.red_300);
            }

            // The tap first works out whether the row is already a favourite, then asks for
            // confirmation, and only the confirm button changes anything.
            view.fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    model_fav fav = null;

                    // The click path checks only whether a user is stored, not the token. A stored
                    // user's favourite therefore comes from p.fav, or from the row itself in delete
                    // mode, and the local table is used only when no user is stored.
                    if (currenUser == null) {
                        fav = db_fav.Select_By_id_etender(Integer.parseInt(p.id), tendertype);
                    } else {
                        // For a stored user, a favourite copy is built from the row's own fields
                        // rather than read from the table. Its presence makes the confirm handler
                        // take the removal path.
                        if (p.fav == 1 || delete_type) {
                            fav = new model_fav();
                            fav.company = p.company;
                            fav.country = p.country;
                            fav.date_asnad = p.date_asnad;
                            fav.date = p.date;
                            fav.id_etender = Integer.parseInt(p.id);
                            fav.title = p.title;
                            fav.type = String.valueOf(tendertype);
                        }
                    }

                    final model_fav finalFav = fav;
                    // Removal wording is used whenever a favourite exists or the adapter is in
                    // delete mode. The alert is of the success type when no favourite was found
                    // and of the error type otherwise.
                    SweetAlertDialog sweetAlertDialog = Message.SetAlert(ctx,
                            finalFav == null && !delete_type ?
                                    "آیا مایلید آیتم مورد نظر به لیست علاقمندی اضافه گردد ؟" :
                                    "آیا مایلید آیتم مورد نظر از لیست علاقمندی حذف گردد ؟",
                            finalFav == null ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE);

                    // A non-null finalFav, or delete mode, means removal; anything else means
                    // adding.
                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            if (finalFav != null || delete_type) {
                                if (currenUser == null) {
                                    // Local removal for a user who is not stored. The row is
                                    // removed from items only in delete mode, using the position
                                    // captured when this row was bound.
                                    if (db_fav.Delete(p.id, tendertype)) {
                                        sweetAlertDialog.dismiss();
                                        Message.success(ctx, "حذف موفقیت آمیز بود");
                                        if (delete_type) {
                                            items.remove(position);
                                        }
                                        notifyDataSetChanged();
                                    } else {
                                        sweetAlertDialog.dismiss();
                                        Message.warning(ctx, "مشکلی در حذف اطلاعات پیش آمد");
                                    }
                                } else {
                                    // Server removal. A null icon means only the shared list and
                                    // the adapter are updated when the call succeeds.
                                    new Task_SendToServer(sweetAlertDialog, null, finalFav, adapterToday, position, false).execute();
                                }
                            } else {

                                // A new favourite copies the row's display fields plus its id and
                                // the type name, so the favourites list can show it without
                                // another lookup.
                                model_fav fav = new model_fav();
                                fav.company = p.company;
                                fav.date = p.date;
                                fav.date_asnad = p.date_asnad;
                                fav.country = p.country;
                                fav.id_etender = Integer.parseInt(p.id);
                                fav.title = p.title;
                                fav.type = String.valueOf(tendertype);

                                if (currenUser == null) {
                                    // An Insert result greater than 0 is treated as success.
                                    // notifyItemChanged rebinds the row, and the Db_Fav lookup
                                    // then turns the heart green.
                                    if (db_fav.Insert(fav) > 0) {
                                        sweetAlertDialog.dismiss();
                                        Message.success(ctx, "ثبت موفقیت آمیز بود");
                                        notifyItemChanged(position);
                                    } else {
                                        sweetAlertDialog.dismiss();
                                        Message.warning(ctx, "مشکلی در ثبت اطلاعات پیش آمد");
                                    }
                                } else {
                                    // Server add for a stored user. Nothing is written to the
                                    // local table on this path.
                                    new Task_SendToServer(sweetAlertDialog, null, fav, adapterToday, position, true).execute();
                                }
                            }
                        }
                    });
                    sweetAlertDialog.show();
                }
            });

            // Opens the detail dialog at this row's position. The dialog's next and back buttons
            // step from there.
            view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowTender(p, position, ShowLike);
                }
            });

        }
    }


    /**
     * Looks up a row's views once per inflated layout. The favourite icon is the view with id
     * like.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View lyt_parent;
        public TextView date, datesanad, title, company, country;
        public MaterialIconView state, fav;
        public CardView card;

        public ViewHolder(View v) {
            super(v);
            date = v.findViewById(R.id.date);
            datesanad = v.findViewById(R.id.datesanad);
            title = v.findViewById(R.id.title);
            company = v.findViewById(R.id.company);
            country = v.findViewById(R.id.country);
            fav = v.findViewById(R.id.like);
            state = v.findViewById(R.id.state);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            card = v.findViewById(R.id.card);
        }
    }

    /**
     * Adds or removes one favourite on the server while the confirmation alert turns into a
     * spinner, then into a success or error alert. Add holds the server's success flag, while
     * Action_Type_IsAdd chooses which call is made.
     */
    private class Task_SendToServer extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog dialog;
        model_fav model_fav;
        adapter_today adapter;
        Boolean Add;
        Boolean Action_Type_IsAdd;
        String Res_Message;
        boolean error;
        int position;
        MaterialIconView like;

        /**
         * like is null for list rows. In the detail dialog it is the heart icon, which is
         * recoloured once the call succeeds.
         */
        public Task_SendToServer(SweetAlertDialog dialog, MaterialIconView like, model_fav model_fav, adapter_today adapter, int position, Boolean Action_Type_IsAdd) {
            this.Add = false;
            this.error = false;
            this.Res_Message = "";
            this.like = like;
            this.dialog = dialog;
            this.model_fav = model_fav;
            this.adapter = adapter;
            this.position = position;
            this.Action_Type_IsAdd = Action_Type_IsAdd;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing the confirm listener before switching to the spinner stops a second tap
            // from starting another request.
            dialog.setConfirmClickListener(null).changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String methodName;
            if (Action_Type_IsAdd) {
                methodName = "AddToFav";
            } else {
                methodName = "RemoveFromFav";
            }

            SoapObject request = new SoapObject(WebserviceData.URL, methodName);
            request.addProperty("encoded_token", model_share.Token);
            request.addProperty("PrivovioId", model_fav.id_etender);
            // Type code sent to the server: MONAGHESE is 0, MOZAYEDE is 1, and any other type is
            // 2.
            request.addProperty("type",
                    tendertype == net.privovio.tender.enums.tendertype.MONAGHESE ? 0 :
                            tendertype == net.privovio.tender.enums.tendertype.MOZAYEDE ? 1 :
                                    2);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // ksoap2's .NET mode shapes the request body the way ASP.NET-style SOAP services
            // expect.
            envelope.dotNet = true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);

            try {
                // The SOAP action is the service URL joined to the method name with a slash.
                androidHttpTransport.call(WebserviceData.URL + "/" + methodName, envelope);
                String result = (String) envelope.getResponse();
                Type tt = new TypeToken<List<String>>() {
                }.getType();
                // response is [status, message], status "1" means success
                List<String> res = new Gson().fromJson(result, tt);
                // For a response of ["1","done"], Add becomes true and the message is "done". For
                // ["0", reason], Add is false and the reason is shown later. A malformed or short
                // response throws inside the try and is reported as a connection error.
                Add = res.get(0).equals("1");
                Res_Message = res.get(1);
            } catch (Exception ex) {
                error = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Network or parse failure: the alert closes and a generic web service warning is
            // shown.
            if (error) {
                dialog.dismiss();
                Message.warning(ctx, WebserviceData.ErrorWebservice);
            } else {
                // The success alert stays visible for 3000 ms. Only after that are the model and
                // the list updated.
                if (Add) {
                    dialog.setTitleText("پیام سیستم")
                            .setContentText("عملیات موفقیت آمیز بود")
                            .showCancelButton(false)
                            .setConfirmText("بستن")
                            .setConfirmClickListener(null)
                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            dialog.dismiss();

                            if (Action_Type_IsAdd) {
                                // Setting fav to 1 makes later binds take the server-flag path and
                                // show a green heart.
                                adapterToday.items.get(position).fav = 1;
                                if (like != null)
                                    like.setColorResource(R.color.red_400);
                            } else {
                                // Clearing the flag lets the row show as not a favourite. In
                                // delete mode the row is removed from the shared list instead.
                                adapterToday.items.get(position).fav = 0;
                                if (delete_type) {
                                    items.remove(position);
                                }
                                if (like != null)
                                    like.setColorResource(R.color.mdtp_white);
                            }
                            // Rebinds every row, because a removal shifts the positions after it.
                            adapter.notifyDataSetChanged();
                        }
                    }, 3000);

                } else {
                    // A refusal from the server leaves the alert open as an error showing the
                    // server's own message, until the user closes it.
                    dialog.setTitleText("پیام سیستم")
                            .setContentText(Res_Message)
                            .setConfirmText("بستن")
                            .showCancelButton(false)
                            .setConfirmClickListener(null)
                            .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
            }
        }
    }

    /**
     * Holds the spinner for the loading row added by setLoading.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progress_bar;

        public ProgressViewHolder(View v) {
            super(v);
            progress_bar = v.findViewById(R.id.progress_bar);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The progress flag alone decides the view type, so a spinner row needs no other data filled
     * in.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).progress ? VIEW_PROGRESS : VIEW_ITEM;
    }

    /**
     * Adds a new scroll listener on each attach.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        lastItemViewDetector(recyclerView);
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Empties the shared list and redraws the empty list.
     */
    public void Reset() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * setLoaded runs first, so positionStart ignores the spinner row. For example, 20 rows plus a
     * spinner become 20 rows, and 20 new items are announced at positions 20 to 39.
     */
    public void insertData(List<model_tender> items) {
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * Removes spinner rows and clears the loading flag, which allows the next page request.
     */
    public void setLoaded() {
        loading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i).progress) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * The Db_Fav and Db_Seen helpers share one DbHandler. The stored user is read once, so a later
     * sign-in is not seen by this adapter.
     */
    public adapter_today(Context ctx, int item_per_display, List<model_tender> items, tendertype tendertype, Boolean delete_type, Boolean ShowLike) {
        this.items = items;
        this.item_per_display = item_per_display;
        this.ctx = ctx;
        sharedPref = new SharedPref(ctx);
        currenUser = sharedPref.GetUserdata();
        DbHandler dbHandler = new DbHandler(this.ctx);
        this.db_fav = new Db_Fav(dbHandler);
        this.db_seen = new Db_Seen(dbHandler);
        this.tendertype = tendertype;
        adapterToday = this;
        this.delete_type = delete_type;
        this.ShowLike = ShowLike;
    }

    /**
     * Load-more detection works only with a LinearLayoutManager, including its subclasses. With
     * any other layout manager no listener is added and onLoadMore is never called.
     */
    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // only request more when the loaded pages are full
                    int mod = getItemCount() % item_per_display;
                    if (mod != 0)
                        return;
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    // A request is made only when the very last row is visible, no load is pending
                    // and a listener is set.
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null) {
                        if (onLoadMoreListener != null) {
                            int current_page = getItemCount() / item_per_display;
                            onLoadMoreListener.onLoadMore(current_page);
                        }
                        // Stays true until setLoaded or insertData clears it, which blocks
                        // repeated requests while the user keeps scrolling.
                        loading = true;
                    }
                }
            });
        }
    }

    /**
     * An empty list gets no spinner row. Otherwise the spinner is appended, and its index is the
     * new count minus one.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            this.items.add(new model_tender(true));
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        /**
         * current_page is the number of full pages already loaded, so with a page size of 20 and
         * 40 rows it is 2.
         */
        void onLoadMore(int current_page);
    }

    /**
     * Builds a full-screen detail dialog for one tender. Next, back, share and login are wired
     * here. The like, pic and zip buttons and the field list are filled by each Task_GetDetails
     * run.
     */
    private void ShowTender(final model_tender item, final int position, final boolean ShowLike) {

        dialog = new Dialog(ctx);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_tender_details);
        dialog.setCancelable(true);
        // The full-screen size and zero margins are prepared from the window's current attributes.
        // They are applied only after dialog.show(), at the end of this method.
        WindowManager.LayoutParams mWinLParams = new WindowManager.LayoutParams();
        mWinLParams.copyFrom(dialog.getWindow().getAttributes());
        mWinLParams.horizontalMargin = 0;
        mWinLParams.verticalMargin = 0;
        mWinLParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWinLParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        final RecyclerView list = dialog.findViewById(R.id.list);
        final AVLoadingIndicatorView loading = dialog.findViewById(R.id.loading);
        final MaterialIconView like = dialog.findViewById(R.id.like);
        final Button zip = dialog.findViewById(R.id.zip);
        final Button pic = dialog.findViewById(R.id.pic);
        final Button login = dialog.findViewById(R.id.login);
        final MaterialIconView share = dialog.findViewById(R.id.share);
        final MaterialIconView next = dialog.findViewById(R.id.next);
        final MaterialIconView back = dialog.findViewById(R.id.back);

        // The dialog position lives in the adapter field currentpage, so next and back read and
        // write shared state.
        currentpage = position;
        like.setVisibility(ShowLike ? View.VISIBLE : View.GONE);
        // The login button is shown only when there is no token.
        login.setVisibility(model_share.Token.isEmpty() ? View.VISIBLE : View.GONE);
        // The documents button stays hidden until a details load succeeds.
        zip.setVisibility(View.GONE);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last index. With 10 items at index 9, next does nothing.
                if ((currentpage + 1) > items.size() - 1)
                    return;
                currentpage = currentpage + 1;
                model_tender newitem = items.get(currentpage);
                new Task_GetDetails(loading, newitem, like, zip, pic, list, currentpage).execute();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the first row.
                if ((currentpage - 1) < 0)
                    return;
                currentpage = currentpage - 1;
                model_tender newitem = items.get(currentpage);
                new Task_GetDetails(loading, newitem, like, zip, pic, list, currentpage).execute();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPref sharedPref = new SharedPref(ctx);
                model_tender p = items.get(currentpage);
                // The text holds the title, the id and a portal link. Types other than MONAGHESE
                // and ESTELAMBAHA use the auction form of the link, and those two use the tender
                // form.
                String message = tendertype != net.privovio.tender.enums.tendertype.MONAGHESE &&
                        tendertype != net.privovio.tender.enums.tendertype.ESTELAMBAHA ?
                        items.get(currentpage).title + "\n" + "کد آوا نگار : " + p.id + "\n" + "http://portal.example/user.php?section=auction&category=details&id=" + p.id :
                        items.get(currentpage).title + "\n" + "کد آوا نگار : " + p.id + "\n" + "http://portal.example/user.php?section=tender&category=details&id=" + p.id;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                // A chooser lets the user pick the app that sends the text.
                ctx.startActivity(Intent.createChooser(sendIntent, "ارسال آگهی به دوستان"));
            }
        });

        dialog.show();
        // Window attributes are set after show, so the full-screen size takes effect.
        dialog.getWindow().setAttributes(mWinLParams);

        // Cancelling resets the shared index, so the next dialog starts from its own row.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                currentpage = 0;
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctx.startActivity(activity_login.StartActivity(ctx));
            }
        });

        // Loads the tapped tender. Later loads come from next and back, and each one creates a new
        // task for the same dialog views.
        new Task_GetDetails(loading, item, like, zip, pic, list, position).execute();

    }

    /**
     * Ids are positions, so they change whenever rows are inserted or removed above.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Marks a tender as seen and loads its details in the background. The dialog's field list and
     * its like, pic and zip buttons are then filled on the main thread. Position is the tender's
     * index in items, used to update the list row and its model.
     */
    private class Task_GetDetails extends AsyncTask<Void, Void, Void> {
        model_tender_details res;
        boolean error;
        model_tender tender;
        AVLoadingIndicatorView loading;
        MaterialIconView like;
        Button zip;
        Button pic;
        RecyclerView list;
        int Position = 0;

        public Task_GetDetails(AVLoadingIndicatorView loading, model_tender tender, MaterialIconView like, Button zip, Button pic, RecyclerView list, int position) {

            this.error = false;

            // mark the tender as seen
            model_seen m = new model_seen();
            m.MId = Integer.parseInt(tender.id);
            m.Type = String.valueOf(tendertype);
            db_seen.Insert(m);
            // The seen row is written on the calling thread before the network call. Rebinding the
            // list row turns its title red even if the details load fails.
            notifyItemChanged(position);

            this.loading = loading;
            this.tender = tender;
            this.like = like;
            this.zip = zip;
            this.pic = pic;
            this.list = list;
            this.Position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String methodName;

            // MOZAYEDE uses its own details method, and every other type shares the second one.
            if (tendertype == net.privovio.tender.enums.tendertype.MOZAYEDE) {
                methodName = "DetailMozayede";
            } else {
                methodName = "DetailMonaghese_EstelamBaha";
            }

            SoapObject request = new SoapObject(WebserviceData.URL, methodName);
            request.addProperty("privovio_id", tender.id);
            request.addProperty("encoded_token", model_share.Token);
            // nolink is sent as 1 when TApplication.IsBazarVersion is set, and 0 otherwise.
            request.addProperty("nolink", TApplication.IsBazarVersion ? 1 : 0);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                androidHttpTransport.call(WebserviceData.URL + "/" + methodName, envelope);
                String result = (String) envelope.getResponse();
                Type tt = new TypeToken<model_tender_details>() {
                }.getType();
                // Gson maps the JSON text onto model_tender_details. Any network or parse failure
                // in the try sets error, and res stays null.
                res = new Gson().fromJson(result, tt);

            } catch (Exception ex) {
                error = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            loading.setVisibility(View.GONE);
            // On failure only a warning is shown, and the dialog keeps whatever it showed before.
            if (error) {
                Message.warning(ctx, "اشکال در ارتباط با سرور");
            } else {

                // Each value has "" appended, so a null field shows as the text "null" instead of
                // throwing.
                List<model_lbl_value> list_model = new ArrayList<>();

                list_model.add(new model_lbl_value("کد آوا نگار :", res.privovio_id + ""));
                list_model.add(new model_lbl_value("کد آگهی :", res.code + ""));
                // The company label differs for MOZAYEDE and the other types.
                if (tendertype == net.privovio.tender.enums.tendertype.MOZAYEDE) {
                    list_model.add(new model_lbl_value("مزایده گذار :", res.company + ""));
                } else {
                    list_model.add(new model_lbl_value("مناقصه گذار :", res.company + ""));
                }
                list_model.add(new model_lbl_value("عنوان آگهی :", res.title + ""));
                list_model.add(new model_lbl_value("شرح آگهی :", res.comment + ""));

                // Estimate and guarantee amounts are listed only for types other than MOZAYEDE.
                if (tendertype != net.privovio.tender.enums.tendertype.MOZAYEDE) {
                    list_model.add(new model_lbl_value("مبلغ برآورد مالی :", res.baravord + ""));
                    list_model.add(new model_lbl_value("مبلغ تضمین :", res.tazmin + ""));
                }

                list_model.add(new model_lbl_value("تاریخ انتشار :", res.date + ""));
                list_model.add(new model_lbl_value("دریافت اسناد :", res.date_asnad + ""));

                // province_id is read as a number. For example "12" gets the province label and
                // "40" gets the country label, because only values above 31 count as a country.
                list_model.add(new model_lbl_value(Integer.parseInt(res.province_id) > 31 ? "کشور :" : "استان :", res.province + ""));
                list_model.add(new model_lbl_value("رسانه منتشرکننده :", res.rasaneh + ""));
                list_model.add(new model_lbl_value("شماره تماس :", res.tel + ""));
                list_model.add(new model_lbl_value("آدرس :", res.address + ""));
                list_model.add(new model_lbl_value("توضیحات :", res.disc + ""));

                // Same two sources as the list row: the server flag when a user and a token exist,
                // otherwise the local table. Here the colours are white for not a favourite and
                // red for a favourite.
                final boolean[] fav = {false};
                if (currenUser != null && !model_share.Token.isEmpty()) {
                    if (tender.fav == 0) {
                        like.setColorResource(R.color.mdtp_white);
                    } else {
                        fav[0] = true;
                        like.setColorResource(R.color.red_400);
                    }
                } else {
                    if (db_fav.Select_By_id_etender(Integer.parseInt(tender.id), tendertype) == null) {
                        like.setColorResource(R.color.mdtp_white);
                    } else {
                        fav[0] = true;
                        like.setColorResource(R.color.red_400);
                    }
                }

                // Each load replaces the heart's listener, so a tap always acts on the tender
                // loaded last.
                like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        model_fav fav = null;

                        if (currenUser == null) {
                            fav = db_fav.Select_By_id_etender(Integer.parseInt(tender.id), tendertype);
                        } else {
                            // For a stored user, the server flag or delete mode makes a removal
                            // copy from the loaded tender.
                            if (tender.fav == 1 || delete_type) {
                                fav = new model_fav();
                                fav.company = tender.company;
                                fav.country = tender.country;
                                fav.date_asnad = tender.date_asnad;
                                fav.date = tender.date;
                                fav.id_etender = Integer.parseInt(tender.id);
                                fav.title = tender.title;
                                fav.type = String.valueOf(tendertype);
                            }
                        }

                        final model_fav finalFav = fav;

                        final SweetAlertDialog sweetAlertDialog = Message.SetAlert(ctx,
                                finalFav == null && !delete_type ?
                                        "آیا مایلید آیتم مورد نظر به لیست علاقمندی اضافه گردد ؟" :
                                        "آیا مایلید آیتم مورد نظر از لیست علاقمندی حذف گردد ؟",
                                finalFav == null ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE);

                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Adding here always writes to the local table first, even for a
                                // stored user. The server call is made only if that insert
                                // succeeds.
                                if (finalFav == null && !delete_type) {
                                    model_fav fav = new model_fav();
                                    fav.company = tender.company;
                                    fav.date = tender.date;
                                    fav.date_asnad = tender.date_asnad;
                                    fav.country = tender.country;
                                    fav.id_etender = Integer.parseInt(tender.id);
                                    fav.title = tender.title;
                                    fav.type = String.valueOf(tendertype);

                                    if (db_fav.Insert(fav) > 0) {
                                        if (currenUser != null) {
                                            // Position lets the task set the fav flag on the
                                            // matching list model when the call succeeds.
                                            new Task_SendToServer(sweetAlertDialog, like, fav, adapterToday, Position, true).execute();
                                        } else {
                                            sweetAlertDialog.dismiss();
                                            Message.success(ctx, "ثبت موفقیت آمیز بود");
                                            like.setColorResource(R.color.red_400);
                                            notifyDataSetChanged();
                                        }
                                    } else {
                                        sweetAlertDialog.dismiss();
                                        Message.warning(ctx, "مشکلی در ثبت اطلاعات پیش آمد");
                                        like.setColorResource(R.color.mdtp_white);
                                    }
                                } else {
                                    // Removal for a user who is not stored deletes from the local
                                    // table. In delete mode the list row is dropped as well.
                                    if (currenUser == null) {
                                        if (db_fav.Delete(tender.id, tendertype)) {
                                            sweetAlertDialog.dismiss();
                                            Message.success(ctx, "حذف موفقیت آمیز بود");
                                            if (delete_type) {
                                                items.remove(Position);
                                            }
                                            like.setColorResource(R.color.mdtp_white);
                                            notifyDataSetChanged();
                                        } else {
                                            sweetAlertDialog.dismiss();
                                            Message.warning(ctx, "مشکلی در حذف اطلاعات پیش آمد");
                                        }
                                    } else {
                                        // The heart turns white once the server confirms.
                                        new Task_SendToServer(sweetAlertDialog, like, finalFav, adapterToday, Position, false).execute();
                                    }
                                }
                            }
                        });
                        sweetAlertDialog.show();
                    }
                });

                // empty link: request page, "#": register, otherwise: image link
                pic.setText(res.pic_btn_text);
                boolean newPagePic = false, goRegister = false, showImage = false;
                // pic_btn_link must be non-null, because isEmpty is called on it directly.
                if (res.pic_btn_link.isEmpty()) {
                    newPagePic = true;
                } else if (res.pic_btn_link.equals("#")) {
                    goRegister = true;
                } else {
                    showImage = true;
                }

                // empty link: request page, "#": no documents, otherwise: open in browser
                zip.setText(res.asnad_btn_text);
                boolean newPageFile = false, showAlert = false, showInChrome = false;
                // asnad_btn_link must be non-null as well.
                if (res.asnad_btn_link.isEmpty()) {
                    newPageFile = true;
                } else if (res.asnad_btn_link.equals("#")) {
                    showAlert = true;
                } else {
                    showInChrome = true;
                }

                // Once the details are in, the documents button is shown for all three cases.
                zip.setVisibility(View.VISIBLE);

                // The flags are copied into final locals because the anonymous listeners can
                // capture only final or effectively final variables.
                final boolean finalNewPagePic = newPagePic;
                final boolean finalGoRegister = goRegister;
                final boolean finalShowImage = showImage;
                pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalNewPagePic) {
                            // Request kind 0 is passed for the picture button. The documents
                            // button passes 1.
                            ctx.startActivity(tender_request.StartActivity(ctx, tender.title, 0, tendertype, Integer.parseInt(tender.id)));
                        } else if (finalGoRegister) {
                            ctx.startActivity(activity_register.StartActivity(ctx));
                        } else if (finalShowImage) {
                            // Opens the image link in a full-screen activity.
                            ctx.startActivity(FullscreenActivity.StartActivity(ctx, res.pic_btn_link));

                        }
                    }
                });

                final boolean finalNewPageFile = newPageFile;
                final boolean finalShowAlert = showAlert;
                final boolean finalShowInChrome = showInChrome;
                zip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalNewPageFile) {
                            ctx.startActivity(tender_request.StartActivity(ctx, tender.title, 1, tendertype, Integer.parseInt(tender.id)));
                        } else if (finalShowAlert) {
                            Message.warning(ctx, "این آگهی فاقد اسناد بوده و امکان ثبت درخواست را ندارد");
                        } else if (finalShowInChrome) {
                            // ACTION_VIEW hands the documents link to whichever installed app
                            // handles it.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(res.asnad_btn_link));
                            ctx.startActivity(browserIntent);
                        }
                    }
                });

                // A new adapter and layout manager on every load replace the previous tender's
                // fields in the dialog list.
                adapter_lbl_value adapter = new adapter_lbl_value(ctx, list_model);
                LinearLayoutManager mLayoutManager;
                mLayoutManager = new LinearLayoutManager(ctx);
                list.setLayoutManager(mLayoutManager);
                list.setAdapter(adapter);

            }
        }
    }

}

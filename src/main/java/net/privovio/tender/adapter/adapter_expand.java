/*
 * Feeds an expandable list in which each group is a category and each child is a subcategory, with
 * a group icon and a favourite toggle on every child row. The favourite state comes from the local
 * database for a guest (no user or an empty token). For a signed-in user it comes from each row's
 * fav flag and the shared FavCat list. Tapping the toggle either confirms removal of an existing
 * favourite, or opens a country selector and then confirms an add. The change is written to the
 * database at once or sent to a SOAP service by Task_SendToServer, whose success path updates the
 * row and FavCat before refreshing the list.
 */
package net.privovio.tender.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.privovio.tender.Activites.share.countreis_selector;
import net.privovio.tender.R;
import net.privovio.tender.data.SharedPref;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.database.DbHandler;
import net.privovio.tender.database.Db_favCat;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_cat;
import net.privovio.tender.model.model_country;
import net.privovio.tender.model.model_favcat;
import net.privovio.tender.model.model_favcattemp;
import net.privovio.tender.model.model_share;
import net.privovio.tender.model.model_user;
import net.privovio.tender.utils.Message;
import net.privovio.tender.utils.Tools;
import net.steamcrafted.materialiconlib.MaterialIconView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class adapter_expand extends BaseExpandableListAdapter {


    /**
     * Both listeners are optional; while null, taps on a header or child title do nothing.
     */
    private OnGroupItemClickListener mOnGroupItemClickListener;
    private OnChildItemClickListener mOnChildItemClickListener;

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        mOnChildItemClickListener = listener;
    }

    public void setOnGroupItemClickListener(OnGroupItemClickListener listener) {
        mOnGroupItemClickListener = listener;
    }

    /**
     * Callers fill these before the list is shown, and every header must have a list in DataChild,
     * since the count and view methods look it up without a null check.
     */
    public List<model_cat> DataHeader;
    public HashMap<model_cat, List<model_cat>> DataChild;

    private Context _context;
    /**
     * Comma-separated country ids from the last selector result, each followed by a comma, e.g.
     * ids 3 and 7 give "3,7,". It is shared by every dialog and task this adapter starts.
     */
    String Country = "";
    private AppCompatActivity _activity;

    /**
     * The selector callback acts only when its request code equals this value.
     */
    private static final int DIALOG_REQUEST_CODE = 300;

    private tendertype tendertype;
    private Db_favCat db_favCat;
    private model_user modelUser;
    /**
     * The signed-in user's server favourites, owned by the caller; the task's success path adds to
     * or removes from it in place.
     */
    private List<model_favcattemp> FavCat;
    /**
     * Self-reference so anonymous listeners can hand this adapter to Task_SendToServer.
     */
    private adapter_expand adapter_expand;
    /**
     * Cleared before each selector opens, so the selector starts with no country picked.
     */
    private ArrayList<model_country> selectedcounties = new ArrayList<>();


    /**
     * Data starts empty. The user read here is cached in modelUser and used by the toggle's click
     * handler, while getChildView reads the user again on every bind.
     */
    public adapter_expand(List<model_favcattemp> FavCat, Context context, AppCompatActivity activity, tendertype Tendertype) {
        this._context = context;
        this._activity = activity;
        this.DataHeader = new ArrayList<>();
        this.DataChild = new HashMap<>();
        this.tendertype = Tendertype;
        db_favCat = new Db_favCat(new DbHandler(_context));
        this.FavCat = FavCat;
        modelUser = new SharedPref(_context).GetUserdata();
        adapter_expand = this;
    }


    @Override
    public int getGroupCount() {
        return this.DataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws a NullPointerException if the header at this position has no entry in DataChild.
        return this.DataChild.get(this.DataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns only the name, not the model, so callers that need the id must read DataHeader
        // themselves.
        return this.DataHeader.get(groupPosition).name;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.DataChild.get(this.DataHeader.get(groupPosition)).get(childPosition).name;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list cannot track rows across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View ConvertView, ViewGroup parent) {
        final String headerTitle = getGroup(groupPosition).toString();

        // Reuses a recycled row when given one and inflates a new one only otherwise.
        if (ConvertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ConvertView = inflater.inflate(R.layout.item_expand_parrent, null);
        }
        TextView lblListHeader = ConvertView.findViewById(R.id.lblListHeader);
        lblListHeader.setText(headerTitle);

        ImageView catimage = ConvertView.findViewById(R.id.catimage);
        int imageResource = 0;
        // The icon is found by drawable name: prefix "a" for MOZAYEDE and "t" for every other
        // type, plus the group id, e.g. id 12 gives "a12" or "t12". getIdentifier returns 0 when
        // no such drawable exists.
        if (this.tendertype == net.privovio.tender.enums.tendertype.MOZAYEDE) {
            imageResource = this._context.getResources().getIdentifier("a" + this.DataHeader.get(groupPosition).id, "drawable", this._context.getPackageName());
        } else
            imageResource = this._context.getResources().getIdentifier("t" + this.DataHeader.get(groupPosition).id, "drawable", this._context.getPackageName());
        Tools.displayImageOriginal(this._context, catimage, imageResource);

        lblListHeader.setText(headerTitle);
        // Only the title text forwards group clicks, with the group position captured at bind
        // time.
        lblListHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnGroupItemClickListener != null) {
                    mOnGroupItemClickListener.onItemClick(view, groupPosition);
                }
            }
        });
        return ConvertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View ConvertView, ViewGroup parent) {

        final String childText = getChild(groupPosition, childPosition).toString();

        if (ConvertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ConvertView = inflater.inflate(R.layout.item_expand_child, null);
        }

        TextView txtListChild = ConvertView.findViewById(R.id.lblListItem);
        MaterialIconView fav = ConvertView.findViewById(R.id.like);
        txtListChild.setText(childText);
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The category model behind this row; its pr field tells a subcategory (non-zero) from a
        // top-level category (zero).
        model_cat Find = this.DataChild.get(this.DataHeader.get(groupPosition)).get(childPosition);
        model_user modelUser = new SharedPref(this._context).GetUserdata();
        Boolean Finded = false;

        // Guests keep favourites in the local database, logged-in users in the server list
        if (modelUser == null || model_share.Token.isEmpty()) {

            // A local row keyed by id, subcategory flag and tender type marks a favourite; any
            // non-null result counts.
            Finded = db_favCat.Select(Find.id, Find.pr != 0, this.tendertype) != null;
        } else {

            Finded = Find.pr != 0;

            // Starts from the server's fav flag (1 means favourite); the scan below can only raise
            // it to true. FavCat must be non-null here because its size is read.
            Finded = Find.fav == 1;
            for (int i = 0; i < FavCat.size(); i++) {

                model_favcattemp favCat = FavCat.get(i);

                if (favCat != null) {

                    // An entry counts only if id, IsSub (0 for a category, 1 for a subcategory)
                    // and type all match. Null entries are skipped.
                    if (favCat.Fav.CatId == Find.id && favCat.Fav.IsSub == (Find.pr == 0 ? 0 : 1) && favCat.Fav.Type.equals(Find.type)) {

                        Finded = true;
                        break;

                    }
                }
            }


        }
        // Grey shows not-favourite and green shows favourite; the colour is set on every bind
        // because rows are recycled.
        if (!Finded) {
            fav.setColorResource(R.color.grey_400);
        } else {
            fav.setColorResource(R.color.green_300);
        }


        // Child title clicks report both positions captured at bind time.
        txtListChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnChildItemClickListener != null) {
                    mOnChildItemClickListener.onItemClick(view, groupPosition, childPosition);
                }
            }
        });

        // The toggle decides between removing and adding by first looking for an existing
        // favourite record for this row.
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                model_favcat FavItem = null;
                // The model is fetched again at click time, using the positions captured when the
                // row was bound.
                model_cat Find = adapter_expand.this.DataChild.get(adapter_expand.this.DataHeader.get(groupPosition)).get(childPosition);
                model_user modelUser = adapter_expand.this.modelUser;
                if (modelUser == null || model_share.Token.isEmpty()) {

                    // For a guest, the stored row itself is the existing favourite, and null means
                    // there is none.
                    FavItem = db_favCat.Select(Find.id, Find.pr != 0, tendertype);
                } else {

                    // A row flagged as favourite by the server gets a record built from the row,
                    // so removal works even without a matching FavCat entry.
                    if (Find.fav == 1) {
                        FavItem = new model_favcat();
                        FavItem.Type = String.valueOf(tendertype);
                        FavItem.CatId = Find.id;
                        FavItem.CatName = Find.name;
                        FavItem.IsSub = Find.pr == 0 ? 0 : 1;


                    }
                    // A FavCat entry with the same id, the same subcategory flag and a type equal
                    // to String.valueOf(tendertype) replaces the built record.
                    if (FavCat != null) {
                        for (int i = 0; i < FavCat.size(); i++) {

                            model_favcattemp favCat = FavCat.get(i);
                            if (favCat.Fav.CatId == Find.id && favCat.Fav.IsSub == (Find.pr == 0 ? 0 : 1) && favCat.Fav.Type.equals(String.valueOf(tendertype))) {

                                FavItem = favCat.Fav;
                                break;

                            }
                        }
                    }


                }
                // A non-null record leads to the removal confirmation; otherwise the country
                // selector is shown to start an add.
                if (FavItem != null) {


                    String catName = Find.pr == 0 ? adapter_expand.this.DataHeader.get(groupPosition).name : Find.name;
                    // Final copy so the confirm listener below can use the record.
                    final model_favcat model = FavItem;
                    SweetAlertDialog dialog = Message.SetAlert(_context,
                            "آیا مایلید دسته مورد نظر از لیست علاقمندی حذف گردد ؟",
                            FavItem == null ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE);
                    // On confirm, a guest's favourite is deleted by category id and tender type
                    // and the list refreshes. A signed-in user's removal goes to the server with
                    // the add flag false.
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // As in the lookup, a null user or an empty token selects the local
                            // database.
                            if (modelUser == null || model_share.Token.isEmpty()) {
                                if (db_favCat.DeleteByCatId(model.CatId, tendertype)) {
                                    sweetAlertDialog.dismiss();
                                    Message.success(_context, "حذف موفقیت آمیز بود");
                                    notifyDataSetChanged();

                                } else {
                                    sweetAlertDialog.dismiss();
                                    Message.warning(_context, "مشکلی در حذف اطلاعات پیش آمد");

                                }
                            } else {
                                new adapter_expand.Task_SendToServer(Country, dialog, model, adapter_expand, groupPosition, childPosition, false).execute();
                            }
                        }
                    });
                    dialog.show();

                } else {
                    // Reached only when no existing record was found, so the selector path treats
                    // this as an add.
                    showDialogcountry(Find, FavItem, groupPosition, childPosition);

                }


            }
        });

        return ConvertView;


    }

    /**
     * Opens the country selector fragment over the activity's content view on the back stack. The
     * chosen countries then drive a confirmation that adds or removes the favourite, locally or
     * through the server.
     */
    private void showDialogcountry(model_cat Find, model_favcat FavItem, int groupPosition, int childPosition) {


        FragmentManager fragmentManager = _activity.getSupportFragmentManager();
        countreis_selector countreisSelector = new countreis_selector();
        countreisSelector.setSelectedRowType(false);
        selectedcounties.clear();
        countreisSelector.setselected(selectedcounties);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction
                .add(android.R.id.content, countreisSelector)
                .addToBackStack(null).commit();
        countreisSelector.setOnCallbackResult(new countreis_selector.CallbackResult() {
            @Override
            public void sendResult(int requestCode, List<model_country> countries) {

                // Reset before each result so earlier picks do not pile up; an empty selection
                // leaves it as "".
                Country = "";
                // Results with any other request code are ignored and no dialog is shown.
                if (requestCode == DIALOG_REQUEST_CODE) {

                    for (int i = 0; i < countries.size(); i++) {
                        Country += countries.get(i).id + ",";
                    }

                    // The prompt and alert type follow FavItem: a record means removal (error
                    // style), null means add (success style).
                    String TextMsg = FavItem != null ? "آیا مایلید دسته مورد نظر از لیست علاقمندی حذف گردد ؟" :
                            "آیا مایلید دسته مورد نظر به لیست علاقمندی اضافه گردد ؟";
                    // A top-level category (pr 0) is saved under its group's name and a
                    // subcategory under its own name, e.g. a subcategory of a group named "Roads"
                    // is saved as its own name.
                    String catName = Find.pr == 0 ? adapter_expand.this.DataHeader.get(groupPosition).name : Find.name;
                    final model_favcat model = FavItem;
                    SweetAlertDialog dialog = Message.SetAlert(_context,
                            TextMsg,
                            FavItem != null ? SweetAlertDialog.ERROR_TYPE : SweetAlertDialog.SUCCESS_TYPE);
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // A null model means add: a new record is built with the type,
                            // subcategory flag, id, name and the selected country string.
                            if (model == null) {

                                model_favcat FavCatModel = new model_favcat();
                                FavCatModel.Type = String.valueOf(tendertype);


                                FavCatModel.IsSub = Find.pr == 0 ? 0 : 1;
                                FavCatModel.CatId = Find.id;
                                FavCatModel.CatName = catName;
                                FavCatModel.country = Country;
                                if (modelUser == null || model_share.Token.isEmpty()) {
                                    // A positive insert result counts as success; the list is then
                                    // refreshed so the toggle turns green.
                                    if (db_favCat.Insert(FavCatModel) > 0) {
                                        sweetAlertDialog.dismiss();
                                        Message.success(_context, "ثبت موفقیت آمیز بود");
                                        notifyDataSetChanged();

                                    } else {
                                        sweetAlertDialog.dismiss();
                                        Message.warning(_context, "مشکلی در ثبت اطلاعات پیش آمد");

                                    }
                                } else {
                                    // Signed-in adds go to the server with the add flag true, so
                                    // the country ids are sent too.
                                    new adapter_expand.Task_SendToServer(Country, dialog, FavCatModel, adapter_expand, groupPosition, childPosition, true).execute();
                                }
                            } else {
                                if (modelUser == null || model_share.Token.isEmpty()) {
                                    // Local deletion matches only category id and tender type, not
                                    // the subcategory flag.
                                    if (db_favCat.DeleteByCatId(model.CatId, tendertype)) {
                                        sweetAlertDialog.dismiss();
                                        Message.success(_context, "حذف موفقیت آمیز بود");
                                        notifyDataSetChanged();

                                    } else {
                                        sweetAlertDialog.dismiss();
                                        Message.warning(_context, "مشکلی در حذف اطلاعات پیش آمد");

                                    }
                                } else {
                                    new adapter_expand.Task_SendToServer(Country, dialog, model, adapter_expand, groupPosition, childPosition, false).execute();
                                }
                            }

                        }
                    });
                    dialog.show();

                }
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Sends one add or remove request to the SOAP service off the UI thread and reports the result
     * in the confirmation dialog it was given. On success it also updates the row's fav flag and
     * FavCat.
     */
    private class Task_SendToServer extends AsyncTask<Void, Void, Void> {
        SweetAlertDialog dialog;
        model_favcat model_fav;
        boolean error;
        int Groupposition, Childposition;
        /**
         * Add holds whether the server reported success; it stays false unless a reply is parsed.
         */
        Boolean Add, Action_Type_IsAdd;
        adapter_expand adapter;
        String Res_Message;
        String CountryId;

        public Task_SendToServer(String Country, SweetAlertDialog dialog, model_favcat model, adapter_expand adapter, int Groupposition, int Childposition, Boolean Action_Type_IsAdd) {
            this.Add = false;
            this.error = false;
            this.Res_Message = "";
            this.dialog = dialog;
            this.model_fav = model;
            this.adapter = adapter;
            this.Groupposition = Groupposition;
            this.Childposition = Childposition;
            this.Action_Type_IsAdd = Action_Type_IsAdd;
            this.CountryId = Country;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Removing the confirm listener while the dialog shows progress stops a second tap
            // from starting another request.
            dialog.setConfirmClickListener(null).changeAlertType(SweetAlertDialog.PROGRESS_TYPE);

        }


        @Override
        protected Void doInBackground(Void... params) {
            int Id = 0;      // 0 = MONAGHESE ;  1 = MOZAYEDE ; 2 = other
            String METHOD_NAME = "";
            // The add method also carries the country ids, and the remove method does not.
            if (Action_Type_IsAdd) {

                METHOD_NAME = "AddCategoryToFavUnited";
            } else
                METHOD_NAME = "RemoveCategoryFromFav";

            SoapObject request = new SoapObject(WebserviceData.URL, METHOD_NAME); //create soap object
            // The stored token, category id and subcategory flag identify the favourite on the
            // server.
            request.addProperty("encoded_token", model_share.Token);
            request.addProperty("CategoryId", model_fav.CatId);
            request.addProperty("IsSub", model_fav.IsSub);

            // Maps the adapter's tender type to the service's numeric type, as listed in the
            // comment above.
            Id = tendertype == net.privovio.tender.enums.tendertype.MONAGHESE ? 0 :
                    tendertype == net.privovio.tender.enums.tendertype.MOZAYEDE ? 1 : 2;

            request.addProperty("type", Id);
            request.addProperty("IsSub", model_fav.IsSub);
            if (Action_Type_IsAdd) {

                request.addProperty("country_united_id", CountryId);
            }

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); // envelope instance
            envelope.setOutputSoapObject(request);
            // Makes ksoap2 build the request in the form a .NET service expects.
            envelope.dotNet = true;
            HttpTransportSE httpTransport = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);

            try {

                // The SOAP action is the service URL joined to the method name with a slash.
                httpTransport.call(WebserviceData.URL + "/" + METHOD_NAME, envelope);
                // The reply must be a JSON array of strings: element 0 is "1" on success, element
                // 1 is the message, e.g. ["1","..."]. A missing element or unparsable text throws,
                // and the catch below turns that into a webservice error.
                String res = (String) envelope.getResponse();
                Type token = new TypeToken<List<String>>() {
                }.getType();
                List<String> res_list = new Gson().fromJson(res, token);
                Add = res_list.get(0).equals("1");
                Res_Message = res_list.get(1).toString();
            } catch (Exception e) {
                // Any failure (network, timeout, cast or parse) only sets the flag; onPostExecute
                // reports it.
                this.error = true;

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On error the dialog closes with a generic warning, and no row or FavCat state
            // changes.
            if (this.error) {
                dialog.dismiss();
                Message.warning(_context, WebserviceData.ErrorWebservice);
                //اگر ارور داشته باشم
            } else {

                // On success the dialog switches to a success message and closes after 3000 ms,
                // and only then is local state changed and the list refreshed.
                if (Add) {
                    dialog.setTitleText("پیام سیستم").setContentText("عملیات موفقیت آمیز بود")
                            .showCancelButton(false).setConfirmText("بستن").setConfirmClickListener(null)
                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (!Action_Type_IsAdd) {
                                // Removal clears the row's fav flag and drops the first FavCat
                                // entry with the same category id; type and subcategory flag are
                                // not compared.
                                model_cat ItemChild = DataChild.get(DataHeader.get(Groupposition)).get(Childposition);
                                ItemChild.fav = 0;

                                for (int i = 0; i < FavCat.size(); i++) {

                                    int favId = FavCat.get(i).Fav.CatId;
                                    String favType = FavCat.get(i).Fav.Type;
                                    if (favId == ItemChild.id) {
                                        FavCat.remove(i);
                                        break;
                                    }
                                }


                            } else {
                                // Add sets the fav flag and appends a FavCat entry built from the
                                // row, so later binds and removals find it.
                                model_cat ItemChild = DataChild.get(DataHeader.get(Groupposition)).get(Childposition);
                                ItemChild.fav = 1;
                                model_favcattemp model_favcattemp = new model_favcattemp();
                                model_favcat model_favcat = new model_favcat();
                                model_favcat.IsSub = ItemChild.pr == 0 ? 0 : 1;
                                model_favcat.CatId = ItemChild.id;
                                model_favcat.CatName = ItemChild.name;
                                model_favcat.Type = String.valueOf(tendertype);
                                model_favcattemp.Fav = model_favcat;
                                model_favcattemp.Count = 10;
                                FavCat.add(model_favcattemp);

                            }
                            // Refreshes through the adapter passed in, which is this adapter in
                            // every call shown.
                            adapter.notifyDataSetChanged();
                        }
                    }, 3000);

                } else {

                    // A refusal shows the server's own message and leaves local state unchanged.
                    dialog.setTitleText("پیام سیستم").setContentText(Res_Message).setConfirmText("بستن").showCancelButton(false).setConfirmClickListener(null).changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }
            }

        }

    }

    /**
     * Receives clicks on a group's title text with the group position.
     */
    public interface OnGroupItemClickListener {
        void onItemClick(View v, int groupPosition);

    }

    /**
     * Receives clicks on a child's title text with the group and child positions.
     */
    public interface OnChildItemClickListener {
        void onItemClick(View v, int groupPosition, int childPosition);

    }

}

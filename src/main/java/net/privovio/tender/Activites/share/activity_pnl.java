/*
 * Shows a three-column grid of tiles for one tender type and opens the screen each tile stands
 * for. StartActivity stores the type in the launching intent, and onCreate reads it back before it
 * builds the toolbar title. initComponent fills the grid from getItems and adds a click listener.
 * The listener matches each tile's key and starts the matching screen, passing the same type
 * along. The registration tile is added only when the app is not the Bazar version.
 */
package net.privovio.tender.Activites.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.Activites.ads.activity_ads;
import net.privovio.tender.R;
import net.privovio.tender.TApplication;
import net.privovio.tender.adapter.main_adapter;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_item_main;
import net.privovio.tender.utils.EnumUtil;
import net.privovio.tender.utils.Tools;
import net.privovio.tender.widget.SpacingItemDecoration;
import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

public class activity_pnl extends activity_base {
    Activity activity;
    private RecyclerView recyclerView;
    /**
     * Tender kind taken from the launching intent. It selects the toolbar title and some tile
     * titles, and it is forwarded to every screen opened from the grid.
     */
    private tendertype _Tender_type;

    /**
     * Packs the enum into the intent through EnumUtil, so onCreate must unpack it with the
     * matching deserialize call.
     */
    public static Intent StartActivity(Context _activity, tendertype _Tender_type) {
        Intent intent = new Intent(_activity, activity_pnl.class);
        EnumUtil.serialize(_Tender_type).to(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read first because the toolbar title, the tracker name and the tile titles built later
        // all depend on this value.
        _Tender_type = EnumUtil.deserialize(tendertype.class).from(getIntent());
        activity = this;
        setContentView(R.layout.activity_pnl);
        // MOZAYEDE and MONAGHESE each get their own label, and any other value, including null,
        // falls through to the third label.
        String nametitle = "";
        if (_Tender_type == tendertype.MOZAYEDE)
            nametitle = " مزایده ";
        else if (_Tender_type == tendertype.MONAGHESE)
            nametitle = "مناقصه ";
        else nametitle = "استعلام بها";

        // The toolbar title is the panel prefix joined to the chosen label. The toolbar and
        // tracker are set up before super.onCreate runs.
        super.initToolbar(" پنل ".concat(nametitle), true, R.color.mdtp_white);
        AddTracker(nametitle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initComponent() {


        recyclerView = findViewById(R.id.recyclerView);
        // Three tiles per row with 5 dp gaps. With the registration tile there are 9 tiles, giving
        // 3 full rows; without it there are 8, so the last row holds 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(this, 5), false));
        recyclerView.setHasFixedSize(true);
        // getItems reads _Tender_type, so onCreate must already have set it.
        main_adapter adapter = new main_adapter(this, getItems());
        recyclerView.setAdapter(adapter);
        super.initComponent();
        adapter.setOnItemClickListener(new main_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, model_item_main obj, int position) {
                // Matches the key literals assigned in getItems; each branch forwards
                // _Tender_type, except "Add", which opens the ads screen with tendertype.ADS and a
                // title built from gettypename. A key with no branch does nothing.
                if (obj.key == "Search")
                    startActivity(tender_search.StartActivity(activity, _Tender_type));
                else if (obj.key == "RFav")
                    startActivity(tender_favreshte.StartActivity(activity, _Tender_type));
                else if (obj.key == "VFav")
                    startActivity(tender_fav.StartActivity(activity, _Tender_type));
                else if (obj.key == "City")
                    startActivity(tender_country.StartActivity(activity, _Tender_type));
                else if (obj.key == "Byreshte")
                    startActivity(tender_byreshte.StartActivity(activity, _Tender_type));
                else if (obj.key == "Today")
                    startActivity(tender_today.StartActivity(activity, _Tender_type));
                else if (obj.key == "Add")
                    startActivity(activity_ads.StartActivity(activity, "ثبت آگهی " + gettypename(_Tender_type), tendertype.ADS));
                else if (obj.key == "Mohlat")
                    startActivity(tender_mohlat.StartActivity(activity, _Tender_type));
                else if (obj.key == "Bargozar")
                    startActivity(tender_bargozarkonnade.StartActivity(activity, _Tender_type));
            }
        });

    }

    /**
     * Tile order in this list is the order shown in the grid. Every tile gets a title, an icon and
     * the key that the click listener dispatches on.
     */
    public List<model_item_main> getItems() {
        List<model_item_main> items = new ArrayList<>();
        model_item_main obj = new model_item_main();
        obj.title = "جستجوی پیشرفته";
        obj.key = "Search";
        obj.img = MaterialDrawableBuilder.IconValue.MAGNIFY_PLUS_OUTLINE;
        items.add(obj);
        obj = new model_item_main();
        obj.title = "رشته های\nمورد علاقه";
        obj.key = "RFav";
        obj.img = MaterialDrawableBuilder.IconValue.TAG_HEART;
        items.add(obj);
        obj = new model_item_main();
        // Title depends on the tender type through gettypename, so it changes per panel.
        obj.title = gettypename(_Tender_type) + "\nمورد علاقه";
        obj.img = MaterialDrawableBuilder.IconValue.HEART;
        obj.key = "VFav";
        items.add(obj);
        obj = new model_item_main();
        obj.title = "بر اساس\nاستان / کشور";
        obj.img = MaterialDrawableBuilder.IconValue.MAP_MARKER;
        obj.key = "City";
        items.add(obj);
        obj = new model_item_main();
        obj.title = "بر اساس\nرشته";
        obj.img = MaterialDrawableBuilder.IconValue.TAG;
        obj.key = "Byreshte";
        items.add(obj);
        obj = new model_item_main();
        obj.title = gettypename(_Tender_type) + " امروز";
        obj.img = MaterialDrawableBuilder.IconValue.CALENDAR_TODAY;
        obj.key = "Today";
        items.add(obj);

        // The registration tile goes in seventh place, between "Today" and "Mohlat". When it is
        // left out, "Mohlat" and "Bargozar" each move up one position.
        if (!TApplication.IsBazarVersion) {
            obj = new model_item_main();
            String nametitle = "";
            // Same label choice as in onCreate; the two must be kept in step for the tile and
            // toolbar to agree.
            if (_Tender_type == tendertype.MOZAYEDE)
                nametitle = " مزایده ";
            else if (_Tender_type == tendertype.MONAGHESE)
                nametitle = "مناقصه ";
            else nametitle = "استعلام بها";

            obj.title = "ثبت آگهی ".concat(nametitle);
            obj.key = "Add";
            obj.img = MaterialDrawableBuilder.IconValue.PLUS_CIRCLE;
            items.add(obj);
        }

        obj = new model_item_main();
        obj.title = "بر اساس\nمهلت شرکت";
        obj.key = "Mohlat";
        obj.img = MaterialDrawableBuilder.IconValue.TIMER;
        items.add(obj);
        obj = new model_item_main();
        obj.title = "بر اساس \n" + "برگزار کننده";
        obj.key = "Bargozar";
        obj.img = MaterialDrawableBuilder.IconValue.CLIPBOARD_ACCOUNT;
        items.add(obj);
        return items;
    }

}

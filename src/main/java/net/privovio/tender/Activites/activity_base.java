/*
 * Shared base activity that loads the stored user from SharedPref during onCreate and then calls
 * the initComponent hook, which subclasses override to build their screens. It also offers toolbar
 * setup, a display label for each tendertype, Amplitude screen tracking gated by
 * model_share.DisableTracker, and a privacy-policy dialog. The activity is finished on back or on
 * the toolbar home arrow.
 */
package net.privovio.tender.Activites;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.amplitude.api.Amplitude;

import net.privovio.tender.R;
import net.privovio.tender.data.SharedPref;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_share;
import net.privovio.tender.model.model_user;
import net.privovio.tender.utils.Font;
import net.privovio.tender.utils.Tools;

public class activity_base extends AppCompatActivity {

    /**
     * Set by initToolbar; null until that method runs.
     */
    public Toolbar toolbar;

    public SharedPref _SharedPref;
    public model_user _CurrentUser;
    /**
     * Filled only by ReGetUserData; onCreate leaves it null.
     */
    public String _LastUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _SharedPref = new SharedPref(this);
        _CurrentUser = _SharedPref.GetUserdata();

        // initComponent runs at the end of onCreate, so an override already sees _SharedPref and
        // _CurrentUser loaded, but any views it touches must exist before super.onCreate is
        // called.
        initComponent();
    }

    /**
     * Rebuilds SharedPref and rereads the user data and last login name, for callers whose stored
     * values may have changed since onCreate.
     */
    protected void ReGetUserData() {
        _SharedPref = new SharedPref(this);
        _CurrentUser = _SharedPref.GetUserdata();
        _LastUserName = _SharedPref.GetLastLoginUserName();
    }


    /**
     * Needs a content view holding R.id.toolbar already set. An empty title clears the bar title
     * instead of going through Font.Set, and color goes to Tools.setSystemBarColor.
     */
    protected void initToolbar(String title, boolean ShowBack, int color) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (!title.isEmpty()) {
            getSupportActionBar().setTitle(Font.Set(title));
        } else {
            getSupportActionBar().setTitle("");
        }
        if (ShowBack) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Tools.setSystemBarColor(this, color);
        Tools.setSystemBarLight(this);
    }



    /**
     * Empty hook called from onCreate, where subclasses put their view setup and first loads.
     */
    public void initComponent() {

    }

    public String gettypename(tendertype _tendertype) {

        // Any value other than MOZAYEDE and MONAGHESE, null included, gets the last label.
        if (_tendertype == tendertype.MOZAYEDE)
            return " مزایدات ";
        else if (_tendertype == tendertype.MONAGHESE)
            return "مناقصات ";
        else return "استعلام های";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void AddTracker(String Screenname) {
        if (!model_share.DisableTracker) {
            // Screenname is used as the Amplitude event name.
            Amplitude.getInstance().logEvent(Screenname);
        }
    }

    public void AppprivacypolicyDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_privacypolicy);
        // Not cancelable, so only bt_close dismisses it.
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The wrap-content size in lp is applied after show().
        dialog.getWindow().setAttributes(lp);

    }

}

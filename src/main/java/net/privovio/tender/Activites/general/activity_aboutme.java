/*
 * Opens a fixed about screen: StartActivity only builds the Intent for the caller to launch, and
 * onCreate sets the layout and the toolbar, then records a tracker entry under the same label the
 * toolbar shows.
 */
package net.privovio.tender.Activites.general;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;

public class activity_aboutme extends activity_base {

    public static Intent StartActivity(Context context) {
        return new Intent(context, activity_aboutme.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_aboutme);
        super.initToolbar("درباره ما", true, R.color.mdtp_white);
        super.onCreate(savedInstanceState);
        AddTracker("درباره ما");
    }
}

/*
 * Shows one image full-screen under a toolbar; its address arrives as the "url" intent extra and
 * is loaded through Tools.displayImageOriginal.
 */
package net.privovio.tender.Activites.general;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoViewAttacher;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;
import net.privovio.tender.utils.Tools;

public class activity_imageview extends activity_base {

    private PhotoViewAttacher mAttacher;

    /**
     * The extra key must match the one read in onCreate; if the extra is absent, getStringExtra
     * yields null and that null is passed to the image loader.
     */
    public static Intent StartActivity(Context context,String url) {
        Intent intent = new Intent(context, activity_imageview.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_imageview);

        ImageView image = findViewById(R.id.iv_photo);
        String url = getIntent().getStringExtra("url");
        Tools.displayImageOriginal(activity_imageview.this, image, url);
        super.initToolbar("نمایش تصویر", true, R.color.mdtp_white);

        super.onCreate(savedInstanceState);
    }




}

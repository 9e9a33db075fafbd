/*
 * Shows one image full screen in a zoomable photo view, loaded through Glide from the URL passed
 * in the "url" extra. StartActivity builds the launching intent, and initComponent reads the extra
 * back and loads it.
 */
package net.privovio.tender.Activites.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import net.privovio.tender.Activites.activity_base;
import net.privovio.tender.R;

public class FullscreenActivity extends activity_base {

    /**
     * Only builds the intent, and the caller must launch it. The URL is stored under the same
     * "url" key that initComponent reads.
     */
    public static Intent StartActivity(Context context,String url) {
        Intent intent = new Intent(context, FullscreenActivity.class);
        intent.putExtra("url",url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first because initComponent's findViewById for iv_photo resolves only
        // against this layout.
        setContentView(R.layout.activity_fullscreen);
        initToolbar("نمایش تصویر", true, R.color.mdtp_white);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initComponent() {
        super.initComponent();

        String url = getIntent().getStringExtra("url");
        PhotoView iv_photo=findViewById(R.id.iv_photo);
        Glide
                .with(this)
                .load(url)
                .into(iv_photo);
    }




}

package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * Stand-in for materialiconlib's MaterialIconView (served by no registry here): no icon font is
 * fetched, so every icon is a placeholder, one solid circle in the colour the code asks for. The
 * icon's name becomes the view's content description.
 */
public class MaterialIconView extends AppCompatImageView {
    private final ShapeDrawable shape = new ShapeDrawable(new OvalShape());

    /**
     * XML attributes such as materialIcon and materialIconColor are ignored; the library reads
     * them.
     */
    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        shape.setIntrinsicWidth(size);
        shape.setIntrinsicHeight(size);
        shape.getPaint().setColor(Color.DKGRAY);
        setImageDrawable(shape);
    }

    public void setIcon(MaterialDrawableBuilder.IconValue icon) {
        setContentDescription(icon.name());
    }

    public void setColor(int color) {
        shape.getPaint().setColor(color);
        invalidate();
    }

    public void setColorResource(int colorRes) {
        setColor(ContextCompat.getColor(getContext(), colorRes));
    }
}

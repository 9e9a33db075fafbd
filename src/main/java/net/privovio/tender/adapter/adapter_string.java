/*
 * Spinner adapter over plain strings. The closed view and each dropdown row both go through style,
 * which sets the app's Samin typeface and white text when lightText is true, black otherwise.
 */
package net.privovio.tender.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.privovio.tender.TApplication;

/**
 * Spinner rows of plain strings in the app's typeface; white text when lightText.
 */
public class adapter_string extends ArrayAdapter<String> {

    private final boolean lightText;

    public adapter_string(Context context, List<String> items, boolean lightText) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.lightText = lightText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Styling runs on every call, including recycled views, so a reused row never keeps
        // another look.
        return style(super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return style(super.getDropDownView(position, convertView, parent));
    }

    private View style(View view) {
        // The cast holds because both Android spinner layouts used in the constructor have a
        // TextView as their root.
        TextView text = (TextView) view;
        text.setTypeface(TApplication.Samin);
        text.setTextColor(lightText ? Color.WHITE : Color.BLACK);
        return view;
    }
}

/*
 * Turns an array of saved time zone IDs into rows built from cityremovelist_row_layout, writing
 * each ID into the row's city_name_r text.
 */
package com.selnelia.timezoneconverter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Shows one row per saved time zone ID, each with a button that calls MainActivity.deleteCity.
 */
public class CityRemoveListAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] values;

    public CityRemoveListAdapter(Context context, String[] values) {
        // The -1 resource is never inflated for list rows, since getView below builds each row
        // itself.
        super(context, -1, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call instead of reusing convertView, so a row never keeps
        // an earlier ID.
        View rowView = inflater
                .inflate(R.layout.cityremovelist_row_layout, parent, false);
        TextView cityname = (TextView) rowView.findViewById(R.id.city_name_r);
        cityname.setText(values[position]);
        return rowView;
    }
}

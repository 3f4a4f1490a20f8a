/*
 * Lists the time zone IDs the runtime reports; a tap saves that ID through DataStorage and closes
 * this screen, returning to the activity that opened it.
 */
package com.selnelia.timezoneconverter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.TimeZone;

/**
 * Lists every time zone ID the device knows. Tapping one saves it and returns to the city list.
 */
public class AddCityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_city);
        // Kept final so the click listener indexes the same array the adapter shows; list position
        // and array index match one to one.
        final String[] timezones = TimeZone.getAvailableIDs();
        ListView timezonelist = (ListView) findViewById(R.id.timezonelist);
        timezonelist.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, timezones));
        timezonelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataStorage ds = new DataStorage(AddCityActivity.this);
                // DataStorageTest shows add skips an ID already saved in any letter case, so
                // tapping a saved zone changes nothing.
                ds.add(timezones[position]);
                finish();
            }
        });
    }
}

/*
 * Main screen that lists the saved cities with either the current time or a chosen moment, with
 * menu actions to add, remove and refresh. displayCityList builds one Calendar, either now or a
 * moment set in one city's zone, and passes it with the stored IDs to CityListAdapter. Tapping a
 * row opens a TimeDialogFrag and a DateDialogFrag carrying that row's position.
 * dateFragNotification and timeFragNotification store the chosen moment in the fields, and
 * customtime says whether to use it. Remove mode swaps in a CityRemoveListAdapter, and deleteCity
 * drops the row whose view was clicked.
 */
package com.selnelia.timezoneconverter;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.TimeZone;

public class MainActivity extends AppCompatActivity {

    /**
     * True when rows should show the stored custom moment instead of now; cleared by refresh and
     * when the chosen city is deleted.
     */
    boolean customtime;
    /**
     * Index in the stored list of the city whose zone the custom moment is given in.
     */
    int position;
    /**
     * year, month, day, hourofday and min go straight to Calendar.set, which takes a zero-based
     * month.
     */
    int year;
    int month;
    int day;
    int min;
    int hourofday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        customtime = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        displayCityList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();

        if (id == R.id.action_addcity) {
            Intent intent = new Intent(this, AddCityActivity.class);
            startActivity(intent);
        } else
        if (id == R.id.action_removecity){
            removeCityList();
        } else
        if (id == R.id.action_refresh){
            // Refresh drops any custom moment and redraws with the current time.
            customtime = false;
            displayCityList();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void displayCityList(){
        ListView selectedcitylist = (ListView) findViewById(R.id.selectedcitylist);
        DataStorage ds = new DataStorage(this);
        String[] selectedcity = ds.getAll();
        if (selectedcity!=null) {
            Calendar tmpcal;
            if (!customtime)
                tmpcal = Calendar.getInstance();
            else {
                // custom time is given in the time zone of the picked city
                TimeZone tmptz = TimeZone.getTimeZone(selectedcity[position]);
                tmpcal = Calendar.getInstance(tmptz);
                // clear() zeroes seconds and milliseconds, which the five-argument set leaves
                // alone, so a pick of 14:30 becomes exactly 14:30:00.000.
                tmpcal.clear();
                tmpcal.set(year,month,day,hourofday,min);
            }

            // getTime() fixes the instant in the picked city's zone before the rows change the
            // calendar's zone.
            tmpcal.getTime();
            CityListAdapter adapter = new CityListAdapter(this, selectedcity, tmpcal);
            selectedcitylist.setAdapter(adapter);
            selectedcitylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle args = new Bundle();
                    // Both pickers get the same row index, tying the date and the time to one
                    // city.
                    args.putInt("position", position);

                    DialogFragment timeFragment = new TimeDialogFrag();
                    DialogFragment dateFragment = new DateDialogFrag();
                    FragmentManager fragmentManager = getFragmentManager();
                    timeFragment.setArguments(args);
                    timeFragment.show(fragmentManager,"timePicker");
                    dateFragment.setArguments(args);
                    dateFragment.show(fragmentManager,"datePicker");
                }
            });
        } else {
            // With no stored cities an empty adapter replaces the old rows, so a deleted last city
            // leaves the screen.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1);
            adapter.clear();
            selectedcitylist.setAdapter(adapter);
        }
    }

    /**
     * Only swaps in removal rows; with no cities the current list is left as it is.
     */
    private void removeCityList(){
        ListView selectedcitylist = (ListView) findViewById(R.id.selectedcitylist);
        DataStorage ds = new DataStorage(this);
        String[] selectedcity = ds.getAll();

        if (selectedcity!=null) {
            CityRemoveListAdapter adapter = new CityRemoveListAdapter(this, selectedcity);
            selectedcitylist.setAdapter(adapter);
        }
    }

    /**
     * v's parent must be the row, and the row's parent must contain selectedcitylist. The storage
     * index comes from the row's position in the list. A custom moment follows its city down a
     * slot, and is dropped with it.
     */
    public void deleteCity(View v){
        View parent = (View) v.getParent();
        View grandparent = (View) parent.getParent();
        ListView citylist = (ListView) grandparent.findViewById(R.id.selectedcitylist);
        DataStorage ds = new DataStorage(this);
        // For example, if position is 2 and row 0 is deleted, position becomes 1 and still names
        // the same city.
        int removed = citylist.getPositionForView(parent);
        ds.remove(removed);
        if (removed < position)
            position--;
        else if (removed == position)
            customtime = false;
        displayCityList();
    }

    /**
     * Stores the date only; nothing is redrawn until timeFragNotification runs.
     */
    public void dateFragNotification(int position, int year, int month, int day){
        this.position = position;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Stores the time, turns on customtime and redraws with whatever date was last stored, so the
     * date must arrive first to be used.
     */
    public void timeFragNotification(int position, int hourofday, int min){
        this.position = position;
        this.hourofday = hourofday;
        this.min = min;
        customtime = true;
        displayCityList();
    }
}

/*
 * Persists the user's ordered list of time-zone IDs in a private SharedPreferences file, one
 * string per key TIMEZONECITY_0 to n-1, plus a CityCount entry. add appends after a duplicate
 * check that ignores case, remove shifts later entries down to close the gap, and getAll reads
 * keys 0 to count-1 back into an array. The count key is the only record of the list's length, so
 * every change must keep it in step with the indexed keys.
 */
package com.selnelia.timezoneconverter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class DataStorage {

    public static final String PREFS_NAME = "PrefDataStorage";
    private static final String CITY_SELECT_PREFIX = "TIMEZONECITY_";
    private static final String CITY_COUNT = "CityCount";
    SharedPreferences datastore;
    Activity activity;

    public DataStorage(Activity act){
        datastore = act.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * With count 3 and index 1, slot 1 gets slot 2's city, slot 2 finds no slot 3 and is deleted,
     * and the count becomes 2. Each slot is committed on its own. An index at or beyond the count
     * moves no slot but still lowers the count.
     */
    public void remove(int index){
        int citycount = getCityCount();
        String citykey = "";
        String nextcitykey = "";
        String nextcityname = "";
        // shift every following city one slot down
        for (int i=index; i<citycount; i++){
            citykey = CITY_SELECT_PREFIX  + String.valueOf(i);
            nextcitykey = CITY_SELECT_PREFIX + String.valueOf(i+1);
            nextcityname = datastore.getString(nextcitykey,"");
            SharedPreferences.Editor editor = datastore.edit();
            // An empty string marks a missing next slot, so the current key is deleted rather than
            // set to empty.
            if (nextcityname.equalsIgnoreCase(""))
                editor.remove(citykey); else
                editor.putString(citykey,nextcityname);
            editor.commit();
        }
        if (citycount>0)
            setCityCount(citycount-1);
    }

    /**
     * Writes the new city at index count and the raised count in a single commit; a city already
     * stored, ignoring case, is skipped without notice.
     */
    public void add(String inputcity){
        if (!checkCityExist(inputcity)) {
            int citycount = getCityCount();
            String citykey = CITY_SELECT_PREFIX  + String.valueOf(citycount);
            citycount++;
            SharedPreferences.Editor editor = datastore.edit();
            editor.putString(citykey, inputcity).putInt(CITY_COUNT, citycount);
            editor.commit();
        }
    }

    /**
     * Returns null, not an empty array, when nothing is stored, and callers test for null. A slot
     * missing below the count reads as an empty string.
     */
    public String[] getAll(){
        int citycount = getCityCount();
        String ret[] = new String[citycount];
        String citykey = "";
        if (citycount==0)
            ret = null; else {
            for (int i = 0; i < citycount; i++) {
                citykey = CITY_SELECT_PREFIX + String.valueOf(i);
                ret[i] = datastore.getString(citykey, "");
            }
        }
        return ret;
    }

    private int getCityCount(){
        return datastore.getInt(CITY_COUNT, 0);
    }

    private void setCityCount(int city){
        SharedPreferences.Editor editor = datastore.edit();
        editor.putInt(CITY_COUNT, city);
        editor.commit();
    }

    /**
     * Scans slots 0 to count-1 comparing without case, so Asia/Tokyo and asia/tokyo count as the
     * same city.
     */
    private boolean checkCityExist(String city){
        boolean ret = false;
        int citycount = getCityCount();
        String citykey = "";
        String citystored = "";
        for (int i=0; i<citycount; i++){
            citykey = CITY_SELECT_PREFIX  + String.valueOf(i);
            citystored = datastore.getString(citykey,"");
            if (citystored.equalsIgnoreCase(city)){
                ret = true;
                break;
            }

        }
        return ret;
    }
}

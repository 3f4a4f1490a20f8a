/*
 * Renders each stored time-zone ID as a list row showing the city name, a 12-hour time, the
 * weekday and a day-month date, all for one shared Calendar instant. getView points the shared
 * calendar at the row's zone and then reads hour, minute, AM/PM, weekday and date from it, so
 * every row shows the same moment in a different zone. getMonth and getDay turn Calendar constants
 * into three-letter labels. A new row view is inflated on every call, and it is styled red for
 * Sunday and dark for night hours.
 */
package com.selnelia.timezoneconverter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

public class CityListAdapter extends ArrayAdapter<String> {
    private final Context context;
    /**
     * Time-zone IDs such as Europe/Paris; the row position indexes straight into this array, so it
     * must match the array given to the superclass.
     */
    private final String[] values;
    /**
     * Shared by all rows and changed by getView; the caller must fix its instant beforehand, since
     * each row only changes its zone.
     */
    private final Calendar calendar;

    public CityListAdapter(Context context, String[] values, Calendar calendar) {
        // -1 is passed as the resource ID because getView inflates its own row layout and never
        // uses the superclass's.
        super(context, -1, values);
        this.context = context;
        this.values = values;
        this.calendar = calendar;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater
                .inflate(R.layout.citylist_row_layout, parent, false);
        TextView cityname = (TextView) rowView.findViewById(R.id.city_name);
        TextView time = (TextView) rowView.findViewById(R.id.time);
        TextView day = (TextView) rowView.findViewById(R.id.day);
        TextView date = (TextView) rowView.findViewById(R.id.date);

        // TimeZone.getTimeZone returns GMT for an unknown ID, so a bad stored string still
        // produces a row, shown in GMT.
        TimeZone tmptz = TimeZone.getTimeZone(values[position]);
        calendar.setTimeZone(tmptz);
        String displayhour = "";
        String displaytime = "";
        String displaydate = "";
        String displaycityname = "";
        // Calendar.HOUR runs 0 to 11, so 0 (midnight or noon) is shown as 12, and other hours are
        // zero-padded; for example 19:05 gives HOUR 7, MINUTE 5 and PM, shown as 07:05 PM.
        if (calendar.get(Calendar.HOUR)==0)
            displayhour = "12"; else
            displayhour = (calendar.get(Calendar.HOUR)<10? "0":"") + String.valueOf(calendar.get(Calendar.HOUR));
        displaytime = displayhour + ":" +
                           (calendar.get(Calendar.MINUTE)<10? "0":"") + String.valueOf(calendar.get(Calendar.MINUTE)) + " "+
                           (calendar.get(Calendar.AM_PM)==Calendar.AM? "AM":"PM");
        displaydate = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + " " + getMonth(calendar.get(Calendar.MONTH));
        // The label is the text after the last slash with underscores turned into spaces, so
        // America/New_York becomes New York; an ID with no slash gives index -1 and is kept whole.
        int indexofcity = values[position].lastIndexOf("/");
        displaycityname = values[position].substring(indexofcity+1);
        displaycityname = displaycityname.replaceAll("_", " ");
        cityname.setText(displaycityname);
        // Sunday is drawn red.
        int tmpday = calendar.get(Calendar.DAY_OF_WEEK);
        if (tmpday == Calendar.SUNDAY)
            day.setTextColor(Color.RED);
        day.setText(getDay(tmpday));
        date.setText(displaydate);
        // Day means HOUR_OF_DAY from 6 up to 17 and keeps the layout's default look, so 05:59 and
        // 18:00 both count as night.
        if (calendar.get(Calendar.HOUR_OF_DAY)>=6 && calendar.get(Calendar.HOUR_OF_DAY)<18){

        } else {
            // night hours get a dark rounded background
            time.setBackgroundResource(R.drawable.roundcorner);
            time.setTextColor(Color.WHITE);
        }

        time.setText(displaytime);
        return rowView;
    }

    /**
     * Maps Calendar.JANUARY to DECEMBER (0 to 11) to three-letter English abbreviations; any other
     * value gives an empty string.
     */
    private String getMonth(int month){
        String ret = "";
        if (month==Calendar.JANUARY)
            ret = "JAN"; else
        if (month==Calendar.FEBRUARY)
            ret = "FEB"; else
        if (month==Calendar.MARCH)
            ret = "MAR"; else
        if (month==Calendar.APRIL)
            ret = "APR"; else
        if (month==Calendar.MAY)
            ret = "MAY"; else
        if (month==Calendar.JUNE)
            ret = "JUN"; else
        if (month==Calendar.JULY)
            ret = "JUL"; else
        if (month==Calendar.AUGUST)
            ret = "AUG"; else
        if (month==Calendar.SEPTEMBER)
            ret = "SEP"; else
        if (month==Calendar.OCTOBER)
            ret = "OCT"; else
        if (month==Calendar.NOVEMBER)
            ret = "NOV"; else
        if (month==Calendar.DECEMBER)
            ret = "DEC";
        return ret;
    }

    /**
     * Maps Calendar.SUNDAY to SATURDAY (1 to 7) the same way; any other value gives an empty
     * string.
     */
    private String getDay(int day){
        String ret = "";
        if (day==Calendar.MONDAY)
            ret = "MON";else
        if (day==Calendar.TUESDAY)
            ret = "TUE";else
        if (day==Calendar.WEDNESDAY)
            ret = "WED";else
        if (day==Calendar.THURSDAY)
            ret = "THU";else
        if (day==Calendar.FRIDAY)
            ret = "FRI";else
        if (day==Calendar.SATURDAY)
            ret = "SAT";else
        if (day==Calendar.SUNDAY)
            ret = "SUN";
        return ret;
    }
}

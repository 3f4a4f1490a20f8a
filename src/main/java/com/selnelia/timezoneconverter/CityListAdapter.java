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

/**
 * Shows one row per time zone ID in values, all rendering the single instant held by the shared
 * calendar.
 */
public class CityListAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] values;
    private final Calendar calendar;

    public CityListAdapter(Context context, String[] values, Calendar calendar) {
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

        TimeZone tmptz = TimeZone.getTimeZone(values[position]);
        // The calendar is shared by every row. Changing its zone changes only how fields read, not
        // the instant, so all rows show the same moment.
        calendar.setTimeZone(tmptz);
        String displayhour = "";
        String displaytime = "";
        String displaydate = "";
        String displaycityname = "";
        // Calendar.HOUR runs 0–11, so 0 is shown as 12. For example, 00:30 gives "12:30 AM" and
        // 13:05 gives "01:05 PM".
        if (calendar.get(Calendar.HOUR)==0)
            displayhour = "12"; else
            displayhour = (calendar.get(Calendar.HOUR)<10? "0":"") + String.valueOf(calendar.get(Calendar.HOUR));
        displaytime = displayhour + ":" +
                           (calendar.get(Calendar.MINUTE)<10? "0":"") + String.valueOf(calendar.get(Calendar.MINUTE)) + " "+
                           (calendar.get(Calendar.AM_PM)==Calendar.AM? "AM":"PM");
        displaydate = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + " " + getMonth(calendar.get(calendar.MONTH));
        // With no slash, lastIndexOf gives -1 and substring(0) keeps the whole ID.
        // "America/New_York" becomes "New York".
        int indexofcity = values[position].lastIndexOf("/");
        displaycityname = values[position].substring(indexofcity+1);
        displaycityname = displaycityname.replaceAll("_", " ");
        cityname.setText(displaycityname);
        // DAY_OF_WEEK 1 is Sunday, which is drawn red.
        int tmpday = calendar.get(calendar.DAY_OF_WEEK);
        if (tmpday == 1)
            day.setTextColor(Color.RED);
        day.setText(getDay(tmpday));
        date.setText(displaydate);
        // Hours 06:00 through 17:59 keep the default look.
        if (calendar.get(calendar.HOUR_OF_DAY)>=6 && calendar.get(calendar.HOUR_OF_DAY)<18){

        } else {
            // night hours get a dark rounded background
            time.setBackgroundResource(R.drawable.roundcorner);
            time.setTextColor(Color.WHITE);
        }

        time.setText(displaytime);
        return rowView;
    }

    /**
     * Takes a 0-based Calendar month. Values outside 0–11 return "".
     */
    private String getMonth(int month){
        String ret = "";
        if (month==0)
            ret = "JAN"; else
        if (month==1)
            ret = "FEB"; else
        if (month==2)
            ret = "MAR"; else
        if (month==3)
            ret = "APR"; else
        if (month==4)
            ret = "MAY"; else
        if (month==5)
            ret = "JUN"; else
        if (month==6)
            ret = "JUL"; else
        if (month==7)
            ret = "AUG"; else
        if (month==8)
            ret = "SEP"; else
        if (month==9)
            ret = "OCT"; else
        if (month==10)
            ret = "NOV"; else
        if (month==11)
            ret = "DEC";
        return ret;
    }

    /**
     * Takes a Calendar DAY_OF_WEEK, from 1 (Sunday) to 7 (Saturday). Any other value returns "".
     */
    private String getDay(int day){
        String ret = "";
        if (day==2)
            ret = "MON";else
        if (day==3)
            ret = "TUE";else
        if (day==4)
            ret = "WED";else
        if (day==5)
            ret = "THU";else
        if (day==6)
            ret = "FRI";else
        if (day==7)
            ret = "SAT";else
        if (day==1)
            ret = "SUN";
        return ret;
    }
}

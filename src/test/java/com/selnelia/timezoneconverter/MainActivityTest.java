/*
 * Drives MainActivity under Robolectric and checks what the user sees: the toolbar menu, city rows
 * with time, weekday and date in each saved zone, night and Sunday styling, adding a zone through
 * AddCityActivity, picking a moment with the date then time dialogs, and removing cities. Cities
 * are saved through DataStorage before MainActivity starts, and rows are compared as
 * "city|time|day|date" strings. Main-looper tasks are run with idle() after each step that shows a
 * dialog or changes the list.
 */
package com.selnelia.timezoneconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs the tasks queued on the main looper, so committed dialog fragments and other posted UI
     * work take effect before the test reads the screen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the cities, then opens the app as its launcher does. */
    private static MainActivity start(String... cities) {
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        for (String city : cities) {
            new DataStorage(other).add(city);
        }
        // setupActivity takes MainActivity through create, start and resume, so it starts with the
        // cities saved above.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    private static Menu menu(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
    }

    private static ListView list(MainActivity activity) {
        return (ListView) activity.findViewById(R.id.selectedcitylist);
    }

    /** Reads every row of the list as "city|time|day|date". */
    private static String[] rows(ListView list) {
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            // Views come from the adapter, not from list children, so every row is read even
            // before layout.
            View row = list.getAdapter().getView(i, null, list);
            rows[i] = text(row, R.id.city_name) + "|" + text(row, R.id.time) + "|"
                    + text(row, R.id.day) + "|" + text(row, R.id.date);
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsMenuEmptyListAndLoadsBanner() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        Menu menu = menu(activity);
        assertEquals("Add city", menu.findItem(R.id.action_addcity).getTitle().toString());
        assertEquals("Remove city", menu.findItem(R.id.action_removecity).getTitle().toString());
        assertEquals("Refresh", menu.findItem(R.id.action_refresh).getTitle().toString());
        assertEquals(0, list(activity).getAdapter().getCount());
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
    }
    /** "City|hh:mm AM|DAY|d MON" for the current time in zone, as a row should read it. */
    private static String now(String city, String zone) {
        // The pattern starts with "|" so prefixing the city gives the rows() layout; upper-casing
        // turns "Sun" and "Mar" into "SUN" and "MAR", e.g. "Tokyo|11:45 PM|SUN|1 MAR".
        SimpleDateFormat format = new SimpleDateFormat("|hh:mm a|EEE|d MMM", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return city + format.format(new Date()).toUpperCase(Locale.US);
    }

    /** The rows show the current time, read again if a minute turned while they were read. */
    private static void assertRowsNow(ListView list, String[] cities, String[] zones) {
        // At most two reads: if the first differs, as when the clock turns from 10:59 to 11:00
        // between building expected and reading rows, the second must match.
        for (int attempt = 0; ; attempt++) {
            String[] expected = new String[zones.length];
            for (int i = 0; i < zones.length; i++) {
                expected[i] = now(cities[i], zones[i]);
            }
            String[] shown = rows(list);
            if (attempt == 1 || Arrays.equals(expected, shown)) {
                assertArrayEquals(expected, shown);
                return;
            }
        }
    }

    @Test
    public void cityRowsShowNowInEachZoneWithSundayAndNightLooks() {
        String[] zones = {"America/New_York", "Asia/Tokyo", "Europe/London", "Asia/Kolkata"};
        MainActivity activity = start(zones);
        ListView list = list(activity);
        assertRowsNow(list, new String[] {"New York", "Tokyo", "London", "Kolkata"}, zones);
        boolean sawNight = false;
        boolean sawDay = false;
        for (int i = 0; i < zones.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView time = (TextView) row.findViewById(R.id.time);
            TextView day = (TextView) row.findViewById(R.id.day);
            // Night is an hour below 6 or from 18 on, so 17:59 is day and 18:00 night; night rows
            // give the time view a background and white text.
            Calendar local = Calendar.getInstance(TimeZone.getTimeZone(zones[i]));
            int hour = local.get(Calendar.HOUR_OF_DAY);
            boolean night = hour < 6 || hour >= 18;
            sawNight |= night;
            sawDay |= !night;
            assertEquals(night, time.getBackground() != null);
            assertEquals(night, time.getCurrentTextColor() == Color.WHITE);
            // Only a Sunday in the row's own zone turns the day text red.
            assertEquals(local.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY,
                    day.getCurrentTextColor() == Color.RED);
        }
        assertTrue(sawNight && sawDay);
    }

    @Test
    public void rowRulesTwelveHourClockAndIdWithoutSlash() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes seconds and milliseconds, so the moment is exactly 00:30:00 UTC.
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, 1, 0, 30);
        ListView list = list(activity);
        list.setAdapter(new CityListAdapter(activity, new String[] {"UTC"}, calendar));
        // Hour 0 reads as 12 AM, and "UTC", having no slash, is shown whole where
        // "America/New_York" reads "New York".
        assertArrayEquals(new String[] {"UTC|12:30 AM|SUN|1 MAR"}, rows(list));
        // The adapter is not rebuilt: rows made after changing the same calendar show the new
        // moment, and hour 12 reads as 12 PM.
        calendar.set(2026, Calendar.MARCH, 2, 12, 5);
        assertArrayEquals(new String[] {"UTC|12:05 PM|MON|2 MAR"}, rows(list));
    }

    @Test
    public void addCityFromMenuAddsTappedZoneOnce() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Two rounds with the same zone: the second tap on Asia/Tokyo must still leave one row.
        for (int round = 0; round < 2; round++) {
            menu(main.get()).performIdentifierAction(R.id.action_addcity, 0);
            main.pause().stop();
            AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class,
                    shadowOf(main.get()).getNextStartedActivity()).setup().get();
            ListView zones = (ListView) add.findViewById(R.id.timezonelist);
            // The index in getAvailableIDs is the list position, since AddCityActivity shows that
            // array directly.
            int tokyo = Arrays.asList(TimeZone.getAvailableIDs()).indexOf("Asia/Tokyo");
            zones.performItemClick(zones.getAdapter().getView(tokyo, null, zones), tokyo, tokyo);
            assertTrue(add.isFinishing());
            // Coming back to MainActivity after AddCityActivity finishes must show the stored
            // zones.
            main.restart().start().resume();
            idle();
            assertEquals(1, list(main.get()).getAdapter().getCount());
            assertTrue(rows(list(main.get()))[0].startsWith("Tokyo|"));
        }
    }

    /** Taps the row and picks 1 Mar 2026, 23:45 in its city. */
    private static void pickMoment(MainActivity activity, int row) {
        ListView list = list(activity);
        // A row tap shows the fragment tagged "datePicker"; confirming it shows "timePicker".
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
        DatePickerDialog date = (DatePickerDialog) ((DialogFragment) activity.getFragmentManager()
                .findFragmentByTag("datePicker")).getDialog();
        date.updateDate(2026, Calendar.MARCH, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ((DialogFragment) activity.getFragmentManager()
                .findFragmentByTag("timePicker")).getDialog();
        time.updateTime(23, 45);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void customMomentReadsInTappedCityZoneUntilRefresh() {
        String[] zones = {"America/New_York", "Asia/Tokyo", "Europe/London"};
        MainActivity activity = start(zones);
        ListView list = list(activity);
        // Row 1 is Tokyo, so 23:45 there is 14:45 UTC: 09:45 in New York, still on UTC−5 before US
        // daylight time begins, and 14:45 in London on GMT.
        pickMoment(activity, 1);
        assertArrayEquals(new String[] {"New York|09:45 AM|SUN|1 MAR", "Tokyo|11:45 PM|SUN|1 MAR",
                "London|02:45 PM|SUN|1 MAR"}, rows(list));
        View tokyo = list.getAdapter().getView(1, null, list);
        // 23:45 is night in Tokyo, so the time view has a background, and 1 Mar 2026 is a Sunday,
        // so the day is red.
        assertNotNull(tokyo.findViewById(R.id.time).getBackground());
        assertEquals(Color.RED, ((TextView) tokyo.findViewById(R.id.day)).getCurrentTextColor());
        // Refresh drops the picked moment and the rows go back to the current time.
        menu(activity).performIdentifierAction(R.id.action_refresh, 0);
        assertRowsNow(list, new String[] {"New York", "Tokyo", "London"}, zones);
    }

    @Test
    public void removeCityDropsTappedRowAndShowsTimesAgain() {
        MainActivity activity = start("America/New_York", "Asia/Tokyo", "Europe/London");
        menu(activity).performIdentifierAction(R.id.action_removecity, 0);
        idle();
        ListView list = list(activity);
        assertEquals(3, list.getChildCount());
        // Each saved city has one removal row; child 1 of a row is its remove control.
        ViewGroup second = (ViewGroup) list.getChildAt(1);
        assertEquals("Asia/Tokyo", text(second, R.id.city_name_r));
        // Clicking it deletes Asia/Tokyo and puts the time rows back in place of the removal rows.
        second.getChildAt(1).performClick();
        idle();
        assertTrue(list.getAdapter() instanceof CityListAdapter);
        String[] shown = rows(list);
        assertEquals(2, shown.length);
        assertTrue(shown[0].startsWith("New York|") && shown[1].startsWith("London|"));
        // A moment picked in London stays London's after a city above it is removed.
        pickMoment(activity, 1);
        // Removing New York moves London from index 1 to 0.
        menu(activity).performIdentifierAction(R.id.action_removecity, 0);
        idle();
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        idle();
        assertArrayEquals(new String[] {"London|11:45 PM|SUN|1 MAR"}, rows(list));
    }
}

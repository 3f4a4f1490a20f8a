/*
 * Checks DataStorage with a Robolectric activity as context: add skips an ID equal to a saved one
 * apart from letter case, getAll gives null rather than an empty array when nothing is saved, and
 * remove(index) closes the gap by moving later IDs up.
 */
package com.selnelia.timezoneconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataStorageTest {

    private final DataStorage storage =
            new DataStorage(Robolectric.buildActivity(Activity.class).create().get());

    @Test
    public void addIgnoresSavedIdInOtherCaseAndEmptyGivesNull() {
        assertNull(storage.getAll());
        storage.add("Asia/Tokyo");
        storage.add("asia/TOKYO");
        storage.add("Europe/London");
        assertArrayEquals(new String[] {"Asia/Tokyo", "Europe/London"}, storage.getAll());
    }

    @Test
    public void removeMovesFollowingCitiesUpAndLastLeavesNull() {
        storage.add("America/New_York");
        storage.add("Asia/Tokyo");
        storage.add("Europe/London");
        storage.add("UTC");
        // From [New_York, Tokyo, London, UTC], removing index 1 moves London and UTC to indices 1
        // and 2.
        storage.remove(1);
        assertArrayEquals(new String[] {"America/New_York", "Europe/London", "UTC"}, storage.getAll());
        storage.remove(2);
        // Index 2 is UTC, then index 0 is New_York, leaving London alone.
        storage.remove(0);
        assertArrayEquals(new String[] {"Europe/London"}, storage.getAll());
        storage.remove(0);
        assertNull(storage.getAll());
    }
}

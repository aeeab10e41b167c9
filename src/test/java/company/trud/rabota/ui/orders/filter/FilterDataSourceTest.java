/*
 * Checks that a filter saved through the view model is read back by a fresh data source from the
 * main_preferences file. It also checks that resetting clears the duration and takes the location
 * from the default_address preference.
 */
package company.trud.rabota.ui.orders.filter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import company.trud.rabota.repository.models.Filter;
import company.trud.rabota.repository.models.Location;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class FilterDataSourceTest {

    private PreferenceUtils prefs() {
        Context context = ApplicationProvider.getApplicationContext();
        // A new PreferenceUtils is made on each call, but each one wraps the same main_preferences
        // file, so values written through one are read by the others.
        return new PreferenceUtils(context.getSharedPreferences("main_preferences", Context.MODE_PRIVATE));
    }

    @Test
    public void aSavedFilterComesBackFromThePreferencesAndResetKeepsTheDefaultAddress() {
        PreferenceUtils pref = prefs();
        Filter filter = new Filter(1_900_000_000_000L, Collections.emptySet(),
                new Location("Москва, Тверская 1", 55.76f, 37.61f), 0f, 8, Filter.Sort.TIME);
        new FilterViewModel(new FilterDataSource(pref)).updateFilter(filter);

        // A new source (as after a restart) reads the filter_* preferences back.
        assertEquals(filter, new FilterDataSource(pref).cachedFilter());

        // resetFilter takes its location name from this key, as the last assertion shows.
        pref.putString("default_address", "Москва, Арбат 2");
        Filter reset = new FilterViewModel(new FilterDataSource(pref)).resetFilter();
        // Reset gives a duration of 0, against the 8 that was saved.
        assertEquals(0, reset.getDuration());
        assertEquals("Москва, Арбат 2", new FilterDataSource(pref).cachedFilter().getLocation().getName());
    }
}

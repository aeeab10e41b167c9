/*
 * Stores the orders filter in preferences and keeps the last saved filter in memory. cachedFilter
 * returns that in-memory copy or, when none is held, rebuilds one from preferences, falling back
 * to the default address and to a date one day ahead. updateFilter writes every field and replaces
 * the cached copy. resetFilter builds default values and saves them through updateFilter, and
 * clearCache makes the next read go back to preferences.
 */
package company.trud.rabota.ui.orders.filter;

import company.trud.rabota.repository.models.Filter;
import company.trud.rabota.repository.models.Location;

import java.util.Set;

import prefs.PreferenceUtils;

import kotlin.collections.SetsKt;

import app.common.DateTimeUtilsKt;

public final class FilterDataSource {
    /**
     * Set only by updateFilter; loadFilter does not fill it, so until a filter is saved, every
     * cachedFilter call reloads from preferences.
     */
    public Filter cachedFilter;
    public final PreferenceUtils pref;

    public FilterDataSource(PreferenceUtils pref) {
        this.pref = pref;
    }

    public final long getDefaultDate() {
        // 86400000 ms is 24 hours, so the default is this same moment tomorrow in Moscow time, not
        // midnight.
        return DateTimeUtilsKt.nowMoscow().getTimeInMillis() + 86400000;
    }

    public final Filter cachedFilter() {
        Filter currentFilter = this.cachedFilter;
        return currentFilter == null ? loadFilter() : currentFilter;
    }

    public final Filter loadFilter() {
        Set<String> tags = pref.getStringSet("filter_tags_set");
        String locationName = PreferenceUtils.getString$default(pref, "filter_location_address", null, 2);
        Location location;
        // An empty saved address means no custom location was chosen, so the default address and
        // its coordinates are used instead.
        if (locationName.length() != 0) {
            location = new Location(
                    locationName,
                    PreferenceUtils.getFloat$default(pref, "filter_location_latitude", 0f, 2),
                    PreferenceUtils.getFloat$default(pref, "filter_location_longitude", 0f, 2));
        } else {
            location = new Location(
                    PreferenceUtils.getString$default(pref, "default_address", null, 2),
                    PreferenceUtils.getFloat$default(pref, "default_latitude", 0f, 2),
                    PreferenceUtils.getFloat$default(pref, "default_longitude", 0f, 2));
        }
        // Read from the raw preferences with tomorrow as the fallback, so a filter that was never
        // saved starts one day ahead instead of at 0.
        long date = pref.preferences.getLong("filter_date", getDefaultDate());
        float rate = PreferenceUtils.getFloat$default(pref, "filter_min_wage", 0f, 2);
        int duration = pref.preferences.getInt("filter_min_hours", 0);
        String sort = PreferenceUtils.getString$default(pref, "filter_sort", null, 2);
        // An empty sort string falls back to TIME; a stored name that matches no Sort constant
        // makes valueOf throw IllegalArgumentException.
        return new Filter(
                date,
                tags,
                location,
                rate,
                duration,
                sort.length() > 0 ? Filter.Sort.valueOf(sort) : Filter.Sort.TIME);
    }

    public final void clearCache() {
        cachedFilter = null;
    }

    public final void updateFilter(Filter filter) {
        // The cache is set first, so cachedFilter returns this filter at once, even while the
        // preference writes below are still being applied.
        cachedFilter = filter;
        pref.editor.putStringSet("filter_tags_set", filter.getTags()).apply();
        pref.putString("filter_location_address", filter.getLocation().getName());
        pref.putFloat("filter_location_latitude", filter.getLocation().getLatitude());
        pref.putFloat("filter_location_longitude", filter.getLocation().getLongitude());
        pref.putFloat("filter_min_wage", filter.getRate());
        pref.editor.putInt("filter_min_hours", filter.getDuration()).apply();
        pref.putString("filter_sort", filter.getSorting().name());
        pref.putLong("filter_date", filter.getDate());
    }

    public final Filter resetFilter() {
        Filter filter = new Filter(
                getDefaultDate(),
                SetsKt.emptySet(),
                new Location(
                        PreferenceUtils.getString$default(pref, "default_address", null, 2),
                        PreferenceUtils.getFloat$default(pref, "default_latitude", 0f, 2),
                        PreferenceUtils.getFloat$default(pref, "default_longitude", 0f, 2)),
                0f,
                0,
                Filter.Sort.TIME);
        // Saving through updateFilter both caches and persists the defaults, so a later loadFilter
        // returns them as well.
        updateFilter(filter);
        return filter;
    }
}

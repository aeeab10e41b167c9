/*
 * Gives the filter screen access to the filter data source, passing reads, saves and resets
 * straight through; beyond that source, the view model keeps no state of its own.
 */
package company.trud.rabota.ui.orders.filter;

import androidx.lifecycle.ViewModel;

import company.trud.rabota.repository.models.Filter;

public final class FilterViewModel extends ViewModel {
    public final FilterDataSource dataSource;

    public FilterViewModel(FilterDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public final Filter cachedFilter() {
        return dataSource.cachedFilter();
    }

    public final void updateFilter(Filter filter) {
        dataSource.updateFilter(filter);
    }

    public final Filter resetFilter() {
        return dataSource.resetFilter();
    }
}

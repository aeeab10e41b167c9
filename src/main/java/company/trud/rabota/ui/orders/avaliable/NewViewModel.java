/*
 * Supplies the new-order list for AbsOrderViewModel. It picks the filter, passes it to two
 * continuation objects, and hands both to the API's responseHandlerAsync, which produces the
 * deferred result.
 */
package company.trud.rabota.ui.orders.avaliable;

import company.trud.rabota.repository.models.Filter;
import company.trud.rabota.repository.models.Order;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.ui.orders.abstr.AbsOrderViewModel;
import company.trud.rabota.ui.orders.filter.FilterDataSource;

import java.util.List;

import kotlinx.coroutines.Deferred;

import kotlin.coroutines.Continuation;

import app.network.api.ApiImpl;
import app.network.api.LoadNewOrdersContinuation;
import app.network.api.NewOrdersRpcContinuation;

public final class NewViewModel extends AbsOrderViewModel {
  @Override
  public Object getOrderListAsync(Filter filter, Continuation<? super Deferred<? extends Result<? extends List<Order>>>> $completion) {
    ApiImpl api = this.getApi();
    Filter currentFilter;
    // A null argument falls back to the filter stored in the view model.
    if (filter != null) {
      currentFilter = filter;
    } else {
      currentFilter = this.getFilter();
    }

    // getDateTo receives the original argument, which may be null, not the resolved filter.
    String dateTo = this.getDateTo(filter);
    return api.responseHandlerAsync(new NewOrdersRpcContinuation(currentFilter, dateTo, api, null),
            new LoadNewOrdersContinuation(api, currentFilter, null), $completion);
  }

  public NewViewModel(ApiImpl api, FilterDataSource filterDataSource) {
    super(api, filterDataSource);
  }
}

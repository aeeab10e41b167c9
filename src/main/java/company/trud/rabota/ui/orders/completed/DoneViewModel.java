/*
 * Loads completed orders through the API's completed-orders call, whatever filter is given.
 */
package company.trud.rabota.ui.orders.completed;

import company.trud.rabota.repository.models.Filter;
import company.trud.rabota.repository.models.Order;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.ui.orders.abstr.AbsOrderViewModel;
import company.trud.rabota.ui.orders.filter.FilterDataSource;

import java.util.List;

import kotlinx.coroutines.Deferred;

import kotlin.coroutines.Continuation;

import app.network.api.ApiImpl;

public final class DoneViewModel extends AbsOrderViewModel {
  @Override
  public Object getOrderListAsync(Filter filter, Continuation<? super Deferred<? extends Result<? extends List<Order>>>> $completion) {
    // The filter argument is not passed on. The date bounds, the status "completed" and the order
    // "desc" are fixed.
    return this.getApi()
            .loadCompletedOrdersRpcAsync("1990-09-14T21:00:00", "2099-09-14T21:00:00", "completed", "desc",
                    $completion);
  }

  public DoneViewModel(ApiImpl api, FilterDataSource filterDataSource) {
    super(api, filterDataSource);
  }
}

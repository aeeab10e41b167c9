/*
 * Binds the shared order view model base to an API client and a filter data source for the
 * recommended package, and adds no state of its own.
 */
package company.trud.rabota.ui.orders.recommended;

import company.trud.rabota.repository.models.Filter;
import company.trud.rabota.repository.models.Order;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.ui.orders.abstr.AbsOrderViewModel;
import company.trud.rabota.ui.orders.filter.FilterDataSource;

import java.util.List;

import kotlinx.coroutines.Deferred;

import app.network.api.ApiImpl;

import kotlin.NotImplementedError;

import kotlin.coroutines.Continuation;

public final class RecommendedViewModel extends AbsOrderViewModel {
   @Override
   public Object getOrderListAsync(Filter filter, Continuation<? super Deferred<? extends Result<? extends List<Order>>>> continuation) {
      throw new NotImplementedError("An operation is not implemented.");
   }

   /**
    * Both collaborators are passed unchanged to AbsOrderViewModel.
    */
   public RecommendedViewModel(ApiImpl api, FilterDataSource filterDataSource) {
      super(api, filterDataSource);
   }
}

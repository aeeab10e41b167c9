/*
 * Keeps the orders screen's scroll-enabled flag in static fields, so every OrdersScrollViewModel
 * instance reads and writes one shared value. The public isEnabledScroll is the same object as
 * _isEnabledScroll, exposed only through its LiveData type, and setScrollEnabled writes into it
 * through k.
 */
package company.trud.rabota.ui.orders;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.x_2;

public final class OrdersScrollViewModel extends ViewModel {
	
    public static final x_2<Boolean> _isEnabledScroll;
    
    public static final OrdersScrollViewModel INSTANCE;
    
    public static final LiveData<Boolean> isEnabledScroll;

    private OrdersScrollViewModel() {}
	
    public final LiveData<Boolean> isEnabledScroll() {
		return isEnabledScroll;
    }
	
    public final void setScrollEnabled(boolean scrollEnabled) {
	    _isEnabledScroll.k(scrollEnabled);
    }

    static {
		// The constructor is empty, so creating INSTANCE before the other static fields are
		// assigned touches neither of them.
		OrdersScrollViewModel searchViewModel = new OrdersScrollViewModel();
    	INSTANCE = searchViewModel;
    	_isEnabledScroll = new x_2<>();
		isEnabledScroll = _isEnabledScroll;
    }
}

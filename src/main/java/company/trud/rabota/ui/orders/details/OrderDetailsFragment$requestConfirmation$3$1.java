/*
 * Deferred action that, when invoked, passes the captured screen data to the captured fragment's
 * changeOrderStatus; it takes no arguments and returns Unit.
 */
package company.trud.rabota.ui.orders.details;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class OrderDetailsFragment$requestConfirmation$3$1 extends Lambda
        implements Function0 {
    public final OrderDetailsFragment this$0;
    public final OrderDetailsViewModel.ScreenData $data;

    public OrderDetailsFragment$requestConfirmation$3$1(OrderDetailsFragment fragment,
            OrderDetailsViewModel.ScreenData data) {
        super(0);
        this$0 = fragment;
        $data = data;
    }

    @Override
    public Object invoke() {
        // The work is done in invoke_2, and Unit is returned so the object fits the generic
        // Function0 contract.
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        this$0.changeOrderStatus($data);
    }
}

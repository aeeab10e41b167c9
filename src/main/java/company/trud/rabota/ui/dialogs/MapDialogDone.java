package company.trud.rabota.ui.dialogs;

import company.trud.rabota.repository.models.Order;

public final class MapDialogDone extends MapDialog{

    /** The framework's copy after a turn or restore; it closes, as MapDialog's does. */
    public MapDialogDone() {
        this(null);
    }

    public MapDialogDone(Order order) {
        super(order);
    }

    /**
     * The completed-order text is used whatever the order's category. It matches the COMPLETED
     * case in the parent.
     */
    @Override
    public String getFormattedTimeAndWage(Order order) {
        String actualWage = order.getFormattedActualWage();
        String time = "\u0432 " + order.getFormattedDateTime().get(1) + " \u2022 "
                + (actualWage == null ? "" : actualWage) + " \u0437\u0430 " + order.getWorkingHoursString();
        return time;
    }
}

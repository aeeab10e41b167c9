package company.trud.rabota.ui.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;


import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Date picker opened at initialMillis; the days before and after it that can be picked are
 * limited to daysBefore and daysAfter.
 */
public final class DataPicker extends NotRestoredDialog {
    private final DatePickerDialog.OnDateSetListener listener;
    private final long initialMillis;
    private final int daysBefore;
    private final int daysAfter;

    /** The framework's copy after a turn or restore; it closes (NotRestoredDialog). */
    public DataPicker() {
        this(null, 0L, 0, 0);
    }

    public DataPicker(DatePickerDialog.OnDateSetListener listener, long initialMillis, int daysBefore, int daysAfter) {
        this.listener = listener;
        this.initialMillis = initialMillis;
        this.daysBefore = daysBefore;
        this.daysAfter = daysAfter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(initialMillis);
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(initialMillis - TimeUnit.DAYS.toMillis(daysBefore));
        dialog.getDatePicker().setMaxDate(initialMillis + TimeUnit.DAYS.toMillis(daysAfter));
        return dialog;
    }
}

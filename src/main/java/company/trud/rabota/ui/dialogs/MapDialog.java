/*
 * Shows one order in an alert dialog: onCreateDialog inflates the order layout, binds its views
 * into the public fields, then fills the title, address, up to four metro stations, description
 * and tag icons, and dims the content when the order is disabled. The title text comes from
 * getFormattedTimeAndWage, which subclasses may override. Both buttons cancel the dialog first and
 * then forward to the optional listener, with the positive one passing the order id. The view
 * fields stay null until onCreateDialog binds them, so setMetroFromPosition and markUnavailable
 * must only run after it.
 */
package company.trud.rabota.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.common.DateTimeUtilsKt;

import company.trud.rabota.R;
import company.trud.rabota.repository.models.Order;

import java.util.Arrays;

import androidx.core.content.ContextCompat;

public class MapDialog extends NotRestoredDialog {
    /**
     * Read on every onCreateDialog call; the no-argument constructor leaves it null.
     */
    public final Order order;
    /**
     * Optional; when null, a button click just closes the dialog.
     */
    public OnClickListener listener;

    public ImageView ivMale, ivFemale, ivCache, ivBank, ivTransfer, ivBrigadier,
            ivMetro, ivMetro2, ivMetro3, ivMetro4;
    public TextView tvTitle, tvAddress, tvDescription, tvMetro, tvMetro2, tvMetro3, tvMetro4;


    /** The framework's copy after a turn or restore; it closes (NotRestoredDialog). */
    public MapDialog() {
        this(null);
    }

    /**
     * The order must be non-null for onCreateDialog, which dereferences it without checks.
     */
    public MapDialog(Order order) {
        super();
        this.order = order;
    }

    /**
     * Implemented by the host to react to the two buttons after the dialog has been cancelled.
     */
    public interface OnClickListener {
        void onPositiveClick(long id);

        void onNeutralClick();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated with a null parent because the AlertDialog becomes its container
        // once it is passed to setView.
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_order, null);

        tvTitle = view.findViewById(R.id.tv_title);
        ivMale = view.findViewById(R.id.iv_male);
        ivFemale = view.findViewById(R.id.iv_female);
        ivCache = view.findViewById(R.id.iv_cache);
        ivBank = view.findViewById(R.id.iv_bank);
        ivTransfer = view.findViewById(R.id.iv_transfer);
        ivBrigadier = view.findViewById(R.id.iv_brigadier);
        tvAddress = view.findViewById(R.id.tv_address);

        tvMetro = view.findViewById(R.id.tv_metro);
        tvMetro2 = view.findViewById(R.id.tv_metro2);
        tvMetro3 = view.findViewById(R.id.tv_metro3);
        tvMetro4 = view.findViewById(R.id.tv_metro4);

        ivMetro = view.findViewById(R.id.iv_metro);
        ivMetro2 = view.findViewById(R.id.iv_metro2);
        ivMetro3 = view.findViewById(R.id.iv_metro3);
        ivMetro4 = view.findViewById(R.id.iv_metro4);
        tvDescription = view.findViewById(R.id.tv_description);

        tvTitle.setText(getFormattedTimeAndWage(order));
        tvAddress.setText(order.getAddress());

        // at most four stations are shown
        int length = order.getStations().size();
        // With no stations, all four icon and label pairs are removed from the layout with GONE.
        if (length == 0) {
            for (View item : Arrays.asList(
                    ivMetro, tvMetro, ivMetro2, tvMetro2,
                    ivMetro3, tvMetro3, ivMetro4, tvMetro4
            )) {
                item.setVisibility(View.GONE);
            }
        } else {
            // Slots are filled by one-based position, so 2 stations fill positions 1 and 2, and
            // the later slots are not touched here.
            if (length >= 1 && length < 5) {
                for (int position = 1; position <= length; position++) {
                    setMetroFromPosition(position, order);
                }
            } else {
                // More than four stations are cut to the first four; with 6 stations, positions 1
                // to 4 are shown and stations 5 and 6 are dropped.
                for (int position = 1; position < 5; position++) {
                    setMetroFromPosition(position, order);
                }
            }
        }

        // A null description hides the view so that it takes no space; an empty string still shows
        // it.
        if (order.getDescription() != null) {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(order.getDescription());
        } else {
            tvDescription.setVisibility(View.GONE);
        }

        // Tags only switch icons on and never hide them; a repeated tag sets the same icon again.
        for (String tag : order.getTags()) {
            ImageView img;
            switch (tag) {
                case "bank_payment":
                    img = ivBank;
                    break;
                case "cash_payment":
                    img = ivCache;
                    break;
                case "for_male":
                    img = ivMale;
                    break;
                case "for_female":
                    img = ivFemale;
                    break;
                case "free_transfer":
                    img = ivTransfer;
                    break;
                case "with_brigadier":
                    img = ivBrigadier;
                    break;
                // Unknown tags skip to the next tag, so img is never used unassigned.
                default:
                    continue;
            }
            img.setVisibility(View.VISIBLE);
        }

        // Dimming runs after every view is filled, so it also covers the icons that tags made
        // visible.
        if (!order.isEnabledOrder()) {
            markUnavailable();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // custom view, "details" button and "close" button set on the builder's parameters
        // The inflated layout is the dialog's content. The positive button passes the order id and
        // the neutral button passes nothing.
        builder.setView(view)
                .setPositiveButton(R.string.dialog_details, (dialog, which) -> onPositiveClick(dialog, order.getId()))
                .setNeutralButton(R.string.dialog_close, (dialog, which) -> onNeutralClick(dialog));
        // The button lambdas capture order, so the id they pass is read when a button is clicked.
        return builder.create();
    }

    /**
     * Maps position 1 to 4 onto its label and icon pair and shows station position minus 1;
     * positions outside 1 to 4 fall back to the first pair.
     */
    public final void setMetroFromPosition(int position, Order order) {
        final TextView tv;
        switch (position) {
            case 1:
                tv = tvMetro;
                break;
            case 2:
                tv = tvMetro2;
                break;
            case 3:
                tv = tvMetro3;
                break;
            case 4:
                tv = tvMetro4;
                break;
            default:
                tv = tvMetro;
        }

        final ImageView iv;
        switch (position) {
            case 1:
                iv = ivMetro;
                break;
            case 2:
                iv = ivMetro2;
                break;
            case 3:
                iv = ivMetro3;
                break;
            case 4:
                iv = ivMetro4;
                break;
            default:
                iv = ivMetro;
        }

        iv.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        tv.setText(order.getStations().get(position - 1).getName());
        final Context context = requireContext();
        // The station's line number picks the icon resource through getLineIcon, and ContextCompat
        // loads it for the current context.
        final String lineNumber = order.getStations().get(position - 1).getLine().getNumber();
        iv.setImageDrawable(ContextCompat.getDrawable(context, DateTimeUtilsKt.getLineIcon(lineNumber)));
    }

    /**
     * Builds the title from the order's category; element 1 of getFormattedDateTime is used as the
     * time in every branch.
     */
    public String getFormattedTimeAndWage(Order order) {
        String time, payment;

        switch (order.getCategory()) {
            // Current orders put the formatted date and fixed text before the shared time, wage
            // and hours tail.
            case CURRENT: {
                StringBuilder b = new StringBuilder();
                b.append(order.getFormattedDate());
                b.append(" \u0432 ");
                time = b.toString();
                break;
            }
            // Completed orders return early with the actual wage and the worked hours instead of
            // the planned wage; a null actual wage becomes an empty string, so the fixed text
            // still follows.
            case COMPLETED: {
                String actualWage = order.getFormattedActualWage();
                time = "\u0432 " + order.getFormattedDateTime().get(1) + " \u2022 "
                        + (actualWage == null ? "" : actualWage) + " \u0437\u0430 " + order.getWorkingHoursString();
                return time;
            }
            // All other categories use only the fixed prefix before the shared tail.
            default: {
                time = "\u0432 ";
            }
        }

        payment = order.getFormattedWage() + " \u0437\u0430 ";
        return time + order.getFormattedDateTime().get(1) + " \u2022 " + payment + order.getFormattedHours();
    }

    /**
     * Sets half opacity on the title, address, description and tag icons; the station rows keep
     * full opacity.
     */
    public final void markUnavailable() {
        tvTitle.setAlpha(0.5f);
        ivMale.setAlpha(0.5f);
        ivFemale.setAlpha(0.5f);
        ivCache.setAlpha(0.5f);
        ivBank.setAlpha(0.5f);
        ivTransfer.setAlpha(0.5f);
        ivBrigadier.setAlpha(0.5f);
        tvAddress.setAlpha(0.5f);
        tvDescription.setAlpha(0.5f);
    }

    public final void onPositiveClick(DialogInterface dialog, long id) {
        // The dialog is cancelled before the listener runs, so it is already closing whatever the
        // listener does.
        dialog.cancel();
        if (listener != null) listener.onPositiveClick(id);
    }

    public final void onNeutralClick(DialogInterface dialog) {
        dialog.cancel();
        if (listener != null) listener.onNeutralClick();
    }

    /**
     * Can be set before or after showing, because the click handlers read the field only when a
     * button is clicked.
     */
    public final void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}

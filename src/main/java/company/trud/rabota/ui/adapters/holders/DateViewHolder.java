/*
 * Holds the date header row of a list: the constructor finds its TextView once, and bindTo writes
 * the caller's ready-made text into it.
 */
package company.trud.rabota.ui.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import company.trud.rabota.R;

public final class DateViewHolder extends RecyclerView.ViewHolder {

    public final TextView textDate;

    public DateViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // Looked up once so each bindTo only sets text; construction fails if the inflated layout
        // lacks this id.
        View dateView = view.findViewById(R.id.card_date_date);
        Intrinsics.checkNotNullExpressionValue(dateView, "view.findViewById(R.id.card_date_date)");
        this.textDate = (TextView)dateView;
    }

    public final void bindTo(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.textDate.setText(text);
    }
}

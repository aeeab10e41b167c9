package company.trud.rabota.ui.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b6.VersionChecker;

import company.trud.rabota.R;

/**
 * Row holder for a date header. It keeps the single text view it fills.
 */
public final class DateViewHolder extends RecyclerView.ViewHolder {

    public final TextView textDate;

    public DateViewHolder(View view) {
        super(view);
        VersionChecker.checkNotNullParameter(view, "view");
        View dateView = view.findViewById(R.id.card_date_date);
        VersionChecker.checkNotNullExpressionValue(dateView, "view.findViewById(R.id.card_date_date)");
        // The layout must contain card_date_date as a TextView, or this cast fails when the holder
        // is created.
        this.textDate = (TextView)dateView;
    }

    public final void bindTo(String text) {
        VersionChecker.checkNotNullParameter(text, "text");
        this.textDate.setText(text);
    }
}

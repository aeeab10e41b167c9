/*
 * Binds a recommendation tag row, turning a known tag code into display text.
 */
package company.trud.rabota.ui.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import company.trud.rabota.R;
import company.trud.rabota.repository.models.RecommendedTag;

public final class TagViewHolder extends RecyclerView.ViewHolder {
    public final TextView tvTag;
    public final View view;

    public TagViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        View tagView = view.findViewById(R.id.tv_tag);
        Intrinsics.checkNotNullExpressionValue(tagView, "view.findViewById(R.id.tv_tag)");
        this.tvTag = (TextView)tagView;
    }

    /**
     * Only the SAME_WORKSITE tag sets text; any other tag leaves tvTag as it was, so the row keeps
     * the text it already had from the layout or an earlier bind.
     */
    public final void bindTo(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (Intrinsics.areEqual(tag, RecommendedTag.SAME_WORKSITE.getTag())) {
            this.tvTag.setText("На том же объекте");
        }
    }
}

/*
 * Tells DiffUtil how two snapshots of ViewHolderItem lists relate: rows are matched by id, and
 * only order rows are checked for changed content.
 */
package company.trud.rabota.ui.adapters.holders;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ViewHolderItemDiffUtilCallback extends DiffUtil.Callback {
    public final List<ViewHolderItem> newList;
    public final List<ViewHolderItem> oldList;

    public ViewHolderItemDiffUtilCallback(List<? extends ViewHolderItem> oldList, List<? extends ViewHolderItem> newList) {
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        Intrinsics.checkNotNullParameter(newList, "newList");
        this.oldList = (List<ViewHolderItem>)oldList;
        this.newList = (List<ViewHolderItem>)newList;
    }

    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ViewHolderItem oldItem = this.oldList.get(oldItemPosition);
        ViewHolderItem newItem = this.newList.get(newItemPosition);
        // Only two OrderItems are compared, by their Order; any other pair returns true, so a
        // date, tag or response row with a matching id counts as unchanged and is not rebound.
        if ((oldItem instanceof ViewHolderItem.OrderItem) && (newItem instanceof ViewHolderItem.OrderItem)) {
            return Intrinsics.areEqual(((ViewHolderItem.OrderItem)oldItem).getOrder(), ((ViewHolderItem.OrderItem)newItem).getOrder());
        }
        return true;
    }

    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Matches on id alone, without checking the item type, so rows of different kinds with
        // equal ids are treated as the same row.
        return this.oldList.get(oldItemPosition).getId() == this.newList.get(newItemPosition).getId();
    }

    public int getOldListSize() {
        return this.oldList.size();
    }

    public int getNewListSize() {
        return this.newList.size();
    }
}

package source;

import android.os.Parcelable;

import item.Item;

/**
 * A masked sequence of items, as ParcelableSequence wraps it.
 */
public interface ItemSource extends Iterable<Item>, Parcelable {
    int sliceIndex(int location, int inclusive);

    int search(int location, CharSequence search);

    int compareRange(int position, int length);

    boolean isValid();

    int getCount();

    String getName();
}

/*
 * Wraps another ItemSource so it can be passed through an Android Parcel. Only the wrapped source
 * is written and read back. Iteration, validity, count, name and toString all forward to that
 * source. The three position-based lookups throw UnsupportedOperationException. Each forwarding
 * method also handles a null delegate: iterator gives null, isValid gives false, getCount gives
 * -1, and getName and toString give an empty string.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import item.Item;
import source.ItemSource;

import java.util.Iterator;

/**
 * Parcelable wrapper that forwards reads to another {@link ItemSource}; lookups by position are not supported.
 */
public class ParcelableSequence implements ItemSource {

    public final ItemSource delegate;

    public ParcelableSequence(ItemSource itemSource) {
        this.delegate = itemSource;
    }

    public ParcelableSequence(Parcel parcel) {
        // Uses ItemSource's class loader to rebuild the delegate. This read must mirror
        // writeToParcel, which writes nothing but the delegate.
        delegate = parcel.readParcelable(ItemSource.class.getClassLoader());
    }

    @Override
    public int sliceIndex(int location, int inclusive) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator<Item> iterator() {
        return delegate == null ? null : delegate.iterator();
    }

    @Override
    public int search(int location, CharSequence search) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int compareRange(int position, int length) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isValid() {
        // False without a delegate, so callers never reach a null source through isValid.
        return null != delegate && delegate.isValid();
    }

    @Override
    public int getCount() {
        // Gives -1 rather than 0 when no delegate is present.
        return null == delegate ? -1 : delegate.getCount();
    }

    @Override
    public String getName() {
        return null == delegate ? "" : delegate.getName();
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public String toString() {

        return null == delegate ? "" : delegate.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeParcelable(delegate, flags);
    }


    /**
     * Each parcel entry is rebuilt through the Parcel constructor above.
     */
    public static final Parcelable.Creator<ParcelableSequence> CREATOR = new Parcelable.Creator<ParcelableSequence>() {

        @Override
        public ParcelableSequence createFromParcel(Parcel in) {

            return new ParcelableSequence(in);
        }

        @Override
        public ParcelableSequence[] newArray(int size) {

            return new ParcelableSequence[size];
        }
    };

}

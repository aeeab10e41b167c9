package androidx.lifecycle;

/** MutableLiveData under its shrunk name, as OrdersScrollViewModel uses it: k sets the value. */
public class x_2<T> extends MutableLiveData<T> {
    public void k(T value) {
        setValue(value);
    }
}

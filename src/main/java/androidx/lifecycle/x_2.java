package androidx.lifecycle;

/** MutableLiveData under the name that OrdersScrollViewModel uses: k sets the value. */
public class x_2<T> extends MutableLiveData<T> {
    public void k(T value) {
        setValue(value);
    }
}

/*
 * Immutable holder for one value, wrapping mutex state symbols here; its text form is
 * Empty[value].
 */
package app.sync;

import android.support.v4.media.d_2;

public final class Empty {
    public final Object value;

    public Empty(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder sb = d_2.a("Empty[");
        sb.append(this.value);
        sb.append(']');
        return sb.toString();
    }
}

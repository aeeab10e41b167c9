/*
 * Adapts location updates to a GoogleMap.OnMyLocationChangeListener: each zzb call unwraps the
 * handle, casts it to Location and passes it on.
 */
package com.google.android.gms.maps;

import android.location.Location;

import dynamic.ObjectHandle;
import dynamic.ObjectHandles;

final class zzg extends com.google.android.gms.maps.internal.zzay {
    public final GoogleMap.OnMyLocationChangeListener zza;

    public zzg(GoogleMap googleMap, GoogleMap.OnMyLocationChangeListener onMyLocationChangeListener) {
        this.zza = onMyLocationChangeListener;
    }

    @Override // com.google.android.gms.maps.internal.zzay
    public final void zzb(ObjectHandle objectHandle) {
        // The cast throws ClassCastException if the handle holds anything other than a Location.
        this.zza.onMyLocationChange((Location) ObjectHandles.unwrap(objectHandle));
    }
}

/*
 * Relays polyline clicks: zzb wraps the delegate it receives in a new Polyline and passes it to
 * the listener stored at construction.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzbg;
import com.google.android.gms.maps.model.Polyline;

import maps.delegate.PolygonDelegateApi;

final class zzp extends zzbg {
    public final GoogleMap.OnPolylineClickListener zza;

    public zzp(GoogleMap googleMap, GoogleMap.OnPolylineClickListener onPolylineClickListener) {
        this.zza = onPolylineClickListener;
    }

    @Override // com.google.android.gms.maps.internal.zzbg
    public final void zzb(PolygonDelegateApi polygonDelegateApi) {
        this.zza.onPolylineClick(new Polyline(polygonDelegateApi));
    }
}

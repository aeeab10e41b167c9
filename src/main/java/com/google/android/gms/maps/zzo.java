/*
 * Relays polygon clicks: zzb wraps the received delegate in a new Polygon and passes it to the
 * listener stored at construction.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzbe;
import com.google.android.gms.maps.model.Polygon;

import maps.delegate.PolygonDelegate;

final class zzo extends zzbe {
    public final GoogleMap.OnPolygonClickListener zza;

    public zzo(GoogleMap googleMap, GoogleMap.OnPolygonClickListener onPolygonClickListener) {
        this.zza = onPolygonClickListener;
    }

    @Override // com.google.android.gms.maps.internal.zzbe
    public final void zzb(PolygonDelegate polygonDelegate) {
        this.zza.onPolygonClick(new Polygon(polygonDelegate));
    }
}

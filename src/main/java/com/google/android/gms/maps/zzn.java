/*
 * Relays circle clicks: zzb wraps the received delegate in a new Circle and passes it to the
 * listener given to the constructor.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Circle;

import maps.delegate.CircleDelegate;

final class zzn extends com.google.android.gms.maps.internal.zzw {
    public final GoogleMap.OnCircleClickListener zza;

    public zzn(GoogleMap googleMap, GoogleMap.OnCircleClickListener onCircleClickListener) {
        this.zza = onCircleClickListener;
    }

    @Override // com.google.android.gms.maps.internal.zzw
    public final void zzb(CircleDelegate circleDelegate) {
        this.zza.onCircleClick(new Circle(circleDelegate));
    }
}

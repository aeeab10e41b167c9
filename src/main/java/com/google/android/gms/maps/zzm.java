/*
 * Relays ground-overlay clicks: zzb wraps the clicked overlay's delegate in a new GroundOverlay
 * and hands it to the stored listener.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.GroundOverlay;

import maps.delegate.GroundOverlayDelegate;

final class zzm extends com.google.android.gms.maps.internal.zzy {
    /**
     * Set once in the constructor and called on every click.
     */
    public final GoogleMap.OnGroundOverlayClickListener zza;

    public zzm(GoogleMap googleMap, GoogleMap.OnGroundOverlayClickListener onGroundOverlayClickListener) {
        this.zza = onGroundOverlayClickListener;
    }

    @Override // com.google.android.gms.maps.internal.zzy
    public final void zzb(GroundOverlayDelegate overlay) {
        this.zza.onGroundOverlayClick(new GroundOverlay(overlay));
    }
}

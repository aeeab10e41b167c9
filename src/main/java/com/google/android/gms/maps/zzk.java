/*
 * Forwards indoor-map events to an OnIndoorStateChangeListener: zzb reports that a building gained
 * focus, and zzc reports an activated level.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.IndoorBuilding;

import maps.delegate.IndoorBuildingDelegate;

final class zzk extends com.google.android.gms.maps.internal.zzaa {
    public final GoogleMap.OnIndoorStateChangeListener zza;

    public zzk(GoogleMap googleMap, GoogleMap.OnIndoorStateChangeListener onIndoorStateChangeListener) {
        this.zza = onIndoorStateChangeListener;
    }

    @Override // com.google.android.gms.maps.internal.zzaa
    public final void zzb() {
        this.zza.onIndoorBuildingFocused();
    }

    @Override // com.google.android.gms.maps.internal.zzaa
    public final void zzc(IndoorBuildingDelegate building) {
        // A new IndoorBuilding is built around the incoming delegate on every call, so the
        // listener never gets the same wrapper object twice.
        this.zza.onIndoorLevelActivated(new IndoorBuilding(building));
    }
}

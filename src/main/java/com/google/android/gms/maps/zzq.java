/*
 * Delivers map snapshots to a SnapshotReadyCallback in two ways: zzb passes a Bitmap straight
 * through, while zzc first unwraps a handle and casts its content to Bitmap.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;

import com.google.android.gms.maps.internal.zzbt;

import dynamic.ObjectHandle;
import dynamic.ObjectHandles;

final class zzq extends zzbt {
    public final GoogleMap.SnapshotReadyCallback zza;

    public zzq(GoogleMap googleMap, GoogleMap.SnapshotReadyCallback snapshotReadyCallback) {
        this.zza = snapshotReadyCallback;
    }

    @Override // com.google.android.gms.maps.internal.zzbt
    public final void zzb(Bitmap bitmap) {
        this.zza.onSnapshotReady(bitmap);
    }

    @Override // com.google.android.gms.maps.internal.zzbt
    public final void zzc(ObjectHandle objectHandle) {
        // The cast throws ClassCastException if the handle holds something other than a Bitmap.
        this.zza.onSnapshotReady((Bitmap) ObjectHandles.unwrap(objectHandle));
    }
}

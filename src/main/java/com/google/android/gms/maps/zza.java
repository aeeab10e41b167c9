/*
 * Adapts a GoogleMap.OnMarkerClickListener to the zzas callback. zzb wraps the incoming
 * MarkerDelegate in a new Marker and returns the listener's result.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzas;
import com.google.android.gms.maps.model.Marker;

import markers.MarkerDelegate;

final class zza extends zzas {

  public final GoogleMap.OnMarkerClickListener zza;

  public zza(GoogleMap googleMap, GoogleMap.OnMarkerClickListener listener) {
    this.zza = listener;
  }

  @Override
  public final boolean zzb(MarkerDelegate markerDelegate) {
    Marker marker = new Marker(markerDelegate);
    return zza.onMarkerClick(marker);
  }
}

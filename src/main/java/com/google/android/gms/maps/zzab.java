/*
 * Rebuilds GoogleMapOptions from a parcel written as tagged fields up to an end position taken
 * from readObjectEnd. The loop reads each field header and dispatches on its low 16 bits to the
 * matching ParcelReader call. Ids it does not recognise go to skipField, so later fields are still
 * reached. Fields that never appear keep their starting values: -1 for byte flags, 0 for the map
 * type and null for objects. After the loop, checkEnd is called with the same end. The collected
 * values then go to the GoogleMapOptions constructor.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import parcels.ParcelReader;

/**
 * Reads {@link GoogleMapOptions} from a parcel, skipping fields it does not know.
 */
public final class zzab implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readObjectEnd(parcel);
    // Each byte flag starts at -1, which is what the constructor receives when the parcel lacks
    // that field.
    byte firstFlag = -1;
    byte secondFlag = -1;
    int mapTypeInteger = 0;
    CameraPosition cameraPosition = null;
    byte thirdFlag = -1;
    byte fourthFlag = -1;
    byte fifthFlag = -1;
    byte sixthFlag = -1;
    byte seventhFlag = -1;
    byte eighthFlag = -1;
    byte ninthFlag = -1;
    byte tenthFlag = -1;
    byte eleventhFlag = -1;
    Float minZoomPreferenceFloat = null;
    Float maxZoomPreferenceFloat = null;
    LatLngBounds latLngBounds = null;
    byte mapToolbarEnabled = -1;
    Integer backgroundColor = null;
    String mapId = null;
    // Each pass consumes one header and its payload, moving dataPosition forward until it reaches
    // end.
    while (parcel.dataPosition() < end) {
      // The full header goes to each reader, but the switch uses only its low 16 bits as the field
      // id. For example, 0x00040005 selects case 5, the camera position.
      int header = parcel.readInt();
      switch ((char) header) {
        case 2:
          firstFlag = ParcelReader.readByte(parcel, header);
          break;
        case 3:
          secondFlag = ParcelReader.readByte(parcel, header);
          break;
        case 4:
          mapTypeInteger = ParcelReader.readInt(parcel, header);
          break;
        case 5:
          cameraPosition = ParcelReader.readParcelable(parcel, header, CameraPosition.CREATOR);
          break;
        case 6:
          thirdFlag = ParcelReader.readByte(parcel, header);
          break;
        case 7:
          fourthFlag = ParcelReader.readByte(parcel, header);
          break;
        case 8:
          fifthFlag = ParcelReader.readByte(parcel, header);
          break;
        case 9:
          sixthFlag = ParcelReader.readByte(parcel, header);
          break;
        case 10:
          seventhFlag = ParcelReader.readByte(parcel, header);
          break;
        case 11:
          eighthFlag = ParcelReader.readByte(parcel, header);
          break;
        case 12:
          ninthFlag = ParcelReader.readByte(parcel, header);
          break;
        // No case exists for id 13, so such a field falls to default and is skipped.
        case 14:
          tenthFlag = ParcelReader.readByte(parcel, header);
          break;
        case 15:
          eleventhFlag = ParcelReader.readByte(parcel, header);
          break;
        case 16:
          minZoomPreferenceFloat = ParcelReader.readFloatObject(parcel, header);
          break;
        case 17:
          maxZoomPreferenceFloat = ParcelReader.readFloatObject(parcel, header);
          break;
        case 18:
          latLngBounds = ParcelReader.readParcelable(parcel, header, LatLngBounds.CREATOR);
          break;
        case 19:
          mapToolbarEnabled = ParcelReader.readByte(parcel, header);
          break;
        case 20:
          backgroundColor = ParcelReader.readIntegerObject(parcel, header);
          break;
        case 21:
          mapId = ParcelReader.readString(parcel, header);
          break;
        default:
          // Skipping an unknown field's payload keeps the next readInt aligned on a header instead
          // of on field data.
          ParcelReader.skipField(parcel, header);
          break;
      }
    }
    ParcelReader.checkEnd(parcel, end);
    // Arguments must follow the constructor's parameter order. The flags are passed in ascending
    // field-id order.
    return new GoogleMapOptions(firstFlag, secondFlag, mapTypeInteger, cameraPosition, thirdFlag, fourthFlag, fifthFlag, sixthFlag, seventhFlag, eighthFlag, ninthFlag, tenthFlag, eleventhFlag, minZoomPreferenceFloat, maxZoomPreferenceFloat, latLngBounds, mapToolbarEnabled, backgroundColor, mapId);
  }

  @Override
  public final Object[] newArray(int size) {
    // The array is typed GoogleMapOptions even though the creator is declared raw.
    return new GoogleMapOptions[size];
  }
}

/*
 * Server-side base for circle delegates, attached under the ICircleDelegate descriptor.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

public abstract class CircleDelegateStub extends DelegateBinder implements CircleDelegate {
   /**
    * A null binder yields null. An object in the same process is returned as is; otherwise calls
    * go through a new CircleDelegateProxy.
    */
   public static CircleDelegate asInterface(IBinder binder) {
      if(binder == null) {
         return null;
      } else {
         IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
         return (CircleDelegate)(local instanceof CircleDelegate?(CircleDelegate)local:new CircleDelegateProxy(binder));
      }
   }

   protected CircleDelegateStub() {
      super("com.google.android.gms.maps.model.internal.ICircleDelegate");
   }
}

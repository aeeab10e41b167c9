package com.google.android.gms.maps.internal;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services' map renderer: the maps module that play-services-maps loads
 * from Play services (its entry point has this class's name) and that can't run here. install()
 * (run before every test by stubs/test MapRendererSetUp) hands play-services-maps this creator in
 * place of the module's. Its maps draw nothing (a blank
 * view); they keep the camera, the markers and the listeners that the code sets, so that
 * SupportMapFragment and MapView give the code a working GoogleMap whose markers can be read back
 * and clicked through maps().
 * The delegates are play-services-maps' own interfaces; the marker's methods carry the names that
 * play-services-maps 18.0.x gives them (see model.Marker).
 */
public final class CreatorImpl {
    private static final Object NONE = new Object();
    private static final List<RenderedMap> MAPS = new ArrayList<>();

    private interface Calls {
        Object call(String name, Object[] args) throws RemoteException;
    }

    private interface CameraMove {
        CameraPosition apply(RenderedMap map);
    }

    /** Makes play-services-maps create its maps, camera updates and icons here, from no maps. */
    public static void install() {
        MAPS.clear();
        try {
            Field creator = zzca.class.getDeclaredField("zzc");
            creator.setAccessible(true);
            creator.set(null, proxy(zzf.class, CreatorImpl::create));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every map made since install(), oldest first. */
    public static List<RenderedMap> maps() {
        return MAPS;
    }

    private static Object create(String name, Object[] args) {
        switch (name) {
            case "zze":
                return proxy(ICameraUpdateFactoryDelegate.class, CreatorImpl::cameraUpdate);
            case "zzf":
                return proxy(IMapFragmentDelegate.class, new RenderedMap(null)::fragment);
            case "zzg":
                RenderedMap map = new RenderedMap((GoogleMapOptions) args[1]);
                map.view = new FrameLayout((Context) ObjectWrapper.unwrap((IObjectWrapper) args[0]));
                return proxy(IMapViewDelegate.class, map::mapView);
            case "zzj":
                // A bitmap descriptor keeps what it was made from (hue, bitmap, asset name ...).
                return proxy(com.google.android.gms.internal.maps.zzi.class,
                        (call, values) -> ObjectWrapper.wrap(values.length == 1 ? values[0] : null));
            default:
                return NONE;
        }
    }

    private static Object cameraUpdate(String name, Object[] args) {
        CameraMove move;
        switch (name) {
            case "newCameraPosition":
                move = map -> (CameraPosition) args[0];
                break;
            case "newLatLng":
                move = map -> new CameraPosition((LatLng) args[0], map.camera.zoom, map.camera.tilt, map.camera.bearing);
                break;
            case "newLatLngZoom":
                move = map -> new CameraPosition((LatLng) args[0], (Float) args[1], map.camera.tilt, map.camera.bearing);
                break;
            case "zoomTo":
                move = map -> new CameraPosition(map.camera.target, (Float) args[0], map.camera.tilt, map.camera.bearing);
                break;
            case "newLatLngBounds":
                move = map -> map.fit((LatLngBounds) args[0], (Integer) args[1], map.view.getWidth(), map.view.getHeight());
                break;
            case "newLatLngBoundsWithSize":
                move = map -> map.fit((LatLngBounds) args[0], (Integer) args[3], (Integer) args[1], (Integer) args[2]);
                break;
            default:
                return NONE;
        }
        return ObjectWrapper.wrap(move);
    }

    /** One map: its view, camera, markers and listeners. */
    public static final class RenderedMap {
        public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
        private final List<MarkerCalls> added = new ArrayList<>();
        private final Map<String, Object> listeners = new HashMap<>();
        private final IGoogleMapDelegate delegate = proxy(IGoogleMapDelegate.class, this::map);
        private float minZoom = 2f;
        private float maxZoom = 21f;
        private int markerCount;
        private View view;

        RenderedMap(GoogleMapOptions options) {
            MAPS.add(this);
            if (options != null && options.getCamera() != null) camera = options.getCamera();
        }

        /** The markers on the map, oldest first. */
        public List<Marker> markers() {
            List<Marker> markers = new ArrayList<>();
            for (MarkerCalls marker : added) markers.add(new Marker(marker.delegate));
            return markers;
        }

        /** Clicks a marker as a tap would; true if the map's marker-click listener consumed it. */
        public boolean click(Marker marker) throws RemoteException {
            zzat listener = (zzat) listeners.get("setOnMarkerClickListener");
            for (MarkerCalls added : added) {
                if (added.values.get("zzj").equals(marker.getId())) return listener != null && listener.zzb(added.delegate);
            }
            return false;
        }

        private Object fragment(String name, Object[] args) {
            switch (name) {
                case "onInflate":
                    if (args[1] != null && ((GoogleMapOptions) args[1]).getCamera() != null) {
                        camera = ((GoogleMapOptions) args[1]).getCamera();
                    }
                    return null;
                case "onCreateView":
                    view = new FrameLayout(((LayoutInflater) ObjectWrapper.unwrap((IObjectWrapper) args[0])).getContext());
                    return ObjectWrapper.wrap(view);
                default:
                    return mapView(name, args);
            }
        }

        private Object mapView(String name, Object[] args) {
            switch (name) {
                case "getView":
                    return ObjectWrapper.wrap(view);
                case "getMap":
                    return delegate;
                case "isReady":
                    return true;
                case "getMapAsync":
                    zzar callback = (zzar) args[0];
                    later(() -> callback.zzb(delegate));
                    return null;
                default:
                    return NONE;
            }
        }

        private Object map(String name, Object[] args) {
            switch (name) {
                case "addMarker":
                    MarkerCalls marker = new MarkerCalls(this, (MarkerOptions) args[0]);
                    added.add(marker);
                    return marker.delegate;
                case "clear":
                    added.clear();
                    return null;
                case "getCameraPosition":
                    return camera;
                case "setMinZoomPreference":
                    minZoom = (Float) args[0];
                    return null;
                case "setMaxZoomPreference":
                    maxZoom = (Float) args[0];
                    return null;
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    CameraPosition moved = ((CameraMove) ObjectWrapper.unwrap((IObjectWrapper) args[0])).apply(this);
                    camera = new CameraPosition(moved.target, Math.max(minZoom, Math.min(maxZoom, moved.zoom)),
                            moved.tilt, moved.bearing);
                    Object finished = args[args.length - 1];
                    later(() -> {
                        if (finished instanceof zzd) ((zzd) finished).zzc();
                        zzp idle = (zzp) listeners.get("setOnCameraIdleListener");
                        if (idle != null) idle.zzb();
                    });
                    return null;
                case "getProjection":
                    return proxy(IProjectionDelegate.class, this::projection);
                default:
                    if (name.startsWith("setOn")) {
                        listeners.put(name, args[0]);
                        return null;
                    }
                    return NONE;
            }
        }

        private Object projection(String name, Object[] args) {
            switch (name) {
                case "toScreenLocation":
                    double[] xy = screen((LatLng) args[0]);
                    return ObjectWrapper.wrap(new Point((int) Math.round(xy[0]), (int) Math.round(xy[1])));
                case "fromScreenLocation":
                    Point point = (Point) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    return latLng(point.x, point.y);
                case "getVisibleRegion":
                    int width = view.getWidth();
                    int height = view.getHeight();
                    LatLng nearLeft = latLng(0, height);
                    LatLng farRight = latLng(width, 0);
                    return new VisibleRegion(nearLeft, latLng(width, height), latLng(0, 0), farRight,
                            new LatLngBounds(nearLeft, farRight));
                default:
                    return NONE;
            }
        }

        // Web Mercator: x and y are fractions of the world, which is 256 dp wide at zoom 0.
        private double world() {
            return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        }

        private static double x(double longitude) {
            return (longitude + 180) / 360;
        }

        private static double y(double latitude) {
            double sin = Math.sin(Math.toRadians(latitude));
            return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        }

        private double[] screen(LatLng position) {
            return new double[] {(x(position.longitude) - x(camera.target.longitude)) * world() + view.getWidth() / 2.0,
                    (y(position.latitude) - y(camera.target.latitude)) * world() + view.getHeight() / 2.0};
        }

        private LatLng latLng(double screenX, double screenY) {
            double x = x(camera.target.longitude) + (screenX - view.getWidth() / 2.0) / world();
            double y = y(camera.target.latitude) + (screenY - view.getHeight() / 2.0) / world();
            return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
        }

        /** The camera that shows the bounds inside a width x height view, less the padding. */
        private CameraPosition fit(LatLngBounds bounds, int padding, int width, int height) {
            if (width == 0 || height == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0.");
            }
            double spanX = x(bounds.northeast.longitude) - x(bounds.southwest.longitude);
            double spanY = y(bounds.southwest.latitude) - y(bounds.northeast.latitude);
            double density = view.getResources().getDisplayMetrics().density;
            double scale = Math.min((width - 2 * padding) / spanX, (height - 2 * padding) / spanY) / (256 * density);
            double centerY = (y(bounds.southwest.latitude) + y(bounds.northeast.latitude)) / 2;
            LatLng center = new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * centerY)))),
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            return new CameraPosition(center, (float) (Math.log(scale) / Math.log(2)), camera.tilt, camera.bearing);
        }
    }

    /** One marker's state, behind play-services-maps' marker delegate. */
    private static final class MarkerCalls {
        // Setter -> getter of the marker delegate (play-services-maps 18.0.x names)
        private static final String[][] PROPERTIES = {{"zzu", "zzi"}, {"zzy", "zzl"}, {"zzw", "zzk"}, {"zzx", "zzh"},
                {"zzz", "zzG"}, {"zzo", "zzd"}, {"zzA", "zzf"}, {"zzv", "zze"}, {"zzq", "zzD"}, {"zzr", "zzE"}, {"zzs", "icon"}};
        final Map<String, Object> values = new HashMap<>();
        final zzx delegate = proxy(zzx.class, this::call);
        final RenderedMap map;

        MarkerCalls(RenderedMap map, MarkerOptions options) {
            this.map = map;
            values.put("zzj", "m" + map.markerCount++);
            values.put("zzi", options.getPosition());
            values.put("zzl", options.getTitle());
            values.put("zzk", options.getSnippet());
            values.put("zzh", ObjectWrapper.wrap(null));
            values.put("zzG", options.isVisible());
            values.put("zzd", options.getAlpha());
            values.put("zzf", options.getZIndex());
            values.put("zze", options.getRotation());
            values.put("zzD", options.isDraggable());
            values.put("zzE", options.isFlat());
            values.put("icon", options.getIcon());
        }

        private Object call(String name, Object[] args) {
            switch (name) {
                case "zzn":
                    map.added.remove(this);
                    return null;
                case "zzC":
                    return args[0] == delegate;
                case "zzg":
                    return System.identityHashCode(this);
                case "zzB":
                case "zzm":
                    values.put("zzF", name.equals("zzB"));
                    return null;
                default:
                    for (String[] property : PROPERTIES) {
                        if (property[0].equals(name)) {
                            values.put(property[1], args[0]);
                            return null;
                        }
                    }
                    return values.containsKey(name) ? values.get(name) : NONE;
            }
        }
    }

    private static void later(RemoteCall call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                call.run();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private interface RemoteCall {
        void run() throws RemoteException;
    }

    /** An implementation of the interface whose calls go to calls; the rest answer nothing. */
    private static <T> T proxy(Class<T> type, Calls calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            Object[] values = args == null ? new Object[0] : args;
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? self == values[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(self) : type.getName();
            }
            Object result = calls.call(method.getName(), values);
            if (result != NONE) return result;
            Class<?> returned = method.getReturnType();
            if (returned == void.class) return null;
            if (returned.isPrimitive()) return Array.get(Array.newInstance(returned, 1), 0);
            if (returned.isInterface() && returned.getSimpleName().endsWith("Delegate")) {
                return proxy(returned, (call, ignored) -> NONE);
            }
            return null;
        }));
    }
}

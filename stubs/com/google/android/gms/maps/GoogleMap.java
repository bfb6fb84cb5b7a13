// Stand-in for Google Play services' maps client (a renderer and Google's servers, which don't run
// here): only the members this app calls. The map keeps its markers, its camera and the one open
// info window, whose view it asks of the InfoWindowAdapter and lays out as the renderer would. A
// camera move is reported to the camera listener asynchronously, as on a device. A tap on the map's
// view goes to the marker within TAP_SLOP_PX of it, else to the map.
package com.google.android.gms.maps;

import android.os.Handler;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap implements Marker.InfoWindowHost {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final int TAP_SLOP_PX = 24;

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    // The camera: the view's centre in Web Mercator units (longitude and Mercator latitude, in
    // radians) and its scale in pixels a unit; at first the whole world, 256 pixels wide.
    private double centerX;
    private double centerY;
    private double scale = 256 / (2 * Math.PI);
    private Marker infoWindowMarker;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(View view) {
        this.view = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP)
                    onTap((int) event.getX(), (int) event.getY());
                return true;
            }
        });
    }

    private void onTap(int x, int y) {
        Projection projection = getProjection();
        for (Marker marker : new ArrayList<Marker>(markers)) {
            Point point = projection.toScreenLocation(marker.getPosition());
            if (Math.abs(point.x - x) <= TAP_SLOP_PX && Math.abs(point.y - y) <= TAP_SLOP_PX) {
                // A listener that returns true has handled the tap; else the window opens.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker))
                    marker.showInfoWindow();
                return;
            }
        }
        if (mapClickListener != null)
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // The map draws no location dot, so there is nothing to keep.
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    // The map lays out the info window but never reports a click on it, so the listener is not kept.
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        infoWindowMarker = null;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(new LatLng(Projection.latitude(centerY), Math.toDegrees(centerX)));
    }

    public Projection getProjection() {
        return new Projection(centerX, centerY, scale, view.getWidth(), view.getHeight());
    }

    /**
     * Fits the update's bounds by their Web Mercator extent into a view of its size less its
     * padding, centred on their middle in that projection; the map's own view then shows that
     * scale around the same centre.
     */
    public void moveCamera(CameraUpdate update) {
        LatLngBounds bounds = update.bounds;
        double west = Math.toRadians(bounds.southwest.longitude);
        double east = Math.toRadians(bounds.northeast.longitude);
        double south = Projection.mercatorY(bounds.southwest.latitude);
        double north = Projection.mercatorY(bounds.northeast.latitude);
        scale = Math.min(Math.max(update.width - 2 * update.padding, 1) / (east - west),
                Math.max(update.height - 2 * update.padding, 1) / (north - south));
        centerX = (west + east) / 2;
        centerY = (south + north) / 2;
        final CameraPosition position = getCameraPosition();
        handler.post(new Runnable() {
            public void run() {
                if (cameraChangeListener != null)
                    cameraChangeListener.onCameraChange(position);
            }
        });
    }

    @Override
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker))
            return;
        infoWindowMarker = marker;
        if (infoWindowAdapter != null) {
            View window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null)
                window = infoWindowAdapter.getInfoContents(marker);
            if (window != null) {
                int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                window.measure(unspecified, unspecified);
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            }
        }
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker)
            infoWindowMarker = null;
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        return infoWindowMarker == marker;
    }
}

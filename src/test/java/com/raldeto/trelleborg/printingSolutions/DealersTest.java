/*
 * Robolectric tests of the dealer locator. Before each test, the stub data is served over local
 * HTTP at the locations URL and location permissions are granted. Each test opens DealersFragment
 * from home and waits until its count button reports found dealers. The tests check the markers
 * chosen for a given or missing device position, the dealer list and info window, the brand filter
 * and camera-driven refiltering, and the info window's email and website buttons pressed through
 * the map wrapper. They also cover the failure path when the server is down. Several private
 * fields are reached by reflection, tying these tests to the fragment's and GoogleApiClient's
 * internals.
 */
package com.raldeto.trelleborg.printingSolutions;

import static com.raldeto.trelleborg.printingSolutions.TestSupport.current;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.raldeto.trelleborg.printingSolutions.app.Controller;
import com.raldeto.trelleborg.printingSolutions.model.DealerModels.LocationResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DealersTest {

    private HttpServer server;

    @Before
    public void serve() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = TestSupport.serveStubData(app.getString(R.string.locations_url));
        // Granting both permissions lets the fragment read the last known location that
        // setLastLocation installs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void setLastLocation(double lat, double lng) {
        // A GPS fix timestamped now, installed as the location manager's last known location.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static DealersFragment openLocator(MainActivity activity) throws Exception {
        activity.findViewById(R.id.lldeal).performClick();
        // Waits until both the fragment is shown and the load has finished and set the count text;
        // the fragment alone appears before the data arrives.
        TestSupport.waitFor(() -> current(activity) instanceof DealersFragment
                && ((DealersFragment) current(activity)).btDealers.getText().toString().contains("found"));
        return (DealersFragment) current(activity);
    }

    private static List<String> titles(DealersFragment fragment) {
        List<String> titles = new ArrayList<>();
        // Titles follow the fragment's marker order, which the tests compare as lists.
        for (Marker marker : fragment.allMarker)
            titles.add(marker.getTitle());
        return titles;
    }

    /** The view the fragment hands the map for the open info window. */
    private static View infoWindow(DealersFragment fragment) throws Exception {
        // The field is private, so it is read reflectively.
        Field field = DealersFragment.class.getDeclaredField("infoWindow");
        field.setAccessible(true);
        return (View) field.get(fragment);
    }

    @Test
    public void showsTheDealersNearTheClosestOneToTheDevice() throws Exception {
        // A position near the Norwegian stub dealers, so the three closest to it are shown.
        setLastLocation(59.9, 10.7);
        DealersFragment fragment = openLocator(TestSupport.start());
        assertEquals("3 dealers found", fragment.btDealers.getText().toString());
        assertEquals(List.of("Oslo Trykk", "Drammen Grafisk", "Fredrikstad Duk"), titles(fragment));
    }

    @Test
    public void withoutALocationUsesTheFallbackPosition() throws Exception {
        // With no last known location, the fragment centres on a fallback that picks the three
        // Italian stub dealers.
        DealersFragment fragment = openLocator(TestSupport.start());
        assertEquals("3 dealers found", fragment.btDealers.getText().toString());
        assertEquals(List.of("Bologna Print Supplies", "Modena Graphics", "Ferrara Blankets"), titles(fragment));
    }

    @Test
    public void theLocationClientConnectingBeforeTheMapIsReadyStillShowsTheDealers() throws Exception {
        MainActivity activity = TestSupport.start();
        openLocator(activity);
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.idle();
        activity.findViewById(R.id.lldeal).performClick();
        // Runs the transaction without idling the looper, so the fragment exists but its map
        // callback has not yet arrived.
        activity.getSupportFragmentManager().executePendingTransactions();
        DealersFragment fragment = (DealersFragment) current(activity);
        assertNull(fragment.googleMap);
        // The client's own connection, delivered now, before the map and the options menu.
        Field connect = GoogleApiClient.class.getDeclaredField("connectTask");
        connect.setAccessible(true);
        ((Runnable) connect.get(fragment.googleApiClient)).run();
        // Idling now lets the map become ready after the connection, the order this test is about.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("3 dealers found", fragment.btDealers.getText().toString());
    }

    @Test
    public void aSingleBrandInTheResponseStillOpensTheLocator() throws Exception {
        LocationResponse response = ControllerTest.stubLocations();
        // subList(1, 5).clear() removes taxonomies at indices 1 to 4, leaving only the first
        // brand.
        response.getTaxonomyDomains().get(0).getTaxonomies().subList(1, 5).clear();
        Controller.get().setLocations(response);
        DealersFragment fragment = openLocator(TestSupport.start());
        assertEquals(1, fragment.lsBrandsFilter.getAdapter().getItemCount());
    }

    @Test
    public void aDealerPickedInTheListOpensItsInfoWindow() throws Exception {
        DealersFragment fragment = openLocator(TestSupport.start());
        fragment.btDealers.performClick();
        // The list becomes visible at once; the idle afterwards lets its rows lay out before one
        // is clicked.
        assertEquals(View.VISIBLE, fragment.lsDealers.getVisibility());
        TestSupport.idle();
        // Clicking the second row opens the second marker's info window and hides the list.
        TestSupport.row(fragment.lsDealers, 1).findViewById(R.id.llrowdeal).performClick();

        assertTrue(fragment.allMarker.get(1).isInfoWindowShown());
        assertEquals(View.GONE, fragment.lsDealers.getVisibility());
        View window = infoWindow(fragment);
        assertEquals("Modena Graphics", ((TextView) window.findViewById(R.id.title)).getText().toString());
        assertEquals("Viale Emilia 20 41121 Modena Italy", ((TextView) window.findViewById(R.id.address)).getText().toString());
        assertEquals("+39 059 000003", ((TextView) window.findViewById(R.id.phone)).getText().toString());
        assertEquals("sales@modena-graphics.example", ((TextView) window.findViewById(R.id.email)).getText().toString());
        // This dealer has no website, so that row of the window is hidden.
        assertEquals(View.GONE, window.findViewById(R.id.website).getVisibility());
    }

    @Test
    public void uncheckingABrandAndMovingTheCameraRefilter() throws Exception {
        DealersFragment fragment = openLocator(TestSupport.start());
        fragment.btBrandsFilter.performClick();
        TestSupport.idle();
        assertEquals(5, fragment.lsBrandsFilter.getAdapter().getItemCount());
        // Unchecking the third brand refilters the markers at once, dropping the dealer that
        // carries it.
        TestSupport.row(fragment.lsBrandsFilter, 2).findViewById(R.id.cbBrandFilter).performClick();
        assertEquals(List.of("Bologna Print Supplies", "Ferrara Blankets"), titles(fragment));
        assertEquals("2 dealers found", fragment.btDealers.getText().toString());
        // Rebinding the rows checks that the unchecked state comes from the model, not from a
        // stale view.
        fragment.lsBrandsFilter.getAdapter().notifyDataSetChanged();
        TestSupport.idle();
        assertFalse(((CheckBox) TestSupport.row(fragment.lsBrandsFilter, 2).findViewById(R.id.cbBrandFilter)).isChecked());

        fragment.googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                new LatLngBounds(new LatLng(47.9, 10.7), new LatLng(48.6, 11.8)), 320, 320, 50));
        TestSupport.idle();
        assertEquals(List.of("Munich Pressroom", "Augsburg Druck"), titles(fragment));
        fragment.btBrandsFilter.performClick();
        TestSupport.idle();
        // The brand filters still apply after the camera move, so unchecking the second brand
        // narrows the result further.
        TestSupport.row(fragment.lsBrandsFilter, 1).findViewById(R.id.cbBrandFilter).performClick();
        assertEquals(List.of("Munich Pressroom"), titles(fragment));
    }

    /** Presses a button of the first dealer's info window through the map's wrapper, as a finger would. */
    private static void pressInInfoWindow(MainActivity activity, DealersFragment fragment, int buttonId) throws Exception {
        Marker marker = fragment.allMarker.get(0);
        marker.showInfoWindow();
        View window = infoWindow(fragment);
        View button = window.findViewById(buttonId);
        // The info window is centred horizontally on the marker's screen point, with its bottom 59
        // dp above that point.
        Point point = fragment.googleMap.getProjection().toScreenLocation(marker.getPosition());
        // The button's centre inside the window is shifted to screen coordinates. For example,
        // with a window width of 300, a button at left 10 and width 40, and a marker x of 500, x
        // is 10 + 20 + 500 - 150 = 380.
        float x = button.getLeft() + button.getWidth() / 2 + point.x - window.getWidth() / 2;
        float y = button.getTop() + button.getHeight() / 2 + point.y - window.getHeight() - DealersFragment.getPixelsFromDp(activity, 59);
        View wrapper = activity.findViewById(R.id.map_frame_layout);
        // The wrapper, not the window view, receives the touch, so this exercises its routing of
        // taps to the info window's buttons.
        wrapper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        wrapper.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idle();
    }

    @Test
    public void emailButtonAsksThroughThePrivacyDialogThenWritesToTheDealer() throws Exception {
        MainActivity activity = TestSupport.start();
        pressInInfoWindow(activity, openLocator(activity), R.id.email);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The dialog text carries one clickable span over the words "data protection".
        assertEquals("data protection", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(message);
        assertEquals(activity.getString(R.string.privacy_notice_url), shadowOf(activity).getNextStartedActivity().getDataString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The mail intent is wrapped in a chooser, so the send action and address are read from
        // its extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"info@bologna-print.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void emailDialogOfflineToastsNoConnection() throws Exception {
        MainActivity activity = TestSupport.start();
        pressInInfoWindow(activity, openLocator(activity), R.id.email);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Util.isOnline returns false. Confirming then shows the
        // no-connection toast and starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.noConn), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void websiteButtonOpensTheDealersSite() throws Exception {
        MainActivity activity = TestSupport.start();
        pressInInfoWindow(activity, openLocator(activity), R.id.website);
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.bologna-print.example", site.getDataString());
    }

    @Test
    public void failedLoadHidesTheIndicatorAndToastsNoConnection() throws Exception {
        // Stopping the server before the locator opens makes the load fail.
        server.stop(0);
        MainActivity activity = TestSupport.start();
        activity.findViewById(R.id.lldeal).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.noConn), ShadowToast.getTextOfLatestToast());
        // The progress dialog must be dismissed on failure, and the screen stays on home.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(current(activity) instanceof HomeFragment);
    }
}

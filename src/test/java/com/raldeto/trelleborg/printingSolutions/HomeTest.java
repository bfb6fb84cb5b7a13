/*
 * Robolectric tests of the home screen. They check that start loads the catalogue and logs the
 * main-screen analytics event, and how the More button lays out and toggles its popup items. They
 * also check that leaving and returning home leaves no global layout listeners behind, and that
 * the privacy button opens its notice page. Several buttons without a screen must do nothing.
 */
package com.raldeto.trelleborg.printingSolutions;

import static com.raldeto.trelleborg.printingSolutions.TestSupport.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.raldeto.trelleborg.printingSolutions.app.Controller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startLoadsTheCatalogueAndShowsHome() {
        MainActivity activity = TestSupport.start();
        assertEquals(2, Controller.get().getCountries().size());
        // Two configurator countries and nine brochure regions, matching the selection guide's
        // nine rows.
        assertEquals(9, Controller.get().getPdfCountries().size());
        assertTrue(current(activity) instanceof HomeFragment);
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics"))
            reported |= item.msg.contains("Main or Dashboard Screen");
        assertTrue(reported);
    }

    @Test
    public void moreStacksThePopupItemsAboveItselfAndHidesThemAgain() {
        MainActivity activity = TestSupport.start();
        View more = activity.findViewById(R.id.llMore);
        View privacy = activity.findViewById(R.id.llPrivacyNotice);
        View calendar = activity.findViewById(R.id.llCalendar);
        View inbox = activity.findViewById(R.id.llInbox);
        // The More item must already be measured; the popup positions below derive from its size.
        assertTrue(more.getWidth() > 0 && more.getHeight() > 0);
        activity.findViewById(R.id.ibMore).performClick();
        TestSupport.idle();
        for (View item : new View[]{privacy, calendar, inbox}) {
            assertEquals(View.VISIBLE, item.getVisibility());
            // Each popup item is offset four More widths plus 2 px from the left. For example, a
            // width of 100 gives a margin of 402.
            assertEquals(4 * more.getWidth() + 2, ((ViewGroup.MarginLayoutParams) item.getLayoutParams()).leftMargin);
            assertEquals(more.getHeight(), item.getHeight());
        }
        int confBottom = activity.findViewById(R.id.llconf).getBottom();
        // The first item's top is one More height above the configurator's bottom, plus 6 px. Each
        // further item sits one height higher: with a bottom of 1000 and a height of 120, the tops
        // are 886, 766 and 646.
        assertEquals(confBottom - more.getHeight() + 6, privacy.getTop());
        assertEquals(privacy.getTop() - more.getHeight(), calendar.getTop());
        assertEquals(calendar.getTop() - more.getHeight(), inbox.getTop());

        activity.findViewById(R.id.ibMore).performClick();
        // A second click hides the items again, making them invisible rather than gone.
        assertEquals(View.INVISIBLE, inbox.getVisibility());
    }

    private static int globalLayoutListeners(MainActivity activity) throws Exception {
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        // The listener list is private, and so is its size method, so both are reached
        // reflectively.
        Field field = ViewTreeObserver.class.getDeclaredField("mOnGlobalLayoutListeners");
        field.setAccessible(true);
        Object listeners = field.get(observer);
        Method size = listeners.getClass().getDeclaredMethod("size");
        size.setAccessible(true);
        return (Integer) size.invoke(listeners);
    }

    @Test
    public void returningHomeKeepsNoLayoutListenersOfTheOldView() throws Exception {
        MainActivity activity = TestSupport.start();
        int listeners = globalLayoutListeners(activity);
        // Three round trips each replace the home view; an unchanged count shows each old view's
        // listener was removed.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.llconf).performClick();
            TestSupport.idle();
            activity.getOnBackPressedDispatcher().onBackPressed();
            TestSupport.idle();
        }
        assertTrue(current(activity) instanceof HomeFragment);
        assertEquals(listeners, globalLayoutListeners(activity));
    }

    @Test
    public void actionsWithoutAScreenOpenNothing() {
        MainActivity activity = TestSupport.start();
        for (int id : new int[]{R.id.ibVideo, R.id.ibAbout, R.id.ibContact, R.id.ibCalendar})
            activity.findViewById(id).performClick();
        TestSupport.idle();
        assertTrue(current(activity) instanceof HomeFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void privacyOpensTheNoticePage() {
        MainActivity activity = TestSupport.start();
        // Opens the popup first, so the privacy button is shown before it is clicked.
        activity.findViewById(R.id.ibMore).performClick();
        activity.findViewById(R.id.ibPrivacyNotice).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(activity.getString(R.string.privacy_notice_url), page.getDataString());
        // Opening the notice also closes the popup.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.llPrivacyNotice).getVisibility());
    }
}

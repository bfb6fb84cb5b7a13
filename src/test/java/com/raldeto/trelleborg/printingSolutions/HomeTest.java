package com.raldeto.trelleborg.printingSolutions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raldeto.trelleborg.printingSolutions.app.Controller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsHomeWithTheCatalogueLoaded() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(2, Controller.get().getCountries().size());
        View more = activity.findViewById(R.id.ibMore);
        View inbox = activity.findViewById(R.id.llInbox);
        assertEquals(View.INVISIBLE, inbox.getVisibility());
        more.performClick();
        assertEquals(View.VISIBLE, inbox.getVisibility());
        activity.findViewById(R.id.ibPrivacyNotice).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.privacy_notice_url), next.getDataString());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) System.out.println(item.tag + ": " + item.msg);
    }
}

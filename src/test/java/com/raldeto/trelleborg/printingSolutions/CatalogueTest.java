/*
 * Robolectric tests that drive the catalogue screens of MainActivity with real clicks. One test
 * covers the selection guide's region list and its brochure intents. Another walks the
 * configurator from country to the brand dialog, then to segments, products and a product's detail
 * dialog, and back home. A third checks how a product lacking one detail field is shown. Rows are
 * read through TestSupport helpers, and every expected string comes from the stub catalogue.
 */
package com.raldeto.trelleborg.printingSolutions;

import static com.raldeto.trelleborg.printingSolutions.TestSupport.current;
import static com.raldeto.trelleborg.printingSolutions.TestSupport.list;
import static com.raldeto.trelleborg.printingSolutions.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Reads the text of the TextView with this id inside the row shown at this position.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click runs the fragment transaction or dialog the click queued, so the
     * assertions see the new screen.
     */
    private static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        TestSupport.idle();
    }

    @Test
    public void selectionGuideListsTheRegionsAndOpensTheirBrochures() {
        MainActivity activity = TestSupport.start();
        activity.findViewById(R.id.ibProductSelGuide).performClick();
        TestSupport.idle();
        RecyclerView regions = list(activity);
        // Nine rows in all; the first row also carries the list header.
        assertEquals(9, regions.getAdapter().getItemCount());
        assertNotNull(row(regions, 0).findViewById(R.id.tvCountriesHeader));
        assertEquals("FLEXO-All Countries Spanish", text(regions, 8, R.id.tvCountryDesc));

        // Tapping a region starts a view intent for its PDF: the brochures base URL followed by
        // that region's file name.
        tap(regions, 4);
        Intent brochure = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, brochure.getAction());
        assertEquals(activity.getString(R.string.brochures_url) + "Trelleborg-Rollin_APAC_JAPAN.pdf", brochure.getDataString());
    }

    @Test
    public void configuratorWalksFromCountryToProductDetails() {
        MainActivity activity = TestSupport.start();
        activity.findViewById(R.id.llconf).performClick();
        TestSupport.idle();
        RecyclerView countries = list(activity);
        assertEquals("Italy", text(countries, 0, R.id.tvCountryDesc));
        assertEquals("Germany", text(countries, 1, R.id.tvCountryDesc));

        tap(countries, 0);
        // Picking a country opens a dialog that lists that country's brands as logo images, two
        // for the first country.
        ListAdapter brands = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        assertEquals(2, brands.getCount());
        ImageView brandLogo = (ImageView) brands.getView(1, null, null);
        assertEquals(R.drawable.logo_vulcan, shadowOf(brandLogo.getDrawable()).getCreatedFromResId());
        // Choosing the second brand opens SegmentsFragment, whose header shows the same logo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestSupport.idle();

        assertTrue(current(activity) instanceof SegmentsFragment);
        RecyclerView segments = list(activity);
        ImageView logo = row(segments, 0).findViewById(R.id.ivSegmentsHeader);
        assertEquals(R.drawable.logo_vulcan, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals("Newspaper", text(segments, 0, R.id.tvSegmentDesc));
        // The brochure button acts without idling, because it starts an intent directly rather
        // than changing fragment.
        row(segments, 1).findViewById(R.id.ibBrochure).performClick();
        assertEquals(activity.getString(R.string.brochures_url) + "Vulcan_Italy.pdf",
                shadowOf(activity).getNextStartedActivity().getDataString());

        tap(segments, 1);
        assertTrue(current(activity) instanceof ProductsFragment);
        RecyclerView products = list(activity);
        // Row 0 of the products list is the segment heading, so the first product sits in row 1.
        assertEquals("METAL DECORATING", text(products, 0, R.id.tvProductsSegment));
        assertEquals("Metal 800", text(products, 1, R.id.tvProductDesc));

        tap(products, 1);
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Metal 800", shadowOf(details).getTitle().toString());
        // The details are one line per field, each labelled and joined by newlines.
        assertEquals("Key performance: Even ink transfer\nMain application: Three-piece cans\nThickness: 1.90 mm\nColour: Yellow",
                shadowOf(details).getMessage().toString());

        details.dismiss();
        // One back press returns from products to segments. Two more go back through countries to
        // home.
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.idle();
        assertTrue(current(activity) instanceof SegmentsFragment);
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.idle();
        assertTrue(current(activity) instanceof HomeFragment);
    }

    @Test
    public void productWithoutKeyPerformanceShowsItsOtherDetails() {
        MainActivity activity = TestSupport.start();
        activity.findViewById(R.id.llconf).performClick();
        TestSupport.idle();
        tap(list(activity), 0);
        // Picks the first brand, then the first segment, then the second product.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestSupport.idle();
        tap(list(activity), 0);
        tap(list(activity), 1);
        String details = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertFalse(details.contains("Key performance"));
        // The missing field drops its whole line, and a Surface line that the other product lacked
        // appears.
        assertEquals("Main application: Packaging and labels\nThickness: 1.70 mm\nColour: Green\nSurface: Micro-ground", details);
    }
}

/*
 * Tests of the Controller singleton against the stub data. They cover turning a location response
 * into distinct brands and dealers, and id lookups on the catalogue and brand tree. They also
 * cover how a taxonomy with an unknown name is handled, and fetching and parsing the news feed
 * over HTTP. Controller.get() returns shared state, so each test calls setLocations before reading
 * brands or dealers.
 */
package com.raldeto.trelleborg.printingSolutions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.raldeto.trelleborg.printingSolutions.app.Controller;
import com.raldeto.trelleborg.printingSolutions.model.Brand;
import com.raldeto.trelleborg.printingSolutions.model.Country;
import com.raldeto.trelleborg.printingSolutions.model.Dealer;
import com.raldeto.trelleborg.printingSolutions.model.DealerModels.LocationResponse;
import com.raldeto.trelleborg.printingSolutions.model.News;
import com.raldeto.trelleborg.printingSolutions.model.Product;
import com.raldeto.trelleborg.printingSolutions.model.Segment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControllerTest {

    /**
     * Parses the stub locations JSON, read relative to the working directory. DealersTest also
     * uses it to build altered responses.
     */
    static LocationResponse stubLocations() throws Exception {
        try (Reader reader = new FileReader("stubs/data/locations.json")) {
            return new Gson().fromJson(reader, LocationResponse.class);
        }
    }

    @Test
    public void setLocationsTurnsTheResponseIntoBrandsAndDealers() throws Exception {
        Controller controller = Controller.get();
        controller.setLocations(stubLocations());
        // The second call checks that a repeat replaces the data rather than adding to it;
        // otherwise the brand and dealer counts below would grow.
        controller.setLocations(stubLocations());

        List<String> logos = new ArrayList<>();
        for (Brand brand : controller.getBrandsDistinct())
            logos.add(brand.getRes_logo());
        // Brands keep the order of the response's taxonomies, one each, with a logo resource name
        // per known brand.
        assertEquals(List.of("logo_printec", "logo_rollin", "logo_vulcan", "logo_flexo_1", "logo_sava"), logos);
        assertEquals(8, controller.getDealers().size());

        Dealer bologna = controller.getDealerFrom("{d0000001}");
        // The five flags follow the brand order above; this dealer is tagged with only the first
        // two brands.
        assertArrayEquals(new boolean[]{true, true, false, false, false},
                new boolean[]{bologna.isPrin(), bologna.isRoll(), bologna.isVulc(), bologna.isFlexo(), bologna.isSava()});
        // The address parts are joined by single spaces.
        assertEquals("Via Roma 1 40121 Bologna Italy", bologna.getFormatted_address());
        // The two phone numbers are joined with nothing between them.
        assertEquals("+39 051 000001+39 051 000002", bologna.getPhone());
        // A missing website or phone becomes an empty string, never null.
        assertEquals("", controller.getDealerFrom("{D0000002}").getWebsite());
        assertEquals("", controller.getDealerFrom("{D0000003}").getPhone());
        assertEquals("", controller.getDealerFrom("{D0000006}").getPhone());
    }

    /** Ids that come back from a saved or parcelled state are equal copies, not the catalogue's own strings. */
    @Test
    public void lookupsMatchIdsThatAreEqualCopies() throws Exception {
        Controller controller = Controller.get();
        Country italy = controller.getCountries().get(0);
        // new String makes a distinct but equal object, so assertSame passes only if the lookups
        // compare ids by value.
        String idc = new String(italy.getId());
        String idb = new String(italy.getBrands().get(0).getId());
        assertSame(italy, controller.getCountryFrom(idc));
        List<Segment> segments = controller.getSegmentsFrom(idc, idb);
        assertEquals(2, segments.size());
        String ids = new String(segments.get(0).getId());
        assertSame(segments.get(0), controller.getSegmentFrom(idc, idb, ids));
        List<Product> products = controller.getProductsFrom(idc, idb, ids);
        assertEquals("Sheet 200", products.get(1).getName());
        assertSame(products.get(1), controller.getProductFrom(idc, idb, ids, new String(products.get(1).getId())));

        // Brands exist only after setLocations, so it is called before they are read.
        controller.setLocations(stubLocations());
        Brand printec = controller.getBrandsDistinct().get(0);
        assertEquals(List.of(printec), controller.getBrandsFrom(new String(printec.getId_country())));
        assertSame(printec, controller.getBrandFrom(new String(printec.getId_country()), new String(printec.getId())));
    }

    @Test
    public void unknownTaxonomyGetsNoLogoAndMatchesNoFlag() {
        // A minimal response with two taxonomies, one with an unknown name, and one dealer tagged
        // only with that unknown taxonomy. It also has an empty object as its website.
        LocationResponse response = new Gson().fromJson("{\"TaxonomyDomains\":[{\"Taxonomies\":["
                + "{\"ID\":\"{A}\",\"Name\":\"PRINTEC\"},{\"ID\":\"{B}\",\"Name\":\"Other\"}]}],"
                + "\"Items\":[{\"Id\":\"x\",\"Title\":\"T\",\"Email\":\"e\",\"Website\":{},\"Taxonomies\":\"{B}\","
                + "\"Address1\":\"A\",\"Address2\":\"\",\"Address3\":\"\",\"Address4\":\"\",\"Address5\":\"\"}]}", LocationResponse.class);
        Controller.get().setLocations(response);
        assertEquals("logo_printec", Controller.get().getBrandsDistinct().get(0).getRes_logo());
        // An unrecognised brand name gives an empty logo name, not an exception.
        assertEquals("", Controller.get().getBrandsDistinct().get(1).getRes_logo());
        assertFalse(Controller.get().getDealerFrom("x").isPrin());
    }

    @Test
    public void getNewsParsesTheFeedAndGivesNullWhenItCannot() throws Exception {
        String url = Controller.get().getString(R.string.news_url);
        // With no server listening yet, the failed fetch yields null rather than an exception.
        assertNull(Controller.get().getNews(url));
        HttpServer server = TestSupport.serveStubData(url);
        try {
            News[] news = Controller.get().getNews(url);
            assertEquals(3, news.length);
            assertEquals("New blanket range for packaging", news[0].getTitolo());
            assertEquals("https://printing.example/news/packaging-range", news[0].getNewsurl());
            assertTrue(news[0].getDescrizione().startsWith("<p>A <b>new range</b>"));
            // The image URL comes from the item's enclosure on the local stub server.
            assertEquals("http://localhost:8765/news1.png", news[0].getImgurl());
            // A missing file and a non-XML body both give null, covering the HTTP failure and the
            // parse failure.
            assertNull(Controller.get().getNews(url.replace("news.xml", "missing.xml")));
            assertNull(Controller.get().getNews(url.replace("news.xml", "locations.json")));
        } finally {
            server.stop(0);
        }
    }
}

/*
 * Application subclass that loads the product catalog once at startup and serves it to the rest of
 * the app through a static instance. onCreate stores the instance, creates the empty lists, and
 * parses a bundled property-list resource into countries, brands, segments and products. It then
 * appends a fixed list of brochure regions. Screens look data up with linear scans that match id
 * strings. Dealers and brands are replaced as a whole each time setLocations receives a location
 * response, and getNews fetches and parses an RSS feed over HTTP.
 */
package com.raldeto.trelleborg.printingSolutions.app;

import android.app.Activity;
import android.graphics.Point;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.PListXMLParser;
import com.longevitysoft.android.xml.plist.domain.Array;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PListObject;
import com.raldeto.trelleborg.printingSolutions.R;
import com.raldeto.trelleborg.printingSolutions.model.Brand;
import com.raldeto.trelleborg.printingSolutions.model.Country;
import com.raldeto.trelleborg.printingSolutions.model.Dealer;
import com.raldeto.trelleborg.printingSolutions.model.DealerModels.Item;
import com.raldeto.trelleborg.printingSolutions.model.DealerModels.LocationResponse;
import com.raldeto.trelleborg.printingSolutions.model.DealerModels.PhoneNumber;
import com.raldeto.trelleborg.printingSolutions.model.DealerModels.Taxonomy;
import com.raldeto.trelleborg.printingSolutions.model.DealerModels.TaxonomyDomain;
import com.raldeto.trelleborg.printingSolutions.model.Info;
import com.raldeto.trelleborg.printingSolutions.model.News;
import com.raldeto.trelleborg.printingSolutions.model.Product;
import com.raldeto.trelleborg.printingSolutions.model.Segment;
import com.raldeto.trelleborg.printingSolutions.support.NewsParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParserException;

public class Controller extends MultiDexApplication {

    private Tracker mTracker;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static String senderID = "YOUR_GCM_SENDER_ID";

    /**
     * Set in onCreate, so get returns null until the Application has been created.
     */
    private static Controller mInstance;
    public static Point gScreenSize;

    /**
     * Catalog lists. segments and products are flat lists that hold every entry across all
     * countries and brands, each tagged with its parent ids, and the lookups filter them by those
     * ids.
     */
    List<Country> countries;
    List<Country> pdfCountries;
    List<Brand> brands;
    List<Segment> segments;
    List<Product> products;
    /**
     * Taxonomies of the first domain in the most recent location response.
     */
    List<Taxonomy> taxonomicsList;
    List<Dealer> dealers;
    JSONArray pLocationList;
    /**
     * Reassigned to a fresh list for each product during parsing, so each Product receives its own
     * lists. After parsing, these fields hold the last product's entries.
     */
    List<Info> infos;
    List<Info> addinfos;

    public static final String TAG = "Controller";

    @Override
    public void onCreate()
    {
        super.onCreate();
        mInstance = this;

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // createStructures must run first, because both loaders below add to the lists it creates
        // and would fail on null lists otherwise.
        createStructures();

        fetchingRawCatalog();
        // Runs once per process here. The method appends without clearing, so a second call would
        // add the nine regions again.
        readCountryWisePdfs();
    }

    private void readCountryWisePdfs()
    {
        // Each region passes the same label as its first and second argument. The first three
        // regions get an empty brochure file name and the other six name a PDF file.
        Country latin = new Country("Latin America","Latin America","");
        Country north = new Country("North America (US, Canada)","North America (US, Canada)","");
        Country brazil = new Country("Brazil","Brazil","");
        Country eem = new Country("Europe, Middle East, Africa","Europe, Middle East, Africa","Trelleborg_printing_blankets_EMEA_2019.pdf");
        Country jm = new Country("Japan","Japan","Trelleborg-Rollin_APAC_JAPAN.pdf");
        Country sm = new Country("South East Asia","South East Asia","Trelleborg_printing_blankets_SEA_APAC_2019.pdf");
        Country swm = new Country("South West Asia","South West Asia","Trelleborg_printing_blankets_SWA_APAC_2019.pdf");
        Country flx = new Country("FLEXO-All Countries English","FLEXO-All Countries English","Flexo_ALL_Countries_English.pdf");
        Country fls = new Country("FLEXO-All Countries Spanish","FLEXO-All Countries Spanish","Flexo_ALL_Countries_Spanish.pdf");

        pdfCountries.add(latin);
        pdfCountries.add(north);
        pdfCountries.add(brazil);
        pdfCountries.add(eem);
        pdfCountries.add(jm);
        pdfCountries.add(sm);
        pdfCountries.add(swm);
        pdfCountries.add(flx);
        pdfCountries.add(fls);
    }

    private void createStructures()
    {
        countries = new ArrayList<Country>();
        pdfCountries = new ArrayList<Country>();
        brands = new ArrayList<Brand>();
        segments = new ArrayList<Segment>();
        products = new ArrayList<Product>();
        dealers = new ArrayList<Dealer>();
    }

    public void addScreenName(Activity activity, String name)
    {
        // Passes the name both as the screen name and as the screen class override to Firebase
        // Analytics.
        mFirebaseAnalytics.setCurrentScreen(activity, name, name);
    }

    public static Controller get()
    {
        return mInstance;
    }

    public void fetchingRawCatalog()
    {
        // try-with-resources closes the raw stream even when parsing throws.
        try (InputStream catalog = getResources().openRawResource(R.raw.catalogs))
        {
            PListXMLParser parser = new PListXMLParser();
            PListXMLHandler handler = new PListXMLHandler();
            parser.setHandler(handler);
            parser.parse(catalog);
            // Expected layout: a root array of country dicts, each with name, brochure and an
            // optional brands array. Each brand dict has logo, background, brochure and optional
            // segments. Each segment has a name and optional products. Each product has a name,
            // optional key_performance and main_application, and optional info and additional_info
            // arrays of key/value dicts.
            Array rootArray = (Array) handler.getPlist().getRootElement();

            Dict curCountry = null;
            Dict curBrand = null;
            Dict curSegment = null;
            Dict curProduct = null;

            for (int c = 0; c < rootArray.size(); c++)
            {
                curCountry = (Dict) rootArray.get(c);
                Map<String, PListObject> mapCountry = curCountry.getConfigMap();
                com.longevitysoft.android.xml.plist.domain.String country = (com.longevitysoft.android.xml.plist.domain.String) mapCountry.get("name");
                com.longevitysoft.android.xml.plist.domain.String brochure = (com.longevitysoft.android.xml.plist.domain.String) mapCountry.get("brochure");

                // The name string fills both of the first two constructor arguments. The country
                // id that children receive below comes from this object, which links each brand,
                // segment and product to its country.
                Country countryData = new Country(country.getValue(), country.getValue(), brochure.getValue());
                countries.add(countryData);

                // An absent brands, segments, products, info or additional_info array only leaves
                // that level empty. A missing name, brochure, logo, background, key or value
                // string throws a NullPointerException at its getValue call, and that exception
                // ends the whole parse.
                Array brandBlock = (Array) mapCountry.get("brands");
                if (brandBlock != null)
                {
                    for (int i = 0; i < brandBlock.size(); i++)
                    {
                        curBrand = (Dict) brandBlock.get(i);
                        Map<String, PListObject> mapBrand = curBrand.getConfigMap();
                        com.longevitysoft.android.xml.plist.domain.String brand = (com.longevitysoft.android.xml.plist.domain.String) mapBrand.get("logo");
                        com.longevitysoft.android.xml.plist.domain.String background = (com.longevitysoft.android.xml.plist.domain.String) mapBrand.get("background");
                        com.longevitysoft.android.xml.plist.domain.String brandBrochure = (com.longevitysoft.android.xml.plist.domain.String) mapBrand.get("brochure");

                        // The country keeps its brands. They are not added to brands, which only
                        // setLocations fills.
                        Brand bd = new Brand(brand.getValue(), countryData.getId(), brand.getValue(), background.getValue(), brandBrochure.getValue());
                        countryData.getBrands().add(bd);

                        Array segmentBlock = (Array) mapBrand.get("segments");
                        if (segmentBlock != null)
                        {
                            for (int j = 0; j < segmentBlock.size(); j++)
                            {
                                curSegment = (Dict) segmentBlock.get(j);
                                Map<String, PListObject> mapSegment = curSegment.getConfigMap();
                                com.longevitysoft.android.xml.plist.domain.String segment = (com.longevitysoft.android.xml.plist.domain.String) mapSegment.get("name");

                                // Each segment goes into the flat segments list tagged with its
                                // country and brand ids, which getSegmentsFrom and getSegmentFrom
                                // filter on.
                                Segment segm = new Segment(segment.getValue(), countryData.getId(), bd.getId(), segment.getValue());
                                segments.add(segm);

                                Array productBlock = (Array) mapSegment.get("products");
                                if (productBlock != null)
                                {
                                    for (int k = 0; k < productBlock.size(); k++)
                                    {
                                        curProduct = (Dict) productBlock.get(k);
                                        Map<String, PListObject> mapProduct = curProduct.getConfigMap();

                                        com.longevitysoft.android.xml.plist.domain.String product = (com.longevitysoft.android.xml.plist.domain.String) mapProduct.get("name");
                                        com.longevitysoft.android.xml.plist.domain.String keyPerformance = (com.longevitysoft.android.xml.plist.domain.String) mapProduct.get("key_performance");
                                        com.longevitysoft.android.xml.plist.domain.String mainApplication = (com.longevitysoft.android.xml.plist.domain.String) mapProduct.get("main_application");

                                        infos = new ArrayList<Info>();
                                        Array infoBlock = (Array) mapProduct.get("info");
                                        if (infoBlock != null)
                                        {
                                            for (int l = 0; l < infoBlock.size(); l++)
                                            {
                                                Dict curInfo = (Dict) infoBlock.get(l);
                                                Map<String, PListObject> mapInfo = curInfo.getConfigMap();

                                                com.longevitysoft.android.xml.plist.domain.String key = (com.longevitysoft.android.xml.plist.domain.String) mapInfo.get("key");
                                                com.longevitysoft.android.xml.plist.domain.String value = (com.longevitysoft.android.xml.plist.domain.String) mapInfo.get("value");

                                                Info info = new Info(key.getValue(),value.getValue());
                                                infos.add(info);
                                            }
                                        }
                                        addinfos = new ArrayList<Info>();
                                        Array addinfoBlock = (Array) mapProduct.get("additional_info");
                                        if (addinfoBlock != null)
                                        {
                                            for (int l = 0; l < addinfoBlock.size(); l++)
                                            {
                                                Dict curInfo = (Dict) addinfoBlock.get(l);
                                                Map<String, PListObject> mapInfo = curInfo.getConfigMap();

                                                com.longevitysoft.android.xml.plist.domain.String key = (com.longevitysoft.android.xml.plist.domain.String) mapInfo.get("key");
                                                com.longevitysoft.android.xml.plist.domain.String value = (com.longevitysoft.android.xml.plist.domain.String) mapInfo.get("value");

                                                Info info = new Info(key.getValue(),value.getValue());
                                                addinfos.add(info);
                                            }
                                        }

                                        String key,main;
                                        // Only these two product fields fall back to an empty
                                        // string when absent.
                                        key = keyPerformance != null ? keyPerformance.getValue() : "";
                                        main = mainApplication != null ? mainApplication.getValue() : "";
                                        // Products are tagged with their country, brand and
                                        // segment ids for the three-key and four-key lookups
                                        // below.
                                        Product prod = new Product(product.getValue(), countryData.getId(), bd.getId(), segm.getId(), product.getValue(), key, main, infos, addinfos);
                                        products.add(prod);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, including a cast to the wrong plist type, stops the rest of the parse.
            // Entries added before the failure stay in the lists, so the app continues with a
            // partial catalog.
            e.printStackTrace();
        }
    }

    public List<Country> getCountries() {
        return countries;
    }
    public List<Country> getPdfCountries() {
        return pdfCountries;
    }
    /**
     * Linear scan that returns the first country whose id equals idc, or null.
     */
    public Country getCountryFrom(String idc) {
        for(Country country : countries)
            if (country.getId().equals(idc))
                return country;
        return null;
    }
    /**
     * Filters the brands list by country id into a new list. The result is empty when nothing
     * matches or before setLocations has run.
     */
    public List<Brand> getBrandsFrom(String idc)
    {
        List<Brand> data = new ArrayList<Brand>();
        for(Brand brand : brands)
            if (brand.getId_country().equals(idc))
                data.add(brand);
        return data;
    }
    /**
     * Returns the live list itself, which setLocations clears and refills.
     */
    public List<Brand> getBrandsDistinct() {
        return brands;
    }
    /**
     * Returns the first brand whose country id and id both match, or null.
     */
    public Brand getBrandFrom(String idc, String idb) {
        for(Brand brand : brands)
            if (brand.getId_country().equals(idc) && brand.getId().equals(idb))
                return brand;
        return null;
    }
    /**
     * The lookups from here on scan a whole flat list and match every given id exactly. List
     * variants return a new list, and single variants return the first match or null. Example:
     * getSegmentsFrom(c, b) keeps only the segments parsed under brand b of country c.
     */
    public List<Segment> getSegmentsFrom(String idc, String idb) {
        List<Segment> data = new ArrayList<Segment>();
        for(Segment segment : segments)
            if (segment.getId_country().equals(idc) && segment.getId_brand().equals(idb))
                data.add(segment);
        return data;
    }
    public Segment getSegmentFrom(String idc, String idb, String ids) {
        for(Segment segment : segments)
            if (segment.getId_country().equals(idc) && segment.getId_brand().equals(idb) && segment.getId().equals(ids))
                return segment;
        return null;
    }
    public List<Product> getProductsFrom(String idc, String idb, String ids) {
        List<Product> data = new ArrayList<Product>();
        for(Product product : products)
            if (product.getId_country().equals(idc) && product.getId_brand().equals(idb) && product.getId_segment().equals(ids))
                data.add(product);
        return data;
    }
    public Product getProductFrom(String idc, String idb, String ids, String idp) {
        for(Product product : products)
            if (product.getId_country().equals(idc) && product.getId_brand().equals(idb) && product.getId_segment().equals(ids) && product.getId().equals(idp))
                return product;
        return null;
    }

    /**
     * Returns the live list, so a caller holding it sees the list cleared and refilled by the next
     * setLocations call.
     */
    public List<Dealer> getDealers() {
        return dealers;
    }

    /**
     * Blocks on network I/O, so it must run off the Android main thread. It returns null when the
     * status is not 200 or when the request or the XML parse fails. Otherwise it returns an array
     * in the order the parser produced.
     */
    public News[] getNews(String rssUrl){
        News[] newsArray = null;
        HttpClient client = new DefaultHttpClient();
        try {
            HttpGet get = new HttpGet(rssUrl);

            HttpResponse response = client.execute(get);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                NewsParser newsParser = new NewsParser();

                try (InputStream inputStream = response.getEntity().getContent()) {
                    List<News> newsList = newsParser.parse(inputStream);
                    newsArray  = new News[newsList.size()];
                    newsList.toArray(newsArray);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path and releases the client's connections whether or not the request
            // succeeded.
            client.getConnectionManager().shutdown();
        }

        return newsArray;
    }

    public void setLocations(LocationResponse plocationResponse)
    {
        String taxonomy_Printec_Id_value = "";
        String taxonomy_rollin_Id_value = "";
        String taxonomy_vulcan_Id_value = "";
        String taxonomy_flexo_Id_value = "";
        String taxonomy_sava_Id_value = "";
        String logo = "";

        // Both lists are cleared first, so each response replaces the previous dealers and brands
        // instead of adding to them.
        dealers.clear();
        brands.clear();

        List<TaxonomyDomain> taxonomicsDomain = plocationResponse.getTaxonomyDomains();
        // Only the first taxonomy domain is read, and an empty domain list throws here.
        taxonomicsList = taxonomicsDomain.get(0).getTaxonomies();

        // Each taxonomy is matched case-insensitively against five known names to record its id
        // and choose a logo resource name. If a name occurs twice, the later id wins.
        for (int i = 0; i < taxonomicsList.size(); i++) {
            if ("Printec".equalsIgnoreCase(taxonomicsList.get(i).getName()))
            {
                taxonomy_Printec_Id_value = taxonomicsList.get(i).getID();
                logo = "logo_printec";
            }
            else if ("Rollin".equalsIgnoreCase(taxonomicsList.get(i).getName()))
            {
                taxonomy_rollin_Id_value = taxonomicsList.get(i).getID();
                logo = "logo_rollin";
            }
            else if ("Vulcan".equalsIgnoreCase(taxonomicsList.get(i).getName()))
            {
                taxonomy_vulcan_Id_value = taxonomicsList.get(i).getID();
                logo = "logo_vulcan";
            }
            else if ("Flexo".equalsIgnoreCase(taxonomicsList.get(i).getName()))
            {
                taxonomy_flexo_Id_value = taxonomicsList.get(i).getID();
                logo = "logo_flexo_1";
            }
            else if ("Sava".equalsIgnoreCase(taxonomicsList.get(i).getName()))
            {
                taxonomy_sava_Id_value = taxonomicsList.get(i).getID();
                logo = "logo_sava";
            }
            else
            {
                // An unknown taxonomy still produces a Brand, with an empty logo name.
                logo = "";
            }

            // The taxonomy id goes into the second argument, the slot that fetchingRawCatalog
            // fills with the country id.
            Brand brand = new Brand(logo, taxonomicsList.get(i).getID(), logo, "", "");
            brands.add(brand);
        }

        List<Item> locationResponseItems = plocationResponse.getItems();
        for (int i = 0; i < locationResponseItems.size(); i++)
        {
            String pTaxonomies = locationResponseItems.get(i).getTaxonomies();
            // Each flag is a substring test of the item's taxonomies string against an id found in
            // the loop above. A brand the response lacks keeps an empty id and flags no dealer.
            boolean multitechFlag = !taxonomy_Printec_Id_value.isEmpty() && pTaxonomies.contains(taxonomy_Printec_Id_value);
            boolean rollinFlag = !taxonomy_rollin_Id_value.isEmpty() && pTaxonomies.contains(taxonomy_rollin_Id_value);
            boolean vulcanFlag = !taxonomy_vulcan_Id_value.isEmpty() && pTaxonomies.contains(taxonomy_vulcan_Id_value);
            boolean flexoFlag = !taxonomy_flexo_Id_value.isEmpty() && pTaxonomies.contains(taxonomy_flexo_Id_value);
            boolean savaFlag = !taxonomy_sava_Id_value.isEmpty() && pTaxonomies.contains(taxonomy_sava_Id_value);

            // Address parts are joined with single spaces and trimmed only at both ends, so empty
            // middle parts leave extra inner spaces. Example: "1 Road", "Town", "", "", "" gives
            // "1 Road Town   " and then "1 Road Town".
            String address = locationResponseItems.get(i).getAddress1();
            address = address.concat(" "+locationResponseItems.get(i).getAddress2());
            address = address.concat(" "+locationResponseItems.get(i).getAddress3());
            address = address.concat(" "+locationResponseItems.get(i).getAddress4());
            address = address.concat(" "+locationResponseItems.get(i).getAddress5());

            String phone = "";

            // Phone numbers are joined with no separator, and a null number counts as empty.
            // Example: "123" and "456" give "123456". A null list leaves the phone empty.
            List<PhoneNumber> phoneNumbersList = locationResponseItems.get(i).getPhoneNumbers();
            if (phoneNumbersList != null)
            {
                for (int j = 0; j < phoneNumbersList.size(); j++) {
                    String pphone = phoneNumbersList.get(j).getPhoneNumber() == null ? "" : phoneNumbersList.get(j).getPhoneNumber();
                    phone = phone.concat(pphone);
                }
            }

            // A null website URL becomes an empty string, while the email is passed as given.
            Dealer dealer = new Dealer(locationResponseItems.get(i).getId(),
                    rollinFlag,
                    vulcanFlag,
                    multitechFlag,
                    flexoFlag,
                    savaFlag,
                    locationResponseItems.get(i).getTitle(),
                    address.trim(),
                    phone,
                    locationResponseItems.get(i).getEmail(),
                    locationResponseItems.get(i).getWebsite().getUrl()==null?"":locationResponseItems.get(i).getWebsite().getUrl(),
                    locationResponseItems.get(i).getLatitude(),
                    locationResponseItems.get(i).getLongitude());
            dealers.add(dealer);
        }
    }

    /**
     * Matches the id case-insensitively and returns the first dealer or null. It searches only the
     * dealers from the latest response.
     */
    public Dealer getDealerFrom(String id) {
        for (Dealer dealer : dealers)
            if (dealer.getId().equalsIgnoreCase(id))
                return dealer;
        return null;
    }
}

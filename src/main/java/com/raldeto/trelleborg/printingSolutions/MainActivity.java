/*
 * Hosts every screen in android.R.id.content and implements each screen's listener interface, so
 * fragments report their taps here and this class decides what opens next. Home actions open the
 * country lists, the news or the dealers; a catalogue country asks for a brand in a dialog, then
 * shows its segments, then their products, whose details appear in a dialog. Brochures and
 * external links leave the app through an ACTION_VIEW intent. Dealer locations are fetched by
 * LoadDealersTask into the Controller and reused while it still holds dealers, with the progress
 * dialog in pDialog covering the fetch.
 */
package com.raldeto.trelleborg.printingSolutions;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.raldeto.trelleborg.printingSolutions.app.Controller;
import com.raldeto.trelleborg.printingSolutions.model.Brand;
import com.raldeto.trelleborg.printingSolutions.model.Country;
import com.raldeto.trelleborg.printingSolutions.model.Dealer;
import com.raldeto.trelleborg.printingSolutions.model.DealerModels.LocationResponse;
import com.raldeto.trelleborg.printingSolutions.model.Info;
import com.raldeto.trelleborg.printingSolutions.model.Product;
import com.raldeto.trelleborg.printingSolutions.model.Segment;
import com.raldeto.trelleborg.printingSolutions.support.Util;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.List;

/**
 * The only activity. It shows the home screen and routes the screens' actions: each screen
 * replaces the one before it, and back returns step by step.
 */
public class MainActivity extends AppCompatActivity implements HomeFragment.OnHomeFragmentInteractionListener,
        CountriesFragment.OnCountriesFragmentInteractionListener, SegmentsFragment.OnSegmentsFragmentInteractionListener,
        SegmentsFragment.OnSegmentsBrochureInteractionListener, ProductsFragment.OnProductsFragmentInteractionListener,
        NewsFragment.OnNewsLaunchInteractionListener {

    /**
     * Created lazily by waiting and then reused, so repeated calls show and dismiss the same
     * dialog.
     */
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a recreate the fragment manager restores the previous screens itself; adding Home
        // again would stack a second copy over them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, HomeFragment.newInstance())
                    .commit();
        }
    }

    /**
     * Each replace gets its own back stack entry, so back undoes exactly one step; Home, added
     * without an entry, is the bottom screen.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The file name is appended to the base URL resource as is, with no separator added.
     */
    private void openBrochure(String fileName) {
        openUrl(getString(R.string.brochures_url) + fileName);
    }

    /**
     * The dialog is not cancelable, so back or a touch outside cannot close it; only
     * waiting(false) hides it.
     */
    public void waiting(boolean show) {
        if (show) {
            if (pDialog == null) {
                pDialog = new ProgressDialog(this);
                pDialog.setCancelable(false);
            }
            pDialog.show();
        } else if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    @Override
    public void OnHomeFragmentInteraction(String sAction) {
        // video, about, contact and calendar have no screen.
        switch (sAction) {
            // The progress dialog goes up first; dealers are fetched only when the Controller
            // holds none, otherwise the locator opens at once.
            case "dealer":
                waiting(true);
                if (Controller.get().getDealers().isEmpty()) {
                    new LoadDealersTask().execute(getString(R.string.locations_url));
                } else {
                    show(DealersFragment.newInstance());
                }
                break;
            // false selects the catalogue countries, which lead on to brands and segments; true
            // below selects the brochure regions.
            case "product_configurator":
                show(CountriesFragment.newInstance(false));
                break;
            case "countries":
                show(CountriesFragment.newInstance(true));
                break;
            case "inbox":
                show(NewsFragment.newInstance());
                break;
            case "privacy":
                openUrl(getString(R.string.privacy_notice_url));
                break;
        }
    }

    /**
     * A brochure region opens its brochure; a catalogue country offers its brands by their logos.
     */
    @Override
    public void onCountriesFragmentInteraction(final Country country) {
        // Country does not override equals, so contains compares identity: only the very objects
        // returned by getPdfCountries count as brochure regions.
        if (Controller.get().getPdfCountries().contains(country)) {
            openBrochure(country.getBrochure());
            return;
        }
        final List<Brand> brands = country.getBrands();
        // Layout resource 0 is passed because getView builds every row itself and never inflates a
        // layout.
        ArrayAdapter<Brand> logos = new ArrayAdapter<Brand>(this, 0, brands) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new ImageView per row, with convertView unused; the logo drawable is found by
                // its name through Util.getImageId.
                ImageView logo = new ImageView(getContext());
                logo.setPadding(0, 16, 0, 16);
                logo.setImageResource(Util.getImageId(getContext(), getItem(position).getRes_logo()));
                return logo;
            }
        };
        new AlertDialog.Builder(this)
                .setTitle(country.getName())
                .setAdapter(logos, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row index in the same brands list the adapter was built on,
                        // so it picks the tapped brand.
                        show(SegmentsFragment.newInstance(country.getId(), brands.get(which).getId()));
                    }
                })
                .show();
    }

    @Override
    public void onSegmentsFragmentInteraction(Segment segment) {
        show(ProductsFragment.newInstance(segment));
    }

    @Override
    public void OnSegmentsBrochureInteraction(String idCountry, String idBrand) {
        // Looks the brand up again by the two ids the segments screen was built with, then opens
        // that brand's brochure.
        openBrochure(Controller.get().getCountryFrom(idCountry).getBrand(idBrand).getBrochure());
    }

    @Override
    public void onProductsFragmentInteraction(Product product) {
        // Collects one "label: value" line per non-empty detail; for example key_performance
        // "Fast" with an empty main_application and no infos gives the single line "Key
        // performance label: Fast" plus a newline.
        StringBuilder details = new StringBuilder();
        addDetail(details, getString(R.string.key_performance), product.getKey_performance());
        addDetail(details, getString(R.string.main_application), product.getMain_application());
        for (Info info : product.getInfos())
            addDetail(details, info.getKey(), info.getValue());
        for (Info info : product.getAddinfos())
            addDetail(details, info.getKey(), info.getValue());
        // trim removes the final newline; when every value is empty the message is empty and only
        // the title shows.
        new AlertDialog.Builder(this)
                .setTitle(product.getName())
                .setMessage(details.toString().trim())
                .setPositiveButton(R.string.button_OK, null)
                .show();
    }

    /**
     * value must not be null, since isEmpty on null throws; an empty string is the only value that
     * is skipped.
     */
    private static void addDetail(StringBuilder details, String label, String value) {
        // The catalogue leaves an optional detail empty.
        if (!value.isEmpty())
            details.append(label).append(": ").append(value).append("\n");
    }

    @Override
    public void OnNewsLaunchInteraction(String url) {
        openUrl(url);
    }

    /**
     * Loads the dealers from the locations service off the main thread, then shows the locator. A
     * null result means the service could not be had.
     */
    private class LoadDealersTask extends AsyncTask<String, Void, LocationResponse> {

        @Override
        protected LocationResponse doInBackground(String... urls) {
            // try-with-resources closes the stream on success and on failure; any exception,
            // malformed JSON included, turns into a null result.
            try (Reader reader = new InputStreamReader(new URL(urls[0]).openStream(), "UTF-8")) {
                return new Gson().fromJson(reader, LocationResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(LocationResponse response) {
            // On failure the dialog is hidden and a no-connection toast shown; on success the
            // response is stored in the Controller before the locator is shown.
            if (response == null) {
                waiting(false);
                Util.toast(getString(R.string.noConn), MainActivity.this);
            } else {
                Controller.get().setLocations(response);
                show(DealersFragment.newInstance());
            }
        }
    }

    /**
     * Implemented by DealersFragment, which filters its dealers by the brands checked in its
     * brand list.
     */
    public interface OnBrandsFilterFragmentInteractionListener {
        void onBrandsFilterFragmentInteraction(Brand brand, boolean checked);
    }

    /**
     * Implemented by DealersFragment, which opens the info window of the dealer picked in its
     * dealer list.
     */
    public interface OnDealersFragmentInteractionListener {
        void OnDealersFragmentInteraction(Dealer dealer);
    }
}

/*
 * Shows dealers on a Google map, filtered by the user's position, the visible area and a set of
 * checked brands, with two fold-out panels: one for brand toggles and one for the dealers found.
 * onCreateView starts a progress dialog, asks for the map asynchronously and builds a location
 * client. Once both the map and the client are ready, onConnected centres on the last known
 * location, or a fixed fallback point, through filterDealersIn100km. After that, each camera move
 * reruns filterDealersInView for the visible radius and the checked brands. The lists allMarker
 * and filteredDealers, the checkedBrands list and lastInfoShowed are rebuilt together on each
 * pass, so the map, the dealer list and the reopened info window stay in step.
 */
package com.raldeto.trelleborg.printingSolutions;

import android.Manifest;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.raldeto.trelleborg.printingSolutions.adapter.BrandsFilterRecyclerViewAdapter;
import com.raldeto.trelleborg.printingSolutions.adapter.DealersRecyclerViewAdapter;
import com.raldeto.trelleborg.printingSolutions.adapter.PopupAdapter;
import com.raldeto.trelleborg.printingSolutions.app.Controller;
import com.raldeto.trelleborg.printingSolutions.app.MapWrapperLayout;
import com.raldeto.trelleborg.printingSolutions.app.OnInfoWindowElemTouchListener;
import com.raldeto.trelleborg.printingSolutions.model.Brand;
import com.raldeto.trelleborg.printingSolutions.model.Dealer;
import com.raldeto.trelleborg.printingSolutions.support.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The fragment registers itself as the map callback, the camera listener, both panel listeners,
 * the location client's callbacks and the location listener, so every event comes back to the
 * methods below.
 */
public class DealersFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener,
        MainActivity.OnBrandsFilterFragmentInteractionListener,MainActivity.OnDealersFragmentInteractionListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, LocationListener {

    /**
     * Null until onMapReady runs, which is why the brand callback and onConnected check it before
     * filtering.
     */
    GoogleMap googleMap;
    SearchView mSearchView;
    MenuItem searchMenuItem;

    /**
     * Built once per instance in onCreateView, connected in onStart and disconnected in onStop.
     */
    GoogleApiClient googleApiClient;
    private MainActivity.OnBrandsFilterFragmentInteractionListener mBrandsFilterListener;
    private MainActivity.OnDealersFragmentInteractionListener mDealersListener;

    /**
     * Track the two panel buttons; clicking one flips its own flag and forces the other panel
     * closed with its flag cleared.
     */
    boolean filtMenuUp = false;
    boolean dealMenuUp = false;

    /**
     * Last location from the fused provider; it stays null when either location permission is
     * missing or the provider has no fix.
     */
    Location mLastLocation = null;

    Button btBrandsFilter;
    Button btDealers;

    RecyclerView lsBrandsFilter;
    RecyclerView lsDealers;

    /**
     * Shown in onCreateView and dismissed either by onConnected once the map exists or by
     * onConnectionFailed.
     */
    ProgressDialog pDialog;

    private OnInfoWindowElemTouchListener infoEmailListener;
    private OnInfoWindowElemTouchListener infoWebUrlListener;
    private View uiView;
    /**
     * One inflated view reused for every marker's info window; the fields below are its children
     * and are refilled for each marker in getInfoContents.
     */
    private ViewGroup infoWindow;
    private TextView title;
    private TextView address;
    private TextView phone;
    private Button email;
    private Button website;
    PopupAdapter dealerPop;
    /**
     * Title of the marker whose info window is open, or "" for none; after the markers are
     * rebuilt, any new marker with this title gets its window reopened.
     */
    String lastInfoShowed;

    /**
     * Brand ids currently checked; filterDealersInView accepts a dealer when any id here matches
     * one of its brand flags.
     */
    List<String> checkedBrands = new ArrayList<>();
    /**
     * Markers on the map and the dealers they show, added in the same order and cleared together
     * with googleMap.clear.
     */
    List<Marker> allMarker = new ArrayList<>();
    List<Dealer> filteredDealers = new ArrayList<>();

    public DealersFragment() {
    }

    public static DealersFragment newInstance() {
        DealersFragment fragment = new DealersFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog covers the wait for both the map and the location client.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getString(R.string.holdMap));
        pDialog.show();
        uiView = inflater.inflate(R.layout.fragment_dealers, container, false);
        // The map fragment is looked up in the activity's framework fragment manager, not in this
        // fragment's child manager; onMapReady is called later.
        MapFragment mapFragment = (MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.smap);
        mapFragment.getMapAsync(this);
        setHasOptionsMenu(true);
        // Built only when absent, so a recreated view reuses the existing client.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        InitUI(uiView);
        return uiView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.map_menu, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        mSearchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        mSearchView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        searchMenuItem = menu.findItem(R.id.menu_search);
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the search field loses focus, the action view collapses and the query is
                // cleared without submitting, since the flag is false.
                if (!hasFocus) {
                    searchMenuItem.collapseActionView();
                    mSearchView.setQuery("", false);
                }
            }
        });
        // Searches submitted here are routed by the SearchManager through the activity's
        // searchable configuration.
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
    }

    @Override
    public void onResume() {
        super.onResume();
        Controller.get().addScreenName(getActivity(), "Dealer locator Screen");

    }

    @Override
    public void onStart() {
        // Connecting may finish before or after onMapReady; onConnected returns early without a
        // map and onMapReady calls it again, so either order ends in one filtering pass.
        googleApiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    /**
     * Binds the lists and buttons, checks every brand, starts with both panels folded and prepares
     * the popup adapter.
     */
    private void InitUI(View view) {

        lsBrandsFilter = (RecyclerView) view.findViewById(R.id.lsBrandsFilter);
        lsDealers = (RecyclerView) view.findViewById(R.id.lsDealers);
        resetFilterList();

        btBrandsFilter = (Button) view.findViewById(R.id.btBrandsFilter);
        btDealers = (Button) view.findViewById(R.id.btDealers);
        filtMenu(false);
        dealMenu(false);

        btBrandsFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the brand panel always closes the dealer panel, so at most one of the
                // two lists is visible.
                filtMenuUp = !filtMenuUp;
                dealMenu(false);
                dealMenuUp = false;
                filtMenu(filtMenuUp);
            }
        });

        btDealers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mirror case: opening the dealer panel folds the brand panel and clears its
                // flag.
                dealMenuUp = !dealMenuUp;
                filtMenu(false);
                filtMenuUp = false;
                dealMenu(dealMenuUp);
            }
        });

        dealerPop = new PopupAdapter(getActivity().getLayoutInflater());
        lastInfoShowed = "";
    }

    /**
     * Marks every distinct brand as checked and rebuilds the brand adapter, which reports later
     * toggles back through onBrandsFilterFragmentInteraction.
     */
    private void resetFilterList() {
        checkedBrands.clear();
        for (Brand b : Controller.get().getBrandsDistinct()) {
            checkedBrands.add(b.getId());
        }
        Log.d("reset Dealers ", "devlog " + checkedBrands);

        lsBrandsFilter.setLayoutManager(new LinearLayoutManager(getActivity()));
        lsBrandsFilter.setAdapter(new BrandsFilterRecyclerViewAdapter(Controller.get().getBrandsDistinct(), mBrandsFilterListener, getActivity()));

    }

    /**
     * Open state uses light text on the gold background with an up arrow and shows the list;
     * closed state uses dark text, the filter background, a down arrow and hides the list.
     */
    private void filtMenu(boolean up) {
        if (up) {
            btBrandsFilter.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_text));
            btBrandsFilter.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_gold));
            lsBrandsFilter.setVisibility(View.VISIBLE);
            Drawable upArrow = ContextCompat.getDrawable(getActivity(), R.drawable.ic_keyboard_arrow_up_white_24dp);
            btBrandsFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, upArrow, null);
        } else {
            btBrandsFilter.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_text));
            btBrandsFilter.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.filter_bt));
            lsBrandsFilter.setVisibility(View.GONE);
            Drawable dwArrow = ContextCompat.getDrawable(getActivity(), R.drawable.ic_keyboard_arrow_down_black_24dp);
            btBrandsFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, dwArrow, null);
        }
    }

    /**
     * Same styling rules as filtMenu, applied to the dealer button and dealer list.
     */
    private void dealMenu(boolean up) {
        if (up) {
            btDealers.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_text));
            btDealers.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_gold));
            lsDealers.setVisibility(View.VISIBLE);
            Drawable upArrow = ContextCompat.getDrawable(getActivity(), R.drawable.ic_keyboard_arrow_up_white_24dp);
            btDealers.setCompoundDrawablesWithIntrinsicBounds(null, null, upArrow, null);
        } else {
            btDealers.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_text));
            btDealers.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.filter_bt));
            lsDealers.setVisibility(View.GONE);
            Drawable dwArrow = ContextCompat.getDrawable(getActivity(), R.drawable.ic_keyboard_arrow_down_black_24dp);
            btDealers.setCompoundDrawablesWithIntrinsicBounds(null, null, dwArrow, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            super.onDestroyView();
            // The map fragment lives in the activity, so it is removed explicitly, but only when a
            // map was obtained; any exception is printed and not rethrown.
            MapFragment mapFragment = (MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.smap);
            if (googleMap != null) {
                FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
                ft.remove(mapFragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept in the field so the filtering methods and the location callback can reach the map.
        this.googleMap = googleMap;

        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        UiSettings uis = this.googleMap.getUiSettings();
        uis.setZoomControlsEnabled(true);
        uis.setCompassEnabled(false);
        uis.setMyLocationButtonEnabled(true);
        uis.setScrollGesturesEnabled(true);
        uis.setZoomGesturesEnabled(true);
        uis.setTiltGesturesEnabled(true);
        uis.setRotateGesturesEnabled(true);

        // The my-location layer is turned on only when both fine and coarse permissions are
        // granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        }else {
            this.googleMap.setMyLocationEnabled(false);
        }

        // The wrapper gets the map and 59 dp converted to pixels through getPixelsFromDp.
        final MapWrapperLayout mapWrapperLayout = (MapWrapperLayout) uiView.findViewById(R.id.map_frame_layout);
        mapWrapperLayout.init(googleMap, getPixelsFromDp(getActivity(), 59));
        // Inflated without a parent because the map, not a layout, displays it.
        infoWindow = (ViewGroup) getLayoutInflater().inflate(
                R.layout.dealer_popup, null);

        title = (TextView) infoWindow
                .findViewById(R.id.title);
        address = (TextView) infoWindow
                .findViewById(R.id.address);
        phone = (TextView) infoWindow
                .findViewById(R.id.phone);
        email = (Button) infoWindow
                .findViewById(R.id.email);
        website = (Button) infoWindow
                .findViewById(R.id.website);

        Typeface libreFranklin = Typeface.createFromAsset(getContext().getAssets(),"fonts/libre_franklin.ttf");
        email.setTypeface(libreFranklin);
        website.setTypeface(libreFranklin);

        // A confirmed touch on the email button finds the dealer through the marker's snippet,
        // which holds the dealer id, and opens the confirmation dialog.
        infoEmailListener= new OnInfoWindowElemTouchListener(email) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                String dealerId = marker.getSnippet();
                String email = Controller.get().getDealerFrom(dealerId).getEmail();
                customDialog(email);
            }
        };
        this.email.setOnTouchListener(infoEmailListener);

        infoWebUrlListener= new OnInfoWindowElemTouchListener(website) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                String dealerId = marker.getSnippet();
                String web = Controller.get().getDealerFrom(dealerId).getWebsite();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://"+web));
                startActivity(i);
            }
        };
        this.website.setOnTouchListener(infoWebUrlListener);

        // Each camera change rebuilds the markers for the new visible area in onCameraChange.
        this.googleMap.setOnCameraChangeListener(this);

        // Tapping empty map folds both panels and closes every open info window.
        this.googleMap.setOnMapClickListener(new
                                                      GoogleMap.OnMapClickListener() {
                                                          @Override
                                                          public void onMapClick(LatLng point) {
                                                              dealMenu(false);
                                                              filtMenu(false);
                                                              for (Marker m : allMarker) {
                                                                  m.hideInfoWindow();
                                                                  lastInfoShowed = "";
                                                              }
                                                          }

                                                      }

        );

        // Returning true consumes the click, so the map skips its default handling of centring the
        // camera and opening the window; the window is opened by hand and its title recorded.
        this.googleMap.setOnMarkerClickListener(new
                                                GoogleMap.OnMarkerClickListener() {
                                                    boolean doNotMoveCameraToCenterMarker = true;

                                                    @Override
                                                    public boolean onMarkerClick(Marker marker) {
                                                        marker.showInfoWindow();
                                                        lastInfoShowed = marker.getTitle();
                                                        return doNotMoveCameraToCenterMarker;
                                                    }
                                                }

        );
        // Returning null from getInfoWindow keeps the default frame, and getInfoContents supplies
        // the inner view.
        this.googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            // Use default InfoWindow frame
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            // Defines the contents of the InfoWindow
            @Override
            public View getInfoContents(Marker marker) {
                String dealerId = marker.getSnippet();
                // A marker without a snippet skips the refill, so the shared view keeps whatever
                // the previous marker put in it.
                if (dealerId != null) {
                    Dealer dealer = Controller.get().getDealerFrom(dealerId);
                    // The literal string "null" marks a missing value; title and address are
                    // hidden only for that, while phone, email and website are also hidden when
                    // empty.
                    if (!dealer.getTitle().equals("null")) {
                        title.setText(dealer.getTitle());
                        title.setVisibility(View.VISIBLE);
                    } else {
                        title.setVisibility(View.GONE);
                    }
                    if (!dealer.getFormatted_address().equals("null")) {
                        address.setText(dealer.getFormatted_address());
                        address.setVisibility(View.VISIBLE);
                    } else {
                        address.setVisibility(View.GONE);
                    }
                    if (!dealer.getPhone().equals("null") && !dealer.getPhone().equals("")) {
                        phone.setText(dealer.getPhone());
                        phone.setVisibility(View.VISIBLE);
                    } else {
                        phone.setVisibility(View.GONE);
                    }
                    if (!dealer.getEmail().equals("null") && !dealer.getEmail().equals("")) {
                        email.setText(dealer.getEmail());
                        email.setVisibility(View.VISIBLE);
                } else {
                    email.setVisibility(View.GONE);
                }
                if (!dealer.getWebsite().equals("null") && !dealer.getWebsite().equals("")) {
                    website.setText(dealer.getWebsite());
                    website.setVisibility(View.VISIBLE);
                } else {
                    website.setVisibility(View.GONE);
                }
            }

                // Setting up the infoWindow with current's marker info
                mapWrapperLayout.setMarkerWithInfoWindow(marker, infoWindow);
                // The touch listeners need the current marker so their onClickConfirmed can read
                // its snippet.
                infoEmailListener.setMarker(marker);
                infoWebUrlListener.setMarker(marker);

                return infoWindow;
            }
        });
        // Tapping the window itself closes it and clears the remembered title.
        this.googleMap.setOnInfoWindowClickListener(new
                                                         GoogleMap.OnInfoWindowClickListener() {
                                                             @Override
                                                             public void onInfoWindowClick(Marker marker) {
                                                                 marker.hideInfoWindow();
                                                                 lastInfoShowed = "";
                                                             }
                                                         }

        );
        ((MainActivity) getActivity()).waiting(false);
        // The location client may have connected before the map was ready.
        if (googleApiClient.isConnected())
            onConnected(null);
    }

    /**
     * Asks for confirmation before composing an email to emailId; part of the message text is a
     * clickable link to the privacy notice, which opens only when the device is online.
     */
    private void customDialog(final String emailId) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        SpannableString message = new SpannableString(getResources().getString(R.string.send_email_popup_content));

        Log.d("currentLanguage",Locale.getDefault().getLanguage());
        ClickableSpan dataProtection = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                if (!Util.isOnline(getActivity())) {
                    Util.toast(getResources().getString(R.string.noConn), getActivity());
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(getString(R.string.privacy_notice_url)));
                    startActivity(i);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.main_gold));
                ds.setUnderlineText(true); // set to false to remove underline
            }
        };
        // The link covers a fixed slice near the end of the message: for a 100-character message
        // it spans characters 70 to 84, so the string must be at least 30 characters long.
        message.setSpan(dataProtection, message.length() -30, message.length() -15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Not cancelable, so only the two buttons close the dialog.
        alertDialogBuilder.setCancelable(false);
        AlertDialog alertDialog = alertDialogBuilder
                .setMessage(message)
                .setPositiveButton(R.string.button_OK,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (!Util.isOnline(getActivity())) {
                                    Util.toast(getResources().getString(R.string.noConn), getActivity());
                                } else {
                                    Intent email = new Intent(Intent.ACTION_SEND);
                                    email.setType("message/rfc822");
                                    // The dealer's address is the only recipient; a fixed address
                                    // is copied in, and subject and body are a single space.
                                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
                                    email.putExtra(Intent.EXTRA_SUBJECT, " ");
                                    email.putExtra(Intent.EXTRA_TEXT, " ");
                                    email.putExtra(Intent.EXTRA_CC, new String[]{"sales@dealers.example"});

                                    try {
                                        // When no app can handle the chooser, the
                                        // ActivityNotFoundException is caught and a toast is
                                        // shown.
                                        startActivity(Intent.createChooser(email, "Send mail..."));
                                    } catch (ActivityNotFoundException ex) {
                                        Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                        })
                .setNegativeButton(R.string.button_Cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                final int id) {
                                // if this button is clicked, just close
                                // the dialog box and do nothing
                            }
                        })
                .create();
        alertDialog.show();
        // The message view exists only after show(), so it is looked up afterwards;
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the tap box.
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        Typeface libreFranklin = Typeface.createFromAsset(getActivity().getAssets(),"fonts/libre_franklin.ttf");
        textView.setTypeface(libreFranklin);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapters are given these listeners, and onAttach runs before onCreateView. That
        // means mBrandsFilterListener is already set when resetFilterList builds the brand
        // adapter. Both listeners are cleared again in onDetach.
        mBrandsFilterListener = this;
        mDealersListener = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mBrandsFilterListener = null;
        mDealersListener = null;
    }

    /**
     * Checking adds the brand id and unchecking removes one occurrence of it; the markers are then
     * rebuilt around the current camera target if the map is ready.
     */
    @Override
    public void onBrandsFilterFragmentInteraction(Brand brand, boolean checked) {
        if (checked) {
            checkedBrands.add(brand.getId());
        } else {
            checkedBrands.remove(brand.getId());
        }
        // Before onMapReady there is no camera to filter around, so only the list changes.
        if(googleMap!= null) {
            filterDealersInView(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude);
        }
    }

    @Override
    public void OnDealersFragmentInteraction(Dealer dealer) {
        lastInfoShowed = "";
        // Every window is hidden first, so only the chosen dealer's window stays open. The snippet
        // carries the dealer id.
        for (Marker m : allMarker) {
            m.hideInfoWindow();
            if (m.getSnippet().equals(dealer.getId())) {
                m.showInfoWindow();
                lastInfoShowed = m.getTitle();
            }
        }
        // Picking a dealer folds the dealer panel and clears its flag, so the next button click
        // opens it again.
        dealMenu(false);
        dealMenuUp = false;

    }

    @Override
    public void onCameraChange(CameraPosition position) {
        // filterDealersInView clears every marker, so the open window's title is recorded first to
        // reopen it afterwards; if several are shown, the last one in the list wins.
        for (Marker m : allMarker) {
            if (m.isInfoWindowShown()) {
                lastInfoShowed = m.getTitle();
            }
        }
        // Any camera move closes the search box and keyboard, refilters for the new view and folds
        // both panels. The search box exists once the options menu is built.
        if (mSearchView != null)
            mSearchView.setIconified(true);
        dismissKeyboard();
        filterDealersInView(position.target.latitude, position.target.longitude);
        dealMenu(false);
        filtMenu(false);
    }

    /**
     * The dialog is dismissed so the screen is not blocked; no reconnect is attempted here.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        pDialog.dismiss();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Without the map there is nothing to filter yet: onMapReady calls this again.
        if (googleMap == null)
            return;
        // The last location is read only when both permissions are granted; otherwise
        // mLastLocation keeps its previous value, which starts as null.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

        }

        // With no location, fixed fallback coordinates are used instead.
        if (mLastLocation != null) {
            filterDealersIn100km(mLastLocation.getLatitude(), mLastLocation.getLongitude());
        } else {
            // fallback position when no location is available
            filterDealersIn100km(44.4939806039, 11.3464498337);
        }
        // Dismissed only after the first markers are placed, so the dialog covers the whole
        // start-up.
        pDialog.dismiss();
        startLocationUpdates();
    }

    // requests periodic location updates
    protected void startLocationUpdates() {
        // Create the location request
        LocationRequest mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(60 * 60 * 1000)
                .setFastestInterval(60000)
                .setSmallestDisplacement(1000f);
        // Request location updates
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Here either permission is enough. The request asks for high accuracy roughly hourly,
            // at most once per 60000 ms and only after at least 1000 m of movement, with updates
            // delivered to onLocationChanged.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Fits the camera so the given point is the centre: each marker is added together with its
     * mirror image across (lat, lng). For centre latitude 10 and a marker at 11, the mirror is at
     * 9, so the bounds run evenly from 9 to 11.
     */
    private void showAndFitCentered(double lat, double lng) {
        if (allMarker.size() > 0) {

            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

            // include each marker and its mirror image around the given center
            for (Marker m : allMarker){
                boundsBuilder.include(m.getPosition());
                double difLat = lat-m.getPosition().latitude;
                double difLng = lng-m.getPosition().longitude;
                LatLng simLatLng = new LatLng(lat+difLat,lng+difLng);
                boundsBuilder.include(simLatLng);
            }

            // Bounds that are too narrow are widened first, so a single nearby marker does not
            // cause an extreme zoom.
            LatLngBounds mLatLngBounds = adjustBoundsForMaxZoomLevel(boundsBuilder.build());

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = metrics.widthPixels;

            // The bounds are fitted into a square as wide as the screen with 50 px padding; giving
            // the size explicitly lets this run before the map has been laid out.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(mLatLngBounds, width, width, 50);

            googleMap.moveCamera(cameraUpdate);

        }
    }
    /**
     * Widens bounds whose span is under 0.035 degrees. Latitude is checked first and longitude
     * only when latitude is wide enough; each side moves out by 0.035 minus half the span. For a
     * latitude span of 0.01, each edge moves 0.03 and the span becomes 0.07.
     */
    private LatLngBounds adjustBoundsForMaxZoomLevel(LatLngBounds bounds) {
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        double deltaLat = Math.abs(sw.latitude - ne.latitude);
        double deltaLon = Math.abs(sw.longitude - ne.longitude);

        final double zoomN = 0.035;

        LatLngBounds adjustedBounds = null;
        if (deltaLat < zoomN) {
            sw = new LatLng(sw.latitude - (zoomN - deltaLat / 2), sw.longitude);
            ne = new LatLng(ne.latitude + (zoomN - deltaLat / 2), ne.longitude);

            adjustedBounds = new LatLngBounds(sw, ne);
        } else if ( deltaLon < zoomN) {
            sw = new LatLng(sw.latitude , sw.longitude- (zoomN - deltaLon / 2));
            ne = new LatLng(ne.latitude , ne.longitude + (zoomN - deltaLon / 2));

            adjustedBounds = new LatLngBounds(sw, ne);
        }else {
            adjustedBounds = bounds;
        }
        return adjustedBounds;
    }

    /**
     * Rebuilds the map around the dealer nearest to (lat, lng). Markers are placed for every
     * dealer within 100000 of that dealer, ignoring the brand filter, and the filter is reset to
     * all brands. This uses googleMap and the views from InitUI, so it must run only after
     * onMapReady and onCreateView; the search box is closed once onCreateOptionsMenu has made it.
     * With no dealers, no markers are added and the camera is left alone.
     */
    public void filterDealersIn100km(double lat, double lng){
        // Every dealer is loaded from Controller; a null list leaves the map empty apart from the
        // reset below.
        List<Dealer> allDealers = Controller.get().getDealers();
        // -1 marks that no distance has been seen yet, so the first dealer always seeds the
        // closest candidate.
        double shortestDist = -1;
        Dealer closestDealer = null;
        // Windows are closed and the remembered title cleared before the markers are dropped, so
        // no window is reopened after the rebuild.
        for(Marker m : allMarker){
            m.hideInfoWindow();
            lastInfoShowed = "";
        }
        // Markers, map and dealer list are cleared together so they stay in step.
        allMarker.clear();
        googleMap.clear();
        filteredDealers.clear();
        // Resetting marks every brand checked again, so the filterDealersInView pass after the
        // camera move accepts dealers of any brand.
        resetFilterList();

        if (mSearchView != null)
            mSearchView.setIconified(true);

        /* *** *** LOGIC TO IDENTIFY THE CLOSEST DEALER FROM CURRENT POSITION *** *** */
        if(allDealers!=null) {
            for (Dealer dealer : allDealers) {
                double dist = Util.distFrom(dealer.getLocation().latitude, dealer.getLocation().longitude, lat, lng);
                // Ties keep the earlier dealer, because the comparison below is strict.
                if (shortestDist== -1){
                    shortestDist=dist;
                    closestDealer=dealer;
                }
                if(dist < shortestDist){
                    shortestDist=dist;
                    closestDealer=dealer;
                }
            }
        }

        /* *** *** SHOW ALL DEALERS CLOSER THAN 100KM TO THE CLOSEST DEALER *** *** */
        if(closestDealer != null) {
            // The radius is measured from the closest dealer, not from (lat, lng); a dealer at
            // exactly 100000 is excluded, because the test is strict.
            for (Dealer dealer : allDealers) {
                double dist = Util.distFrom(dealer.getLocation().latitude, dealer.getLocation().longitude,
                                            closestDealer.getLocation().latitude, closestDealer.getLocation().longitude);
                    if (dist < 100000) {
                        Marker m = googleMap.addMarker(new MarkerOptions()
                                .position(dealer.getLocation())
                                .title(dealer.getTitle())
                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                                .snippet(dealer.getId()));
                        allMarker.add(m);
                        filteredDealers.add(dealer);
                    }
                }

            }
        // A new adapter is built over filteredDealers each time, so the list shows exactly the
        // markers just placed.
        lsDealers.setLayoutManager(new LinearLayoutManager(getActivity()));
        lsDealers.setAdapter(new DealersRecyclerViewAdapter(filteredDealers, mDealersListener,getActivity()));
        Log.d("filters 100km Dealers ", "devlog " + filteredDealers.size());
        // The button label shows the count, for example "12 " followed by the dealers_found
        // string.
        btDealers.setText(filteredDealers.size() + " " + getActivity().getString(R.string.dealers_found));
        // The camera is centred on the requested point, not on the closest dealer. Moving it
        // triggers onCameraChange, which refilters by visible radius and checked brands and
        // replaces these markers.
        showAndFitCentered(lat, lng);
    }

    /* *** *** LOGIC TO SHOW DEALERS IN CURRENT VIEW BOUNDS *** *** */

    private void filterDealersInView(double lat, double lng) {
        // Rebuilds markers for dealers that carry a checked brand and lie within the visible
        // radius of (lat, lng), reopening the remembered info window if its marker returns.
        List<Dealer> allDealers = Controller.get().getDealers();
        // The radius is read from the current projection, so it follows the zoom level the camera
        // has just reached.
        long currRadius = getMapRadiusMt();

        // Clearing the map removes the old markers and their windows; lastInfoShowed is kept so
        // the window can be reopened below.
        allMarker.clear();
        googleMap.clear();
        filteredDealers.clear();

        if (allDealers != null) {
            for (Dealer dealer : allDealers) {
                boolean accepted = false;
                // Each of five known brand ids maps to one dealer flag, and any single match
                // accepts the dealer: with checkedBrands holding only "logo_sava", a dealer passes
                // exactly when isSava() is true. Ids outside these five accept no one.
                for (String chBrand : checkedBrands) {
                    if (chBrand.equals("logo_vulcan") && dealer.isVulc()) {
                        accepted = true;
                    }
                    if (chBrand.equals("logo_printec") && dealer.isPrin()) {
                        accepted = true;
                    }
                    if (chBrand.equals("logo_rollin") && dealer.isRoll()) {
                        accepted = true;
                    }
                    if (chBrand.equals("logo_flexo_1") && dealer.isFlexo()) {
                        accepted = true;
                    }
                    if (chBrand.equals("logo_sava") && dealer.isSava()) {
                        accepted = true;
                    }
                }
                if (accepted) {
                    double dist = Util.distFrom(dealer.getLocation().latitude, dealer.getLocation().longitude, lat, lng);
                    // Strict comparison: a dealer exactly at the radius is left out.
                    if (dist < currRadius) {

                        Marker m = googleMap.addMarker(new MarkerOptions()
                                .position(dealer.getLocation())
                                .title(dealer.getTitle())
                                .icon(BitmapDescriptorFactory.defaultMarker(46))
                                .alpha(0.9f)
                                .snippet(dealer.getId()));
                        allMarker.add(m);
                        filteredDealers.add(dealer);
                        // Matching is by title, so every marker whose title equals the remembered
                        // one gets its window reopened.
                        if (m.getTitle().equals(lastInfoShowed)) {
                            m.showInfoWindow();
                        }
                    }
                }
            }
        }
        lsDealers.setLayoutManager(new LinearLayoutManager(getActivity()));
        lsDealers.setAdapter(new DealersRecyclerViewAdapter(filteredDealers, mDealersListener,getActivity()));
        Log.d("filters Dealers ", "devlog " + filteredDealers.size());
        btDealers.setText(filteredDealers.size() + " " + getActivity().getString(R.string.dealers_found));
    }

    /**
     * Estimates the visible radius from the width of the top edge of the visible region, divided
     * by 1.75 and truncated to a whole number.
     */
    private long getMapRadiusMt() {
        // returns the radius of the current screen view in mt
        VisibleRegion vr = googleMap.getProjection().getVisibleRegion();

        LatLng sWestCorner = vr.latLngBounds.southwest;
        LatLng nEastCorner = vr.latLngBounds.northeast;

        // Both points share the north-east latitude and run from the south-west longitude to the
        // north-east longitude, so this measures the top edge, not a diagonal.
        double diagonalKm =  Util.distFrom(nEastCorner.latitude, sWestCorner.longitude, nEastCorner.latitude, nEastCorner.longitude);

        // For a top edge of 3500, the radius is 3500 / 1.75 = 2000.
        return (long)(diagonalKm/1.75);
    }

    /**
     * Hides the soft keyboard only when some view has focus, since its window token is needed.
     */
    public void dismissKeyboard() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The soft input mode then keeps the keyboard hidden afterwards.
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Converts dp to pixels by rounding to the nearest whole pixel.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: at density 1.5, 59 dp gives 88.5 + 0.5 = 89 px.
        return (int) (dp * scale + 0.5f);
    }



}

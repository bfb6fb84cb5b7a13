/*
 * Shows one list of countries drawn from the shared Controller, choosing the brochure list or the
 * catalogue list by a boolean kept in the fragment arguments. newInstance writes that flag, and
 * both onCreateView and onResume read it back, so the choice survives when the system recreates
 * the fragment. The host activity is captured as the listener in onAttach and handed to the
 * adapter, which reports a tapped country to it; onDetach drops that reference.
 */
package com.raldeto.trelleborg.printingSolutions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.trelleborg.printingSolutions.adapter.CountriesRecyclerViewAdapter;
import com.raldeto.trelleborg.printingSolutions.app.Controller;
import com.raldeto.trelleborg.printingSolutions.model.Country;

/**
 * Lists the brochure regions (product selection guide) or the catalogue countries (product
 * configurator). A tapped country goes to the host.
 */
public class CountriesFragment extends Fragment {

    /**
     * Bundle key of the flag; newInstance writes it and isBrochures reads it, so both must use
     * this same key.
     */
    private static final String ARG_BROCHURES = "brochures";

    private OnCountriesFragmentInteractionListener mListener;

    public CountriesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory instead of the constructor: true lists the brochure regions, false the
     * catalogue countries.
     */
    public static CountriesFragment newInstance(boolean brochures) {
        CountriesFragment fragment = new CountriesFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_BROCHURES, brochures);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only valid on fragments built by newInstance, since it reads the arguments bundle set there.
     */
    private boolean isBrochures() {
        return getArguments().getBoolean(ARG_BROCHURES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // mListener is set in onAttach, which runs before onCreateView, so the adapter receives
        // the attached host.
        list.setAdapter(new CountriesRecyclerViewAdapter(isBrochures() ? Controller.get().getPdfCountries()
                : Controller.get().getCountries(), mListener, getActivity()));
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the back stack, so each visit is reported
        // under the name that matches the list shown.
        Controller.get().addScreenName(getActivity(), isBrochures() ? "Product selection guide Screen" : "Product configurator Screen");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking here makes a host that cannot receive country taps fail as soon as the fragment
        // is attached.
        if (context instanceof OnCountriesFragmentInteractionListener) {
            mListener = (OnCountriesFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnCountriesFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnCountriesFragmentInteractionListener {
        void onCountriesFragmentInteraction(Country country);
    }
}

/*
 * Shows the segments of one brand in one catalogue country, both given by id through the
 * arguments. onCreateView resolves the brand through the Controller to find its logo, fetches the
 * segments for the pair, and builds the adapter with two host listeners: one for a tapped segment
 * and one for the brochure button. onAttach requires the host to implement both interfaces and
 * stores it in both fields; onDetach clears both.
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

import com.raldeto.trelleborg.printingSolutions.adapter.SegmentsRecyclerViewAdapter;
import com.raldeto.trelleborg.printingSolutions.app.Controller;
import com.raldeto.trelleborg.printingSolutions.model.Brand;
import com.raldeto.trelleborg.printingSolutions.model.Segment;
import com.raldeto.trelleborg.printingSolutions.support.Util;

/**
 * Lists the segments of one brand in one catalogue country, under the brand's logo, with the
 * brand's brochure button in the footer.
 */
public class SegmentsFragment extends Fragment {

    /**
     * Both keys are written in newInstance and read in onCreateView.
     */
    private static final String ARG_COUNTRY = "id_country";
    private static final String ARG_BRAND = "id_brand";

    private OnSegmentsFragmentInteractionListener mListener;
    private OnSegmentsBrochureInteractionListener mBrochureListener;

    public SegmentsFragment() {
        // Required empty public constructor
    }

    /**
     * idCountry must name a country the Controller knows and idBrand a brand of that country,
     * because onCreateView dereferences both lookups.
     */
    public static SegmentsFragment newInstance(String idCountry, String idBrand) {
        SegmentsFragment fragment = new SegmentsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COUNTRY, idCountry);
        args.putString(ARG_BRAND, idBrand);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String idc = getArguments().getString(ARG_COUNTRY);
        String idb = getArguments().getString(ARG_BRAND);
        // Country.getBrand returns the first brand whose id equals idb, or null when none does.
        Brand brand = Controller.get().getCountryFrom(idc).getBrand(idb);
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The brochure button reports the country and brand of this list.
        list.setAdapter(new SegmentsRecyclerViewAdapter(Controller.get().getSegmentsFrom(idc, idb), mListener, mBrochureListener,
                Util.getImageId(getActivity(), brand.getRes_logo()), idc, idb, getActivity()));
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        Controller.get().addScreenName(getActivity(), "Segments Screen");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both interfaces are required together, since the adapter takes a segment listener and a
        // brochure listener, and the same host fills both.
        if (context instanceof OnSegmentsFragmentInteractionListener && context instanceof OnSegmentsBrochureInteractionListener) {
            mListener = (OnSegmentsFragmentInteractionListener) context;
            mBrochureListener = (OnSegmentsBrochureInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSegmentsFragmentInteractionListener and OnSegmentsBrochureInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Both listeners are cleared so the fragment holds no reference to a detached host.
        super.onDetach();
        mListener = null;
        mBrochureListener = null;
    }

    public interface OnSegmentsFragmentInteractionListener {
        void onSegmentsFragmentInteraction(Segment segment);
    }

    public interface OnSegmentsBrochureInteractionListener {
        void OnSegmentsBrochureInteraction(String idCountry, String idBrand);
    }
}

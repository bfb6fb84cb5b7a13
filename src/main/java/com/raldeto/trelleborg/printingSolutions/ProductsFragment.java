/*
 * Shows the products of one segment, identified by country, brand and segment ids that newInstance
 * copies into the arguments. The Segment object itself is not kept: onCreateView reads the ids
 * back and asks the Controller for the matching products, so the screen rebuilds from its
 * arguments after recreation. The adapter also receives the segment name as its heading, the three
 * ids, and the host listener that receives a tapped product.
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

import com.raldeto.trelleborg.printingSolutions.adapter.ProductsRecyclerViewAdapter;
import com.raldeto.trelleborg.printingSolutions.app.Controller;
import com.raldeto.trelleborg.printingSolutions.model.Product;
import com.raldeto.trelleborg.printingSolutions.model.Segment;

/**
 * Lists the products of one segment under the segment's name.
 */
public class ProductsFragment extends Fragment {

    /**
     * All four keys are written in newInstance and read in onCreateView; changing one on only one
     * side would break the lookup.
     */
    private static final String ARG_COUNTRY = "id_country";
    private static final String ARG_BRAND = "id_brand";
    private static final String ARG_SEGMENT = "id_segment";
    private static final String ARG_SEGMENT_NAME = "segment_name";

    private OnProductsFragmentInteractionListener mListener;

    public ProductsFragment() {
        // Required empty public constructor
    }

    /**
     * Copies the segment's fields because the Bundle holds strings, not the model object.
     */
    public static ProductsFragment newInstance(Segment segment) {
        ProductsFragment fragment = new ProductsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COUNTRY, segment.getId_country());
        args.putString(ARG_BRAND, segment.getId_brand());
        args.putString(ARG_SEGMENT, segment.getId());
        args.putString(ARG_SEGMENT_NAME, segment.getName());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // idc, idb and ids together select the products; the same three are passed on to the
        // adapter as well.
        String idc = getArguments().getString(ARG_COUNTRY);
        String idb = getArguments().getString(ARG_BRAND);
        String ids = getArguments().getString(ARG_SEGMENT);
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new ProductsRecyclerViewAdapter(Controller.get().getProductsFrom(idc, idb, ids), mListener,
                getArguments().getString(ARG_SEGMENT_NAME), idc, idb, ids, getActivity()));
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, including a return from the product detail dialog's screen
        // stack.
        Controller.get().addScreenName(getActivity(), "Products Screen");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host becomes the product listener here, before onCreateView passes mListener to the
        // adapter.
        if (context instanceof OnProductsFragmentInteractionListener) {
            mListener = (OnProductsFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnProductsFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnProductsFragmentInteractionListener {
        void onProductsFragmentInteraction(Product product);
    }
}

/*
 * Shows one row per brand with its logo and a checkbox, and tells the listener the brand and its
 * new state whenever a checkbox is clicked. Checkbox states live in an array sized once from the
 * brand list at construction, so the list is expected to keep that size. Each bind reads a row's
 * state from the array by position, and each click writes it back.
 */
package com.raldeto.trelleborg.printingSolutions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.trelleborg.printingSolutions.MainActivity;
import com.raldeto.trelleborg.printingSolutions.R;
import com.raldeto.trelleborg.printingSolutions.model.Brand;
import com.raldeto.trelleborg.printingSolutions.support.Util;

import java.util.Arrays;
import java.util.List;

public class BrandsFilterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Brand> brands;
    private final MainActivity.OnBrandsFilterFragmentInteractionListener mListener;
    private final Context ctx;
    /**
     * The state of each row's checkbox, kept here so that a rebound row shows it again. Every brand
     * starts out selected.
     */
    private final boolean[] checked;

    public BrandsFilterRecyclerViewAdapter(List<Brand> brands, MainActivity.OnBrandsFilterFragmentInteractionListener listener, Context ctx) {
        this.brands = brands;
        mListener = listener;
        this.ctx = ctx;
        checked = new boolean[brands.size()];
        Arrays.fill(checked, true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_brandsfilter, parent, false);
        return new VBrand(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof VBrand) {
            VBrand vBrand = (VBrand) holder;
            vBrand.mItem = brands.get(position);
            vBrand.ivBrandLogo.setImageResource(Util.getImageId(ctx, brands.get(position).getRes_logo()));
            // The click listener is replaced on every bind, so a click always records and reports
            // against the position this holder was last bound to.
            vBrand.cbBrandFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        CheckBox cb = (CheckBox) view;
                        // Stored by position so the state survives the row being scrolled away and
                        // rebound to a fresh holder.
                        checked[position] = cb.isChecked();
                        mListener.onBrandsFilterFragmentInteraction(brands.get(position), cb.isChecked());

                }
            });
            // setChecked does not fire an OnClickListener, so restoring the saved state on rebind
            // never reports a change to the listener.
            vBrand.cbBrandFilter.setChecked(checked[position]);
        }
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    /**
     * Finds the logo and checkbox views once, when the holder is created, so binds reuse them;
     * mItem is the brand last bound.
     */
    public class VBrand extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView ivBrandLogo;
        public final CheckBox cbBrandFilter;
        public Brand mItem;

        public VBrand(View view) {
            super(view);
            mView = view;
            ivBrandLogo = (ImageView) view.findViewById(R.id.ivBrandLogo);
            cbBrandFilter = (CheckBox) view.findViewById(R.id.cbBrandFilter);
        }
    }
}

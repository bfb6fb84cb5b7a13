/*
 * Lists countries, drawing the first country as a header row with a bold title, the last as a
 * footer row and the rest as plain rows, each showing the country's name. Clicking any of the
 * three kinds of row passes that row's country to the listener if one is set. The header and
 * footer are countries from the list itself, not extra entries, so the item count equals the list
 * size and each position is a direct list index.
 */
package com.raldeto.trelleborg.printingSolutions.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.trelleborg.printingSolutions.CountriesFragment;
import com.raldeto.trelleborg.printingSolutions.R;
import com.raldeto.trelleborg.printingSolutions.model.Country;

import java.util.List;

public class CountriesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Country> countries;
    private final CountriesFragment.OnCountriesFragmentInteractionListener mListener;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; each one
     * selects its own row layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private final Context ctx;

    public CountriesRecyclerViewAdapter(List<Country> countries, CountriesFragment.OnCountriesFragmentInteractionListener listener, Context ctx) {
        this.countries = countries;
        mListener = listener;
        this.ctx = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_HEADER){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_countries_wheader, parent, false);
            return new VHHeader(view);
        } else if (viewType == TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_countries, parent, false);
            return new VHCountry(view);
        } else if (viewType == TYPE_FOOTER){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_countries_wfooter, parent, false);
            return new VHWFooter(view);
        }
        // Reached only for a code other than the three above, which getItemViewType never returns.
        return null;
    }

    // First row is the header, last row the footer, the rest plain items
    @Override
    public int getItemViewType(int position){
        // The header test comes first, so in a one-country list position 0 is both first and last
        // and is drawn as a header, not a footer.
        if (isPositionHeader(position))
            return TYPE_HEADER;
        if(isPositionFooter(position))
            return TYPE_FOOTER;
        else
            return TYPE_ITEM;
    }

    private boolean isPositionFooter(int position) {
        // With three countries the footer is position 2; with an empty list this compares against
        // -1, which no position matches.
        return position == countries.size()-1;
    }

    private boolean isPositionHeader(int position){
        return position==0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The three branches are separate ifs, but a holder is only ever one of the three types,
        // so exactly one runs.
        if (holder instanceof VHCountry) {
            VHCountry vCountry = (VHCountry) holder;
            vCountry.mItem = countries.get(position);
            vCountry.tvCountryDesc.setText(countries.get(position).getName());
            vCountry.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (null != mListener) {
                        // Reads mItem from the holder at click time rather than capturing the
                        // position, so the country reported is the one this holder was last bound
                        // to.
                        mListener.onCountriesFragmentInteraction(((VHCountry) holder).mItem);
                    }
                }
            });
        }
        if(holder instanceof VHHeader){
            VHHeader vHeader = (VHHeader) holder;
            vHeader.mItem = countries.get(position);
            vHeader.tvCountryDesc.setText(countries.get(position).getName());
            vHeader.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mListener) {
                        mListener.onCountriesFragmentInteraction(((VHHeader) holder).mItem);
                    }
                }
            });
            // Loaded from the assets at each header bind and applied only to the header title, not
            // to the country name in that row.
            Typeface customFont = Typeface.createFromAsset(ctx.getAssets(), "fonts/libre_franklin_bold.ttf");
            vHeader.tvCountryHeader.setTypeface(customFont);
        }
        if(holder instanceof VHWFooter){
            VHWFooter vFooter = (VHWFooter) holder;
            vFooter.mItem = countries.get(position);
            vFooter.tvCountryDesc.setText(countries.get(position).getName());
            vFooter.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mListener) {
                        mListener.onCountriesFragmentInteraction(((VHWFooter) holder).mItem);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /**
     * Plain-row holder; mItem is set on each bind and read by the click listener.
     */
    public class VHCountry extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tvCountryDesc;
        public Country mItem;

        public VHCountry(View view) {
            super(view);
            mView = view;
            tvCountryDesc = (TextView) view.findViewById(R.id.tvCountryDesc);
        }
    }

    /**
     * Header-row holder with both the first country's name and a separate title view that receives
     * the bold font.
     */
    public class VHHeader extends RecyclerView.ViewHolder{
        public Country mItem;
        public final View mView;
        public final TextView tvCountryDesc;
        public final TextView tvCountryHeader;

        public VHHeader(View view){
            super(view);
            mView = view;
            tvCountryDesc = (TextView) view.findViewById(R.id.tvCountryDesc);
            tvCountryHeader = (TextView) view.findViewById(R.id.tvCountriesHeader);
        }
    }

    /**
     * Footer-row holder, showing the last country's name in its own layout.
     */
    public class VHWFooter extends RecyclerView.ViewHolder{
        public Country mItem;
        public final View mView;
        public final TextView tvCountryDesc;

        public VHWFooter(View view){
            super(view);
            mView = view;
            tvCountryDesc = (TextView) view.findViewById(R.id.tvCountryDesc);

        }
    }
}

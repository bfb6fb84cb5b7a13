/*
 * Lists dealers, showing each one's title and formatted address, and passes the dealer to the
 * listener when the row's llrowdeal layout is clicked. Every row uses the same layout, so the
 * adapter defines no view types.
 */
package com.raldeto.trelleborg.printingSolutions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.trelleborg.printingSolutions.MainActivity;
import com.raldeto.trelleborg.printingSolutions.R;
import com.raldeto.trelleborg.printingSolutions.model.Dealer;

import java.util.List;

public class DealersRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Dealer> dealers;
    private final MainActivity.OnDealersFragmentInteractionListener mListener;
    private final Context ctx;

    public DealersRecyclerViewAdapter(List<Dealer> dealers, MainActivity.OnDealersFragmentInteractionListener listener, Context ctx) {
        this.dealers = dealers;
        mListener = listener;
        this.ctx = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dealers, parent, false);
        return new VDealer(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof VDealer) {
            VDealer vDealer = (VDealer) holder;
            vDealer.mItem = dealers.get(position);
            vDealer.tvDealerName.setText(dealers.get(position).getTitle());
            vDealer.tvDealerDesc.setText(dealers.get(position).getFormatted_address());
            // The listener sits on llrowdeal rather than on mView, so only clicks that reach that
            // layout report the dealer.
            vDealer.llrowdeal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (null != mListener) {
                        // Takes the dealer from the holder's mItem at click time, which the bind
                        // above set for this position.
                        mListener.OnDealersFragmentInteraction(((VDealer) holder).mItem);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dealers.size();
    }

    /**
     * Finds the name, address and clickable layout once, when the holder is created; mItem is the
     * dealer last bound.
     */
    public class VDealer extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tvDealerName;
        public final TextView tvDealerDesc;
        public final LinearLayout llrowdeal;
        public Dealer mItem;

        public VDealer(View view) {
            super(view);
            mView = view;
            tvDealerName = (TextView) view.findViewById(R.id.tvDealerName);
            tvDealerDesc = (TextView) view.findViewById(R.id.tvDealerDesc);
            llrowdeal = (LinearLayout) view.findViewById(R.id.llrowdeal);
        }
    }
}

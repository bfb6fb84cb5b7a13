/*
 * Lists the products of one segment, drawing the first product as a header row that also shows the
 * segment name in upper case beside a bold title, and the rest as plain rows. Clicking either kind
 * of row hands that row's product to the listener if one is set. The country, brand and segment
 * ids are kept from construction alongside the segment name. A null product list is shown as
 * empty.
 */
package com.raldeto.trelleborg.printingSolutions.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.trelleborg.printingSolutions.ProductsFragment;
import com.raldeto.trelleborg.printingSolutions.R;
import com.raldeto.trelleborg.printingSolutions.model.Product;

import java.util.List;

public class ProductsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Product> products;
    private final ProductsFragment.OnProductsFragmentInteractionListener mListener;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder to pick
     * the row layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private final Context ctx;
    String id_country, id_brand, id_segment, sSegName;

    public ProductsRecyclerViewAdapter(List<Product> products, ProductsFragment.OnProductsFragmentInteractionListener listener, String sSegName, String id_country, String id_brand, String id_segment, Context ctx) {
        this.products = products;
        mListener = listener;
        this.id_country = id_country;
        this.id_brand = id_brand;
        this.id_segment = id_segment;
        this.sSegName = sSegName;
        this.ctx = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_products_wheader, parent, false);
            return new VHHeader(view);
        } else if (viewType == TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_products, parent, false);
            return new VHProduct(view);
        }
        // Reached only for a code that getItemViewType never returns.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header and there is no footer, so a one-product list shows just a
        // header row.
        if(isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof VHProduct) {
            VHProduct vProduct = (VHProduct) holder;
            vProduct.mItem = products.get(position);
            vProduct.tvProductDesc.setText(products.get(position).getName());

            vProduct.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (null != mListener) {
                        // Reads the holder's mItem at click time, so the product reported is the
                        // one this holder was last bound to.
                        mListener.onProductsFragmentInteraction(((VHProduct) holder).mItem);
                    }
                }
            });
        }
        if(holder instanceof VHHeader) {
            VHHeader vHeader = (VHHeader) holder;
            vHeader.mItem = products.get(position);
            vHeader.tvProductDesc.setText(products.get(position).getName());
            // sSegName must be non-null here; toUpperCase uses the device's default locale.
            vHeader.tvProductsSegment.setText(sSegName.toUpperCase());
            vHeader.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (null != mListener) {
                        mListener.onProductsFragmentInteraction(((VHHeader) holder).mItem);
                    }
                }
            });
            // Loaded on each header bind and applied to the title and segment views only, leaving
            // the product name in its layout's own font.
            Typeface customFont = Typeface.createFromAsset(ctx.getAssets(), "fonts/libre_franklin_bold.ttf");
            vHeader.tvProductsHeader.setTypeface(customFont);
            vHeader.tvProductsSegment.setTypeface(customFont);
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero items, so no view types are asked for and no rows are bound.
        if(products == null)
            return 0;
        return products.size();
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Plain-row holder; mItem is set on each bind and read by the click listener.
     */
    public class VHProduct extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tvProductDesc;
        public Product mItem;

        public VHProduct(View view) {
            super(view);
            mView = view;
            tvProductDesc = (TextView) view.findViewById(R.id.tvProductDesc);

        }
    }

    /**
     * Header-row holder carrying the first product's name, the segment name and a title, the last
     * two in the bold font.
     */
    public class VHHeader extends RecyclerView.ViewHolder{
        public final View mView;
        public final TextView tvProductDesc;
        public final TextView tvProductsSegment;
        public final TextView tvProductsHeader;
        public Product mItem;
        public VHHeader(View view){
            super(view);
            mView = view;
            tvProductDesc = (TextView) view.findViewById(R.id.tvProductDesc);
            tvProductsSegment = (TextView) view.findViewById(R.id.tvProductsSegment);
            tvProductsHeader = (TextView) view.findViewById(R.id.tvProductsHeader);

        }

    }
}

/*
 * Binds a list of Segment objects to a RecyclerView using three row layouts. The first position
 * uses a header layout with a logo image and a bold typeface, the last position uses a footer
 * layout with a brochure button, and every position in between uses a plain row. getItemViewType
 * picks the layout from the position, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills that holder from the segment at the same position, so the header and
 * footer rows also show a segment. A row tap reports the bound Segment to the segment listener,
 * and the footer's brochure button reports the adapter-wide segment and brand ids to the brochure
 * listener.
 */
package com.raldeto.trelleborg.printingSolutions.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.trelleborg.printingSolutions.R;
import com.raldeto.trelleborg.printingSolutions.SegmentsFragment;
import com.raldeto.trelleborg.printingSolutions.model.Segment;

import java.util.List;

public class SegmentsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on, so the two
     * methods must agree on these values.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private final List<Segment> segments;
    private final SegmentsFragment.OnSegmentsFragmentInteractionListener mListener;
    private final SegmentsFragment.OnSegmentsBrochureInteractionListener mBrochureListener;

    /**
     * Drawable resource id that every header bind puts into the header image.
     */
    int iResLogo;
    /**
     * Passed unchanged to the brochure listener together with id_brand, so the ids are fixed for
     * the whole adapter and are not taken from the tapped row.
     */
    String id_Segment;
    String id_brand;
    private final Context ctx;

    /**
     * Keeps the given list reference rather than a copy, so changes the caller makes to that list
     * appear after a notify call on this adapter. Either listener may be null, because each click
     * handler checks before calling it.
     */
    public SegmentsRecyclerViewAdapter(List<Segment> segments, SegmentsFragment.OnSegmentsFragmentInteractionListener segmentFragmentInteractionListener,
                                       SegmentsFragment.OnSegmentsBrochureInteractionListener brochureListener, int iResLogo, String id_Segment, String id_brand, Context context) {
        this.segments = segments;
        mListener = segmentFragmentInteractionListener;
        mBrochureListener = brochureListener;
        this.iResLogo = iResLogo;
        this.id_Segment = id_Segment;
        this.id_brand = id_brand;
        this.ctx = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if(viewType == TYPE_HEADER)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_segments_wheader, parent,false);
            return new VHHeader(v);
        }
        else if (viewType == TYPE_ITEM)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_segments, parent, false);
            return new VHSegment(v);
        }
        else if (viewType == TYPE_FOOTER)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_segments_wfooter, parent, false);
            return new VHFooter(v);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The header is tested first, so with a single segment position 0 is both first and last
        // and becomes a header, leaving no footer. Example: with four segments, positions 0, 1, 2
        // and 3 map to header, item, item and footer.
        if (isPositionHeader(position))
            return TYPE_HEADER;
        else if (isPositionFooter(position))
            return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    private boolean isPositionFooter(int position)
    {
        // The last index of the list, for example 3 for four segments.
        return position == segments.size()-1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if(holder instanceof VHSegment)
        {
            final VHSegment vhItem = (VHSegment) holder;
            // mItem is stored on the holder and read inside the listener only at tap time. A
            // recycled holder therefore reports the segment it currently shows, not the one it was
            // first bound to.
            vhItem.mItem = segments.get(position);
            vhItem.tvSegmentDesc.setText(segments.get(position).getName());

            // Each bind sets a new listener that replaces the previous one on the recycled view.
            vhItem.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onSegmentsFragmentInteraction(vhItem.mItem);
                    }
                }
            });
        }

        if (holder instanceof VHHeader)
        {
            final VHHeader vhItem = (VHHeader) holder;
            vhItem.mItem = segments.get(position);
            vhItem.tvSegmentDesc.setText(segments.get(position).getName());
            vhItem.ivSegmentsHeader.setImageResource(iResLogo);
            vhItem.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (null != mListener)
                    {
                        mListener.onSegmentsFragmentInteraction(vhItem.mItem);
                    }
                }
            });

            // The font is loaded from the assets on every header bind and is applied to the header
            // text, not to the segment name.
            Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/libre_franklin_bold.ttf");
            vhItem.tvSegmentsHeader.setTypeface(font);
        }

        if (holder instanceof VHFooter)
        {
            final VHFooter vhItem = (VHFooter) holder;
            vhItem.mItem = segments.get(position);
            vhItem.tvSegmentDesc.setText(segments.get(position).getName());
            vhItem.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (null != mListener)
                    {
                        mListener.onSegmentsFragmentInteraction(vhItem.mItem);
                    }
                }
            });
            // The button has its own listener, so a tap on it sends the brochure event instead of
            // the row's segment event.
            vhItem.ibBrochure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (null != mBrochureListener)
                    {
                        mBrochureListener.OnSegmentsBrochureInteraction(id_Segment, id_brand);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return segments == null ? 0 : segments.size();
    }

    /**
     * Holder for the middle rows, which only show the segment name.
     */
    public class VHSegment extends RecyclerView.ViewHolder
    {
        public final View mView;
        public final TextView tvSegmentDesc;
        public Segment mItem;

        public VHSegment(View view)
        {
            super(view);
            mView = view;
            tvSegmentDesc = (TextView) view.findViewById(R.id.tvSegmentDesc);
        }
    }

    /**
     * Holder for position 0, which adds a header text view and a header image to the name view.
     */
    public class  VHHeader extends RecyclerView.ViewHolder
    {
        public final View mView;
        public final TextView tvSegmentDesc;
        public final TextView tvSegmentsHeader;
        public final ImageView ivSegmentsHeader;
        public Segment mItem;

        public VHHeader(View view)
        {
            super(view);
            mView = view;
            tvSegmentDesc = (TextView) view.findViewById(R.id.tvSegmentDesc);
            tvSegmentsHeader = (TextView) view.findViewById(R.id.tvSegmentsHeader);
            ivSegmentsHeader = (ImageView) view.findViewById(R.id.ivSegmentsHeader);
        }
    }

    /**
     * Holder for the last position, which adds the brochure button to the name view.
     */
    public class  VHFooter extends RecyclerView.ViewHolder
    {
        public final View mView;
        public final TextView tvSegmentDesc;
        public final ImageButton ibBrochure;
        public Segment mItem;

        public VHFooter(View view)
        {
            super(view);
            mView = view;
            tvSegmentDesc = (TextView) view.findViewById(R.id.tvSegmentDesc);
            ibBrochure = (ImageButton) view.findViewById(R.id.ibBrochure);
        }
    }

    private boolean isPositionHeader(int position)
    {
        return position == 0;
    }
}

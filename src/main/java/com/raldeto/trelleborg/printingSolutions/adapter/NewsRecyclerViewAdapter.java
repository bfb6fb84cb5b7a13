/*
 * Shows news items as rows with a date, an HTML-rendered description, a title, an image and a
 * button that hands the item's link to the listener. Each bind sizes the image from the button's
 * laid-out width and starts a background download of the item's image. The bitmap is applied on
 * the main thread only if the ImageView still carries that URL as its tag. The fields bw and bh
 * are shared by all rows and hold only the most recent button size measured.
 */
package com.raldeto.trelleborg.printingSolutions.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.trelleborg.printingSolutions.NewsFragment;
import com.raldeto.trelleborg.printingSolutions.R;
import com.raldeto.trelleborg.printingSolutions.model.News;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Objects;

public class NewsRecyclerViewAdapter extends RecyclerView.Adapter<NewsRecyclerViewAdapter.ViewHolder> {

    private final List<News> news;
    private final NewsFragment.OnNewsLaunchInteractionListener mListener;
    /**
     * Written by every row's layout callback, so they hold the latest measurement rather than a
     * size per row.
     */
    private int bw, bh;

    public NewsRecyclerViewAdapter(List<News> news, NewsFragment.OnNewsLaunchInteractionListener listener) {
        this.news = news;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final News n = news.get(position);
        holder.tvdata.setText(n.getDate());
        // Html.fromHtml renders the description's markup as styled text instead of showing the
        // tags.
        holder.tvdescrizione.setText(Html.fromHtml(n.getDescrizione()));
        holder.tvtitolo.setText(n.getTitolo());
        holder.btView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (null != mListener) {
                    mListener.OnNewsLaunchInteraction(n.getNewsurl());
                }
            }
        });
        // Size the image to the button's width once it is laid out
        holder.btView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bw = holder.btView.getWidth();
                bh = holder.btView.getHeight();
                holder.ivNews.getLayoutParams().width = bw;
                // Height is the width divided by 1.9 and truncated: a 950-pixel-wide button gives
                // a 500-pixel-tall image.
                holder.ivNews.getLayoutParams().height = (int)(bw/1.9);
                holder.ivNews.requestLayout();
                // Sized once: left registered, the relayout requested here would call it again on
                // every frame.
                holder.btView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // A download starts on every bind. The ImageView is tagged with the URL it now waits for,
        // so a download that a recycled row started for an earlier item is not shown.
        holder.ivNews.setTag(n.getImgurl());
        // AsyncTask.execute runs tasks one at a time on a shared background thread, so the
        // downloads of successive binds queue behind each other.
        new DownloadImageTask(holder.ivNews).execute(n.getImgurl());
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    /**
     * Finds every view of the row once, when the holder is created, so binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tvdata;
        public final TextView tvdescrizione;
        public final TextView tvtitolo;
        public final ImageView ivNews;
        public final Button btView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tvdata = (TextView) view.findViewById(R.id.tvdata);
            tvdescrizione = (TextView) view.findViewById(R.id.tvdescrizione);
            tvtitolo = (TextView) view.findViewById(R.id.tvtitolo);
            btView = (Button) view.findViewById(R.id.btView);
            ivNews = (ImageView) view.findViewById(R.id.ivNews);
        }
    }


    /**
     * Fetches one bitmap off the main thread and sets it on the given ImageView when the task
     * completes, unless the ImageView has been bound to another URL since.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * bmImage is the view to fill; urldisplay is set in the background step and compared with
         * the view's tag afterwards.
         */
        ImageView bmImage;
        String urldisplay;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL passed to execute is used.
            urldisplay = urls[0];
            Bitmap bitmap = null;
            try (InputStream in = new URL(urldisplay).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // On any failure null is returned, so onPostExecute hands a null bitmap on.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Objects.equals tolerates a null tag; a null result that passes this test clears the
            // image, since setImageBitmap(null) removes it.
            if (Objects.equals(urldisplay, bmImage.getTag()))
                bmImage.setImageBitmap(result);
        }
    }
}

/*
 * Shows the news feed in a RecyclerView built in code and filled once the feed arrives.
 * onCreateView starts LoadNewsTask every time the view is built, so coming back to the screen
 * fetches the feed again; until onPostExecute sets an adapter the list has none. The host,
 * captured in onAttach, goes to the adapter so the activity can open a news item's link.
 */
package com.raldeto.trelleborg.printingSolutions;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeto.trelleborg.printingSolutions.adapter.NewsRecyclerViewAdapter;
import com.raldeto.trelleborg.printingSolutions.app.Controller;
import com.raldeto.trelleborg.printingSolutions.model.News;
import com.raldeto.trelleborg.printingSolutions.support.Util;

import java.util.Arrays;

/**
 * The news inbox: the feed at R.string.news_url, loaded off the main thread.
 */
public class NewsFragment extends Fragment {

    private OnNewsLaunchInteractionListener mListener;
    /**
     * Kept in a field so onPostExecute can attach the adapter to the view that started the load.
     */
    private RecyclerView list;

    public NewsFragment() {
        // Required empty public constructor
    }

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Started after the list field is set, so the result always has a view to fill.
        new LoadNewsTask().execute(getString(R.string.news_url));
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        Controller.get().addScreenName(getActivity(), "News Screen");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnNewsLaunchInteractionListener) {
            mListener = (OnNewsLaunchInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnNewsLaunchInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * getNews blocks on the network, so it runs here; a null result means the feed could not be
     * had.
     */
    private class LoadNewsTask extends AsyncTask<String, Void, News[]> {

        @Override
        protected News[] doInBackground(String... urls) {
            // Runs on a worker thread; urls[0] is the single feed address passed to execute.
            return Controller.get().getNews(urls[0]);
        }

        @Override
        protected void onPostExecute(News[] news) {
            // The screen may have been left while the feed loaded.
            if (!isAdded())
                return;
            // A null result leaves the list empty and shows the toast; nothing retries the load.
            if (news == null) {
                Util.toast(getString(R.string.noConn), getActivity());
            } else {
                // Arrays.asList wraps the array without copying it; the adapter gets the host so
                // taps on a news item reach OnNewsLaunchInteraction.
                list.setAdapter(new NewsRecyclerViewAdapter(Arrays.asList(news), mListener));
            }
        }
    }

    public interface OnNewsLaunchInteractionListener {
        void OnNewsLaunchInteraction(String url);
    }
}

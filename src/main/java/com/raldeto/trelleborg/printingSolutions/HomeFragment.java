/*
 * Builds the home dashboard screen: it inflates the layout, wires each card and button to send a
 * short action string to the host activity, and runs a small pop-up menu of calendar, inbox and
 * privacy items. Global layout listeners cache the pixel sizes of the header, the dealer and
 * configurator cards and the "more" button. When the "more" click opens the menu, it uses those
 * sizes to size the three items and place them by margins. The shared mopen flag records whether
 * the menu is showing, and the "more" button and each menu item flip it. The host must implement
 * the nested listener interface, which is checked on attach.
 */
package com.raldeto.trelleborg.printingSolutions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldeto.trelleborg.printingSolutions.app.Controller;

public class HomeFragment extends Fragment {
    /**
     * Pixel sizes filled in by the global layout listeners; they stay zero until the first layout
     * pass has run.
     */
    int flHeadHeight;
    int dealHeight;
    int confHeight;
    int menuItemHeight;
    int menuItemWidth;

    /**
     * True while the pop-up menu is shown; every menu-related click flips it before calling
     * showMenu.
     */
    boolean mopen = false;
    LinearLayout llCal;
    LinearLayout llInb;
    LinearLayout llPrivacy;
    /**
     * Kept as fields so onDestroyView can remove the same listener instances that InitUI added.
     */
    ViewTreeObserver.OnGlobalLayoutListener ivtcmenu, ivtcHead, ivtcDeal, ivtcConf;

    /**
     * Host activity that receives every action string from the click handlers; set in onAttach and
     * cleared in onDetach.
     */
    private OnHomeFragmentInteractionListener mListener;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so the fragment carries no state into its first view.
     */
    public static Fragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        InitUI(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that cannot receive actions makes attach fail at once, before any click can reach
        // the listener.
        if (context instanceof OnHomeFragmentInteractionListener) {
            mListener = (OnHomeFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnHomeFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is reported only when a controller instance exists.
        if (Controller.get() != null)
            Controller.get().addScreenName(getActivity(), "Main or Dashboard Screen");
    }

    @Override
    public void onDestroyView() {
        // The layout listeners were merged into the window's observer, which outlives this view.
        // The view is already out of the window here, so they are removed from the window's.
        ViewTreeObserver observer = getActivity().getWindow().getDecorView().getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(ivtcmenu);
        observer.removeOnGlobalLayoutListener(ivtcHead);
        observer.removeOnGlobalLayoutListener(ivtcDeal);
        observer.removeOnGlobalLayoutListener(ivtcConf);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void InitUI(View view) {
        // configurator
        LinearLayout llConf = (LinearLayout) view.findViewById(R.id.llconf);
        // Card clicks only forward an action name; the host decides what to open.
        llConf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnHomeFragmentInteraction("product_configurator");
            }
        });

        // Dealer
        LinearLayout llDeal = (LinearLayout) view.findViewById(R.id.lldeal);
        llDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnHomeFragmentInteraction("dealer");
            }
        });

        TextView configuratorHeader = (TextView) view.findViewById(R.id.tvProd);
        TextView dealerHeader = (TextView) view.findViewById(R.id.tvDeal);
        TextView aboutHeader = (TextView) view.findViewById(R.id.tvAbout);
        TextView contactHeader = (TextView) view.findViewById(R.id.tvContact);
        TextView videoHeader = (TextView) view.findViewById(R.id.tvVideo);
        TextView sportHeader = (TextView) view.findViewById(R.id.tvSport);
        // Only the configurator and dealer headers get the bold font, and the font is loaded from
        // assets each time the view is created.
        Typeface libreFranklinBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/libre_franklin_bold.ttf");
        configuratorHeader.setTypeface(libreFranklinBold);
        dealerHeader.setTypeface(libreFranklinBold);

        // Kept as fields because showMenu and the "more" handler later resize, move and show or
        // hide these items.
        llCal = (LinearLayout) view.findViewById(R.id.llCalendar);
        llInb = (LinearLayout) view.findViewById(R.id.llInbox);
        llPrivacy = (LinearLayout) view.findViewById(R.id.llPrivacyNotice);

        // Cards
        ImageButton ibVideo = (ImageButton) view.findViewById(R.id.ibVideo);
        ibVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnHomeFragmentInteraction("video");
            }
        });

        ImageButton ibAbout = (ImageButton) view.findViewById(R.id.ibAbout);
        ibAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnHomeFragmentInteraction("about");
            }
        });

        ImageButton ibContact = (ImageButton) view.findViewById(R.id.ibContact);
        ibContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnHomeFragmentInteraction("contact");
            }
        });

        ImageButton ibCalendar = (ImageButton) view.findViewById(R.id.ibCalendar);
        ibCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping an item while the menu is open flips mopen to false, so the menu hides
                // before the action is sent.
                mopen = !mopen;
                showMenu(mopen);
                mListener.OnHomeFragmentInteraction("calendar");
            }
        });

        ImageButton ibInbox = (ImageButton) view.findViewById(R.id.ibInbox);
        ibInbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mopen = !mopen;
                showMenu(mopen);
                mListener.OnHomeFragmentInteraction("inbox");
            }
        });

        ImageButton ibPrivacyNotice = (ImageButton) view.findViewById(R.id.ibPrivacyNotice);
        ibPrivacyNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mopen = !mopen;
                showMenu(mopen);
                mListener.OnHomeFragmentInteraction("privacy");
            }
        });

        ImageButton ibProductSelGuide = (ImageButton) view.findViewById(R.id.ibProductSelGuide);
        ibProductSelGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnHomeFragmentInteraction("countries");
            }
        });

        ImageButton ibMore = (ImageButton) view.findViewById(R.id.ibMore);

        ibMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only hides the items; opening also resizes and re-places them from the
                // latest cached sizes.
                mopen = !mopen;
                showMenu(mopen);
                if (mopen) {
                    float menuGapDp = 2;
                    float flHeadGapDp = 6;
                    Resources r = getResources();
                    // Gaps are given in dp and converted to pixels with the display density, so 2
                    // dp becomes 4 px at density 2.
                    float menuGapPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuGapDp, r.getDisplayMetrics());
                    float flHeadGapPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, flHeadGapDp, r.getDisplayMetrics());
                    ViewGroup.LayoutParams params = llPrivacy.getLayoutParams();
                    // Changes the height and width to the specified *pixels*
                    params.height = menuItemHeight ;
                    params.width = menuItemWidth;
                    llPrivacy.setLayoutParams(params);
                    // Each item takes the "more" button's size and sits four button widths plus
                    // the gap from the left. With width 200, height 150, header 300, dealer 400,
                    // configurator 400 and a 12 px head gap, privacy gets left 804 and top
                    // 300+400+400-150+12 = 962.
                    setMargins(llPrivacy, 4 * menuItemWidth + (int) menuGapPx, flHeadHeight + dealHeight + confHeight - menuItemHeight + (int) flHeadGapPx, 0, 0);

                    params = llCal.getLayoutParams();
                    // Changes the height and width to the specified *pixels*
                    params.height = menuItemHeight;
                    params.width = menuItemWidth;
                    llCal.setLayoutParams(params);
                    // Calendar sits one item height above privacy: top 812 in the same example.
                    setMargins(llCal, 4 * menuItemWidth + (int) menuGapPx, flHeadHeight + dealHeight + confHeight - menuItemHeight - menuItemHeight + (int) flHeadGapPx, 0, 0);

                    params = llInb.getLayoutParams();
                    // Changes the height and width to the specified *pixels*
                    params.height = menuItemHeight;
                    params.width = menuItemWidth;
                    llInb.setLayoutParams(params);
                    // Inbox sits two item heights above privacy, top 662 in the example, so the
                    // three items stack upward from the configurator's lower edge.
                    setMargins(llInb, 4 * menuItemWidth + (int) menuGapPx, flHeadHeight + dealHeight + confHeight - menuItemHeight - menuItemHeight - menuItemHeight + (int) flHeadGapPx, 0, 0);
                }
            }
        });

        // Track the layout sizes used to position the pop-up menu items
        final LinearLayout llMore = (LinearLayout) view.findViewById(R.id.llMore);
        // These listeners run on every layout pass, including the ones triggered by setMargins, so
        // the cached sizes follow rotation and resizing. onDestroyView removes them.
        ivtcmenu = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The menu items copy these two values, so they always match the "more" button's
                // measured size.
                menuItemHeight = llMore.getHeight();
                menuItemWidth = llMore.getWidth();
            }
        };
        llMore.getViewTreeObserver().addOnGlobalLayoutListener(ivtcmenu);

        final FrameLayout flHead = (FrameLayout) view.findViewById(R.id.flhead);
        ivtcHead = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flHeadHeight = flHead.getHeight();
            }
        };
        flHead.getViewTreeObserver().addOnGlobalLayoutListener(ivtcHead);

        final LinearLayout llDealCard = (LinearLayout) view.findViewById(R.id.lldeal);
        ivtcDeal = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The card's tag chooses the case, so every layout variant must set a tag on it. A
                // card tagged big_screen contributes zero height, and the menu tops are then
                // computed without it.
                if (llDealCard.getTag().equals("big_screen")) {
                    dealHeight = 0;
                } else {
                    dealHeight = llDealCard.getHeight();
                }
            }
        };
        final LinearLayout llConfCard = (LinearLayout) view.findViewById(R.id.llconf);
        // Reads the configurator card's height, although the listener is registered below through
        // the dealer card's observer.
        ivtcConf = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                confHeight = llConfCard.getHeight();
            }
        };
        llDealCard.getViewTreeObserver().addOnGlobalLayoutListener(ivtcDeal);
        // Both listeners go through the dealer card's observer, and onDestroyView removes them
        // from the window's observer either way.
        llDealCard.getViewTreeObserver().addOnGlobalLayoutListener(ivtcConf);
    }

    /**
     * Margins are applied only when the view's layout params are MarginLayoutParams; otherwise the
     * call does nothing. requestLayout makes the new margins take effect, and the resulting layout
     * pass runs the global layout listeners again.
     */
    private static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the items' space in the layout, so showing or hiding them
     * does not shift other views.
     */
    private void showMenu(boolean bshow) {
        if (bshow) {
            llCal.setVisibility(View.VISIBLE);
            llInb.setVisibility(View.VISIBLE);
            llPrivacy.setVisibility(View.VISIBLE);
        } else {
            llCal.setVisibility(View.INVISIBLE);
            llInb.setVisibility(View.INVISIBLE);
            llPrivacy.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The action strings sent are product_configurator, dealer, video, about, contact, calendar,
     * inbox, privacy and countries.
     */
    public interface OnHomeFragmentInteractionListener {
        void OnHomeFragmentInteraction(String sAction);
    }
}

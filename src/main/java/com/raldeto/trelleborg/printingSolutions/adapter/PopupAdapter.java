/*
 * Builds the map info-window contents for a dealer marker, looking the dealer up by the id carried
 * in the marker's snippet. Each text line is filled from the dealer, or hidden when its value is
 * the literal string "null". The dealer shown, its email and its website are also left in fields,
 * where they stay after the window is built.
 */
package com.raldeto.trelleborg.printingSolutions.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.raldeto.trelleborg.printingSolutions.R;
import com.raldeto.trelleborg.printingSolutions.app.Controller;
import com.raldeto.trelleborg.printingSolutions.model.Dealer;

public class PopupAdapter implements GoogleMap.InfoWindowAdapter {

    LayoutInflater inflater = null;
    Dealer d;

    public String email;
    public String website;

    public PopupAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame, so the map calls getInfoContents
        // for the inside only.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Inflated with no parent, since the map draws the returned view itself.
        View popup = inflater.inflate(R.layout.dealer_popup, null);

        // The marker snippet carries the dealer id
        final String id_dealer = marker.getSnippet();

        // A marker without a snippet gets the bare layout, and d, email and website keep their
        // values from the previous popup.
        if(id_dealer!=null) {

            d = Controller.get().getDealerFrom(id_dealer);

            TextView tv = (TextView) popup.findViewById(R.id.title);
            // Each field is compared with the text "null", not with a null reference; a field
            // holding that text is hidden.
            if(!d.getTitle().equals("null")) {
                tv.setText(d.getTitle());
            }else{
                tv.setVisibility(View.GONE);
            }
            tv = (TextView) popup.findViewById(R.id.address);
            if(!d.getFormatted_address().equals("null")){
                tv.setText(d.getFormatted_address());
            }else{
                tv.setVisibility(View.GONE);
            }
            tv = (TextView) popup.findViewById(R.id.phone);
            if (!d.getPhone().equals("null")) {
                tv.setText(d.getPhone());
            }else{
                tv.setVisibility(View.GONE);
            }
            tv = (TextView) popup.findViewById(R.id.email);
            if (!d.getEmail().equals("null")) {
                tv.setText(d.getEmail());
                email = d.getEmail();
            }else{
                tv.setVisibility(View.GONE);
                email = "";
            }
            tv = (TextView) popup.findViewById(R.id.website);
            if (!d.getWebsite().equals("null")) {
                tv.setText(d.getWebsite());
            }else{
                tv.setVisibility(View.GONE);
            }
            // Assigned whether or not it is "null", unlike email, which is cleared to an empty
            // string in that case.
            website = d.getWebsite();
        }
        return (popup);
    }
}

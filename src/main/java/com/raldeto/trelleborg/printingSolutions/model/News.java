/*
 * Holds one feed item as five strings set once in the constructor, with a getter for each and no
 * setters.
 */
package com.raldeto.trelleborg.printingSolutions.model;

/**
 * One item of the news feed. The description is HTML.
 */
public class News {

    private String titolo;
    private String descrizione;
    private String date;
    /**
     * Both links are kept as plain strings exactly as given to the constructor.
     */
    private String newsurl;
    private String imgurl;

    public News(String titolo, String descrizione, String date, String newsurl, String imgurl) {
        this.titolo = titolo;
        this.descrizione = descrizione;
        this.date = date;
        this.newsurl = newsurl;
        this.imgurl = imgurl;
    }

    public String getTitolo() {
        return titolo;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public String getDate() {
        return date;
    }

    public String getNewsurl() {
        return newsurl;
    }

    public String getImgurl() {
        return imgurl;
    }
}

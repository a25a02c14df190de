package com.elbemex.dictionary.model;

/**
 * One row of the quote table: id, the idiom's text, its letter (cat) and the bookmark flag, all
 * as text; a favorite of "1" means bookmarked.
 */
public class Idiom {
    /**
     * Fields are package-private, so other classes in model may set them without setters.
     */
    String id;
    String text;
    String cat;
    String favorite;

    public Idiom(String id, String text, String cat, String favorite) {
        this.id = id;
        this.text = text;
        this.cat = cat;
        this.favorite = favorite;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    /**
     * The idiom as its list row shows it.
     */
    public String getWord() {
        // Returns text, the same value getText gives.
        return text;
    }

    public String getFavorite() {
        return favorite;
    }
}

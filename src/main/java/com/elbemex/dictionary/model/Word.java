/*
 * Holds one dictionary row for the lists that getWordsById and searchWords return, filled in
 * column order; getFavorite returns the flag that setFavorite changes.
 */
package com.elbemex.dictionary.model;

public class Word {
    int id;
    int tableId;
    String word;
    String meaning;
    int favorite;

    public Word(int id, int tableId, String word, String meaning, int favorite) {
        this.id = id;
        this.tableId = tableId;
        this.word = word;
        this.meaning = meaning;
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }

    public int getFavorite() {
        return favorite;
    }
}

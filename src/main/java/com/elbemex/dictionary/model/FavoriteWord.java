/*
 * Holds a row that getFavoriteWords read with favorite = 1, in the same column order as Word; only
 * id, word and meaning have getters.
 */
package com.elbemex.dictionary.model;

public class FavoriteWord {
    int id;
    int tableId;
    String word;
    String meaning;
    int favorite;

    public FavoriteWord(int id, int tableId, String word, String meaning, int favorite) {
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
}

/*
 * Holds one dictionary row as getWord and getRandomWord read it, filled in the column order id,
 * tableid, word, meaning, favorite; tableId has no getter.
 */
package com.elbemex.dictionary.model;

public class DictionaryWord {
    int id;
    int tableId;
    String word;
    String meaning;
    int favorite;

    public DictionaryWord(int id, int tableId, String word, String meaning, int favorite){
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

    /**
     * The stored flag that setFavorite writes; getFavoriteWords treats 1 as marked.
     */
    public int getFavorite() {
        return favorite;
    }
}

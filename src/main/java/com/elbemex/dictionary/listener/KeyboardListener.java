/*
 * Callbacks that CustomKeyboard sends on deletion, language switch, field click and the -7 key.
 */
package com.elbemex.dictionary.listener;

public interface KeyboardListener {
    void onTextLengthChanged(int size);
    void onLanguageChanged(boolean isEnglish);
    void onEditTextClicked();
    void onEnterPressed();
}

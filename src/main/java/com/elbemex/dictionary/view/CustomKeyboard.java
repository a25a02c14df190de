/*
 * An onKey handler takes the focused EditText and its cursor position, then edits the text, moves
 * the cursor or focus, or swaps the Keyboard shown in the KeyboardView. The active layout is
 * tracked by pashtoMode, pashtoAlternate, upperCase and numericMode, which the DONE, -1 and
 * MODE_CHANGE keys change together. registerEditText links a field's focus, click and touch events
 * to showKeyboard and hide, and setLayout resets the flags for a chosen layout. The listener hears
 * about deletions, language switches, field clicks and the -7 key.
 */
package com.elbemex.dictionary.view;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elbemex.dictionary.R;
import com.elbemex.dictionary.listener.KeyboardListener;

/**
 * Drives an in-app KeyboardView for fields bound with registerEditText, switching among English
 * lower/capital, Pashto and numeric layouts. The system soft keyboard is kept hidden.
 */
public class CustomKeyboard {

    /**
     * upperCase picks the capital English layout over the lowercase one; firstKey arms the one
     * auto-lowercase after a typed character; while firstFocus is false, the next focus change is
     * swallowed.
     */
    private boolean upperCase = true, firstFocus = false, numericMode = false, numericLocked = false, firstKey = true;
    /**
     * pashtoAlternate is true while pashto_view2 is shown and false while pashto_view is shown.
     */
    private boolean pashtoMode = false, pashtoAlternate = false;
    private KeyboardListener listener;
    private KeyboardView keyboardView;
    private Activity activity;

    /**
     * viewID must name a KeyboardView in the activity's layout. upperCase starts true whichever
     * layoutID is passed.
     */
    public CustomKeyboard(KeyboardListener listener, Activity activity, int viewID, int layoutID) {
        this.listener = listener;
        upperCase = true;
        this.activity = activity;

        keyboardView = (KeyboardView) activity.findViewById(viewID);
        keyboardView.setKeyboard(new Keyboard(activity, layoutID));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor installs it.
     */
    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int keyCode, int[] keyCodes) {

            Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            View focusedView = activity.getWindow().getCurrentFocus();
            // Keys do nothing while no view has focus; a focused view that is not an EditText
            // makes the cast below throw.
            if (focusedView == null) return;

            EditText focusedEditText = (EditText) focusedView;
            Editable editable = focusedEditText.getText();
            int start = focusedEditText.getSelectionStart();

            if (keyCode == Keyboard.KEYCODE_CANCEL) {

                hide();

            } else if (keyCode == Keyboard.KEYCODE_DELETE) {
                // Removes the character before the cursor, then reports the new length: "abc" with
                // the cursor at 3 becomes "ab" and the listener gets 2. At position 0 nothing is
                // deleted.
                if (editable != null && start > 0) {
                    editable.delete(start - 1, start);
                }
                listener.onTextLengthChanged(editable.length());

            } else if (keyCode == 55006) {
                // 55006 empties the field; unlike delete, it does not notify the listener.
                if (editable != null) {
                    editable.clear();
                }

            } else if (keyCode == 55002) {

                // 55002 and 55003 move the cursor one place left or right and stop at either end
                // of the text.
                if (start > 0) {
                    focusedEditText.setSelection(start - 1);
                }

            } else if (keyCode == 55003) {

                if (start < focusedEditText.length()) {
                    focusedEditText.setSelection(start + 1);
                }
            } else if (keyCode == 55001) {

                // 55001 and 55004 put the cursor at the start or end of the text.
                focusedEditText.setSelection(0);

            } else if (keyCode == 55004) {

                focusedEditText.setSelection(focusedEditText.length());

            } else if (keyCode == 55000) {

                // 55000 and 55005 move focus to the nearest focusable view to the right or left;
                // when there is none the key does nothing.
                View nextFocus = focusedEditText.focusSearch(View.FOCUS_RIGHT);
                if (nextFocus == null) return;
                nextFocus.requestFocus();
            } else if (keyCode == 55005) {

                View nextFocus = focusedEditText.focusSearch(View.FOCUS_LEFT);
                if (nextFocus == null) return;
                nextFocus.requestFocus();

            } else if (keyCode == Keyboard.KEYCODE_DONE) {

                // DONE swaps layouts within the current language: Pashto alternates between
                // pashto_view and pashto_view2, and English toggles case. Either way it leaves
                // numeric mode, so from the lowercase numeric state it goes to
                // english_capital_view with upperCase true.
                if (pashtoMode) {

                    if (pashtoAlternate) {

                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.pashto_view));
                        pashtoAlternate = false;

                    } else {
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.pashto_view2));
                        pashtoAlternate = true;
                    }

                } else {
                    if (upperCase) {
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.english_view));
                        upperCase = false;
                    } else {
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.english_capital_view));
                        upperCase = true;
                    }
                }

                numericMode = false;

            } else if (keyCode == -1) {

                // Switching to English restores the case held in upperCase. Switching to Pashto
                // starts on pashto_view. The listener gets true for English and false for Pashto.
                if (pashtoMode) {

                    if (upperCase) {
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.english_capital_view));
                    } else {
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.english_view));
                    }

                    pashtoMode = false;
                    listener.onLanguageChanged(true);

                } else {

                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.pashto_view));
                    pashtoMode = true;
                    pashtoAlternate = false;
                    listener.onLanguageChanged(false);
                }

                numericMode = false;

            } else if (keyCode == Keyboard.KEYCODE_MODE_CHANGE) {

                // Toggles numeric mode: numeric_view_urdu in Pashto and numeric_view otherwise.
                // Leaving numeric mode in Pashto shows pashto_view, whatever pashtoAlternate
                // holds.
                if (numericMode) {
                    if (pashtoMode) {
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.pashto_view));
                    } else {
                        if (upperCase) {
                            keyboardView.setKeyboard(new Keyboard(activity, R.xml.english_capital_view));
                        } else {
                            keyboardView.setKeyboard(new Keyboard(activity, R.xml.english_view));
                        }
                    }
                    numericMode = false;

                } else {

                    if (pashtoMode) {
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.numeric_view_urdu));
                    } else {
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.numeric_view));
                    }

                    numericMode = true;
                }
            } else if (keyCode == -6) {

                // In Pashto mode this key does nothing.
                if (pashtoMode) return;

                if (numericLocked) {
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.numeric_view));
                    numericLocked = false;
                }
            } else if (keyCode == -7) {

                // Only notifies the listener; nothing is inserted.
                listener.onEnterPressed();

            } else {

                // Any other code is inserted as a character at the cursor, for example 97 inserts
                // "a", after a 15 ms buzz, which needs the VIBRATE permission. Typing does not
                // call onTextLengthChanged.
                v.vibrate(15);
                editable.insert(start, Character.toString((char) keyCode));

                // Auto-lowercase after the first English capital letter. Only setLayout
                // with a non-Pashto layout re-arms firstKey.
                if (firstKey && upperCase && !pashtoMode && !numericMode) {
                    firstKey = false;
                    upperCase = false;
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.english_view));
                }
            }
        }

        // Required by the interface; presses, releases, text and swipes are ignored.
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence s) {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }

    };

    public void registerEditText(int id) {

        // id must name an EditText in the activity. firstFocus is shared by every registered
        // field.
        EditText editText = (EditText) activity.findViewById(id);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The first focus change after registration, or after setLayout with a non-Pashto
                // layout, is swallowed. After that, gaining focus shows the keyboard and losing
                // focus hides it.
                if (!firstFocus) {
                    firstFocus = true;
                    return;
                }
                if (hasFocus) {
                    showKeyboard(v);

                } else {
                    hide();
                }
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onEditTextClicked();
                showKeyboard(v);

            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the type is TYPE_NULL the EditText handles the touch without opening the
                // system keyboard, so a tap still moves the cursor and, on release, fires the
                // click listener. The old type is restored, and returning true stops any further
                // touch handling.
                EditText edittext = (EditText) v;
                int inType = edittext.getInputType();
                edittext.setInputType(InputType.TYPE_NULL);
                edittext.onTouchEvent(event);
                edittext.setInputType(inType);
                return true;
            }
        });

        // Adds the no-suggestions flag on top of the field's existing input type.
        editText.setInputType(editText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

    }

    public void showKeyboard(View v) {

        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        // With a null view, only this keyboard is shown and the system keyboard is left as it is.
        if (v != null) ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                v.getWindowToken(), 0);

    }

    public boolean isShowing() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        // GONE also removes the keyboard from layout, and isShowing then returns false.
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }

    /**
     * Only pashto_view is treated as Pashto: it turns Pashto mode on with the first Pashto layout
     * and leaves upperCase, firstKey and numericMode unchanged. Any other id resets the keyboard
     * to English capital, armed for auto-lowercase and not numeric, and makes the next focus
     * change be swallowed.
     */
    public void setLayout(int xmlLayoutID) {

        if (R.xml.pashto_view == xmlLayoutID) {
            firstFocus = true;
            pashtoMode = true;
            pashtoAlternate = false;
        } else {
            firstFocus = false;
            pashtoMode = false;
            firstKey = true;
            upperCase = true;
            numericMode = false;
        }

        keyboardView.setKeyboard(new Keyboard(activity, xmlLayoutID));
    }

}

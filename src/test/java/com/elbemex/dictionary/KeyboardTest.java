/*
 * Tests the in-app keyboard, switched on from the drawer, by feeding key codes straight to its
 * action listener. Each test then checks the search field, the result list, the language radio
 * buttons, the keyboard's visibility or which layout is showing. Setup leaves the restarted main
 * screen with the English search field focused, so typed keys go into it.
 */
package com.elbemex.dictionary;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.elbemex.dictionary.StartApp.idle;
import static com.elbemex.dictionary.StartApp.launch;
import static com.elbemex.dictionary.StartApp.next;
import static com.elbemex.dictionary.StartApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    private MainActivity main;
    private KeyboardView keyboard;

    /** Switches the in-app keyboard on in the drawer, which restarts the main screen with it. */
    @Before
    public void switchOn() throws Exception {
        MainActivity first = launch();
        ((Switch) first.findViewById(R.id.keyswitch)).setChecked(true);
        // Turning the switch on finishes the first main screen and starts a new one; next picks up
        // that new one.
        assertTrue(first.isFinishing());
        main = next(first);
        assertEquals("Off Custom Keyboard", text(main, R.id.switchtext));
        keyboard = (KeyboardView) main.findViewById(R.id.keyboardview);
        EditText field = (EditText) main.findViewById(R.id.tooledengsearch);
        field.requestFocus();
        field.performClick();
    }

    private void press(int... codes) {
        // getOnKeyboardActionListener is protected on KeyboardView, so it is called by reflection.
        // After the keys, idling lets text watchers and searches run.
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(keyboard, "getOnKeyboardActionListener");
        for (int code : codes) {
            keys.onKey(code, null);
        }
        idle();
    }

    /** The first key of the layout showing, which tells the layouts apart. */
    private int firstKey() {
        // The first code is 'Q' in the upper-case English layout, 'q' in lower case, '1' in
        // numbers, and a Pashto letter in the Pashto layouts.
        return keyboard.getKeyboard().getKeys().get(0).codes[0];
    }

    @Test
    public void keysTypeIntoTheSearchAndTheLanguageKeySwitchesIt() {
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // Typing "Boy" narrows the English search to one word.
        press('B', 'o', 'y');
        assertEquals("Boy", text(main, R.id.tooledengsearch));
        assertEquals(1, ((ListView) main.findViewById(R.id.searchlistword)).getAdapter().getCount());
        // Code -5 deletes the last character, -1 switches the language and checks the Pashto radio
        // button, and -3 hides the keyboard.
        press(-5);
        assertEquals("Bo", text(main, R.id.tooledengsearch));
        press(-1);
        assertTrue(((RadioButton) main.findViewById(R.id.toolradiourdu)).isChecked());
        assertEquals("Pashto to English", text(main, R.id.toolheading));
        press(-3);
        assertEquals(View.GONE, keyboard.getVisibility());
    }

    @Test
    public void layoutsSwitchBetweenCaseNumbersAndPashto() {
        // The layout starts in upper case and drops to lower case after one capital. Code -4
        // toggles the case, and -2 enters numbers; a second -2 returns to the case held before.
        assertEquals('Q', firstKey());
        press('B');
        assertEquals("the first capital drops to lower case", 'q', firstKey());
        press(-4);
        assertEquals('Q', firstKey());
        press(-2);
        assertEquals('1', firstKey());
        press(-2);
        assertEquals("leaving numbers restores the case", 'Q', firstKey());
        // Code -1 moves to Pashto, where -4 and -2 change to the other Pashto layouts. A second -1
        // returns to English in lower case, because the main screen sets that layout.
        press(-1);
        assertEquals('آ', firstKey());
        press(-4);
        assertEquals('س', firstKey());
        press(-2);
        assertEquals('۱', firstKey());
        press(-1);
        assertEquals("back in English the main screen sets the English layout", 'q', firstKey());
    }
}

/*
 * An AppCompat autocomplete field that intercepts the Back key before the input method handles it.
 * While the suggestion popup is showing and the press actually hides the keyboard, the key is
 * consumed and an optional listener is notified. In every other case the event goes to normal
 * handling.
 */
package com.jallavik.gps.map.route.navigation.places.finder.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    private AutoCompleteBackPressListener autoCompleteBackPressListener;


    public CustomAutoCompleteTextView(Context context) {
        super(context);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface AutoCompleteBackPressListener {
        void onAutoBackKeyPressed();
    }

    public void setBackKeyListener(AutoCompleteBackPressListener autoCompleteBackPressListener) {
        this.autoCompleteBackPressListener = autoCompleteBackPressListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back with no popup open, or when hideSoftInputFromWindow returns false, falls through to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && isPopupShowing()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.hideSoftInputFromWindow(findFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
                if (autoCompleteBackPressListener != null) {
                    autoCompleteBackPressListener.onAutoBackKeyPressed();
                    return true;
                }
                // The event is consumed whether or not a listener has been set.
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }
}

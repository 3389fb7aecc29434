/*
 * Lets a TextWatcher be written as a lambda: only afterTextChanged is abstract, and the other two
 * callbacks default to doing nothing.
 */
package com.belvinia.base.util;

import android.text.Editable;
import android.text.TextWatcher;

public interface ITextWatcher extends TextWatcher {

    @Override
    void afterTextChanged(Editable s);

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}

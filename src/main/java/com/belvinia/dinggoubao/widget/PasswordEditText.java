/*
 * A password field with an eye icon at its right end that shows the text only while the icon is
 * pressed. The icon appears when the field has focus and holds text. Focus changes pass through
 * this class so that check runs, and an outside focus listener is still called. A touch down over
 * the icon switches to plain text, and the matching up or cancel masks it again.
 */
package com.belvinia.dinggoubao.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvinia.dinggoubao.R;

public class PasswordEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {
    private Drawable clearIcon;
    /**
     * Holds the caller's listener, while the view itself stays the registered one.
     */
    private OnFocusChangeListener focusListener;
    private boolean passwordVisible = false;
    private int iconWidth;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    private void initClearIcon() {
        setSelectAllOnFocus(true);
        // Index 2 is the right drawable; one given in the layout wins over the default eye icon.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = this.getResources().getDrawable(R.drawable.ic_eye);
        }
        iconWidth = clearIcon.getIntrinsicWidth();
        // Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws with the drawable's own bounds.
        clearIcon.setBounds(0, 0, iconWidth, clearIcon.getIntrinsicHeight());
        //default hide the controller
        setClearIconVisible(false);
        // Registers this class as the focus listener, with no outside listener yet.
        setOnFocusChangeListener(null);
        addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.setClearIconVisible(this.isFocused() && s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public int getIntrinsicWidth() {
        return iconWidth;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.setClearIconVisible(hasFocus && this.getText().length() > 0);

        if (focusListener != null) {
            this.focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.focusListener = listener;
        // Whatever the caller passes, the view keeps itself as the listener and forwards to the
        // stored one.
        super.setOnFocusChangeListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only while the icon is shown, that is, while the field is focused and not empty.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only x is checked. For example, a width of 600, right padding of 20 and a 48 px
                // icon accept x between 532 and 580, at any height.
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())) &&
                        (event.getX() < (getWidth() - getPaddingRight()));

                if (isInnerWidth) {
                    passwordVisible = true;
                    setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Consuming the down keeps this view receiving the rest of the gesture, so the
                    // up below masks the text again.
                    return true;
                }
            }
        }
        // Runs for each up or cancel after a reveal, even if the icon was hidden meanwhile.
        if (passwordVisible && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            passwordVisible = false;
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * Disabling an enabled field saves the current hint in the tag and clears the hint. Enabling
     * restores it from the tag. The view's tag is therefore taken by this logic.
     */
    @Override
    public void setEnabled(boolean enabled) {
        boolean wasEnabled = isEnabled();
        super.setEnabled(enabled);
        // Disabling an already disabled field sets the hint to empty again, while enabling with no
        // tag returns early and keeps the hint.
        CharSequence hint = "";
        if (enabled) {
            if (getTag() == null) return;
            // The tag must hold a CharSequence, or this cast throws.
            hint = (CharSequence) getTag();
        } else if (wasEnabled) {
            setTag(getHint());
        }
        setHint(hint);
    }
}

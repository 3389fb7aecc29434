/*
 * A search box widget that inflates a layout holding a clearable edit text and a voice button. The
 * view registers itself as the edit text's TextWatcher and passes each callback on to one outside
 * watcher. Releasing the Enter key sends the query to OnSearchListener with its spaces removed.
 * The voice button stays hidden until a voice listener is set, and a tap then hands that listener
 * the edit text itself.
 */
package com.belvinia.base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvinia.base.R;
import com.belvinia.base.voice.OnVoiceClickListener;

public class SearchView extends FrameLayout implements TextWatcher {
    private ClearEditText mEditText;
    /**
     * Holds at most one outside watcher; while it is null, text callbacks are dropped.
     */
    private TextWatcher mTextWatcher;
    private ImageView mImgVoice;

    private OnSearchListener mOnSearchListener;
    private OnVoiceClickListener mOnVoiceClickListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = View.inflate(context, R.layout.base_view_search, this);

        mEditText = (ClearEditText) view.findViewById(R.id.search);
        // Because this view is the edit text's listener, addTextChangedListener can change the
        // target later without touching the edit text.
        mEditText.addTextChangedListener(this);
        mEditText.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on key-up makes one Enter press fire onSearch once instead of on both
            // down and up.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && mOnSearchListener != null) {
                    // Removes every plain space, so "ab c " becomes "abc"; other whitespace is
                    // kept.
                    mOnSearchListener.onSearch(((EditText) v).getText().toString().replace(" ", ""));
                    return true;
                }
            }
            // Returning false when no listener is set lets Enter and other keys fall through to
            // the default handling.
            return false;
        });

        mImgVoice = (ImageView) findViewById(R.id.img_voice);
        // Hidden from the start, so the voice button appears only after setOnVoiceClickListener
        // runs.
        mImgVoice.setVisibility(GONE);
        mImgVoice.setOnClickListener(v -> {
            if (mOnVoiceClickListener != null) {
                mOnVoiceClickListener.onVoiceClick(mEditText);
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mTextWatcher != null) {
            mTextWatcher.afterTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mTextWatcher != null) {
            mTextWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mTextWatcher != null) {
            mTextWatcher.onTextChanged(s, start, before, count);
        }
    }

    /**
     * Replaces any earlier watcher instead of adding another one; passing null stops the
     * forwarding.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        mTextWatcher = textWatcher;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public CharSequence getText() {
        return mEditText.getText();
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    public void setHint(int resId) {
        mEditText.setHint(resId);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        mOnSearchListener = onSearchListener;
    }

    /**
     * Shows the voice button even when the listener passed in is null.
     */
    public void setOnVoiceClickListener(OnVoiceClickListener onVoiceClickListener) {
        mImgVoice.setVisibility(VISIBLE);
        mOnVoiceClickListener = onVoiceClickListener;
    }

    public void setText(CharSequence text) {
        mEditText.setText(text);
    }

    public void setText(int resId) {
        mEditText.setText(resId);
    }

    /**
     * Receives the query after every space has been stripped from it.
     */
    public interface OnSearchListener {
        void onSearch(String text);
    }
}

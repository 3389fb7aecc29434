/*
 * A search box that inflates its layout into itself and exposes the ClearEditText inside. It
 * registers itself as the field's TextWatcher and forwards each callback to one optional outside
 * watcher. Callers therefore set a watcher here instead of attaching listeners to the field.
 */
package com.belvinia.dinggoubao.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.belvinia.base.widget.ClearEditText;
import com.belvinia.dinggoubao.R;

public class SearchView extends FrameLayout implements TextWatcher {
    private ClearEditText editText;
    private TextWatcher textWatcher;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View root = View.inflate(context, R.layout.base_view_search, null);
        // Fills this FrameLayout.
        this.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        editText = (ClearEditText) root.findViewById(R.id.search);
        // Added once here; setTextWatcher only changes where the callbacks are forwarded.
        editText.addTextChangedListener(this);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setHint(int resid) {
        editText.setHint(resid);
    }

    /**
     * Text set here goes through the field's watchers, so the outside watcher also sees it.
     */
    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setText(int resid) {
        editText.setText(resid);
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        // Replaces any earlier watcher; null stops forwarding.
        this.textWatcher = textWatcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (textWatcher != null) {
            textWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textWatcher != null) {
            textWatcher.afterTextChanged(s);
        }
    }

}

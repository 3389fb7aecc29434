/*
 * A vertical LinearLayout holds a title from PluginViews.title above a single-line ClearEditText,
 * and the whole layout is this row's only child. setKey has to run before the row is used, because
 * it fills both the title and the hint and stores the key that setSelected writes under.
 * PluginWindow calls setSelected on confirm and reset on its reset button, while showing and
 * hiding need no work here.
 */
package com.belvinia.base.widget.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvinia.base.widget.ClearEditText;

/**
 * Filter row with a text field. Its value is the trimmed text ("" when empty).
 */
public class InputPluginView extends IPluginView {
    private final TextView mTitle;
    private final ClearEditText mEditText;

    public InputPluginView(@NonNull Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mTitle = PluginViews.title(context);
        layout.addView(mTitle);
        mEditText = new ClearEditText(context);
        mEditText.setSingleLine(true);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEditText.setTextColor(PluginViews.COLOR_TITLE);
        layout.addView(mEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(layout);
    }

    @Override
    public void setKey(String key) {
        super.setKey(key);
        mTitle.setText(key);
        // The hint is the fixed prompt prefix followed by the key, so each row's hint names its
        // own filter.
        mEditText.setHint("请输入" + key);
    }

    @Override
    public void setSelected(PluginWindow.Selected selected) {
        // A null Editable becomes "", so this row always puts a String under its key, and text of
        // only spaces also ends up as "".
        selected.put(getKey(), mEditText.getText() == null ? "" : mEditText.getText().toString().trim());
    }

    @Override
    public void reset() {
        // Only the text is cleared; the key and title stay as set.
        mEditText.setText("");
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }
}

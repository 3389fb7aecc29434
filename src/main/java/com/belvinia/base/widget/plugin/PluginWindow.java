package com.belvinia.base.widget.plugin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvinia.base.R;
import com.belvinia.base.ui.BaseShadowPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Filter panel sliding in from the right edge. It stacks one row (IPluginView) per bound filter,
 * each under its key, with reset and confirm buttons. Confirm collects every row's value into a
 * Selected, keyed by the row's key, hands it to the listener and closes the panel:
 * bindDateInterval gives a Date[2] {start, end}, bindObject a List of the picked items (null
 * until something was picked), bindFlow a List of the chosen items, bindInput a String.
 */
public class PluginWindow extends BaseShadowPopupWindow {
    private final List<IPluginView> mPluginViews;
    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        void onSelect(Selected selected);
    }

    /**
     * Text shown for a choice of a flow row.
     */
    public interface LabelProvider<T> {
        Object getLabel(T item);
    }

    /**
     * The values of all rows, by key.
     */
    public static class Selected {
        private final Map<String, Object> values = new HashMap<>();

        public void put(String key, Object value) {
            values.put(key, value);
        }

        public Object get(String key) {
            return values.get(key);
        }
    }

    private PluginWindow(Activity activity, List<IPluginView> pluginViews) {
        super(activity);
        mPluginViews = pluginViews;
        int pad = AutoSizeUtils.dp2px(mActivity, 16);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        ScrollView scroll = new ScrollView(activity);
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(pad, pad, pad, pad);
        for (IPluginView view : pluginViews) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = AutoSizeUtils.dp2px(mActivity, 20);
            rows.addView(view, params);
        }
        scroll.addView(rows);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView reset = button("重置", PluginViews.COLOR_TEXT, PluginViews.COLOR_CHIP);
        TextView confirm = button("确定", 0xFFFFFFFF, PluginViews.COLOR_ACCENT);
        buttons.addView(reset, new LinearLayout.LayoutParams(0, AutoSizeUtils.dp2px(mActivity, 48), 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, AutoSizeUtils.dp2px(mActivity, 48), 1));
        root.addView(buttons);
        reset.setOnClickListener(v -> reset());
        confirm.setOnClickListener(v -> confirm());

        setContentView(root);
        setWidth(AutoSizeUtils.dp2px(mActivity, 300));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.BaseRightAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Shows the panel on the right edge at full height.
     */
    public void show() {
        for (IPluginView view : mPluginViews) {
            view.onShow();
        }
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.END, 0, 0);
    }

    @Override
    public void dismiss() {
        for (IPluginView view : mPluginViews) {
            view.onHide();
        }
        super.dismiss();
    }

    private void reset() {
        for (IPluginView view : mPluginViews) {
            view.reset();
        }
    }

    private void confirm() {
        Selected selected = new Selected();
        for (IPluginView view : mPluginViews) {
            view.setSelected(selected);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(selected);
        }
        if (isShowing()) {
            dismiss();
        }
    }

    private TextView button(String text, int textColor, int background) {
        TextView button = new TextView(mActivity);
        button.setText(text);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(background);
        return button;
    }


    /**
     * Adds rows in call order. The activity must be the screen (an IView) the rows report to.
     */
    public static class Builder {
        private final Activity activity;
        private final List<IPluginView> pluginViews = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder bindDateInterval(String key, Date start, Date end) {
            DateIntervalPluginView view = new DateIntervalPluginView(activity);
            view.setKey(key);
            view.setDates(start, end);
            pluginViews.add(view);
            return this;
        }

        /**
         * A row that opens routePath (with args under the extra "args"); the screen there posts
         * an event of eventClass with the picked items.
         */
        public <E, T extends ObjectEvent<E>> Builder bindObject(String key, String routePath, String args, Class<T> eventClass) {
            ObjectPluginView<E, T> view = new ObjectPluginView<>(activity);
            view.setKey(key);
            view.setPath(routePath, args);
            view.setEventClass(eventClass);
            pluginViews.add(view);
            return this;
        }

        public <T> Builder bindFlow(String key, boolean single, List<T> items, LabelProvider<T> labelProvider) {
            FlowPluginView<T> view = new FlowPluginView<>(activity);
            view.setKey(key);
            view.setItems(single, items, labelProvider);
            pluginViews.add(view);
            return this;
        }

        public Builder bindInput(String key) {
            InputPluginView view = new InputPluginView(activity);
            view.setKey(key);
            pluginViews.add(view);
            return this;
        }

        public PluginWindow create() {
            return new PluginWindow(activity, pluginViews);
        }
    }
}

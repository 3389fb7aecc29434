/*
 * Static helpers and colour constants that give the filter rows and PluginWindow's buttons the
 * same text sizes, colours and spacing. Every size goes through AutoSizeUtils.dp2px, so it scales
 * with the screen.
 */
package com.belvinia.base.widget.plugin;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Shared look of the filter rows.
 */
final class PluginViews {
    static final int COLOR_TITLE = 0xFF272727;
    static final int COLOR_TEXT = 0xFF525252;
    static final int COLOR_ACCENT = 0xFF3A8EF6;
    static final int COLOR_CHIP = 0xFFF2F2F2;

    private PluginViews() {
    }


    static TextView title(Context context) {
        TextView title = new TextView(context);
        title.setTextColor(COLOR_TITLE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Bottom padding only, which separates the title from the control below it.
        title.setPadding(0, 0, 0, AutoSizeUtils.dp2px(context, 8));
        return title;
    }

    /**
     * A rounded box; selected boxes are outlined in the accent colour.
     */
    static TextView box(Context context, boolean selected) {
        TextView box = new TextView(context);
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        box.setPadding(AutoSizeUtils.dp2px(context, 12), AutoSizeUtils.dp2px(context, 6), AutoSizeUtils.dp2px(context, 12), AutoSizeUtils.dp2px(context, 6));
        mark(box, selected);
        return box;
    }

    static void mark(TextView box, boolean selected) {
        Context context = box.getContext();
        // A new drawable on each call, so re-marking a box replaces its whole background instead
        // of changing one another box may hold.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(AutoSizeUtils.dp2px(context, 4));
        background.setColor(selected ? 0xFFEAF3FE : COLOR_CHIP);
        // An unselected box's stroke matches its fill, so no border shows, yet it keeps the same
        // 1dp outline width as a selected box.
        background.setStroke(AutoSizeUtils.dp2px(context, 1), selected ? COLOR_ACCENT : COLOR_CHIP);
        box.setBackground(background);
        box.setTextColor(selected ? COLOR_ACCENT : COLOR_TEXT);
    }
}

/*
 * Formats every value as an empty string, so no value labels appear wherever this formatter is
 * used.
 */
package com.belvinia.dinggoubao.app.store.report.view;

// 空白的formatter
class BlankValueFormatter extends ValueFormatter {

    final BaBarView view;

    BlankValueFormatter(BaBarView barView) {
        this.view = barView;
    }

    @Override
    public String formatValue(float value) {
        return "";
    }
}

/*
 * Stand-in for android-wheel (kankan.wheel.widget): WheelViewAdapter, the items of a WheelView:
 * their count, the view of one item, and a blank view for the rows beyond the ends.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);
}

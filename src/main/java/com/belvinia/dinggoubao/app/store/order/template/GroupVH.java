/*
 * Holds the views of one template header row, found once by ID in the constructor: the template
 * name text, an arrow image and a content layout that the cast requires to be a RelativeLayout.
 */
package com.belvinia.dinggoubao.app.store.order.template;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvinia.dinggoubao.R;

public class GroupVH extends RecyclerView.ViewHolder {
    public TextView templateName;
    public ImageView arrowDown;
    public RelativeLayout content;

    public GroupVH(View itemView) {
        super(itemView);
        templateName = (TextView) itemView.findViewById(R.id.txt_templateName);
        content = (RelativeLayout) itemView.findViewById(R.id.ll_content);
        arrowDown = (ImageView) itemView.findViewById(R.id.arrow_down);
    }
}

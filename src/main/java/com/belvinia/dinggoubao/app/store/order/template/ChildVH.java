/*
 * Holds the views of one goods row, each found once by ID in the constructor so binding needs no
 * repeated lookups. The row has name, description and price text, an icon, an editable quantity
 * field with sub and add image buttons, and a group layout.
 */
package com.belvinia.dinggoubao.app.store.order.template;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvinia.dinggoubao.R;

public class ChildVH extends RecyclerView.ViewHolder {
    public TextView goodsName;
    public ImageView subButton;
    public ImageView addButton;
    public EditText goodsNum;
    public ImageView goodsIcon;
    public TextView goodsDesc;
    public RelativeLayout groupLayout;
    public TextView goodsPrice;

    public ChildVH(View itemView) {
        super(itemView);
        goodsName = (TextView) itemView.findViewById(R.id.txt_goodsName);
        goodsDesc = (TextView) itemView.findViewById(R.id.txt_goodsDesc);
        subButton = (ImageView) itemView.findViewById(R.id.img_sub);
        addButton = (ImageView) itemView.findViewById(R.id.img_add);
        goodsIcon = (ImageView) itemView.findViewById(R.id.item_goods_icon);
        // Each cast requires the layout's widget to have that type; otherwise construction throws
        // ClassCastException.
        goodsNum = (EditText) itemView.findViewById(R.id.et_goodsNum);
        groupLayout = (RelativeLayout) itemView.findViewById(R.id.rl_group);
        goodsPrice = (TextView) itemView.findViewById(R.id.txt_goods_price);
    }
}

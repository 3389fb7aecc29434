/*
 * Connects DisPurBoardDetailActivity's annotated fields to the views in its layout and routes nine
 * views' clicks to onViewClicked; ButterKnife.bind(this) in the activity's onCreate creates it.
 * The constructor looks up each view by id under a root view, fails if a required view is missing
 * or of the wrong type, and keeps the clickable views in its own fields. unbind reverses all of
 * this once: it clears the activity's fields and the listeners, and a second call throws.
 */
package com.belvinia.dinggoubao.app.distribution.purchaseboard.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class DisPurBoardDetailActivity_ViewBinding implements Unbinder
{
    /**
     * Set by the constructor and cleared first in unbind; null means the bindings are already
     * cleared.
     */
    private DisPurBoardDetailActivity target;

    /**
     * These nine references are kept only so unbind can remove the click listener from each view.
     */
    private View viewGoods;
    private View viewReject;
    private View viewSplit;
    private View viewEdit;
    private View viewOut;
    private View viewSave;
    private View viewBoard;
    private View viewHouse;
    private View viewFinance;

    @UiThread
    public DisPurBoardDetailActivity_ViewBinding(DisPurBoardDetailActivity target)
    {
        // Searches the whole window through its decor view, so it must run after setContentView,
        // which the activity calls before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DisPurBoardDetailActivity_ViewBinding(final DisPurBoardDetailActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is not found under source or the view is not
        // of the given class; the quoted text names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolBar.class);
        target.mTxtBillStatus = Utils.findRequiredViewAsType(source, R.id.txt_bill_status, "field 'mTxtBillStatus'", TextView.class);
        target.mTxtBillNo = Utils.findRequiredViewAsType(source, R.id.txt_bill_no, "field 'mTxtBillNo'", TextView.class);
        target.mTxtBillCreate = Utils.findRequiredViewAsType(source, R.id.txt_bill_create, "field 'mTxtBillCreate'", TextView.class);
        target.mTxtBillCustom = Utils.findRequiredViewAsType(source, R.id.txt_bill_custom, "field 'mTxtBillCustom'", TextView.class);
        target.mTxtBillAmount = Utils.findRequiredViewAsType(source, R.id.txt_bill_amount, "field 'mTxtBillAmount'", TextView.class);
        target.mLLayoutContent = Utils.findRequiredViewAsType(source, R.id.llayout_content, "field 'mLLayoutContent'", LinearLayout.class);
        target.mImgGoodsArrow = Utils.findRequiredViewAsType(source, R.id.img_goods_arrow, "field 'mImgGoodsArrow'", ImageView.class);
        // Views that also carry a click handler are found untyped first so the same View gets the
        // listener, then cast for the field.
        view = Utils.findRequiredView(source, R.id.rlayout_goods, "field 'mRLayoutGoods' and method 'onViewClicked'");
        target.mRLayoutGoods = Utils.castView(view, R.id.rlayout_goods, "field 'mRLayoutGoods'", RelativeLayout.class);
        viewGoods = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been posted
        // through, so a quick double tap runs onViewClicked once; the view is passed on so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.mRecV = Utils.findRequiredViewAsType(source, R.id.rec_v, "field 'mRecV'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.txt_reject, "field 'mTxtReject' and method 'onViewClicked'");
        target.mTxtReject = Utils.castView(view, R.id.txt_reject, "field 'mTxtReject'", TextView.class);
        viewReject = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_edit, "field 'mTxtEdit' and method 'onViewClicked'");
        target.mTxtEdit = Utils.castView(view, R.id.txt_edit, "field 'mTxtEdit'", TextView.class);
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_split, "field 'mTxtSplit' and method 'onViewClicked'");
        target.mTxtSplit = Utils.castView(view, R.id.txt_split, "field 'mTxtSplit'", TextView.class);
        viewSplit = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.mLLayoutBottom = Utils.findRequiredViewAsType(source, R.id.llayout_bottom, "field 'mLLayoutBottom'", LinearLayout.class);
        target.mTxtGoodsCount = Utils.findRequiredViewAsType(source, R.id.txt_goods_count, "field 'mTxtGoodsCount'", TextView.class);
        target.mTxtBillRemark = Utils.findRequiredViewAsType(source, R.id.txt_bill_remark, "field 'mTxtBillRemark'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_out, "field 'mTxtOut' and method 'onViewClicked'");
        target.mTxtOut = Utils.castView(view, R.id.txt_out, "field 'mTxtOut'", TextView.class);
        viewOut = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_save, "field 'mTxtSave' and method 'onViewClicked'");
        target.mTxtSave = Utils.castView(view, R.id.txt_save, "field 'mTxtSave'", TextView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.mLLayoutSave = Utils.findRequiredViewAsType(source, R.id.llayout_save, "field 'mLLayoutSave'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_board, "field 'mTxtBoard' and method 'onViewClicked'");
        target.mTxtBoard = Utils.castView(view, R.id.txt_board, "field 'mTxtBoard'", TextView.class);
        viewBoard = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_house, "field 'mTxtHouse' and method 'onViewClicked'");
        target.mTxtHouse = Utils.castView(view, R.id.txt_house, "field 'mTxtHouse'", TextView.class);
        viewHouse = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_finance, "field 'mTxtFinance' and method 'onViewClicked'");
        target.mTxtFinance = Utils.castView(view, R.id.txt_finance, "field 'mTxtFinance'", TextView.class);
        viewFinance = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        DisPurBoardDetailActivity target = this.target;
        // A second unbind fails here instead of running on fields that are already null.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mToolbar = null;
        target.mTxtBillStatus = null;
        target.mTxtBillNo = null;
        target.mTxtBillCreate = null;
        target.mTxtBillCustom = null;
        target.mTxtBillAmount = null;
        target.mLLayoutContent = null;
        target.mImgGoodsArrow = null;
        target.mRLayoutGoods = null;
        target.mRecV = null;
        target.mTxtReject = null;
        target.mTxtEdit = null;
        target.mTxtSplit = null;
        target.mLLayoutBottom = null;
        target.mTxtGoodsCount = null;
        target.mTxtBillRemark = null;
        target.mTxtOut = null;
        target.mTxtSave = null;
        target.mLLayoutSave = null;
        target.mTxtBoard = null;
        target.mTxtHouse = null;
        target.mTxtFinance = null;

        // Removing each listener drops the anonymous listener, which holds target, from its view.
        viewGoods.setOnClickListener(null);
        viewGoods = null;
        viewReject.setOnClickListener(null);
        viewReject = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewSplit.setOnClickListener(null);
        viewSplit = null;
        viewOut.setOnClickListener(null);
        viewOut = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewBoard.setOnClickListener(null);
        viewBoard = null;
        viewHouse.setOnClickListener(null);
        viewHouse = null;
        viewFinance.setOnClickListener(null);
        viewFinance = null;
    }
}

/*
 * A title bar that reads its title, right-hand text, left and right image resources and a
 * showSearch flag from XML attributes, then inflates its layout and sets which children are
 * visible from those values. At construction the search box and the title exclude each other:
 * showSearch true shows the SearchView and hides the title. Each setter afterwards forces its own
 * child visible without hiding the others, so calling setTitle on a search toolbar shows both.
 * Getters expose the right-hand image, the right-hand text and the search view for direct use.
 */
package com.belvinia.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvinia.base.R;
import com.belvinia.base.voice.OnVoiceClickListener;

public class ToolBar extends FrameLayout {
    /**
     * Attribute values are read only during construction; a resource id of 0 means the attribute
     * was not set.
     */
    private CharSequence mTitle;
    private CharSequence mTextRight;
    private int mSrcLeft;
    private int mSrcRight;

    private SearchView mToolbarSearch;
    private ImageView mImgToolbarLeft;
    private TextView mTxtToolbarRight;
    private NumTipImageView mImgToolbarRight;
    private TextView mTxtToolbarTitle;
    private boolean mShowSearch;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes that are not set come back as null strings, 0 ids and false; the array is
        // recycled before the layout is inflated.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ToolBar);
        mTitle = ta.getString(R.styleable.ToolBar_title);
        mTextRight = ta.getString(R.styleable.ToolBar_textRight);
        mSrcLeft = ta.getResourceId(R.styleable.ToolBar_srcLeft, 0);
        mSrcRight = ta.getResourceId(R.styleable.ToolBar_srcRight, 0);
        mShowSearch = ta.getBoolean(R.styleable.ToolBar_showSearch, false);
        ta.recycle();

        // Inflating with this view as the root attaches the layout's children to this FrameLayout,
        // which lets initView find them by id.
        View view = View.inflate(context, R.layout.base_view_toolbar, this);
        initView(view);
    }

    private void initView(View view) {
        mImgToolbarLeft = (ImageView) view.findViewById(R.id.img_toolbar_left);
        mToolbarSearch = (SearchView) view.findViewById(R.id.toolbar_search);
        mTxtToolbarRight = (TextView) view.findViewById(R.id.txt_toolbar_right);
        mImgToolbarRight = (NumTipImageView) view.findViewById(R.id.img_toolbar_right);
        mTxtToolbarTitle = (TextView) view.findViewById(R.id.txt_toolbar_title);

        // A left image id of 0 hides the image and skips setImageResource altogether.
        mImgToolbarLeft.setVisibility(mSrcLeft == 0 ? GONE : VISIBLE);
        if (mSrcLeft != 0) {
            mImgToolbarLeft.setImageResource(mSrcLeft);
        }
        // A null or empty right-hand text hides the text view, although setText still runs with
        // that value.
        mTxtToolbarRight.setVisibility(TextUtils.isEmpty(mTextRight) ? GONE : VISIBLE);
        mTxtToolbarRight.setText(mTextRight);
        mImgToolbarRight.setVisibility(mSrcRight == 0 ? GONE : VISIBLE);
        if (mSrcRight != 0) {
            mImgToolbarRight.setImageResource(mSrcRight);
        }
        // showSearch chooses either the search box or the title, never both at construction.
        mToolbarSearch.setVisibility(mShowSearch ? VISIBLE : GONE);
        mTxtToolbarTitle.setVisibility(mShowSearch ? GONE : VISIBLE);
        mTxtToolbarTitle.setText(mTitle);
    }

    /**
     * Exposed so callers can work with the right-hand tip image directly.
     */
    public NumTipImageView getRightImageView() {
        return mImgToolbarRight;
    }

    public TextView getRightTextView() {
        return mTxtToolbarRight;
    }

    public SearchView getSearchView() {
        return mToolbarSearch;
    }

    /**
     * Shows the left image and sets its drawable even when no srcLeft attribute was given.
     */
    @SuppressLint("ResourceType")
    public void setLeftImageResource(@IdRes int resId) {
        mImgToolbarLeft.setVisibility(VISIBLE);
        mImgToolbarLeft.setImageResource(resId);
    }

    /**
     * Attaching a click listener also makes the left image visible, even if it has no drawable
     * yet.
     */
    public void setOnLeftImgClickListener(OnClickListener l) {
        mImgToolbarLeft.setVisibility(VISIBLE);
        mImgToolbarLeft.setOnClickListener(l);
    }

    public void setOnRightImgClickListener(OnClickListener l) {
        mImgToolbarRight.setVisibility(VISIBLE);
        mImgToolbarRight.setOnClickListener(l);
    }

    public void setOnRightTxtClickListener(OnClickListener l) {
        mTxtToolbarRight.setVisibility(VISIBLE);
        mTxtToolbarRight.setOnClickListener(l);
    }

    /**
     * Only forwards to the embedded SearchView; unlike setOnVoiceClickListener, it leaves
     * visibility unchanged.
     */
    public void setOnSearchListener(SearchView.OnSearchListener onSearchListener) {
        mToolbarSearch.setOnSearchListener(onSearchListener);
    }

    /**
     * Shows the search box and, through SearchView, its voice button.
     */
    public void setOnVoiceClickListener(OnVoiceClickListener onVoiceClickListener) {
        mToolbarSearch.setVisibility(VISIBLE);
        mToolbarSearch.setOnVoiceClickListener(onVoiceClickListener);
    }

    @SuppressLint("ResourceType")
    public void setRightImageResource(@IdRes int resId) {
        mImgToolbarRight.setVisibility(VISIBLE);
        mImgToolbarRight.setImageResource(resId);
    }

    /**
     * Makes the right-hand text visible even when it was hidden at construction because the
     * attribute was empty.
     */
    public void setRightText(CharSequence text) {
        mTxtToolbarRight.setVisibility(VISIBLE);
        mTxtToolbarRight.setText(text);
    }

    /**
     * Shows the title without hiding the search box, so both can be visible at once.
     */
    public void setTitle(CharSequence title) {
        mTxtToolbarTitle.setVisibility(VISIBLE);
        mTxtToolbarTitle.setText(title);
    }

}

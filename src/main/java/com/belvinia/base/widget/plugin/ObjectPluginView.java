/*
 * Shows a row with a title and a summary of items picked on another screen. Tapping the row opens
 * that screen through ARouter at mPath and passes mArgs as "args". The picked items come back as a
 * sticky EventBus event. onEvent keeps only events whose class matches mEventClass, stores their
 * data, consumes them, and updates the summary. onShow registers and onHide unregisters the view
 * with EventBus. setSelected hands the stored list to PluginWindow.Selected under this view's key.
 */
package com.belvinia.base.widget.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.R;
import com.pelvatix.supplychain.util_android.LogUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ObjectPluginView<E, T extends ObjectEvent<E>> extends IPluginView {
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_msg)
    TextView mTxtMsg;
    /**
     * Null until the first matching event or reset. Until then setSelected stores null under the
     * key.
     */
    private List<E> mData;
    private String mPath;
    private String mArgs;
    /**
     * Must be set before events arrive. While it is null, every event fails the class check in
     * onEvent and is ignored.
     */
    private Class<T> mEventClass;


    public ObjectPluginView(@NonNull Context context) {
        super(context);
        View contentView = View.inflate(context, R.layout.base_view_plugin_object, null);
        addView(contentView);
        // The inflated layout is a child of this view, so binding with this view as the source
        // finds the title and message views.
        ButterKnife.bind(this,this);
        setOnClickListener(v->{
            ARouter.getInstance()
                   .build(mPath)
                   .withString("args",mArgs)
                   .navigation();
        });
    }

    public void setEventClass(Class<T> eventClass) {
        mEventClass = eventClass;
    }

    @Subscribe(sticky = true)
    public void onEvent(T event) {
        if (event.getClass() != mEventClass) {
            return;
        }
        LogUtils.log("ObjectPluginView", "onEvent", this.getKey());
        // Removing the sticky event after accepting it means a view registered later does not
        // receive the same selection again.
        EventBus.getDefault()
               .removeStickyEvent(event);
        mData = event.getData();
        // A null or empty list shows the same fixed label that reset uses; otherwise the count is
        // formatted in. For example, three items give a label containing 3.
        String msg = CommonUitls.isEmpty(mData) ? "全部" : String.format(Locale.CHINA, "已选：%d", mData.size());
        mTxtMsg.setText(msg);
    }

    @Override
    public void setKey(String key) {
        super.setKey(key);
        // The key also serves as the visible title, so mTxtTitle must be bound first, which the
        // constructor does.
        mTxtTitle.setText(key);
    }

    public void setPath(String path, String args) {
        mPath = path;
        mArgs=args;
    }

    @Override
    public void setSelected(PluginWindow.Selected selected) {
        selected.put(getKey(), mData);
    }

    @Override
    public void reset() {
        // Uses an empty list rather than null, so after a reset setSelected stores an empty list
        // under the key.
        mData = new ArrayList<>();
        mTxtMsg.setText("全部");
    }

    @Override
    public void onShow() {
        // The registration check lets onShow run repeatedly without registering twice; onHide uses
        // the same check before unregistering.
        if (!EventBus.getDefault()
                     .isRegistered(this)) {
            EventBus.getDefault()
                   .register(this);
        }
    }

    @Override
    public void onHide() {
        if (EventBus.getDefault()
                    .isRegistered(this)) {
            EventBus.getDefault()
                   .unregister(this);
        }
    }
}

/*
 * Connects the four view fields of VoiceOrderActivity to the views with matching ids in a given
 * view tree, and clears those fields again on unbind.
 */
package com.belvinia.dinggoubao.app.store.voice.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.base.widget.VoiceView;
import com.belvinia.dinggoubao.R;

public class VoiceOrderActivity_ViewBinding implements Unbinder {
    private VoiceOrderActivity activity;

    @UiThread
    public VoiceOrderActivity_ViewBinding(VoiceOrderActivity activity) {
        // With only the activity given, the lookup runs over the window's decor view, which
        // contains the whole content layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public VoiceOrderActivity_ViewBinding(VoiceOrderActivity activity, View source) {
        this.activity = activity;
        // Each lookup requires the view to exist and to be of the stated type; the quoted field
        // name is used to describe the failure if it does not.
        activity.mRecyclerVoiceOrder = Utils.findRequiredViewAsType(source, R.id.recycler_voice_order, "field 'mRecyclerVoiceOrder'", RecyclerView.class);
        activity.mViewVoice = Utils.findRequiredViewAsType(source, R.id.view_voice, "field 'mViewVoice'", VoiceView.class);
        activity.mTxtVoiceTip = Utils.findRequiredViewAsType(source, R.id.txt_voice_tip, "field 'mTxtVoiceTip'", TextView.class);
        activity.mVoiceOrderToolbar = Utils.findRequiredViewAsType(source, R.id.voice_order_toolbar, "field 'mVoiceOrderToolbar'", ToolBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceOrderActivity activity = this.activity;
        // A binding can be undone once: the activity reference is cleared first, so a second
        // unbind throws instead of clearing the fields again.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.mRecyclerVoiceOrder = null;
            activity.mViewVoice = null;
            activity.mTxtVoiceTip = null;
            activity.mVoiceOrderToolbar = null;
        }
    }
}

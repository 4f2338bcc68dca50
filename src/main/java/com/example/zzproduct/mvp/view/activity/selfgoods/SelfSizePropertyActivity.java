/*
 * Hosts one of three spec-editing fragments in a single container and closes itself when a
 * SelfGoodsFinishEvent arrives. start packs a SelfPropertySelectEvent into the intent, and
 * initView reads it back. initView then picks the fragment from whether the event carries property
 * beans and whether SelfGoodsManager.isHasMustProperty reports one among them. The activity
 * registers with the default EventBus in initView and unregisters in onDestroy, so the finish
 * event only reaches it between those two calls.
 */
package com.example.zzproduct.mvp.view.activity.selfgoods;

import android.content.Context;
import android.content.Intent;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.event.SelfGoodsFinishEvent;
import com.example.zzproduct.mvp.model.event.SelfPropertySelectEvent;
import com.example.zzproduct.mvp.presenter.manager.SelfGoodsManager;
import com.example.zzproduct.mvp.view.fragment.SelfMorePropertyFragment;
import com.example.zzproduct.mvp.view.fragment.SelfSinglePropertyFragment;
import com.example.zzproduct.mvp.view.fragment.SelfSizePropertyFragment;

import app.base.ui.BaseLazyFragment;
import app.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfSizePropertyActivity extends BaseActivity {

    public static final String PROPERTY_DATA = "property_data";

    /**
     * The event travels as a Serializable extra under PROPERTY_DATA, because initView reads it
     * back with getSerializableExtra and casts it.
     */
    public static void start(Context context, SelfPropertySelectEvent selfPropertySelectEvent) {
        Intent intent = new Intent(context, SelfSizePropertyActivity.class);
        intent.putExtra(PROPERTY_DATA, selfPropertySelectEvent);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_activity_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        BaseLazyFragment fragment;
        SelfPropertySelectEvent selfPropertySelectEvent = (SelfPropertySelectEvent) getIntent().getSerializableExtra(PROPERTY_DATA);
        // A null event, a null bean list or an empty bean list all take the single-spec branch,
        // and that fragment then receives the event as it came, which may be null.
        if (selfPropertySelectEvent != null && selfPropertySelectEvent.getPropertyBeans() != null && !selfPropertySelectEvent.getPropertyBeans().isEmpty()) {
            initToolbar(R.mipmap.icon_back, "规格属性", true);
            // With beans present, the multi-property fragment is used when the manager finds a
            // must-have property, and the size fragment otherwise.
            if (SelfGoodsManager.isHasMustProperty(selfPropertySelectEvent.getPropertyBeans())) {
                fragment = SelfMorePropertyFragment.getInstance(selfPropertySelectEvent);
            } else {
                fragment = SelfSizePropertyFragment.getInstance(selfPropertySelectEvent);
            }

        } else {
            initToolbar(R.mipmap.icon_back, "规格设置", true);
            fragment = SelfSinglePropertyFragment.getInstance(selfPropertySelectEvent);
        }
        // The fragment's class name serves as its tag, so each of the three variants gets a
        // distinct tag in the res_fly container.
        addFragment(R.id.res_fly, fragment, fragment.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery means finish() runs on the UI thread whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(SelfGoodsFinishEvent selfGoodsFinishEvent) {
        finish();
    }

}

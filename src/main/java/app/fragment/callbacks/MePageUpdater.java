/*
 * Fills the "me" page of a FragmentMe from a loaded FragmentMeBean: store name and image,
 * membership labels, order-count badges and the menu entry list. It also saves membership and
 * salesman values to SpUtils, copies store fields back into the fragment, and may open an address
 * prompt popup. Because run() changes views, it must run on the Android main thread.
 */
package app.fragment.callbacks;

import android.view.Gravity;
import android.view.View;

import com.example.zzproduct.data.bean.FragmentMeBean;
import com.example.zzproduct.mvp.model.bean.NumBean;
import com.example.zzproduct.ui.fragment.FragmentMe;
import com.zwx.hualian.R;

import app.image.GlideApp;
import app.util2.DateUtils2;
import app.util2.SpUtils;

public class MePageUpdater implements Runnable {
    public final FragmentMe fragment;
    public final FragmentMeBean bean;

    public MePageUpdater(FragmentMe fragment, FragmentMeBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void run() {
        // The list is cleared first so that running the updater again does not duplicate the menu
        // entries added below.
        FragmentMe.getNumBeans(fragment).clear();
        fragment.tv_nick_name.setText(bean.getData().getStore().getStoreName());
        // Loads the store image into iv_header through GlideApp, with icon_default_person passed
        // in the chain.
        GlideApp.with(fragment.getActivity()).a(bean.getData().getStore().getStoreImgs())
                .b(R.mipmap.icon_default_person)
                .a(h.f.a.x.g_2.c(new h.f.a.t.q.c.l_2()))
                .a(fragment.iv_header);
        // A hasVip value of 0 takes the gold-member branch; any other value shows the
        // ordinary-member labels and hides the gold icon.
        if (bean.getData().getStore().getHasVip()==0){
            // The current time and the expiry time are compared using the same yyyy-MM-dd HH:mm:ss
            // pattern. A result of -1 shows the expired text; any other result shows the expiry
            // date.
            if (DateUtils2.compareDates(DateUtils2.formatCurrentDateTime(), bean.getData().getStore().getVipExpireTime(), "yyyy-MM-dd HH:mm:ss")==-1){
                fragment.tv_vip_label.setText("会员已到期，请及时续费");
                fragment.iv_icon_gold.setVisibility(View.GONE);
            }else {
                // The expiry time is parsed and shown again as date only (yyyy-MM-dd), so the time
                // of day is dropped.
                fragment.tv_vip_label.setText("会员将于"+ DateUtils2.formatCalendar(DateUtils2.parseCalendarDefault(bean.getData().getStore().getVipExpireTime()), "yyyy-MM-dd") +"到期");
                fragment.iv_icon_gold.setVisibility(View.VISIBLE);
            }
            fragment.tv_identity.setText("金牌会员");
            fragment.tv_open_vip.setText("会员中心");
        }else {
            fragment.iv_icon_gold.setVisibility(View.GONE);
            fragment.tv_vip_label.setText("开通金牌会员，尊享优先引流特权");
            fragment.tv_identity.setText("普通会员");
            fragment.tv_open_vip.setText("立即开通");
        }
        // Each order-count badge is hidden when its count is 0 and otherwise shows the count as
        // text. The same rule is repeated for the wait-pay, wait-delivery and wait-receive counts
        // below.
        if (bean.getData().getOrderData().getCompleteOrderCount()==0){
            fragment.tv_completeOrderCount.setVisibility(View.GONE);
        }else {
            fragment.tv_completeOrderCount.setVisibility(View.VISIBLE);
            fragment.tv_completeOrderCount.setText(String.valueOf(bean.getData().getOrderData().getCompleteOrderCount()));
        }
        // Seven fixed entries are always added, each with a count of "0".
        FragmentMe.getNumBeans(fragment).add(new NumBean("自营商品","0"));
        FragmentMe.getNumBeans(fragment).add(new NumBean("店铺装修","0"));
        FragmentMe.getNumBeans(fragment).add(new NumBean("平台商品","0"));
        FragmentMe.getNumBeans(fragment).add(new NumBean("销售订单","0"));
        FragmentMe.getNumBeans(fragment).add(new NumBean("打印设置","0"));
        FragmentMe.getNumBeans(fragment).add(new NumBean("优惠券","0"));
        FragmentMe.getNumBeans(fragment).add(new NumBean("集客活动","0"));
        // Two more entries are added only when distributorOpenStatus is 0, so the list ends with 7
        // or 9 entries. The second label is built from the menu name returned by the server.
        if (bean.getData().getDistributorOpenStatus()== 0) {
            FragmentMe.getNumBeans(fragment).add(new NumBean("佣金设置", "0"));
            FragmentMe.getNumBeans(fragment).add(new NumBean(bean.getData().getDistributorMenuName() + "中心", "0"));
        }
        if (bean.getData().getOrderData().getWaitPayOrderCount() == 0) {
            fragment.tv_waitPayOrderCount.setVisibility(View.GONE);
        } else {
            fragment.tv_waitPayOrderCount.setVisibility(View.VISIBLE);
            fragment.tv_waitPayOrderCount.setText(String.valueOf(bean.getData().getOrderData().getWaitPayOrderCount()));
        }
        if (bean.getData().getOrderData().getWaitDeliveryOrderCount() == 0) {
            fragment.tv_waitDeliveryOrderCount.setVisibility(View.GONE);
        } else {
            fragment.tv_waitDeliveryOrderCount.setVisibility(View.VISIBLE);
            fragment.tv_waitDeliveryOrderCount.setText(String.valueOf(bean.getData().getOrderData().getWaitDeliveryOrderCount()));
        }
        if (bean.getData().getOrderData().getWaitReceiveOrderCount() == 0) {
            fragment.tv_waitReceiveOrderCount.setVisibility(View.GONE);
        } else {
            fragment.tv_waitReceiveOrderCount.setVisibility(View.VISIBLE);
            fragment.tv_waitReceiveOrderCount.setText(String.valueOf(bean.getData().getOrderData().getWaitReceiveOrderCount()));
        }
        // hasVip is stored as a string, for example the int 0 is stored as "0".
        SpUtils.put("HAS_VIP", String.valueOf(bean.getData().getStore().getHasVip()));
        SpUtils.put("WORKER_NAME", bean.getData().getSalesmanMenuName());
        // The label reads WORKER_NAME back from SpUtils right after it is written, so it shows the
        // value just saved.
        fragment.tv_worker_center.setText(SpUtils.getString("WORKER_NAME") + "中心");
        // A value of 0 shows the worker-centre row; any other value hides it.
        if (bean.getData().getIsOpenSalesman() == 0){
            fragment.rl_worker_center.setVisibility(View.VISIBLE);
        }else {
            fragment.rl_worker_center.setVisibility(View.GONE);
        }
        FragmentMeBean.DataBean.StoreBean storeBean = bean.getData().getStore();
        FragmentMe.setStoreName(fragment, storeBean.getStoreName());
        FragmentMe.setStoreId(fragment, storeBean.getId());
        // The binding distributor id comes from stored preferences, not from the bean.
        FragmentMe.setBindingDistributorId(fragment, SpUtils.getString("SALERMAN_ID"));
        fragment.tvWallet.setText("我的钱包");
        fragment.tvMyCoupont.setText("我的优惠券");
        fragment.tvShare2.setText("分享我的店");
        // Prompt the user to complete the store address when any part of it is missing
        if ((storeBean.getProvinceName().equals("") || storeBean.getCityName().equals("") || storeBean.getAreaName().equals("") || storeBean.getDetailedAddress().equals("") || storeBean.getLng().equals("") || storeBean.getLat().equals(""))
                && FragmentMe.getMessageFlag(fragment).equals("four")) {
            // Before the popup opens, the fragment keeps the current lat, lng, detailed address
            // and city name.
            FragmentMe.setLastPageText(fragment, storeBean.getLat());
            FragmentMe.setLastBizText(fragment, storeBean.getLng());
            FragmentMe.setRecentText(fragment, storeBean.getDetailedAddress());
            FragmentMe.setHintText(fragment, bean.getData().getStore().getCityName());
            // The window is dimmed to half opacity while the popup is shown centred on the
            // activity's decor view.
            fragment.setWindowAlpha( 0.5f);
            FragmentMe.getPopupTitle(fragment).setText("设置地址提示");
            FragmentMe.getPopupLabel(fragment).setText("精准的地址信息，便于平台提供更好的服务，有助于附近消费者搜索，导航到店");
            FragmentMe.getPopupDismiss(fragment).setText("暂不设置");
            FragmentMe.getPopupSave(fragment).setText("前往设置");
            FragmentMe.getPopupWindow(fragment).showAtLocation(fragment.getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        }
        // This check covers only province, detailed address and lng, which is fewer fields than
        // the popup condition. IS_ADDRESS is only ever set to false here, never to true.
        if (storeBean.getProvinceName().equals("") || storeBean.getDetailedAddress().equals("") || storeBean.getLng().equals("")) {
            SpUtils.put("IS_ADDRESS", false);
        }
        // The 3D design row is visible only when isOpenKjl is true.
        if (bean.getData().isOpenKjl()) {
            fragment.rl_3d_design.setVisibility(View.VISIBLE);
        } else {
            fragment.rl_3d_design.setVisibility(View.GONE);
        }
        // The recruit value is passed to the fragment as its string form.
        FragmentMe.setRecruitFlag(fragment, String.valueOf(bean.getData().getIsRecruit()));
    }
}

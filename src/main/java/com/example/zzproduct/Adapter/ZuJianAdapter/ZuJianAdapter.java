/*
 * Builds a form of components from AdapterItem types 1 to 7 and reports user input through a
 * ZuJianAdapterListener. That listener must be set with setListener before any tap or edit,
 * because the callbacks call it without a null check. Type 1 binds province, city and district
 * texts from ZuJianModel.DataBeanX and forwards taps with a field key. Type 3 attaches one
 * TextWatcher per EditText. Type 7 feeds advert picture URLs into an auto-playing Banner and keeps
 * a DoTView in step with the selected page. Types 2, 4, 5 and 6 have layouts registered, but
 * convert writes nothing into them.
 */
package com.example.zzproduct.Adapter.ZuJianAdapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.HomepageColumnBean;
import com.example.zzproduct.mvp.model.bean.ZuJianModel;
import com.example.zzproduct.views.DoTView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import android.support.annotation.NonNull;

import app.base.AdapterItem;
import app.util2.BannerImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class ZuJianAdapter extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {

    public Context context;
    /**
     * Stays null until setListener is called; the click and text callbacks below dereference it
     * directly.
     */
    public ZuJianAdapterListener listener;
    public ZuJianAdapter(Context context, List<AdapterItem> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.address_item);              //地区
        addItemType(2, R.layout.duoxuan_item);              //多选
        addItemType(3, R.layout.dantian_item);
        addItemType(4, R.layout.danxuan_item);              //单选
        addItemType(5, R.layout.xiala_item);                //下拉框
        // Types 3 and 6 share the dantian_item layout, but only type 3 gets a text watcher in
        // convert.
        addItemType(6, R.layout.dantian_item);
        addItemType(7, R.layout.item_home_page_ad_4);
    }

    @Override
    public void convert(@NonNull final BaseViewHolder helper, AdapterItem item) {

        // The payload is cast only when it is a DataBeanX; otherwise description is null. That is
        // harmless for type 7, which reads item.getData() itself, but type 1 would throw on
        // getProvince().
        ZuJianModel.DataBeanX description = item.getData() instanceof ZuJianModel.DataBeanX ? (ZuJianModel.DataBeanX) item.getData() : null;

        switch (item.getItemType()) {
            case 1:
                // Each field is written only when it is non-empty, so an empty value leaves the
                // layout's default or a recycled row's old text. A null value throws on equals.
                if (!description.getProvince().equals("")){
                    helper.setText(R.id.provincetext,description.getProvince());
                }
                if (!description.getCity().equals("")){
                    helper.setText(R.id.citytext,description.getCity());
                }
                if (!description.getDistrit().equals("")){
                    helper.setText(R.id.distrittext,description.getDistrit());
                }

                helper.getView(R.id.province).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, not captured at bind, so it
                        // stays current after rows move. The key "province", "city" or "distrit"
                        // tells the listener which field was tapped.
                        listener.onRegionClicked(helper.getView(R.id.province), helper.getAdapterPosition(),"province");
                    }
                });
                helper.getView(R.id.city).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRegionClicked(helper.getView(R.id.city), helper.getAdapterPosition(),"city");
                    }
                });
                helper.getView(R.id.distrit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRegionClicked(helper.getView(R.id.distrit), helper.getAdapterPosition(),"distrit");
                    }
                });
                break;
            case 3:
                final EditText editText = helper.getView(R.id.edit);
                // The previous watcher is kept in the view's tag. Removing it first stops a
                // recycled EditText from reporting its edits for both its old and new rows.
                if (editText.getTag() instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) editText.getTag());
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Fires after every edit with the full current text and the position
                        // looked up at that moment.
                        listener.onItemTextChanged(helper.getAdapterPosition(), s.toString());
                    }
                };
                editText.addTextChangedListener(watcher);
                // Stored so the next bind of this same EditText can find and detach it.
                editText.setTag(watcher);
                break;
            case 7:
                // Type 7 carries a HomepageColumnBean.DataBean.Content rather than a DataBeanX, so
                // description is null here and unused.
                HomepageColumnBean.DataBean.Content content= (HomepageColumnBean.DataBean.Content) item.getData();
                Banner banner=helper.getView(R.id.banner);
                LinearLayout line=helper.getView(R.id.llDotView);
                DoTView linear=helper.getView(R.id.dotView);
                List<String> images=new ArrayList<>();

                images.clear();
                // One URL per advert, in list order; an empty advert list gives zero dots and an
                // empty banner.
                for (int i=0;i<content.getAdvertInfos().size();i++){
                    images.add(content.getAdvertInfos().get(i).getPicUrl());
                }

                // The dot row is cleared and rebuilt for the current image count, with index 0
                // selected to match the banner's first page.
                linear.removeAllViews();
                linear.setDotSize(20.0F,5.0F);
                linear.initDots(images.size(), 0);

                // The banner's own indicator is switched off (NOT_INDICATOR) because the DoTView
                // serves as the page marker. Images advance automatically every 5000 ms.
                banner.setBannerStyle(BannerConfig.NOT_INDICATOR)
                        .setImageLoader(new BannerImageLoader2())
                        .setImages(images)
                        .isAutoPlay(true)
                        .setDelayTime(5000)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {

                            }
                        }).start();
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Any exception thrown while moving the dot is caught and dropped, so the
                        // page change still completes.
                        try {
                                linear.setSelectPosition(position);
                        }catch (Exception ignore){ }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                break;
        }
    }

    /**
     * Must run before the user taps a type-1 field or edits a type-3 input.
     */
    public void setListener(ZuJianAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * onItemValueChanged is declared here, but this adapter calls only onItemTextChanged and
     * onRegionClicked.
     */
    public interface ZuJianAdapterListener {
        void onItemValueChanged(int position, String value);
        void onItemTextChanged(int position, String value);


        void onRegionClicked(View view, int position, String value);
    }

}

/*
 * Shows one design plan: its cover, name, favourite state, related products and tags, with actions
 * to buy, book, view it in 3D, favourite it and share it. The plan id comes from the "data" extra,
 * and loadData asks the presenter for the detail; the presenter answers through the
 * ExtensionPlanListView callbacks. showDetail stores detailBean, which every click handler and
 * share path reads, and it reads own, which showOwnSetting sets. Sharing opens a dialog: the mini
 * program option loads the cover in the background, and the poster option requests a QR code whose
 * bitmap arrives in getQRCode and builds the poster dialog.
 */
package com.example.zzproduct.mvp.view.activity.extensionPlan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.zzproduct.Adapter.sortAdapterr.AdapterSortDetail;
import com.example.zzproduct.Adapter.threeD.AdapterItem3d;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.OwnerSettingBean;
import com.example.zzproduct.mvp.model.bean.ExtensionDetailBean;
import com.example.zzproduct.mvp.model.bean.ExtensionPlanListBean;
import com.example.zzproduct.mvp.model.bean.ExtensionPlanListBean2;
import com.example.zzproduct.mvp.model.bean.ExtensionPlanTagsBean;
import com.example.zzproduct.mvp.model.bean.TagsBean;
import com.example.zzproduct.mvp.presenter.ExtensionPlanListPresenter;
import com.example.zzproduct.mvp.presenter.ExtensionPlanListView;
import com.example.zzproduct.mvp.view.activity.threeDdesign.ThreeDDesignShopActivity;
import com.example.zzproduct.mvp.view.adapter.AdapterDesignTags;
import com.example.zzproduct.ui.activity.ShopDetail.ThreeDActivity;
import com.example.zzproduct.utils.AutoLineFeedLayoutManager;
import com.example.zzproduct.views.NestRecycleview;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.base.AdapterItem;
import app.base.BaseActivity;
import app.image.GlideApp;
import app.ui.popup.SpaceItemDecoration;
import app.util2.AppUtil;
import app.util2.ImageSaver;
import app.util2.ToastUtils;
import app.util2.WeChatShare;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import app.inject.BindPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.StringUtils;

public class ExtensionDetailActivity extends BaseActivity implements ExtensionPlanListView {
  @BindPresenter
  public ExtensionPlanListPresenter presenter;
  @Bind(R.id.iv_left)
  public ImageView iv_back;
  @Bind(R.id.iv_extension_detail)
  public ImageView iv_extension_detail;
  @Bind(R.id.tv_title)
  public TextView title;
  @Bind(R.id.tv_title_name)
  public TextView tv_title_name;
  @Bind(R.id.iv_design_collection)
  public ImageView iv_design_collection;
  @Bind(R.id.rv_extension)
  public NestRecycleview rv_extension;
  @Bind(R.id.rl_collection)
  public RelativeLayout rl_collection;
  @Bind(R.id.tv_produt_num)
  public TextView tv_produt_num;
  @Bind(R.id.rl_share)
  public RelativeLayout rl_share;
  @Bind(R.id.tv_apply)
  public TextView tv_apply;
  @Bind(R.id.tv_buy)
  public TextView tv_buy;
  @Bind(R.id.rv_design_tags)
  public RecyclerView rv_design_tags;
  @Bind(R.id.fl_share)
  public FrameLayout fl_share;
  @Bind(R.id.iv_3d_design)
  public ImageView iv_3d_design;

  /**
   * Read once in initVariables and reused for every reload of the detail, including after a
   * favourite change.
   */
  public String id = null;
  /**
   * Set only in showDetail. All click handlers below read it, and do nothing until the detail has
   * loaded.
   */
  public ExtensionDetailBean detailBean = null;
  /**
   * Both adapters are created in initRecycleView during initView; showDetail and showOwnSetting
   * later feed them.
   */
  public AdapterSortDetail adapterSortDetail = null;
  public AdapterDesignTags adapterDesignTags = null;

  /**
   * Filled by showOwnSetting; showDetail reads its getIsShowBuyNow to decide whether the buy
   * button is shown, so this must be set before the detail arrives.
   */
  public OwnerSettingBean.DataBean own = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_extension_detail;
  }

  @Override
  public void initVariables(@Nullable Bundle savedInstanceState) {
    super.initVariables(savedInstanceState);
    id = getIntent().getStringExtra("data");
  }

  @Override
  public void loadData() {
    super.loadData();
    presenter.getDetailData(id);
  }

  @Override
  public void initView() {
    super.initView();
    title.setText("方案详情");
    ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).keyboardMode(16).init();

    initRecycleView();
  }

  private void initRecycleView() {
    rv_extension.setLayoutManager(new GridLayoutManager(this, 2));
    // The count check keeps the spacing decoration from being added a second time if the list is
    // set up again, which would double the gaps.
    if (rv_extension.getItemDecorationCount() == 0) {
      rv_extension.addItemDecoration(new SpaceItemDecoration(AppUtil.dpToPx2(this, 9.0f)));
    }

    // The adapter starts empty; showDetail replaces its data with setNewData.
    adapterSortDetail = new AdapterSortDetail(new ArrayList<AdapterItem>());
    rv_extension.setAdapter(adapterSortDetail);
    rv_extension.setNestedScrollingEnabled(false);


    rv_design_tags.setLayoutManager(new GridLayoutManager(this, 2));

    adapterDesignTags = new AdapterDesignTags(new ArrayList<AdapterItem>());
    rv_design_tags.setAdapter(adapterDesignTags);
    rv_design_tags.setNestedScrollingEnabled(false);

  }

  @Override
  public void initListener() {
    super.initListener();
    addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()));
    addDisposable(RxView.clicks(rl_share).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> share()));
    addDisposable(RxView.clicks(fl_share).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> share()));
    // The request depends on the currently loaded favourite flag: a favourite is removed, anything
    // else is added. The icon only changes once the detail is reloaded.
    addDisposable(RxView.clicks(rl_collection).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
      if (detailBean == null) return;

      if (detailBean.getData().isMyFavourite()) {
        presenter.removeCollection(detailBean.getData().getBasicInfo().getDesignId());
      } else {
        presenter.setCollection(detailBean.getData().getBasicInfo().getDesignId());
      }
    }));

    addDisposable(RxView.clicks(tv_apply).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> { if (detailBean != null) presenter.kjlAppointmentDesign_save(detailBean.getData().getBasicInfo().getDesignId()); }));
    addDisposable(RxView.clicks(tv_buy).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
      if (detailBean == null) return;
      Intent intent = new Intent(ExtensionDetailActivity.this, ThreeDDesignShopActivity.class);
      intent.putExtra("data",detailBean.getData().getBasicInfo().getDesignId());
      startActivity(intent);
    }));
    // Opens the 3D view with the panorama URL and the plan name. The icon is visible only when
    // that URL is not empty.
    addDisposable(RxView.clicks(iv_3d_design).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
      if (detailBean == null) return;
      Intent intent1 = new Intent(ExtensionDetailActivity.this, ThreeDActivity.class);
      intent1.putExtra("data", detailBean.getData().getBasicInfo().getDesignPanoUrl());
      intent1.putExtra("title", detailBean.getData().getBasicInfo().getName());
      startActivity(intent1);

    }));
  }


  /**
   * This screen leaves the list and tag callbacks of ExtensionPlanListView empty; it only uses
   * detail, QR code, owner setting and collection results.
   */
  @Override
  public void showData(ExtensionPlanListBean data) {

  }

  @Override
  public void showData2(ExtensionPlanListBean2 data) {

  }

  @Override
  public void showTags(ExtensionPlanTagsBean data) {

  }


  @Override
  public void showDetail(ExtensionDetailBean data) {

    // A value of 0 hides the buy button, and any other value shows it.
    if (own.getIsShowBuyNow()==0){
      tv_buy.setVisibility(View.GONE);
    }else {
      tv_buy.setVisibility(View.VISIBLE);
    }


    // Stored before the views are filled; from this point the click handlers act instead of
    // returning early.
    detailBean = data;
    GlideApp.with(this).load(data.getData().getBasicInfo().getCoverPic()).centerCrop().into(iv_extension_detail);

    if (StringUtils.isEmpty(data.getData().getBasicInfo().getDesignPanoUrl())) {
      iv_3d_design.setVisibility(View.GONE);
    } else {
      iv_3d_design.setVisibility(View.VISIBLE);
    }

    tv_title_name.setText(data.getData().getBasicInfo().getName());
    if (data.getData().isMyFavourite()) {
      // The favourite icon is tinted red_440 for a favourite and gray_e0 otherwise.
      iv_design_collection.setColorFilter(getResources().getColor(R.color.red_440));
    } else {
      iv_design_collection.setColorFilter(getResources().getColor(R.color.gray_e0));
    }

    // The header shows the product count; for example, 4 products give "相关商品(4)".
    tv_produt_num.setText("相关商品(" + data.getData().getProducts().size() + ")");

    adapterSortDetail.setNewData(processData(data.getData().getProducts()));

    // When the plan has no tags, the tag list is hidden and its adapter keeps whatever it already
    // held.
    if (processTagsData(data.getData().getTags()).size() != 0) {
      adapterDesignTags.setNewData(processTagsData(data.getData().getTags()));
    } else {
      rv_design_tags.setVisibility(View.GONE);
    }

  }

  @Override
  public void failData(int code, String msg) {
    ToastUtils.showShortToast(msg);

  }

  @Override
  public void showLoadingFail(String tips) {
    // A failed QR code request ends here, so the dialog opened in share() is closed too.
    AppUtil.dismissLoadingDialog();
    super.showLoadingFail(tips);
  }

  @Override
  public void getQRCode(Bitmap bitmap,Object data) {
    // Closes the loading dialog that share() opened before the poster is shown.
    AppUtil.dismissLoadingDialog();
    shareHaibao(bitmap);
  }

  @Override
  public void showOwnSetting(OwnerSettingBean.DataBean ownerSetting) {
    own=ownerSetting;
    // The product adapter also gets the owner settings, alongside the copy kept in own.
    adapterSortDetail.setOwnerSetting(ownerSetting);

  }

  @Override
  public void showCollection() {
    // After a favourite change, the detail is fetched again so the flag and icon tint match the
    // server.
    presenter.getDetailData(id);
  }

  /**
   * Wraps each element of the list in an AdapterItem of type 3 without changing order; for
   * example, two products give two type-3 items. The argument is cast to List, so it must be a
   * list.
   */
  public List<AdapterItem> processData(Object o) {
    List list = (List) o;
    List<AdapterItem> data = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      data.add(new AdapterItem(3, list.get(i)));
    }
    return data;
  }

  /**
   * Flattens the tag groups into one list of type-1 items that hold tag names as strings. For
   * example, groups holding 2 and 1 tags give 3 items. The poster dialog uses this.
   */
  public List<AdapterItem> processHaibaoData(Object o) {
    List<ExtensionDetailBean.DataBean.Tags> list = (List<ExtensionDetailBean.DataBean.Tags>) o;
    List<AdapterItem> data = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      for (int j = 0; j < list.get(i).getTags().size(); j++) {
        data.add(new AdapterItem(1, ((TagsBean) list.get(i).getTags().get(j)).getName()));
      }


    }
    return data;
  }

  /**
   * Unlike processHaibaoData, this wraps each group object itself as a type-1 item without
   * flattening; the detail screen's tag grid uses it.
   */
  public List<AdapterItem> processTagsData(Object o) {
    List list = (List) o;
    List<AdapterItem> data = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      data.add(new AdapterItem(1, list.get(i)));
    }
    return data;
  }


  /**
   * Joins the names with single spaces and no leading space; for example, "A" and "B" give "A B",
   * and an empty list gives "".
   */
  private String getTagsData(List<TagsBean> list) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < list.size(); i++) {
      if (i == 0) {
        sb.append(list.get(i).getName());
      } else {
        sb.append(" ").append(list.get(i).getName());
      }


    }
    return sb.toString();
  }

  public void sentMiniShop(String pic, String title, String designId) {
    new AsyncTask<Void, Void, Bitmap>() {
      @Override
      public Bitmap doInBackground(Void... voids) {
        Bitmap resource = null;
        try {
          resource = GlideApp.with(ExtensionDetailActivity.this).asBitmap().load(pic + "?imageslim").submit().get();
        } catch (Exception e) {
          e.printStackTrace();
        }
        return resource;
      }

      @Override
      public void onPostExecute(Bitmap s) {
        // Runs on the main thread after loading and shares the mini program with the title, the
        // loaded bitmap (which may be null), the design id and the page path.
        WeChatShare.getInstance(ExtensionDetailActivity.this).shareMiniProgram(title, s, designId, "pages/DesignScheme/Detail/index?id=");


      }
    }.execute();

  }

  public void share() {
    // Sharing is ignored until the detail has loaded, because every option reads detailBean.
    if (detailBean == null) return;
    new TDialog.Builder(getSupportFragmentManager()).setScreenWidthAspect(this, 1.0f).setLayoutRes(R.layout.dialog_design_plan).setCancelableOutside(false).addOnClickListener(R.id.tv_cancel, R.id.iv_webchat, R.id.iv_pyq, R.id.iv_haibao).setOnViewClickListener(new OnViewClickListener() {
      @Override
      public void onViewClick(BindViewHolder viewHolder, View view, TDialog fragment) {

        switch (view.getId()) {
          case R.id.tv_cancel:
            fragment.dismiss();

            break;
          case R.id.iv_webchat:
            // The mini program share starts in the background, so the dialog closes at once,
            // before the cover has loaded.
            sentMiniShop(detailBean.getData().getBasicInfo().getCoverPic(), detailBean.getData().getBasicInfo().getName(), detailBean.getData().getBasicInfo().getDesignId());
            fragment.dismiss();
            break;

          case R.id.iv_haibao:
            // The loading dialog stays up until getQRCode delivers the bitmap or the request fails.
            AppUtil.showLoadingDialog(ExtensionDetailActivity.this);
            // The poster dialog is not built here; it opens later from getQRCode once the
            // presenter returns the bitmap.
            presenter.getQRCode(detailBean.getData().getBasicInfo().getDesignId(),null);
            fragment.dismiss();
            break;
        }
      }
    }).create().show();
  }

  /**
   * Builds the poster dialog from the loaded detail and the QR bitmap: a cover with 5-pixel
   * rounded corners, the plan name, the flattened tag names in a line-wrapping list, and the QR
   * code. The buttons pass the rl_share_haibao layout to ImageSaver, either converting it for a
   * WeChat image share (false for iv_webchat, true for iv_pyq) or saving it.
   */
  private void shareHaibao(Bitmap bitmap) {
    new TDialog.Builder(getSupportFragmentManager()).setLayoutRes(R.layout.dialog_design_haibao).setScreenWidthAspect(this, 1.0f).setCancelableOutside(false).setOnBindViewListener(new OnBindViewListener() {
      @Override
      public void bindView(BindViewHolder viewHolder) {


        ExtensionDetailBean.DataBean.BasicInfo basicInfo = detailBean.getData().getBasicInfo();
        List<ExtensionDetailBean.DataBean.Tags> data = detailBean.getData().getTags();


        ImageView iv_coverPic = viewHolder.getView(R.id.iv_coverPic);
        GlideApp.with(ExtensionDetailActivity.this).load(basicInfo.getCoverPic()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(iv_coverPic);
        viewHolder.setText(R.id.tv_haibao_title, basicInfo.getName());
        RecyclerView rv_design_haibao = (RecyclerView) viewHolder.getView(R.id.rv_design_haibao);
        rv_design_haibao.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new AutoLineFeedLayoutManager();
        // Auto-measure lets the tag list size itself to its content inside the dialog.
        layoutManager.setAutoMeasureEnabled(true);
        rv_design_haibao.setLayoutManager(layoutManager);



        AdapterItem3d adapterSortDetail = new AdapterItem3d(processHaibaoData(data));



        rv_design_haibao.setAdapter(adapterSortDetail);


        ImageView iv_qr_code = (ImageView) viewHolder.getView(R.id.iv_qr_code);

        GlideApp.with(ExtensionDetailActivity.this).load(bitmap).into(iv_qr_code);



      }
    }).addOnClickListener(R.id.tv_cancel, R.id.iv_webchat, R.id.iv_pyq, R.id.iv_save).setOnViewClickListener(new OnViewClickListener() {
      @Override
      public void onViewClick(BindViewHolder viewHolder, View view, TDialog fragment) {
        // The poster view is looked up on each click, so what is shared or saved is the poster as
        // currently laid out, with the images that have loaded.
        RelativeLayout convertView = (RelativeLayout) viewHolder.getView(R.id.rl_share_haibao);
        switch (view.getId()) {
          case R.id.tv_cancel:
            fragment.dismiss();
            break;
          case R.id.iv_webchat:
            WeChatShare.getInstance(ExtensionDetailActivity.this).shareImage(false,ImageSaver.toBitmap(convertView));
            fragment.dismiss();
            break;
          case R.id.iv_pyq:
            WeChatShare.getInstance(ExtensionDetailActivity.this).shareImage(true,ImageSaver.toBitmap(convertView));
            fragment.dismiss();
            break;
          case R.id.iv_save:
            ImageSaver.saveImage(ExtensionDetailActivity.this,convertView,null);
           fragment.dismiss();
            break;
        }
      }
    }).create().show();
  }


}

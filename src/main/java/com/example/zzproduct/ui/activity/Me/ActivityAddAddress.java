/*
 * Collects a new delivery address: name, phone, a four-level region picked in a bottom popup, a
 * detail line capped at 50 characters and a default flag. The popup drives region selection
 * through level and selectedLocations: choosing an entry stores it, appends an empty placeholder
 * and loads the next level's children via AppUtil.searchDistrict, while tapping an earlier
 * breadcrumb drops later choices and reloads that level. Saving checks the fields, posts them to
 * the address endpoint and, on success, posts EventUpdateAddredss on EventBus before closing the
 * screen.
 */
package com.example.zzproduct.ui.activity.Me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.Adapter.meAdapter.AdapterLocation;
import com.example.zzproduct.Adapter.meAdapter.AdapterLocationByChoose;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.module.LinkageInfo;
import com.example.zzproduct.data.sent.EventUpdateAddredss;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.ui.popup.OverlayPopupWindow;
import app.util2.AppUtil;
import app.util2.PhoneUtils;
import app.util2.PopupUtils;
import app.util2.SpUtils;
import app.util2.ToastUtils;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import org.greenrobot.eventbus.EventBus;
import rxhttp.wrapper.param.RxHttp;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @describe 新增地址
 **/

public class ActivityAddAddress extends BasePresenterReceiverActivity {
    @Bind(R.id.iv_left)
    public ImageView iv_back;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.et_address_name)
    public EditText et_address_name;
    @Bind(R.id.et_address_phone)
    public EditText et_address_phone;
    @Bind(R.id.rl_location)
    public RelativeLayout rl_location;
    @Bind(R.id.tv_address)
    public TextView tv_address;
    @Bind(R.id.et_address_detail)
    public EditText et_address_detail;
    @Bind(R.id.s_default)
    public Switch s_default;
    @Bind(R.id.tv_address_save)
    public TextView tv_address_save;

    /**
     * Index of the region level being chosen, 0 for province up to 3 for street; once the popup
     * has opened it stays equal to selectedLocations.size() - 1.
     */
    public int level = 0;
    public OverlayPopupWindow popupWindow;
    public View popupView;
    /**
     * Candidates shown for the current level, replaced by each search result; item clicks look up
     * the tapped entry here by adapter position.
     */
    public List<LinkageInfo> locationList = null;
    /**
     * One entry per chosen level, province at index 0, followed by an empty placeholder for the
     * level still being chosen; at the street level index 3 is overwritten instead of appending a
     * new placeholder.
     */
    public List<LinkageInfo> selectedLocations = new ArrayList<>();
    public AdapterLocation adapterLocation;
    public AdapterLocationByChoose adapterLocationByChoose;

    /**
     * Street name remembered when the popup reopens at street level, so the matching row can be
     * shown as selected.
     */
    public String selectedName = "";
    public boolean isDefault = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initDisable() {
        addDisposable(
                RxView.clicks(iv_back)
                        .subscribe(o -> {
                            finish();
                        }),
                RxView.clicks(rl_location)
                        .compose(new RxPermissions(this).ensure(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                        .subscribe(isGranted -> {
                            // The permission request runs on each tap of the location row; the
                            // popup opens only when both location permissions are granted.
                            if (isGranted) {
                                showLocationPopup();
                            } else {
                                Toast.makeText(this,"请先开启权限",Toast.LENGTH_SHORT).show();
                            }
                        }),
                RxCompoundButton.checkedChanges(s_default)
                        .subscribe(b -> {
                            // RxBinding's checkedChanges also emits the switch's current state on
                            // subscribe, so isDefault starts in step with the switch.
                            if (b) {
                                isDefault = true;
                            } else {
                                isDefault = false;
                            }
                        }),
                RxView.clicks(tv_address_save)
                        .throttleFirst(1,TimeUnit.SECONDS)
                        .subscribe(o -> {
                            // Saving is throttled to the first tap per second so a double tap does
                            // not submit the address twice.
                            saveAddress();
                        })
        );
        et_address_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text longer than 50 trimmed characters is cut back to 50 and the cursor moved to
                // the end; for example a 55-character entry has characters 50 to 54 deleted.
                if (s.toString().trim().length() > 50) {
                    ToastUtils.showShortToast("详细地址最多50个字符");
                    s.delete(50, s.toString().trim().length());
                    et_address_detail.setSelection(s.toString().trim().length());
                }

            }
        });
    }

    @Override
    public void initView() {
        tv_title.setText("添加地址");
    }

    /**
     * Wraps each LinkageInfo in an AdapterItem of type 1; the argument must be an ArrayList of
     * LinkageInfo or the cast fails.
     */
    public List<AdapterItem> processData(Object data) {
        List<AdapterItem> list = new ArrayList<>();
        ArrayList<LinkageInfo> ll = (ArrayList<LinkageInfo>) data;
        for (int i = 0; i < ll.size(); i++) {

            list.add(new AdapterItem(1, ll.get(i)));
        }
        return list;
    }

    /**
     * Performs the same wrapping as processData and is used for the refreshes after an item click.
     */
    public List<AdapterItem> toAddressItems(Object data) {
        List<AdapterItem> items = new ArrayList<>();
        ArrayList<LinkageInfo> list = (ArrayList<LinkageInfo>) data;
        for (int j = 0; j < list.size(); j++) {
            items.add(new AdapterItem(1, list.get(j)));
        }

        return items;
    }

    private void showLocationPopup() {
        AppUtil.hideSoftInput(this);
        // The popup layout is inflated only once and reused, but its listeners and both adapters
        // are rebuilt on every opening, while level and selectedLocations carry over.
        if (popupView == null) {

            popupView = getLayoutInflater().inflate(R.layout.popup_address_location,null);
        }

        TextView tv_dismiss = (TextView) popupView.findViewById(R.id.tv_dimiss);
        tv_dismiss.setOnClickListener(view -> {
            popupWindow.dismiss();
        });

        TextView tv_commit = (TextView) popupView.findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(v -> {
            // The picked region is accepted only after reaching the street level; the breadcrumb
            // names are joined without separators into the address text.
            if (level == 3) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < selectedLocations.size(); i++) {
                    stringBuffer.append(selectedLocations.get(i).getName());
                }
                tv_address.setText(stringBuffer.toString());
                popupWindow.dismiss();
            } else {
                // 请输入到街道等级
                ToastUtils.showShortToast("请输入位置信息");

            }
        });

        RecyclerView rv_location = (RecyclerView) popupView.findViewById(R.id.rv_location);
        rv_location.setLayoutManager(new LinearLayoutManager(popupView.getContext(),LinearLayoutManager.VERTICAL,false));
        adapterLocation = new AdapterLocation(new ArrayList<>());
        rv_location.setAdapter(adapterLocation);

        // On reopening, this chooses the parent name to search by: with all four levels filled it
        // loads the district's streets and remembers the chosen street; otherwise the
        // placeholder's preceding entry gives the parent, or an empty query when the placeholder
        // is the first entry.
        String veCode = "";
        if (selectedLocations.size() != 0) {
            for (int i = 0; i < selectedLocations.size(); i++) {
                if (selectedLocations.size() == 4) {
                    veCode = selectedLocations.get(2).getName();
                    selectedName = selectedLocations.get(3).getName();
                    continue;
                }
                if (StringUtils.isEmpty(selectedLocations.get(i).getName())) {
                    if (i == 0) {
                        veCode = "";
                    } else {
                        veCode = selectedLocations.get(i - 1).getName();
                    }
                }
            }
        } else {
            // On the first opening the list starts with one placeholder, so level 0 (province) is
            // being chosen.
            selectedLocations.add(new LinkageInfo());
        }

        AppUtil.searchDistrict(popupView.getContext(),veCode, level,
                list -> {
                    locationList = list;
                    // At the street level the previously chosen street is marked selected and
                    // every other row is cleared.
                    if (level == 3) {
                        for (int i = 0; i < locationList.size(); i++) {
                            if (locationList.get(i).getName().equals(selectedName)) {
                                locationList.get(i).setSelected(true);
                            } else {
                                locationList.get(i).setSelected(false);
                            }
                        }
                    }
                    adapterLocation.setNewData(processData(locationList));

                });

        RecyclerView rv_location_by_step = (RecyclerView) popupView.findViewById(R.id.rv_p_c_a_s);
        rv_location_by_step.setLayoutManager(new LinearLayoutManager(popupView.getContext(),LinearLayoutManager.HORIZONTAL,false));
        adapterLocationByChoose = new AdapterLocationByChoose(new ArrayList<>());
        rv_location_by_step.setAdapter(adapterLocationByChoose);
        // The breadcrumb row mirrors selectedLocations, placeholder included.
        if (selectedLocations.size() != 0) {
            adapterLocationByChoose.setNewData(processData(selectedLocations));
        }

        adapterLocation.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_location) {
                    // 判断是不是选街道了
                    if (level == 3) {
                        // At the street level a tap only replaces index 3 and moves the selected
                        // mark to the tapped row; no further search is made because street is the
                        // last level.
                        selectedLocations.set(level, locationList.get(position));
                        selectedLocations.get(level).setId(locationList.get(position).getId());
                        adapterLocationByChoose.setNewData(toAddressItems(selectedLocations));
                        // 刷新
                        for (int i = 0; i < locationList.size(); i++) {
                            if (i == position) {
                                locationList.get(position).setSelected(true);
                            } else {
                                locationList.get(i).setSelected(false);
                            }
                        }

                        adapterLocation.setNewData(toAddressItems(locationList));

                    } else {
                        // Below the street level the choice fills the placeholder at index level,
                        // and a new placeholder is appended so the breadcrumb shows the next level
                        // to pick.
                        selectedLocations.set(level, locationList.get(position));
                        selectedLocations.get(level).setId(locationList.get(position).getId());

                        selectedLocations.add(new LinkageInfo());
                        // 上级地址地址
                        adapterLocationByChoose.setNewData(toAddressItems(selectedLocations));

                        // 可以开始刷新level了
                        String location_name = locationList.get(position).getName();

                        // Level is advanced before the search, so the chosen entry's name is used
                        // to load its children for the next level.
                        level++;
                        // 重新查找数据
                        AppUtil.searchDistrict(popupView.getContext(),location_name, level,
                                list -> {
                                    locationList = list;
                                    adapterLocation.setNewData(processData(list));
                                });

                    }
                }
            }
        });

        adapterLocationByChoose.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_choose_location_item) {
                    // Tapping an earlier breadcrumb discards that entry and everything after it,
                    // then adds a new placeholder; for example with level 3 and position 1,
                    // indexes 1 to 3 are removed, a placeholder is added and level becomes 1, so
                    // cities are picked again.
                    if (position != level) {
                        // 剩余的地址地址全部重新移除
                        for (int i = position; i <= level; i++) {
                            selectedLocations.remove(position);
                        }
                        selectedLocations.add(new LinkageInfo());
                        level = selectedLocations.size() - 1;
                        adapterLocationByChoose.setNewData(toAddressItems(selectedLocations));

                        String region_name = "";
                        // For positions after the first, the search uses the parent entry's name
                        // so the reloaded list holds that level's options.
                        if (position == 0) {
                            if (!selectedLocations.get(0).getName().equals("")) {
                                region_name = selectedLocations.get(position).getName();
                            }
                        } else {
                            if (!selectedLocations.get(position - 1).getName().equals("")) {
                                region_name = selectedLocations.get(position-1).getName();
                            }
                        }
                        AppUtil.searchDistrict(popupView.getContext(),region_name,level,
                                list -> {
                                    locationList = list;
                                    adapterLocation.setNewData(processData(list));
                                });
                    }
                }
            }
        });

        // 创建PopupWindow
        popupWindow = PopupUtils.showAtLocation(popupView, getWindow().getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    public static void start(Context context){
        Intent starter = new Intent(context,ActivityAddAddress.class);
        context.startActivity(starter);
    }

    private void saveAddress() {
        // Name must have at least 2 trimmed characters and the phone must pass
        // PhoneUtils.isMobileNumber before anything is sent.
        if (et_address_name.getText().toString().trim().length() < 2) {
            ToastUtils.showShortToast("姓名至少2个字");
            return;
        }
        if (!PhoneUtils.isMobileNumber(et_address_phone.getText().toString().trim())) {
            ToastUtils.showShortToast("请输入正确的手机号码");
            return;
        }
        // At least four entries are required because the request below reads indexes 0 to 3
        // (province, city, district and street).
        if (StringUtils.isEmpty(tv_address.getText().toString().trim()) || selectedLocations.size() < 4) {
            ToastUtils.showShortToast("所在城市不能为空");
            return;
        }
        // Each region level is sent as a name and id pair; the street fields fall back to empty
        // strings when empty.
        RxHttp.postForm("/zwx-order/bizuseraddress/save")
                .add("userId", SpUtils.getString("USER_ID"))
                .add("isDefault",isDefault)
                .add("name", et_address_name.getText().toString().trim())
                .add("phone", et_address_phone.getText().toString().trim())
                .add("province", selectedLocations.get(0).getName())
                .add("provinceId", selectedLocations.get(0).getId())
                .add("city", selectedLocations.get(1).getName())
                .add("cityId", selectedLocations.get(1).getId())
                .add("area", selectedLocations.get(2).getName())
                .add("areaId", selectedLocations.get(2).getId())
                .add("street", StringUtils.isEmpty(selectedLocations.get(3).getName()) ? "" : selectedLocations.get(3).getName())
                .add("streetId", StringUtils.isEmpty(selectedLocations.get(3).getId()) ? "" : selectedLocations.get(3).getId())
                .add("address", et_address_detail.getText().toString().trim())

                .asClass(BaseBean.class).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }).as(RxLife.asOnMain(this))
                .subscribe(baseBean -> {
                    // Only a reply with code 200 and the success flag notifies listeners and
                    // closes the screen; any other reply leaves the form open with no message.
                    if (baseBean.getCode() == 200 && baseBean.isSuccess()) {
                            ToastUtils.showShortToast("添加成功");
                            EventBus.getDefault().post(new EventUpdateAddredss());
                            finish();
                        }
                }, throwable -> {
                    // Network or parsing failures show the throwable's message.
                    ToastUtils.showShortToast(throwable.getMessage());
                });
    }
}

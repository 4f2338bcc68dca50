/*
 * Edits one saved address: it loads the record for the id given to start, fills the form, lets the
 * user change name, phone, detail text, default flag and the province/city/area/street location,
 * then updates or deletes the record. initData stores the loaded record in addressDetail.
 * fillAddressForm copies it to the views, and initSelectedLocation turns it into the four-entry
 * selectedLinkages list. The location popup edits that list and submitUpdate sends it. The popup
 * moves through the levels with selectStep as the index being picked, and AppUtil.searchDistrict
 * returns the children of the previous level's name. A successful update or delete posts
 * EventUpdateAddredss on the default EventBus and closes the screen, and everything that reads
 * addressDetail needs the load to have finished first.
 */
package com.example.zzproduct.ui.activity.Me;

import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.app.AlertDialog;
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
import com.example.zzproduct.data.module.AddressDetailModule;
import com.example.zzproduct.data.module.LinkageInfo;
import com.example.zzproduct.data.sent.EventUpdateAddredss;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.base.AdapterItem;
import app.base.BasePresenterReceiverActivity;
import app.error.ApiException;
import app.error.OnError;
import app.me.callback.ChangeAddressLoadErrorAction;
import app.me.callback.ChangeAddressRequestErrorAction;
import app.me.callback.CancelAddressListener;
import app.me.callback.ConfirmAddressListener;
import app.util2.AppUtil;
import app.util2.PhoneUtils;
import app.util2.PopupUtils;
import app.util2.ToastUtils;
import app.ui.popup.OverlayPopupWindow;

import h.p.a.f.o_2;
import h.p.a.g.p0;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.text.TextUtils;

import q.j.f.c0;

public class actvityChangeAddress extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_back;

    @Bind(R.id.tv_title)
    public TextView tv_title;

    @Bind(R.id.et_address_name)
    public EditText et_address_name;
    @Bind(R.id.et_address_phone)
    public EditText et_address_phone;
    @Bind(R.id.tv_address)
    public TextView tv_address;
    @Bind(R.id.et_address_detail)
    public EditText et_address_detail;
    @Bind(R.id.s_default)
    public Switch s_default;
    @Bind(R.id.tv_delete_address)
    public TextView tv_delete_address;
    @Bind(R.id.rl_location)
    public RelativeLayout rl_location;
    @Bind(R.id.tv_address_save)
    public TextView tv_address_save;

    /**
     * Popup content, inflated the first time the picker opens and reused afterwards; its click
     * listeners and adapters are attached again on every opening.
     */
    public View locationView;
    /**
     * Index into selectedLinkages of the level being picked: 0 province, 1 city, 2 area, 3 street.
     * The popup's confirm button accepts the choice only at 3, and initSelectedLocation sets it to
     * 3 after a load.
     */
    public int selectStep = 0;
    public AdapterLocation locationAdapter;
    public AdapterLocationByChoose chosenAdapter;
    /**
     * Children of the current parent as last delivered by AppUtil.searchDistrict; row taps in the
     * location list index into this list.
     */
    public List<LinkageInfo> locationList = null;
    /**
     * Chosen levels in the order province, city, area, street. The entry at selectStep is the one
     * being chosen and may be a blank LinkageInfo. submitUpdate and the confirm button read
     * indices 0 to 3, so they need four entries.
     */
    public List<LinkageInfo> selectedLinkages = new ArrayList<>();
    public OverlayPopupWindow locationPopup;
    /**
     * Street name kept when the picker opens with four levels, so the matching row in the fetched
     * street list can be marked selected.
     */
    public String selectedStreetName = "";
    public String addressId = null;
    public AlertDialog.Builder dialog;
    /**
     * Loaded record, null until the load in initData succeeds. The confirm button, submitUpdate,
     * deleteAddress and initSelectedLocation all dereference it.
     */
    public AddressDetailModule addressDetail = null;
    /**
     * Default flag that submitUpdate sends; taken from the record on load, then kept in step with
     * the switch.
     */
    public boolean isDefault = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_actvity_change_address;
    }
    /**
     * Opens this screen for one address; initData reads the id back from the "id" extra, which is
     * null if the extra is missing.
     */
    public static void start(Context context,String id) {
        Intent starter = new Intent(context, actvityChangeAddress.class);
        starter.putExtra("id",id);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        super.initData();
        addressId = getIntent().getStringExtra("id");
        // Loads the address record and shows the loading dialog when the request is subscribed. On
        // success the record is stored in the field before fillAddressForm runs, because
        // initSelectedLocation reads the field, not the argument. The dialog is then dismissed. On
        // failure the screen closes, since nothing else here works without the record.
        c0.e("/zwx-order/bizuseraddress/detail")
                .a("id",addressId)
                .c(AddressDetailModule.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(actvityChangeAddress.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<AddressDetailModule>() {
                    @Override
                    public void accept(AddressDetailModule addressDetail) throws Exception {
                        actvityChangeAddress.this.addressDetail = addressDetail;
                        fillAddressForm(addressDetail);
                        AppUtil.loadingDialog.dismiss();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ApiException e) throws Exception {
                        ChangeAddressLoadErrorAction.INSTANCE.onApiError(e);
                        finish();
                    }
                });
    }

    @Override
    public void initDisable() {

        addDisposable(
                o_2.e(s_default).k(1, TimeUnit.SECONDS).i(o -> {
                    // The switch toggles itself on each click. isDefault follows the switch, and
                    // isDefault is what submitUpdate sends.
                    isDefault = s_default.isChecked();
                    s_default.setChecked(isDefault);
                }),
                p0.b(s_default).i(aBoolean -> {

                }),
                o_2.e(iv_back).k(1, TimeUnit.SECONDS).i(o -> {
                    finish();
                }),
                o_2.e(tv_delete_address).k(1, TimeUnit.SECONDS).i(o -> {
                    // The dialog is not cancelable, so back presses and outside taps do not close
                    // it and one of the two buttons must be chosen. Both button listeners receive
                    // this activity.
                    dialog = (new AlertDialog.Builder(this).setTitle("提示")
                            .setMessage("确定删除收货地址?").setPositiveButton("确定",new ConfirmAddressListener(this))
                            .setNegativeButton("取消",new CancelAddressListener(this)));
                    dialog.setCancelable(false);
                    dialog.show();
                }),
                o_2.e(rl_location).k(1, TimeUnit.SECONDS)
                        .a(new RxPermissions(this)
                                .ensure(Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION))
                        .i(aBoolean -> {
                            // RxPermissions delivers true only when both location permissions are
                            // granted; otherwise a toast is shown and the picker stays closed.
                            if (aBoolean) {
                                showLocationPicker();
                            } else {
                                Toast.makeText(this, "请先开启权限", Toast.LENGTH_SHORT).show();
                            }
                        }),
                p0.b(s_default).i(aBoolean -> {
                    // This later subscription replaces the switch's change listener, so it is the
                    // one that keeps isDefault in step with the switch.
                    isDefault = aBoolean;
                    if (aBoolean) {
                        s_default.setChecked(true);
                    } else {
                        s_default.setChecked(false);
                    }
                }),
                o_2.e(tv_address_save).k(1, TimeUnit.SECONDS).i(o -> {
                    submitUpdate();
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
                // Caps the detail text at 50 characters. Example: with 51 characters and no
                // leading or trailing spaces, the trimmed length is 51, so characters 50 to 51 are
                // deleted and the cursor goes to the end at 50.
                if(s.toString().trim().length() > 50){
                    ToastUtils.showShortToast("详细地址最多50个字符");
                    s.delete(50,s.toString().trim().length());
                    et_address_detail.setSelection(s.toString().trim().length());
                }
            }
        });
    }

    @Override
    public void initView() {
        tv_title.setText("编辑地址");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.dialog = null;
    }

    /**
     * Fills name, phone and detail text, and sets isDefault and the switch from the record's
     * default flag. It then rebuilds the location levels and address text, and it assumes
     * this.addressDetail already holds the same record.
     */
    private void fillAddressForm(AddressDetailModule addressDetail) {
        this.et_address_name.setText(addressDetail.getData().getName());
        this.et_address_phone.setText(addressDetail.getData().getPhone());
        this.et_address_detail.setText(addressDetail.getData().getAddress());
        if(addressDetail.getData().isDefault()){
            isDefault = true;
            s_default.setChecked(true);
        }else{
            isDefault = false;
            s_default.setChecked(false);
        }
        initSelectedLocation();
    }

    /**
     * Validates before sending: the trimmed name needs at least 2 characters, the trimmed phone
     * must pass PhoneUtils.isMobileNumber, and the location text must not be empty. Each failure
     * shows its own toast and sends nothing.
     */
    private void submitUpdate() {
        if(this.et_address_name.getText().toString().trim().length() < 2){
            ToastUtils.showShortToast("姓名至少2个字");
            return;
        }
        if(!PhoneUtils.isMobileNumber(this.et_address_phone.getText().toString().trim())){
            ToastUtils.showShortToast("请输入正确的手机号码");
            return;
        }
        if(TextUtils.isEmpty(this.tv_address.getText().toString().trim())){
            ToastUtils.showShortToast("所在城市不能为空");
            return;
        }
        // Location fields come from selectedLinkages indices 0 to 3. The street name and id each
        // fall back to an empty string when empty, so an address saved without a street sends
        // street "" and streetId "" from the blank fourth entry.
        c0
                .k("/zwx-order/bizuseraddress/update")
                .a("id",this.addressDetail.getData().getId())
                .a("isDefault",this.isDefault)
                .a("name",this.et_address_name.getText().toString().trim())
                .a("phone",this.et_address_phone.getText().toString().trim())
                .a("province",this.selectedLinkages.get(0).getName())
                .a("provinceId",this.selectedLinkages.get(0).getId())
                .a("city",this.selectedLinkages.get(1).getName())
                .a("cityId",this.selectedLinkages.get(1).getId())
                .a("area",this.selectedLinkages.get(2).getName())
                .a("areaId",this.selectedLinkages.get(2).getId())
                .a("street",TextUtils.isEmpty(this.selectedLinkages.get(3).getName())?"":this.selectedLinkages.get(3).getName())
                .a("streetId",!TextUtils.isEmpty(this.selectedLinkages.get(3).getId())?this.selectedLinkages.get(3).getId():"")
                .a("address",this.et_address_detail.getText().toString().trim())
                .c(BaseBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(actvityChangeAddress.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        // Success needs both code 200 and isSuccess. Otherwise the server's
                        // message is shown and the form stays open, and the loading dialog is
                        // dismissed in both cases.
                        if(bean.getCode() == 200 && bean.isSuccess()){
                            ToastUtils.showShortToast("更新成功");
                            // The event is posted before finish so any subscriber to
                            // EventUpdateAddredss can react to the change.
                            EventBus.getDefault().post(new EventUpdateAddredss());
                            finish();
                        }else{
                            ToastUtils.showShortToast(bean.getMsg());
                        }
                        AppUtil.loadingDialog.dismiss();
                    }
                }, ChangeAddressRequestErrorAction.INSTANCE);
    }



    /**
     * Removes the loaded address by appending its id to the remove path, with the same success
     * rule as submitUpdate. Errors dismiss the loading dialog and show the error's message.
     */
    private void deleteAddress() {
        c0.e("/zwx-order/bizuseraddress/remove/"+this.addressDetail.getData().getId())
                .c(BaseBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(actvityChangeAddress.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        if(baseBean.getCode() == 200 && baseBean.isSuccess()){
                            ToastUtils.showShortToast("删除成功");
                            EventBus.getDefault().post(new EventUpdateAddredss());
                            finish();
                        }else{
                            ToastUtils.showShortToast(baseBean.getMsg());
                        }
                        AppUtil.loadingDialog.dismiss();
                    }
                }, e -> {
                    AppUtil.loadingDialog.dismiss();
                    ToastUtils.showShortToast(e.getErrorMsg());
                });
    }

    /**
     * Builds and shows the location popup. The lower list offers the children of the current
     * parent, and the upper horizontal list shows the levels chosen so far. Taps in either list
     * change selectedLinkages and selectStep and fetch a new child list.
     */
    private void showLocationPicker() {

        if (locationView == null) {
            locationView = getLayoutInflater().inflate(R.layout.popup_address_location, null);
        }
        ((TextView) locationView.findViewById(R.id.tv_dimiss)).setOnClickListener(view -> {
            // Cancel rebuilds selectedLinkages and selectStep from addressDetail, which drops any
            // pick that was not confirmed.
            initSelectedLocation();
            locationPopup.dismiss();
        });

        ((TextView) locationView.findViewById(R.id.tv_commit)).setOnClickListener(view -> {
            // Confirm works only at the street level. It joins the level names into the address
            // text and writes them into addressDetail, so a later cancel rebuilds from these
            // values. A street entry with an empty id stores an empty street name and id.
            if (selectStep == 3) {
                StringBuffer location = new StringBuffer();
                for(int i=0;i<this.selectedLinkages.size();i++){
                    location.append(this.selectedLinkages.get(i).getName());
                }
                this.tv_address.setText(location.toString());
                this.addressDetail.getData().setProvince(this.selectedLinkages.get(0).getName());
                this.addressDetail.getData().setProvinceId(this.selectedLinkages.get(0).getId());
                this.addressDetail.getData().setCity(this.selectedLinkages.get(1).getName());
                this.addressDetail.getData().setCityId(this.selectedLinkages.get(1).getId());
                this.addressDetail.getData().setArea(this.selectedLinkages.get(2).getName());
                this.addressDetail.getData().setAreaId(this.selectedLinkages.get(2).getId());
                if(TextUtils.isEmpty(this.selectedLinkages.get(3).getId())){
                    this.addressDetail.getData().setStreet("");
                    this.addressDetail.getData().setStreetId("");
                }else{
                    this.addressDetail.getData().setStreet(this.selectedLinkages.get(3).getName());
                    this.addressDetail.getData().setStreetId(this.selectedLinkages.get(3).getId());
                }
                locationPopup.dismiss();
            } else {
                ToastUtils.showShortToast("请输入位置信息");

            }
        });

        RecyclerView locationRecycler = (RecyclerView) locationView.findViewById(R.id.rv_location);
        locationRecycler.setLayoutManager(new LinearLayoutManager(locationView.getContext(), LinearLayoutManager.VERTICAL, false));
        // Each opening creates new adapters, and the locationAdapter and chosenAdapter fields are
        // reassigned to them.
        locationRecycler.setAdapter(locationAdapter = new AdapterLocation(new ArrayList<>()));

        // name of the level above the one being picked, used to look up its children
        String parentName = "";
        // With four levels, the parent is the area at index 2 and the street name is kept for
        // marking. With fewer, the parent is the name before the last entry whose name is empty,
        // or empty when that entry is the first; for example, [P, blank] gives parent P. With no
        // levels, one blank entry is added so index 0 can be filled.
        if(selectedLinkages.size() != 0){
            for(int i=0;i<selectedLinkages.size();i++){
                if(selectedLinkages.size() == 4){
                    parentName = selectedLinkages.get(2).getName();
                    selectedStreetName = selectedLinkages.get(3).getName();
                }else{
                    if(TextUtils.isEmpty(selectedLinkages.get(i).getName())){
                        if(i == 0){
                            parentName = "";
                        }else{
                            parentName = selectedLinkages.get(i - 1).getName();
                        }
                    }
                }
            }
        }else{
            selectedLinkages.add(new LinkageInfo());
        }

        // The callback stores the fetched children. At the street level it marks the row whose
        // name equals selectedStreetName as selected and clears every other row.
        AppUtil.searchDistrict(locationView.getContext(), parentName, selectStep, linkages -> {
            this.locationList = linkages;
            if(selectStep == 3){
                for(int j=0;j<locationList.size();j++){
                    if(locationList.get(j).getName().equals(selectedStreetName)){
                        locationList.get(j).setSelected(true);
                    }else{
                        locationList.get(j).setSelected(false);
                    }
                }
            }
            locationAdapter.setNewData(processData(locationList));
        });


        RecyclerView choiceRecycler = (RecyclerView) locationView.findViewById(R.id.rv_p_c_a_s);
        choiceRecycler.setLayoutManager(new LinearLayoutManager(locationView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        choiceRecycler.setAdapter(chosenAdapter = new AdapterLocationByChoose(new ArrayList<>()));
        // Shows the current levels, including the blank entry of the level being picked.
        if(selectedLinkages.size() != 0)
            chosenAdapter.setNewData(processData(selectedLinkages));

        //选择地址
        locationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int i) {
                switch (view.getId()) {
                    case R.id.ll_item_location:
                        // At the street level a tap replaces the street entry, marks only the
                        // tapped row selected and stays on that level. At a higher level it fills
                        // the current entry, appends a blank one, advances selectStep and loads
                        // the tapped item's children by name. Example: step 1 with [P, blank],
                        // tapping C gives [P, C, blank], step 2, and a search under C.
                        if (selectStep == 3) {
                            selectedLinkages.set(selectStep, locationList.get(i));
                            selectedLinkages.get(selectStep).setId(locationList.get(i).getId());
                            chosenAdapter.setNewData(buildAdapterItems(selectedLinkages));
                            for (int j = 0; j < locationList.size(); j++) {
                                if (j == i) {
                                    locationList.get(i).setSelected(true);
                                } else {
                                    locationList.get(j).setSelected(false);
                                }
                            }
                            locationAdapter.setNewData(buildAdapterItems(locationList));
                        } else {
                            selectedLinkages.set(selectStep, locationList.get(i));
                            selectedLinkages.get(selectStep).setId(locationList.get(i).getId());
                            selectedLinkages.add(new LinkageInfo());
                            chosenAdapter.setNewData(buildAdapterItems(selectedLinkages));
                            String parentCode = locationList.get(i).getName();
                            ++selectStep;
                            AppUtil.searchDistrict(locationView.getContext(), parentCode, selectStep, linkages -> {
                                locationList = linkages;
                                locationAdapter.setNewData(processData(linkages));
                            });
                        }
                        break;
                }
            }
        });

        //选择市区省
        chosenAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                if (view.getId() == R.id.ll_choose_location_item) {
                    // Tapping an earlier level i removes entries i through selectStep, adds one
                    // blank entry and makes i the current level. Example: step 3 with [P, C, A,
                    // S], tapping i 1 removes index 1 three times to leave [P], adds a blank, sets
                    // the step to 1 and searches under P. Tapping the current level does nothing.
                    if (i != selectStep) {
                        // drop the tapped level and every level after it
                        for (int j = i; j <= selectStep; j++) {
                            selectedLinkages.remove(i);
                        }
                        selectedLinkages.add(new LinkageInfo());

                        selectStep = selectedLinkages.size() - 1;
                        chosenAdapter.setNewData(buildAdapterItems(selectedLinkages));
                        String parentCode = "";
                        // For level 0, parentCode stays empty unless the entry checked there has a
                        // name. For later levels it is the name of the level before i.
                        if (i == 0) {
                            if (!selectedLinkages.get(0).getName().equals("")) {
                                parentCode = selectedLinkages.get(i).getName();
                            }
                        } else if (!selectedLinkages.get(i - 1).getName().equals("")) {
                            parentCode = selectedLinkages.get(i - 1).getName();
                        }
                        AppUtil.searchDistrict(locationView.getContext(), parentCode, selectStep, linkages -> {
                            locationList = linkages;
                            locationAdapter.setNewData(processData(linkages));
                        });

                    }

                }
            }
        });

        // Shown full width at the bottom of the window; the returned popup is kept so the cancel
        // and confirm buttons can dismiss it.
        locationPopup = PopupUtils.showAtLocation(locationView, getWindow().getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
    /**
     * Wraps each LinkageInfo, in order, in its own AdapterItem for the adapters. The argument must
     * be an ArrayList of LinkageInfo, or the cast throws ClassCastException.
     */
    public List<AdapterItem> processData(Object data) {
        List<LinkageInfo> cs = (ArrayList) data;
        List<AdapterItem> items = new ArrayList<>();
        for (int i = 0; i < cs.size(); i++) {
            items.add(new AdapterItem(1, cs.get(i)));
        }
        return items;
    }
    /**
     * Builds the same wrapping as processData; it is used after a tap changes a selection.
     */
    public List<AdapterItem> buildAdapterItems(Object data) {
        List<LinkageInfo> cs = (ArrayList) data;
        List<AdapterItem> items = new ArrayList<>();
        for (int i = 0; i < cs.size(); i++) {
            items.add(new AdapterItem(1, cs.get(i)));
        }
        return items;
    }

    /**
     * Rebuilds selectedLinkages from addressDetail as province, city, area and then either the
     * saved street or a blank entry. It also sets the address text to the names joined with no
     * separator: province P, city C, area A and no street give "PCA" and a blank fourth entry.
     */
    private void initSelectedLocation() {
        StringBuffer location = new StringBuffer();
        if(this.selectedLinkages.size() != 0){
            this.selectedLinkages.clear();
        }

        LinkageInfo province = new LinkageInfo();
        province.setName(this.addressDetail.getData().getProvince());
        province.setId(this.addressDetail.getData().getProvinceId());
        this.selectedLinkages.add(province);

        LinkageInfo city = new LinkageInfo();
        city.setName(this.addressDetail.getData().getCity());
        city.setId(this.addressDetail.getData().getCityId());
        this.selectedLinkages.add(city);

        LinkageInfo area = new LinkageInfo();
        area.setName(this.addressDetail.getData().getArea());
        area.setId(this.addressDetail.getData().getAreaId());
        this.selectedLinkages.add(area);

        for(int i=0;i<this.selectedLinkages.size();i++){
            location.append(this.selectedLinkages.get(i).getName());
        }

        if(TextUtils.isEmpty(this.addressDetail.getData().getStreet())){
            selectedLinkages.add(new LinkageInfo());
        }else{
            LinkageInfo street = new LinkageInfo();
            street.setName(this.addressDetail.getData().getStreet());
            street.setId(this.addressDetail.getData().getStreetId());
            location.append(this.addressDetail.getData().getStreet());
            selectedLinkages.add(street);
        }
        this.tv_address.setText(location.toString());
        // Step 3 makes the picker open on the street level with the saved parent, and confirm is
        // accepted without further picks.
        selectStep = 3;
    }

    /**
     * Static entry point to the private deleteAddress, for code outside this class that holds the
     * activity.
     */
    public static void invokeDeleteAddress(actvityChangeAddress activity) { activity.deleteAddress(); }

    /**
     * A failed detail load closes the loading dialog and shows the request's message; the
     * screen itself then closes (see initData).
     */
    public static void showLoadError(ApiException e) {
        AppUtil.loadingDialog.dismiss();
        ToastUtils.showShortToast(e.getMessage());
    }

    /**
     * A failed update shows the request's message and hides the loading dialog; the form stays
     * as it was.
     */
    public static void showRequestError(ApiException e) {
        ToastUtils.showShortToast(e.getErrorMsg());
        AppUtil.hideLoading();
    }
}

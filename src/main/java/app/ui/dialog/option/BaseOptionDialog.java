/*
 * Abstract base for option-picking dialogs that show a horizontal strip of already-chosen options
 * above a vertical list of all options, with a title, a loading overlay, and confirm and cancel
 * actions. Subclasses supply the title, both option lists and the click handlers. initView builds
 * both lists once from these, and subclasses later mutate option models and call refreshAdapters.
 * The class also implements the OptionView callbacks, so a presenter injected in onCreate and
 * detached in onDestroy can drive the loading, error and empty states.
 */
package app.ui.dialog.option;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrolix.appbase.R;

import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import lib.mvp.frame.base.OptionView;
import app.statusview.StatusViewManager;
import app.inject.PresenterProxy;
import app.inject.PresenterInjector;
import app.ui.widget.BaseDialog;
import app.ui.widget.ViewHolder;
import app.util.MessageToaster;
import option.adapter.OptionNormalAdapter;
import option.adapter.OptionSelectedAdapter;
import option.model.OptionModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOptionDialog<T> extends BaseDialog implements OptionView<T> {
    
    /**
     * Set together with the confirm listener and handed back unchanged in onConfirm.
     */
    public View anchorView;
    
    public OnConfirmListener confirmListener;
    
    public PresenterProxy presenter;
    
    /**
     * Every status method below checks this for null, so they leave the status view alone while it
     * is unset.
     */
    public StatusViewManager statsView;
    
    public TextView loadingText;
    
    public RecyclerView selectedList;
    
    public RecyclerView normalList;
    
    public RelativeLayout optionContainer;
    
    public LinearLayout loadingLayout;
    
    /**
     * Reuses an existing presenter if one is already set, then injects; called from onCreate.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new PresenterInjector<>(this);
        }
        presenter.injectPresenters();
    }
    
    private void initStatsView() {
        if (getFillStatsView() != null) {
            statsView = new StatusViewManager(getActivity(), this);
            statsView.initStatsViews();
        }
    }
    
    @Override
    public View getFillStatsView() {
        return optionContainer;
    }
    
    /**
     * Hides the overlay shown by showLoadingShade. The failure, stats and success paths call it
     * first, so the overlay is gone before the status view changes.
     */
    @Override
    public void hindLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void reLoadDataTry() {
    }
    
    @Override
    public void showErrorFail() {
        hindLoading();
        if (statsView != null) {
            statsView.showErrorStats();
        }
    }
    
    @Override
    public void showLoadingFail(String message) {
        hindLoading();
        MessageToaster.show(message);
    }
    
    @Override
    public void showLoadingFail(int id) {
        showLoadingFail(getString(id));
    }
    
    @Override
    public void showLoadingShade(String message) {
        showLoadingShade(message, false);
    }
    
    @Override
    public void showLoadingShade(int id) {
        showLoadingShade(getString(id));
    }
    
    @Override
    public void showLoadingStats(String message) {
        hindLoading();
        if (statsView != null) {
            statsView.showLoadingWithMessage(message);
        }
    }
    
    @Override
    public void showLoadingStats(int id) {
        showLoadingStats(getString(id));
    }
    
    /**
     * Shows the message as a toast, then takes the plain success path to hide the overlay and show
     * the data state.
     */
    @Override
    public void showLoadingSuccess(String message) {
        MessageToaster.show(message);
        showLoadingSuccess();
    }
    
    @Override
    public void showLoadingSuccess(int id) {
        showLoadingSuccess(getString(id));
    }
    
    @Override
    public void showLoadingSuccess() {
        hindLoading();
        if (statsView != null) {
            statsView.showDataStats();
        }
    }
    
    
    @Override
    public void showNetWordFail() {
        hindLoading();
        if (statsView != null) {
            statsView.showNetWorkStats();
        }
    }
    
    @Override
    public void showNoDataFail(String message) {
        hindLoading();
        if (statsView != null) {
            statsView.showEmptyWithMessage(message);
        }
    }
    
    @Override
    public void showNoDataFail() {
        // Delegates with a null message, leaving the text choice to the status view manager.
        showNoDataFail(null);
    }
    
    @Override
    public void showLoadingShade(int id, boolean canHide) {
        showLoadingShade(getString(id), canHide);
    }
    
    /**
     * Shows the overlay and sets its text, checking each view for null in case initView has not
     * assigned it yet.
     */
    @Override
    public void showLoadingShade(String message, boolean canHide) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (loadingText != null) {
            loadingText.setText(message);
        }
    }
    
    @Override
    public int intLayoutId() {
        return R.layout.dialog_option_select;
    }
    
    @SuppressLint("WrongConstant")
    @Override
    public void initView(ViewHolder holder, final BaseDialog dialog) {
        loadingLayout = holder.findView(R.id.dialog_loading_lly);
        loadingText = holder.findView(R.id.dialog_loading_tv);
        optionContainer = holder.findView(R.id.option_select_rly);
        
        holder.findView(R.id.option_select_tv_cancel).setOnClickListener(v -> dismiss());
        
        // Confirm reports the current selection but does not dismiss; the listener receives this
        // dialog so it can close it.
        holder.findView(R.id.option_select_tv_sure).setOnClickListener(v -> {
            //确认选择则回调
            if (confirmListener != null) {
                confirmListener.onConfirm(BaseOptionDialog.this, anchorView, getSelectedItems());
            }
        });
        
        // An empty title leaves whatever text the layout already holds.
        String title = getDialogTitle();//标题
        if (!TextUtils.isEmpty(title)) {
            holder.setText2(R.id.option_select_tv_title, title);
        }
        
        LinearLayoutManager firstLayout = new LinearLayoutManager(getActivity());
        firstLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedList = holder.findView(R.id.option_select_rv_selected);
        selectedList.setLayoutManager(firstLayout);
        
        //初始化选项数据
        List<OptionModel> selected = getSelectedOptions();
        // The selected strip is filled before normalList is assigned; this works because
        // showSelectedItems touches only selectedList.
        showSelectedItems(selected);
        
        LinearLayoutManager secondLayout = new LinearLayoutManager(getActivity());
        secondLayout.setOrientation(LinearLayoutManager.VERTICAL);
        normalList = holder.findView(R.id.option_select_rv_normal);
        normalList.setLayoutManager(secondLayout);
        
        //初始化选项数据
        List<OptionModel> options = getOptionList();
        
        // A null list leaves normalList without an adapter, so getNormalItems later returns null.
        showNormalItems(options);
    }
    
    public BaseOptionDialog setConfirmListener(View anchor, OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        this.anchorView = anchor;
        return this;
    }
    
    /**
     * Requires initView to have run, because it dereferences both list fields. If the selected
     * strip got an adapter, its items are returned as they are, even when empty. Only when
     * getSelectedOptions returned null, so no strip adapter exists, are the normal items filtered
     * by isSelect. For example, normal items A (selected), B and C (selected) with no strip
     * adapter give [A, C].
     */
    public List<OptionModel> getSelectedItems() {
        
        //如果有自定义 已经创建了adapter则特殊处理
        if (getSelectedAdapterItems() != null) {
            return getSelectedAdapterItems();
        }
        
        List<OptionModel> selected = new ArrayList<>();
        List<OptionModel> options = getNormalItems();
        if (options == null) {
            return selected;
        }
        for (OptionModel option : options) {
            if (option.isSelect) {
                selected.add(option);
            }
        }
        return selected;
    }
    
    /**
     * The casts assume the adapters were attached by showSelectedItems and showNormalItems.
     */
    public List<OptionModel> getSelectedAdapterItems() {
        if (selectedList.getAdapter() != null) {
            return ((OptionSelectedAdapter) selectedList.getAdapter()).getArray();
        }
        return null;
    }
    
    public List<OptionModel> getNormalItems() {
        if (normalList.getAdapter() != null) {
            return ((OptionNormalAdapter) normalList.getAdapter()).getArray();
        }
        return null;
    }
    
    public abstract String getDialogTitle();
    
    public abstract void onItemClick(int position, OptionModel item);
    
    public abstract void onSelectedItemClick(int position, OptionModel item);
    
    public abstract List<OptionModel> getSelectedOptions();
    
    
    public abstract List<OptionModel> getOptionList();
    
    /**
     * Only rebinds the lists; models must be changed in place before this call, as
     * SelectOptionDialog does with isSelect.
     */
    public void refreshAdapters() {
        if (selectedList.getAdapter() != null) {
            selectedList.getAdapter().notifyDataSetChanged();
        }
        if (normalList.getAdapter() != null) {
            normalList.getAdapter().notifyDataSetChanged();
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachPresenters();
        }
    }
    
    /**
     * A null list hides the strip without creating an adapter. A non-null list creates the adapter
     * and its click hookup once, replaces its contents, and hides the strip again if the adapter
     * reports it is empty. Repeat calls reuse the adapter, so onSelectedItemClick is registered
     * only once.
     */
    public void showSelectedItems(List<OptionModel> selectedItems) {
        if (selectedItems == null) {
            selectedList.setVisibility(View.GONE);
            return;
        }
        selectedList.setVisibility(View.VISIBLE);
        OptionSelectedAdapter selectAdapter;
        if (selectedList.getAdapter() == null) {//初始化点击事件
            selectAdapter = new OptionSelectedAdapter(getActivity());
            selectAdapter.addItemClickListener(this::onSelectedItemClick);
            selectedList.setAdapter(selectAdapter);
        } else {
            selectAdapter = ((OptionSelectedAdapter) selectedList.getAdapter());
        }
        selectAdapter.update(selectedItems);
        selectedList.setVisibility(selectAdapter.isEmpty() ? View.GONE : View.VISIBLE);
    }
    
    /**
     * Scrolls to each selected index in turn, so the list ends on the last selected option. For
     * example, selections at 2 and 7 leave it scrolled to 7; with none selected, the scroll
     * position is not touched.
     */
    public void showNormalItems(List<OptionModel> options) {
        if (options == null) {
            return;
        }
        OptionNormalAdapter adapter;
        
        if (normalList.getAdapter() == null) {
            adapter = new OptionNormalAdapter(getActivity());
            adapter.addItemClickListener(this::onItemClick);
            normalList.setAdapter(adapter);
        } else {
            adapter = (OptionNormalAdapter) normalList.getAdapter();
        }
        
        adapter.update(options);
        for (int index = 0, len = options.size(); index < len; index++) {
            OptionModel option = options.get(index);
            if (option.isSelect) {
                normalList.scrollToPosition(index);
            }
        }
    }
    
    /**
     * onConfirm receives the dialog, the anchor given to setConfirmListener, and the list from
     * getSelectedItems.
     */
    public interface OnConfirmListener {
        
        void onConfirm(DialogFragment dialog, View anchor, List<OptionModel> selected);
    }
}

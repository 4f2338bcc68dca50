/*
 * Lets the user add a bank card by entering the card number, holder name and bank, with a card
 * photo as a required part. The photo comes from one of three places: a scan result in
 * onActivityResult, album images read in the background, or an EventImage that also sets
 * cardImageUrl. Tapping tv_bancard loads the bank list from the dictionary path and shows a picker
 * that fills tv_bancard. checkData reads cardImageUrl and the three inputs, sends the save
 * request, then posts EventSuccessBankcard and finishes. The activity is registered with EventBus
 * in onCreate and unregistered in onDestroy, so it receives events only in between.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.DictionaryBean;
import com.example.zzproduct.data.sent.EventImage;
import com.example.zzproduct.data.sent.EventSuccessBankcard;
import com.tbruyelle.rxpermissions2.RxPermissions;

import android.support.annotation.Nullable;

import h.f.a.t.q.c.w;
import h.p.a.f.o_2;
import com.rxjava.rxlife.RxLife;
import h.z.b.k_2;

import app.base.BasePresenterReceiverActivity;
import app.image.GlideApp;
import app.error.ApiException;
import app.ui.wallet.AddBanCardPickerListener;
import app.ui.wallet.ScanBankCardClickListener;
import app.util2.AppUtil;
import app.util2.ImageLoadHelper;
import app.util2.ToastUtils;
import app.ui.popup.ActionSheetDialog;
import app.main.core.widget.UsernameTextWatcher;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import android.text.TextUtils;

import q.j.f.c0;

public class ActivityAddBanCard extends BasePresenterReceiverActivity {

    @Bind(R.id.iv_left)
    public ImageView iv_left;
    @Bind(R.id.iv_bank)
    public ImageView iv_bank;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.rl_add_bankcard)
    public RelativeLayout rl_add_bankcard;
    @Bind(R.id.tv_commit)
    public TextView tv_commit;
    @Bind(R.id.et_bankcard)
    public EditText et_bankcard;
    @Bind(R.id.et_bankcard_username)
    public EditText et_bankcard_username;
    @Bind(R.id.tv_bancard)
    public TextView tv_bancard;

    //拍照上传
    public static final String TAKE_PHOTO_LABEL = "拍照上传";
    //从相册选取图片
    public static final String PICK_ALBUM_LABEL = "从相册选取图片";
    //上传图片类型对话框
    public ActionSheetDialog imagePickDialog;
    /**
     * Built in initImagePicker, together with cropConfig.
     */
    public h.f0.b.b.f.b pickerConfig;
    public h.f0.b.b.f.a cropConfig;
    /**
     * Stays null until onMessageEvent stores the event's string; checkData refuses to submit while
     * it is empty and otherwise sends it as pirUrl.
     */
    public String cardImageUrl = null;

    //请求码
    public static final int REQUEST_PICK_IMAGE = 1; //选取图片
    public static final int REQUEST_TAKE_PHOTO = 2;
    /**
     * The result for this code carries the extras "img" (bytes), "cardNo" and "bankName".
     */
    public static final int REQUEST_SCAN_CARD = 3; //银行卡识别结果

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_ban_card;
    }

    @Override
    public void initDisable() {
        // All four view chains go to addDisposable in a single call, and each runs its own
        // handler.
        addDisposable(
                o_2.e(iv_left).i(o -> finish()),
                o_2.e(rl_add_bankcard).a(new RxPermissions(this).ensure("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"))
                        .i(aBoolean -> {
                            if (aBoolean) {
                                // Both item listeners receive this activity, and imagePickDialog
                                // is rebuilt on each permitted emission.
                                imagePickDialog = new ActionSheetDialog.Builder(this)
                                        .setTitle("")
                                        .addItem(TAKE_PHOTO_LABEL, new ScanBankCardClickListener(this))
                                        .addItem(PICK_ALBUM_LABEL, new AddBanCardPickerListener(this)).create();
                            } else {
                                Toast.makeText(this, "请先开启权限", Toast.LENGTH_SHORT).show();
                            }
                        }),
                o_2.e(tv_bancard).i(o -> {
                    loadBankOptions();
                }),
                o_2.e(tv_commit).i(o -> {
                    checkData();
                }));
        // Caps the card number at 19 characters; see BankcardTextWatcher.
        et_bankcard.addTextChangedListener(new BankcardTextWatcher(et_bankcard));
        et_bankcard_username.addTextChangedListener(new UsernameTextWatcher(et_bankcard_username));
    }

    @Override
    public void initView() {
        tv_title.setText("银行卡");
        // Fills pickerConfig and cropConfig and registers the Glide-based image loader.
        initImagePicker();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold; the null check on data guards the extra reads below.
        if (requestCode == REQUEST_SCAN_CARD && resultCode == RESULT_OK && data != null) {
            AppUtil.showLoadingDialog(this);
            byte[] cardBig = data.getByteArrayExtra("img");
            String cardNo = data.getStringExtra("cardNo");
            String bankName = data.getStringExtra("bankName");
            GlideApp.with(this).load(cardBig).into(iv_bank);


            // Only the text is set here; the picker in showBankPicker also sets the tag, but
            // checkData reads only the text.
            tv_bancard.setText(bankName);
            et_bankcard.setText(cardNo);
            AppUtil.loadingDialog.dismiss();
            new ImageLoadHelper().load(this, iv_bank, cardBig);

        }

        // "result" holds the chosen image paths, and each path is handled on its own.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            AppUtil.showLoadingDialog(this);
            ArrayList<String> imagePathList = data.getStringArrayListExtra("result");
            for (final String path : imagePathList
            ) {

                // submit().get() blocks until Glide has decoded the bitmap, so it runs in
                // doInBackground; any exception yields a null bitmap.
                new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    public Bitmap doInBackground(Void... voids) {
                        Bitmap bitmap;
                        try {
                            bitmap = GlideApp.with(ActivityAddBanCard.this)
                                    .asBitmap()
                                    .load(path)
                                    .submit()
                                    .get();
                        } catch (Exception e) {
                            e.printStackTrace();
                            bitmap = null;
                        }
                        return bitmap;
                    }

                    @Override
                    public void onPostExecute(final Bitmap bitmap) {

                        // k_2 runs on a separate thread, and any exception thrown in the block is
                        // caught and dropped, which leaves the fields as they were.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    String cardNo = new k_2().a(bitmap);
                                // Field c of this value is the text shown in tv_bancard.
                                h.z.a.a bankInfo =  new k_2().b(cardNo);
                                    // Views are only touched on the main thread.
                                    runOnUiThread(() -> {
                                        et_bankcard.setText(cardNo);
                                        tv_bancard.setText(bankInfo.c);
                                    });

                                    String bankCard = new k_2().a(bitmap);
                                    String name = bankInfo.c;
                                } catch (Exception e) {

                                }
                            }
                        }.start();

                    }
                }.execute();

                // These lines run right after execute() returns, so the preview is set and the
                // loading dialog is dismissed before the background work ends.
                GlideApp.with(this).load(path).into(iv_bank);
                new ImageLoadHelper().load(this, iv_bank, path);
                AppUtil.loadingDialog.dismiss();
            }


        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onMessageEvent to receive EventImage; it is paired with the unregister call
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /* 接收参数
     * @param event EventImage.
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventImage event) {
        AppUtil.loadingDialog.dismiss();
        // Only this handler sets cardImageUrl in this class, and checkData requires that value.
        cardImageUrl = event.getString();
        h.f.a.x.g_2 requestOptions = h.f.a.x.g_2.c(new w(20));
        GlideApp.with(this).load(event.getString()).apply(requestOptions).into(iv_bank);
    }

    /**
     * 加载银行列表
     */
    private void loadBankOptions() {
        // Asks the dictionary path with code=bank. Success passes the data list to showBankPicker,
        // and failures go to onBankListError.
        c0.e("/zwx-system/dict/dictionary")
                .a("code", "bank")

                .c(DictionaryBean.class)
                .g(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(dataBeans ->
                        showBankPicker(dataBeans.getData(), tv_bancard), ActivityAddBanCard::onBankListError);
    }

    /**
     * Shows the error message from the ApiException as a short toast.
     */
    public static void onBankListError(ApiException error) throws Exception {
        ToastUtils.showShortToast(error.getErrorMsg());
    }

    /**
     * 显示银行列表
     *
     * @param banks
     * @param textView
     */
    private void showBankPicker(List<DictionaryBean.DataBean> banks, TextView textView) {
        // options1 is an index into banks, and that matches because bankList below is built in the
        // same order. For example, choosing the third entry sets the text to
        // banks.get(2).getDictValue() and the tag to its dictKey.
        h.e.a.g.b banksPickerView = new h.e.a.c.a(getSupportActivity(),
                (options1, options2, options3, v) -> {
                    DictionaryBean.DataBean bean = banks.get(options1);
                    textView.setText(bean.getDictValue());
                    textView.setTag(bean.getDictKey());
                })
                .a();

        // Holds the display names in the same order as banks, so each picker index lines up with
        // its bean.
        List<String> bankList = new ArrayList<>();
        for (int i = 0; i < banks.size(); i++) {
            bankList.add(banks.get(i).getDictValue());
        }
        banksPickerView.a(bankList);
        banksPickerView.l();
    }

    /**
     * 图片选择器与裁剪配置
     */
    private void initImagePicker() {
        // Colors come from red_440 and the back icon from icon_back. The a(1, 1, 200, 200)
        // arguments also appear in cropConfig below.
        pickerConfig = new h.f0.b.b.f.b
                .a()
                .a(false)
                .d(false)
                .b(this.getResources().getColor(R.color.red_440))
                .c(-1)
                .e(this.getResources().getColor(R.color.red_440))
                .f(this.getResources().getColor(R.color.red_440))
                .a(R.mipmap.icon_back)
                .c("图片").g(-1)
                .a(1, 1, 200, 200)
                .c(true)
                .b(true)
                .d(1)
                .a();
        //裁剪框配置
        cropConfig = new h.f0.b.b.f.a.a_2()
                .a(1, 1, 200, 200)
                .a(true)
                .a();
        //设置图片加载器
        h.f0.b.b.b.a().a(new h.f0.b.b.e.c_2() {
            // Gets a context, an image URL and a target view, and loads the URL into the view
            // through Glide.
            @Override
            public void a(Context context, String imageUrl, ImageView imageView) {
                //使用Glide加载图片
                GlideApp.with(context).load(imageUrl).into(imageView);
            }
        });
    }

    /**
     * Checks run in order: photo URL, card number, holder name, then bank. The first failure shows
     * its toast and stops, so nothing is sent. The card number is only checked for being non-empty
     * after trim, and its length is capped at 19 by the watcher.
     */
    private void checkData() {
        if (TextUtils.isEmpty(cardImageUrl)) {
            ToastUtils.showShortToast("银行卡照片不能为空");
            return;
        }
        if (!TextUtils.isEmpty(et_bankcard.getText().toString().trim())) {
            // The length is taken after trim and counts characters, so "王小明" (3) passes, while " 王
            // " trims to 1 and is rejected.
            if (et_bankcard_username.getText().toString().trim().length() >= 2 &&
                    et_bankcard_username.getText().toString().trim().length() <= 6) {
                if (!TextUtils.isEmpty(tv_bancard.getText().toString())) {
                    // Sends the trimmed inputs and cardImageUrl. The consumer passed to g shows
                    // the loading dialog, which each result branch dismisses.
                    c0.k("/zwx-payment/bizuserbankcard/save")
                            .a("cardNumber", et_bankcard.getText().toString().trim())
                            .a("pirUrl", cardImageUrl)
                            .a("bankName", tv_bancard.getText().toString().trim())
                            .a("cardHolder", et_bankcard_username.getText().toString().trim())
                            .c(BaseBean.class)
                            .g(new Consumer<io.reactivex.disposables.Disposable>() {
                                @Override
                                public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                    AppUtil.showLoadingDialog(ActivityAddBanCard.this);
                                }
                            })
                            .as(RxLife.asOnMain(this))
                            .subscribe(bean -> {
                                AppUtil.loadingDialog.dismiss();
                                // Success needs both code 200 and isSuccess(); anything else only
                                // shows the failure toast and keeps the screen open.
                                if (bean.getCode() == 200 && bean.isSuccess()) {
                                    ToastUtils.showShortToast("添加成功");
                                    //发射通知
                                    EventBus.getDefault().post(new EventSuccessBankcard());
                                    finish();
                                } else {
                                    ToastUtils.showShortToast("添加失败");
                                }
                            }, e -> {
                                AppUtil.loadingDialog.dismiss();
                                ToastUtils.showShortToast(e.getMessage());
                            });
                } else {
                    ToastUtils.showShortToast("开户银行不能为空");
                }

            } else {
                ToastUtils.showShortToast("姓名只能2-6个字符");
            }

        } else {
            ToastUtils.showShortToast("银行卡号不正确");
        }
    }

    /**
     * 截取卡号
     */
    public class BankcardTextWatcher implements TextWatcher {
        public EditText editText;

        public BankcardTextWatcher(EditText view) {
            this.editText = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The watcher trims text only when it is attached to et_bankcard.
            if (editText == et_bankcard) {
                if (editable.toString().length() > 19) {
                    editable.delete(19, editable.toString().length());
                }
            }
        }

    }

    /**
     * Passes the error to onBankListError.
     */
    public static void showLoadError(ApiException e) throws Exception { onBankListError(e); }
}

/*
 * Scans a bank card from the live camera preview and returns what it reads to the calling
 * activity. The surface callbacks drive the camera: surfaceCreated opens and configures it,
 * surfaceChanged attaches the display and starts a 600 ms timer, and surfaceDestroyed or finish
 * releases everything. Each preview frame overwrites previewData. Each timer tick restarts preview
 * and autofocuses, and when focus completes the latest frame goes to the native recognizer,
 * limited to the capture overlay's bounds. The first successful read puts the bank name, the
 * space-free card number and a JPEG of the frame into the result, then finishes.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.zzproduct.R;

import android.support.v7.app.AppCompatActivity;

import app.util2.CameraUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import kernal.bankcard.android.BankCardAPI;

/**
 * 扫描银行卡
 */
public class ScanBankCardActivity extends AppCompatActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    static {
        // The native library is loaded once, when the class loads, so it is in place before any
        // BankCardAPI call.
        System.loadLibrary("AndroidBankCard2");
    }

    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public Camera camera;


    public ImageView mImgCardCapture;

    public Timer timer;
    public boolean focusEnabled = true;

    public BankCardAPI bankCardAPI;
    /**
     * Guards handleResult so only the first recognized frame produces a result, even if later
     * focus callbacks succeed before the activity is gone.
     */
    public boolean resultSent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        surfaceView = (SurfaceView) findViewById(R.id.mSurfaceView);
        mImgCardCapture = (ImageView) this.findViewById(R.id.view2);
        CameraUtils.loadScreenMetrics(this);
    }


    /**
     * Holds the most recent preview frame and stays null until the first frame arrives. The focus
     * callback skips recognition while it is null.
     */
    public byte[] previewData;

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        previewData = bytes;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        surfaceHolder = surfaceView.getHolder();
        // The camera is opened only once the surface exists, so camera stays null until
        // surfaceCreated runs.
        surfaceHolder.addCallback(this); //因为这个类实现了SurfaceHolder.Callback接口，所以回调参数直接为this
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        bankCardAPI = new BankCardAPI();
        // The kernel is set up here on every onStart and torn down in release.
        bankCardAPI.WTInitCardKernal("", 0);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch asks for a single autofocus. After release, focusEnabled is false and camera is
        // null, so touches are ignored.
        if (focusEnabled && camera != null) {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean b, Camera camera) {
                    camera.cancelAutoFocus();
                }
            });
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            // Only the first call creates the timer because startAutoFocusTimer checks for an
            // existing one, so repeated surface changes don't stack timers.
            startAutoFocusTimer();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            camera = Camera.open(0);
            configureCamera();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void configureCamera() {
        try {
            camera.setPreviewCallback(this);
            Camera.Parameters parameters = camera.getParameters();
            // NV21 is the layout that both RecognizeNV21 and the YuvImage conversion in
            // handleResult read.
            parameters.setPreviewFormat(ImageFormat.NV21);
            Camera.Size previewSize = CameraUtils.findPreviewSize(camera);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setPictureSize(previewSize.width, previewSize.height);
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.release();
    }

    //开启定时器实现自动对焦的效果
    public void startAutoFocusTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Reads the field into a local once, because release can null camera from
                    // another thread between the check and the calls below.
                    Camera cam = camera;
                    if (cam != null) {
                        try {
                        cam.startPreview();
                        focusEnabled = true;
                        cam.autoFocus(new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean b, Camera camera) {
                                if (previewData != null) {
                                    // The frame dimensions given to the recognizer come from the
                                    // camera's current preview size.
                                    Camera.Size size = ScanBankCardActivity.this.camera.getParameters().getPreviewSize();
                                    int[] cardRect = new int[4];
                                    int[] radio = new int[32000];
                                    char szCNo[] = new char[30];
                                    int resultEx[] = new int[1];
                                    int nRet;

                                    bankCardAPI.SetFilterInvalidCard(1);
                                    bankCardAPI.SetExpiryDateFlag(1);

                                    // The recognition region is the overlay view's left, top,
                                    // right and bottom in its parent's coordinates, passed along
                                    // with its width and height.
                                    int mRoiRect[] = new int[]{mImgCardCapture.getLeft(), mImgCardCapture.getTop(), mImgCardCapture.getRight(), mImgCardCapture.getBottom()};

                                    bankCardAPI.WTSetROI(mRoiRect, mImgCardCapture.getWidth(), mImgCardCapture.getHeight());
                                    char[] szExp = new char[30];
                                    // szCNo and szExp are 30-char output buffers, and 30 is passed
                                    // as the card-number buffer length. A return value of 0 is the
                                    // only case treated as a successful read.
                                    nRet = bankCardAPI.RecognizeNV21(previewData, size.width, size.height, cardRect, szCNo, 30, resultEx, radio, szExp);
                                    if (nRet == 0) {
                                        handleResult(radio, szCNo, 2, szExp);
                                    }
                                    if (ScanBankCardActivity.this.camera != null) {
                                        // Cancels focus after every attempt, successful or not, so
                                        // the next tick can autofocus again.
                                        ScanBankCardActivity.this.camera.cancelAutoFocus();
                                    }
                                }
                            }
                        });
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 0, 600);
        }
    }

    //释放资源
    public void release() {
        try {
            if (timer != null) {
                // The timer is stopped before the camera is released, and both fields are nulled.
                // A second call, such as finish after surfaceDestroyed, therefore skips them, and
                // any exception here is ignored.
                timer.cancel();
                timer = null;
            }
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                focusEnabled = false;
                camera = null;
            }
            bankCardAPI.WTUnInitCardKernal();
        } catch (Exception e) {
        }
    }

    public void handleResult(int[] radio, char[] szCNo, int nFmt, char[] szExp) {
        if (resultSent) {
            return;
        }
        resultSent = true;
        String cardNo = new String(szCNo);
        String cardExpire = new String(szExp);

        // Removes every run of spaces, e.g. "6222 0200 1234" becomes "622202001234", and that form
        // is used both for the lookup and for the returned cardNo.
        String resultWithoutBlank = cardNo.replaceAll(" +", "");
        String bankCardInfo = bankCardAPI.GetBankInfo(resultWithoutBlank);
        // Drops the first and last characters and splits on '$', e.g. "[A$B$C$D]" gives A, B, C,
        // D. At least four fields are needed for the indexes below.
        String[] bankCardInfoList = bankCardInfo.substring(1, bankCardInfo.length() - 1).split("\\$");


        String bankName = bankCardInfoList[0];
        String cardDescription = bankCardInfoList[1];
        String bankCode = bankCardInfoList[2];
        String bankType = bankCardInfoList[3];

        String strTips = "卡号：" + cardNo + "\n" +
                "过期日期:" + cardExpire + "\n" +
                "发卡银行:" + bankName + "\n" +
                "卡名:" + cardDescription + "\n" +
                "机构代码:" + bankCode + "\n" +
                "卡种:" + bankType + "\n";

        Intent intent = new Intent();
        intent.putExtra("bankName", bankName);
        intent.putExtra("cardNo", resultWithoutBlank);
        // The camera is still open here, because release only runs after super.finish in the
        // overridden finish.
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The frame is compressed to JPEG at quality 80, decoded to a Bitmap, and then
            // re-encoded at quality 30 by bitmapToBytes.
            YuvImage image = new YuvImage(previewData, ImageFormat.NV21, size.width, size.height, null);
            if (image != null) {
                image.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, baos);
                byte[] jdata = baos.toByteArray();
                Bitmap bitmap = BitmapFactory.decodeByteArray(jdata, 0, jdata.length);

                byte[] value = bitmapToBytes(bitmap);
                intent.putExtra("img", value);
                baos.close();
            }

        } catch (Exception ex) {
            // If the conversion fails, the result is still returned with bankName and cardNo but
            // without the img extra.
            strTips = "Error:" + ex.getMessage();
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    public byte[] bitmapToBytes(Bitmap bitmap) {
        // Copies the bitmap through an identity matrix with filtering and returns it as JPEG bytes
        // at quality 30.
        Matrix matrix = new Matrix();
        Bitmap bitMap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        bitMap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 30, os);
        return os.toByteArray();
    }

    @Override
    public void finish() {
        super.finish();
        // Camera, timer and kernel are released right after finishing, so a result path that ends
        // in finish frees them without waiting for the surface to be destroyed.
        release();
    }
}

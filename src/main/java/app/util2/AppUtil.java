/*
 * Static helpers shared by the app's screens: dp/px conversion, money arithmetic, reading assets
 * and streams, keyboard, clipboard and window tweaks, version and app-name lookups, and a district
 * search. Most money helpers follow one path. They strip grouping commas with removeCommas,
 * compute in BigDecimal, round to a fixed scale, convert to double and format with a grouping
 * pattern such as "1,234.50". The alias methods near the end route to those helpers. The static
 * loadingDialog is shared state: showLoadingDialog fills it, searchDistrict shows it before an
 * asynchronous search, and the search listener closes it through dismissLoadingDialog after a
 * one-second wait. AttrsBean is a plain value holder with field-wise equality.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.example.zzproduct.data.module.CityInfo;
import com.example.zzproduct.data.module.CityInfoIds;
import com.example.zzproduct.data.module.LinkageInfo;
import com.google.gson.Gson;
import com.zwx.hualian.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtil {

    /**
     * Multiplies by the screen density and adds 0.5 before the int cast, which rounds to nearest
     * for positive results. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px. For
     * negative input the cast truncates toward zero, so -10 dp gives -27.
     */
    public static int dpToPx(Context context, double dp) {
        double d = (double) context.getResources().getDisplayMetrics().density;
        Double.isNaN(d);
        return (int) ((dp * d) + 0.5d);
    }

    /**
     * Same add-half rounding as dpToPx, but in float arithmetic; dp2px below computes exactly the
     * same value.
     */
    public static int dpToPx2(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Inverse of dp2px with the same add-half rounding: 28 px at density 2.75 is 10.18, plus 0.5,
     * truncated to 10 dp.
     */
    public static int pxToDp(Context context, float px) {
        return (int) ((px / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Returns "" without calling the helper when READ_PHONE_STATE is not granted, so callers must
     * treat "" as "no identifier". The toast appears only when permission is granted but the
     * helper yields nothing.
     */
    public static String getDeviceId(Context context) {
        int permission = android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String deviceId = app.telephony.info.DeviceIdHelper.getDeviceIdentifier(context);
        if (TextUtils.isEmpty(deviceId)) {
            ToastUtil.showShortToast("无读取手机状态的权限,可能会影响您的推送功能");
            return "";
        }
        return deviceId;
    }

    /**
     * Returns the whole asset as one UTF-8 string, or null when the asset cannot be opened or is
     * empty; readStream closes the stream.
     */
    public static String readAssetFile(Context context, String file) {
        try {
            InputStream input = context.getAssets().open(file);
            return readStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The context must be an Activity, because it is cast to reach the window's decor view; any
     * other Context throws ClassCastException. The request is skipped silently when no input
     * method service is returned.
     */
    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {

            imm.showSoftInput(((Activity) context).getWindow().getDecorView(), 0);

        }
    }

    /**
     * One shared slot for the current loading dialog. showLoadingDialog overwrites it and
     * dismissLoadingDialog reads it, so this class can only dismiss the most recently shown
     * dialog.
     */
    public static AlertDialog loadingDialog;

    public static void showLoadingDialog(Context context) {

        loadingDialog = null;

        // new ColorDrawable() has color 0, so the default dialog background is replaced with a
        // fully transparent one behind the custom layout.
        loadingDialog = new AlertDialog.Builder(context).create();
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());


        // Back and outside touches do not cancel the dialog in the default way. The key listener
        // below still dismisses it on BACK or SEARCH and consumes both keys.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH
                        || keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        // setContentView must come after show(), because an AlertDialog installs its own layout
        // when first shown and would replace a layout set earlier.
        loadingDialog.show();
        loadingDialog.setContentView(R.layout.loading_alert);
        loadingDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * 相乘
     *
     * @param d1
     * @param d2
     * @return
     */
    public static String multiplyDoubles(double d1, double d2) {
        // BigDecimal.valueOf uses each double's shortest decimal string, so 0.1 and 3 give 0.3
        // and format as "0.30".
        Double s = BigDecimal.valueOf(d1).multiply(BigDecimal.valueOf(d2)).setScale(2, BigDecimal.ROUND_UP).doubleValue();

        // ROUND_UP above rounds away from zero, so 1.231 × 1 becomes 1.24. The value already has
        // two decimals, so this pattern only adds grouping and fixed decimals, e.g. "1,234.00".
        DecimalFormat dF = new DecimalFormat("###,##0.00");
        return dF.format(s);
    }

    /**
     * 相减
     *
     * @param d1
     * @param d2
     * @return
     */
    public static String subtractDoubles(double d1, double d2) {
        // Truncates toward zero at two decimals instead of rounding. For example, 5.009 - 1 is
        // 4.009, cut to "4.00", and 1 - 5.009 gives "-4.00".
        BigDecimal b1 = BigDecimal.valueOf(d1);
        BigDecimal b2 = BigDecimal.valueOf(d2);
        BigDecimal res = b1.subtract(b2).setScale(2, BigDecimal.ROUND_DOWN);
        Double s = res.doubleValue();
        DecimalFormat dF = new DecimalFormat("###,##0.00");
        return dF.format(s);
    }

    /**
     * 相加
     *
     * @param d1
     * @param d2
     * @return
     */
    public static String addMoney(String d1, String d2) {
        // Grouped inputs are accepted because commas are stripped first; other non-numeric text,
        // or null, throws. No scale is set, so the only rounding is DecimalFormat's half-even:
        // "1,000.125" + "0" gives "1,000.12".
        BigDecimal b1 = new BigDecimal(removeCommas(d1));
        BigDecimal b2 = new BigDecimal(removeCommas(d2));
        Double res = b1.add(b2).doubleValue();
        DecimalFormat dF = new DecimalFormat("###,##0.00");
        return dF.format(res);
    }

    public static String formatDouble(double d) {
        // Uses the default locale's number format, so the decimal separator follows the device
        // locale. Grouping is off and at most two fraction digits are kept, without trailing
        // zeros: 1234.5 gives "1234.5" and 3.0 gives "3".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(2);
        return nf.format(d);
    }

    @p.c.a.d_2
    public static String removeCommas(String str) {
        StringBuffer stringBuffer = new StringBuffer();
        String[] myNumbers;
        // split("") yields one-character strings, and every piece except "," is appended, so
        // "12,345,678" becomes "12345678". A null argument throws NullPointerException, and only
        // the ASCII comma is removed.
        myNumbers = str.split("");
        for (int i = 0; i < myNumbers.length; i++) {
            if (!myNumbers[i].equals(",")) {
                stringBuffer.append(myNumbers[i]);
            }
        }
        return stringBuffer.toString();

    }

    /**
     * 相乘
     *
     * @param s1
     * @param s2
     * @return
     */
    public static String multiplyMoney(String s1, String s2) {
        // Rounds half up at two decimals, unlike multiplyAmount. For example, 1.115 × 1 gives
        // "1.12", and 1.111 × 1 gives "1.11" here but "1.12" there.
        BigDecimal b1 = new BigDecimal(removeCommas(s1));
        BigDecimal b2 = new BigDecimal(removeCommas(s2));
        Double s = b1.multiply(b2)
                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat dF = new DecimalFormat("###,##0.00");
        return dF.format(s);

    }

    /**
     * 相减
     *
     * @param s1
     * @param s2
     * @return
     */
    public static String subtractMoney(String s1, String s2) {
        // Truncates toward zero at two decimals: "10" - "0.005" is 9.995, cut to "9.99".
        BigDecimal b1 = new BigDecimal(removeCommas(s1));
        BigDecimal b2 = new BigDecimal(removeCommas(s2));
        Double x = b1.subtract(b2).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        DecimalFormat dF = new DecimalFormat("###,##0.00");
        return dF.format(x);
    }

    /**
     * 相乘
     *
     * @param s1
     * @param s2
     * @return
     */
    public static String multiplyAmount(String s1, String s2) {
        // ROUND_UP moves any remainder away from zero, so 1.111 × 1 gives "1.12" and -1.111 × 1
        // gives "-1.12".
        BigDecimal b1 = new BigDecimal(removeCommas(s1));
        BigDecimal b2 = new BigDecimal(removeCommas(s2));
        Double s = b1.multiply(b2)
                .setScale(2, BigDecimal.ROUND_UP).doubleValue();
        DecimalFormat dF = new DecimalFormat("###,##0.00");
        return dF.format(s);

    }


    /**
     * 除法
     *
     * @param d1
     * @param d2
     * @return
     */
    public static String divideAmount(String d1, String d2) {
        // The quotient is rounded to 34 significant digits, so 1/3 is formatted normally; a zero
        // divisor throws ArithmeticException. Commas are not removed here, so "1,000" throws.
        BigDecimal s = new BigDecimal(d1).divide(new BigDecimal(d2), MathContext.DECIMAL128);
        // Unlike the other money helpers, this pattern has no grouping. DecimalFormat rounds the
        // quotient half-even to two places, so 10/4 gives "2.50" and 2/3 gives "0.67".
        DecimalFormat dF = new DecimalFormat("#####0.00");
        return dF.format(s);
    }


    /**
     * 相乘
     *
     * @param s1
     * @param s2
     * @return
     */
    public static String multiplyToInt(String s1, String s2) {
        // Commas are not stripped here. intValue drops the fraction toward zero, so "2.5" × "3" is
        // 7.5, returned as "7".
        Integer s = new BigDecimal(s1).multiply(new BigDecimal(s2)).intValue();
        return s.toString();
    }

    public static String multiplyThree(String s1, String s2, String s3) {
        // All three factors are multiplied exactly before one round-up at two decimals: 1.1 × 1.1
        // × 1.1 = 1.331 gives "1.34".
        BigDecimal b1 = new BigDecimal(removeCommas(s1));
        BigDecimal b2 = new BigDecimal(removeCommas(s2));
        BigDecimal b3 = new BigDecimal(removeCommas(s3));
        Double s = b1.multiply(b2).multiply(b3)
                .setScale(2, BigDecimal.ROUND_UP).doubleValue();
        DecimalFormat dF = new DecimalFormat("###,##0.00");
        return dF.format(s);

    }

    public static String multiplyThreeDecimals(String s1, String s2) {
        BigDecimal b1 = new BigDecimal(removeCommas(s1));
        BigDecimal b2 = new BigDecimal(removeCommas(s2));

        // Two factors, rounded up away from zero at three decimals and shown with three: 0.1234 ×
        // 1 gives "0.124", and 1000 × 1.5 gives "1,500.000".
        Double s = b1.multiply(b2)
                .setScale(3, BigDecimal.ROUND_UP).doubleValue();
        DecimalFormat dF = new DecimalFormat("###,##0.000");
        return dF.format(s);

    }

    /**
     * 除法
     *
     * @param d1
     * @param d2
     * @return
     */
    public static String divideToString(String d1, String d2) {
        // Commas are not stripped, so grouped input throws NumberFormatException; a zero divisor
        // throws ArithmeticException.
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        // The quotient is truncated to two decimals; 10/4 gives "2.50" and 1/3 gives "0.33".
        BigDecimal s = b1.divide(b2, 2, BigDecimal.ROUND_DOWN).setScale(2, BigDecimal.ROUND_DOWN);
        return s.toString();
    }

    public static boolean isGreaterThan(String s1, String s2) {
        // compareTo ignores scale, so "2.00" is not greater than "2". BigDecimal.compareTo returns
        // only -1, 0 or 1, which makes the == 1 test a strict greater-than. Commas are not
        // stripped, so grouped values throw.
        BigDecimal b1 = new BigDecimal(s1);
        BigDecimal b2 = new BigDecimal(s2);
        return b1.compareTo(b2) == 1;


    }


    /***
     * 格式化金额，每三位加逗号
     */
    public static String formatMoney(double d) {
        // Groups every three digits, keeps two decimals and rounds the double half-even:
        // 1234567.891 gives "1,234,567.89".
        DecimalFormat format = new DecimalFormat("###,##0.00");
        return format.format(d);
    }

    /*
    格式化金额，根据小数点位数不同而走不同的格式,整数不显示小数点，有小数显示两位
     */
    public static String formatMoneyString(String value) {
        DecimalFormat format = null;
        // The pattern comes from the shape of the text, and the value from parsing it. "1234"
        // gives "1,234", and "1234." keeps its trailing dot as "1,234.". Any count of decimals
        // shows two, so "5.5" is "5.50" and "1.999" is "2.00".
        int adot = value.indexOf(".");//判断是否有小数点
        if (adot > 0) {
            int alen = value.length() - adot - 1;//判断小数点后面字符个数
            if (alen == 0)//只有一个小数点
            {
                format = new DecimalFormat("###,##0.");
            } else if (alen == 1)//一位小数
            {
                format = new DecimalFormat("###,##0.00");
            } else {//两位小数
                format = new DecimalFormat("###,##0.00");
            }
        } else { //不是小数
            format = new DecimalFormat("###,##0");
        }
        // Text that does not parse formats as zero with the pattern chosen above, e.g. "abc" gives
        // "0"; a null value has already thrown at indexOf.
        double result = 0;
        try {
            result = Double.parseDouble(value);
        } catch (Exception e) {
            result = 0;
        }
        return format.format(result);
    }


    /**
     * A null activity counts as destroyed. isDestroyed is consulted only on API 17 and above, so
     * older devices rely on isFinishing alone.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null ||
                activity.isFinishing() ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }


    /**
     * 相乘
     *
     * @param s1
     * @param s2
     * @return
     */
    public static String multiplyPlainString(String s1, String s2) {
        // Rounds up at two decimals, then drops trailing zeros; toPlainString keeps the result out
        // of exponent notation. For example, "2" × "5" is 10.00, stripped to 1E+1 and returned as
        // "10", and "0.333" × "1" gives "0.34".
        BigDecimal b1 = new BigDecimal(removeCommas(s1));
        BigDecimal b2 = new BigDecimal(removeCommas(s2));
        BigDecimal b3 = b1.multiply(b2);

        return b3.setScale(2, BigDecimal.ROUND_UP)
                .stripTrailingZeros().toPlainString();

    }

    public static String readStream(InputStream input) {
        String res = null;
        try {
            // "\\A" matches only at the start of input, so the single token is the whole stream,
            // and an empty stream has no token and yields null. Scanner does not throw IOException
            // itself, so the catch serves close().
            Scanner s = new Scanner(input, "UTF-8").useDelimiter("\\A");
            if (s.hasNext()) {
                res = s.next();
            }
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 让软键盘隐藏
     */
    public static void hideSoftInput(Context context) {

        // Same Activity precondition as showSoftInput; the decor view's window token tells the
        // input method which window's keyboard to hide.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(),
                    0);
        }
    }

    public static ArrayList<CityInfo> loadCityList(Context context) {
        // Reads the city_json asset: a JSON array of provinces, each with an optional sysArea
        // array of cities. Each city yields one CityInfo sorted under the first pinyin letter of
        // its name. Provinces with no cities are skipped.
        ArrayList<CityInfo> cityInfoList = new ArrayList<>();
        PinyinHelper pinyinHelper = new PinyinHelper();
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("city_json"), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder Result = new StringBuilder();
            while ((line = bufReader.readLine()) != null)
                Result.append(line);
            bufReader.close();
            inputReader.close();
            //读取全国地区列表
            JSONArray sysProvinceListArr = new JSONArray(Result.toString());

            for (int i = 0; i < sysProvinceListArr.length(); i++) {
                JSONObject sysProvinceObj = sysProvinceListArr.optJSONObject(i);
                if(sysProvinceObj.optJSONArray("sysArea")==null||sysProvinceObj.optJSONArray("sysArea").length()<=0)
                    continue;
                for (int j = 0; j < sysProvinceObj.optJSONArray("sysArea").length(); j++) {
                    JSONObject sysCityObj = sysProvinceObj.optJSONArray("sysArea").optJSONObject(j);
                    String cityName = sysCityObj.optString("name");
                    CityInfo cityInfo = new CityInfo(cityName, "");
                    // The initial is upper-cased before the [A-Z] test, so lowercase pinyin
                    // matches; any other first character files the city under "#".
                    String key = pinyinHelper.toPinyin(cityName).substring(0, 1).toUpperCase();
                    if (key.matches("[A-Z]")) {
                        cityInfo.setNameSort(key.toUpperCase());
                    } else {
                        cityInfo.setNameSort("#");
                    }
                    cityInfoList.add(cityInfo);
                }
            }
            // One hard-coded entry is appended after the asset cities. It is reached only when
            // reading and parsing succeed; on any exception the list holds whatever was collected
            // before it.
            cityInfoList.add(new CityInfo("重庆市", "C"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cityInfoList;
    }

    public static CityInfoIds findCityIds(Context context, String cityId) {
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("city_json"), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder Result = new StringBuilder();
            while ((line = bufReader.readLine()) != null)
                Result.append(line);
            bufReader.close();
            inputReader.close();
            //读取全国地区列表
            JSONArray sysProvinceListArr = new JSONArray(Result.toString());

            for (int i = 0; i < sysProvinceListArr.length(); i++) {
                JSONObject sysProvinceObj = sysProvinceListArr.optJSONObject(i);
                if (sysProvinceObj.optJSONArray("sysArea") == null || sysProvinceObj.optJSONArray("sysArea").length() <= 0)
                    continue;

                for (int j = 0; j < sysProvinceObj.optJSONArray("sysArea").length(); j++) {
                    JSONObject sysCityObj = sysProvinceObj.optJSONArray("sysArea").optJSONObject(j);
                    String id = sysCityObj.optString("id");
                    String parentId = sysCityObj.optString("parentId");
                    String provinceId = sysProvinceObj.optString("id");
                    String key = cityId + "..." + id;
                    if (cityId.equals(id)) {
                        String value = id + "...." + parentId + "...." + provinceId;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * lp.alpha sets the opacity of the whole activity window, from 0 (invisible) to 1 (opaque).
     * The attributes only take effect once written back with setAttributes.
     */
    public static void setWindowAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Checks only that every hash code in b also occurs among a's hash codes, and never calls
     * equals. Duplicates are not counted, so a = [x] and b = [x, x] gives true. An empty b gives
     * true, a null element throws NullPointerException, and unequal objects with equal hashes
     * count as matches.
     */
    public static <T> boolean containsAllByHash(List<T> a, List<T> b) {
        Set<Integer> aHashSet = new HashSet<>();
        for (T item : a) {
            aHashSet.add(item.hashCode());
        }
        for (T itemB : b) {
            if (!aHashSet.contains(itemB.hashCode())) {
                return false;
            }
        }
        return true;
    }

    // Names the screens and adapters call; each hands on to the method above that does the work.
    public static String add(String d1, String d2) { return addMoney(d1, d2); }

    public static String sub(String s1, String s2) { return subtractMoney(s1, s2); }

    public static String subtract(String s1, String s2) { return subtractMoney(s1, s2); }

    /** Plain product without grouping, so callers can parse it again (Float.valueOf). */
    public static String multiply(String s1, String s2) { return multiplyPlainString(s1, s2); }

    public static String times(String s1, String s2) { return multiplyPlainString(s1, s2); }

    public static String multiplyAttr(String s1, String s2) { return multiplyPlainString(s1, s2); }

    public static String multiplyPrice(String s1, String s2) { return multiplyAmount(s1, s2); }

    public static String multiplyNum(String s1, String s2) { return multiplyMoney(s1, s2); }

    public static String multiplyTotal(String s1, String s2) { return multiplyMoney(s1, s2); }

    public static String calculateValue(String s1, String s2) { return multiplyAmount(s1, s2); }

    /**
     * Unlike most aliases, this path does not strip commas, since divideAmount parses its
     * arguments directly.
     */
    public static String divide(String d1, String d2) { return divideAmount(d1, d2); }

    public static String calcFormula(String expression, List<String> values) { return formatExpression(expression, values); }

    public static String calculateFormula(String expression, List<String> values) { return formatExpression(expression, values); }

    /** A formatted amount back to plain digits, e.g. "1,234.50" gives "1234.50". */
    public static String formatNumber(String value) { return removeCommas(value); }

    public static String parseNumber(String value) { return removeCommas(value); }

    public static String calcValue(String value) { return removeCommas(value); }

    public static String evaluate(String value) { return removeCommas(value); }

    public static String toPlainString(double d) { return formatDouble(d); }

    public static boolean greaterThan(String s1, String s2) { return isGreaterThan(s1, s2); }

    public static boolean isGreater(String s1, String s2) { return isGreaterThan(s1, s2); }

    /**
     * Checks one direction only: true when all of b's hashes are in a. So a = [1, 2] with b = [1]
     * gives true, while the reverse gives false.
     */
    public static <T> boolean sameElements(List<T> a, List<T> b) { return containsAllByHash(a, b); }

    public static void hideKeyboard(Context context) { hideSoftInput(context); }

    public static void hideSoftKeyboard(Context context) { hideSoftInput(context); }

    /**
     * Goes through the delayed dismissal, so the dialog stays up about one more second.
     */
    public static void hideLoading() { dismissLoadingDialog(); }

    public static void setBackgroundAlpha(float alpha, Activity activity) { setWindowAlpha(alpha, activity); }

    /**
     * API 23 added the theme-aware getColor overload, so themed color resources resolve against
     * the context's theme; older versions use the single-argument form.
     */
    public static int getColorCompat(Context context, int resId) {
        Resources res = context.getResources();

        if (Build.VERSION.SDK_INT >= 23) {
            return res.getColor(resId, context.getTheme());
        }

        return res.getColor(resId);
    }

    /**
     * Receives a non-null list of LinkageInfo, which is empty when the search returned no
     * sub-districts.
     */
    public interface DistrictCallback {
        void onResult(ArrayList<LinkageInfo> list);
    }

    /**
     * Shows the shared loading dialog, then starts an asynchronous district search for keywords
     * without boundaries. The context must be able to host a dialog, typically an Activity.
     * Results arrive only through the listener, which also dismisses the dialog.
     */
    public static void searchDistrict(Context context, String keywords, int level, DistrictCallback callback) {
        showLoadingDialog(context);
        DistrictSearch districtSearch = new DistrictSearch(context);
        DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
        districtSearchQuery.setKeywords(keywords);
        districtSearchQuery.setShowBoundary(false);
        districtSearch.setQuery(districtSearchQuery);
        districtSearch.setOnDistrictSearchListener(result -> {
            final ArrayList<LinkageInfo> list = new ArrayList<>();
            // Only the first returned district is used, and null sub-districts are skipped. Each
            // sub-district becomes a LinkageInfo tagged with the caller's level. Its adcode is the
            // id when not empty, and its center coordinates are set when present.
            if (result != null && result.getDistrict() != null && result.getDistrict().size() > 0) {
                DistrictItem districtItem = result.getDistrict().get(0);
                if (districtItem != null) {

                    ArrayList<DistrictItem> districtItem1 = new ArrayList<>(districtItem.getSubDistrict());//获取子级区域
                    for (DistrictItem districtItem2 : districtItem1) {
                        if (districtItem2 == null) {
                            continue;
                        }
                        LinkageInfo linkageInfo = new LinkageInfo();
                        linkageInfo.setName(districtItem2.getName());
                        linkageInfo.setLevel(level);
                        if (!TextUtils.isEmpty(districtItem2.getAdcode())) {
                            linkageInfo.setId((districtItem2.getAdcode()));
                        }
                        if (districtItem2.getCenter() != null) {
                            linkageInfo.setLatitude(districtItem2.getCenter().getLatitude());
                            linkageInfo.setLongitude(districtItem2.getCenter().getLongitude());
                        }
                        list.add(linkageInfo);
                    }
                }
            }
            try {
                new Gson().toJson(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The callback runs before the dismissal starts; the dialog then stays visible for the
            // one-second wait in dismissLoadingDialog.
            callback.onResult(list);
            dismissLoadingDialog();
        });
        districtSearch.searchDistrictAsyn();

    }

    public static void dismissLoadingDialog() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            return;
        }
        // Waits one second, then dismisses the dialog that was held when this method was called.
        // An interrupt only shortens the wait.
        final AlertDialog dialog = loadingDialog;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                }
                dialog.dismiss();
            }
        }.start();

    }

    /**
     * Replaces the clipboard's primary clip with one plain-text item labelled "label";
     * copyTextWithToast does the same and then shows a confirmation toast.
     */
    public static void copyText(Context context, String info) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = new ClipData("label", new String[]{"text/plain"}, new ClipData.Item(info));
        cm.setPrimaryClip(clipData);
    }

    /**
     * A single value is returned unchanged, whatever the expression. Otherwise the expression must
     * match a template exactly, with no spaces. "{0}*{1}" goes to multiplyAmount and "{0}*{1}*{2}"
     * to multiplyThree, both rounded up at two decimals with grouping. A null expression with two
     * or more values throws NullPointerException from the string switch.
     */
    public static String formatExpression(String expression, List<String> valiables) {
        if (valiables.size() == 1) {
            return valiables.get(0);
        }
        switch (expression) {
            case "{0}*{1}":
                return AppUtil.multiplyAmount(valiables.get(0), valiables.get(1));
            case "{0}*{1}*{2}":
                return AppUtil.multiplyThree(valiables.get(0), valiables.get(1), valiables.get(2));
            case "{0}+{1}":

        }
        return null;

    }

    /**
     * Any failure is swallowed and the initial empty string is returned instead.
     */
    public static String getVersionName(Context mContext) {
        String versionName = "";
        try {
            PackageManager pl = mContext.getPackageManager();
            PackageInfo pi = pl.getPackageInfo(mContext.getPackageName(), 0);
            versionName = pi.versionName;

        } catch (Exception e) {

        }
        return versionName;
    }

    public static void copyTextWithToast(Context context, String info) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = new ClipData("label", new String[]{"text/plain"}, new ClipData.Item(info));
        cm.setPrimaryClip(clipData);
        ToastUtil.showShortToast("复制成功");
    }

    /**
     * 比较两个平台版本号的大小
     */
    public static int compareVersion(String versionOne, String versionTwo) {
        // Returns 1 without reading versionOne when versionTwo is null or empty, so versionOne may
        // be null in that case.
        if (TextUtils.isEmpty(versionTwo)) {
            return 1;
        }
        // The -1 limit keeps trailing empty parts, so "1." splits into "1" and an empty part,
        // which is read as 0. Parts compare as integers, so "1.10" ranks above "1.9". A
        // non-numeric part throws NumberFormatException.
        String[] version1Array = versionOne.split("\\.", -1);
        String[] version2Array = versionTwo.split("\\.", -1);
        int leng1 = version1Array.length;
        int leng2 = version2Array.length;
        int minLength = Math.min(leng1, leng2);

        for (int index = 0; index < minLength; index++) {
            int value1 = "".equals(version1Array[index]) ? 0 : Integer.parseInt(version1Array[index]);
            int value2 = "".equals(version2Array[index]) ? 0 : Integer.parseInt(version2Array[index]);
            // 如果已经分出大小，则直接返回
            if (value1 > value2) {
                return -2;
            }
            if (value1 < value2) {
                return -1;
            }
        }
        // 如果未分出大小，则再比较位数
        return leng1 - leng2;
    }

    /**
     * 获取应用名称
     *
     * @return
     */
    public static synchronized String getAppName(Context context) {
        // labelRes is 0 when the manifest label is a literal string rather than a resource.
        // getString(0) then throws, and the catch turns that into null. The method is synchronized
        // on the AppUtil class.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the argument as a key into the JSON object in the bank_json asset and returns the
     * mapped string. A missing key, or any read or parse failure, falls back to
     * "bank_universal_icon".
     */
    public static String getBankIcon(Context context, String cityId) {
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open("bank_json"), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder Result = new StringBuilder();
            while ((line = bufReader.readLine()) != null)
                Result.append(line);
            bufReader.close();
            inputReader.close();
            JSONObject bankJsonArr = new JSONObject(Result.toString());
            return bankJsonArr.getString(cityId);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "bank_universal_icon";
    }

    /**
     * An inner, non-static class, so an instance needs an enclosing AppUtil, e.g. new
     * AppUtil().new AttrsBean(). Equality and hashing cover attrName, attrUnitName and attrVal,
     * with two nulls counting as equal. The fields are public and settable, so changing one after
     * the object is stored in a hash-based collection changes its hash.
     */
    public class AttrsBean {
        /**
         * attrName : 属性名称
         * attrUnitName : 单位
         * attrVal : 值
         */

        public String attrName;
        public String attrUnitName;
        public String attrVal;

        /**
         * equals asks the other object's canEqual, so a subclass that overrides canEqual to refuse
         * plain AttrsBean instances keeps equality symmetric.
         */
        public boolean canEqual(Object other) {
            return other instanceof AttrsBean;
        }

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }

        public void setAttrUnitName(String attrUnitName) {
            this.attrUnitName = attrUnitName;
        }

        public void setAttrVal(String attrVal) {
            this.attrVal = attrVal;
        }

        public String getAttrName() {
            return attrName;
        }

        public String getAttrUnitName() {
            return attrUnitName;
        }

        public String getAttrVal() {
            return attrVal;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof AttrsBean)) {
                return false;
            }
            AttrsBean other = (AttrsBean) o;
            if (!other.canEqual(this)) {
                return false;
            }
            String thisAttrName = getAttrName();
            String otherAttrName = other.getAttrName();
            if (thisAttrName == null ? otherAttrName != null : !thisAttrName.equals(otherAttrName)) {
                return false;
            }
            String thisAttrUnitName = getAttrUnitName();
            String otherAttrUnitName = other.getAttrUnitName();
            if (thisAttrUnitName == null ? otherAttrUnitName != null : !thisAttrUnitName.equals(otherAttrUnitName)) {
                return false;
            }
            String thisAttrVal = getAttrVal();
            String otherAttrVal = other.getAttrVal();
            if (thisAttrVal == null ? otherAttrVal != null : !thisAttrVal.equals(otherAttrVal)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String attrName = getAttrName();
            // Each field adds its hashCode, or 43 when null, folded with multiplier 59. Three null
            // fields give ((43 + 59) × 59 + 43) × 59 + 43 = 357642.
            int result = (attrName == null ? 43 : attrName.hashCode()) + 59;
            String attrUnitName = getAttrUnitName();
            result = result * 59 + (attrUnitName == null ? 43 : attrUnitName.hashCode());
            String attrVal = getAttrVal();
            return result * 59 + (attrVal != null ? attrVal.hashCode() : 43);
        }

        @Override
        public String toString() {
            return "AppUtil.AttrsBean(attrName=" + getAttrName() + ", attrUnitName=" + getAttrUnitName() + ", attrVal=" + getAttrVal() + ")";
        }
    }

}

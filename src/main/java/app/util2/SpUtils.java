/*
 * Static wrapper around the "share_data" SharedPreferences file. put and get pick the typed setter
 * or getter from the value's runtime class and open the file through AppApplication.appContext,
 * while remove, clear, getAll2 and contains2 take a Context but open the same file. Every write
 * goes through EditorApplier, which prefers apply() and falls back to commit().
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.zzproduct.app.AppApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SpUtils {

    public static final String PREF_NAME = "share_data";
    public static final String TOKEN_KEY = "token";
    // 判断是否登录
    public static final String LOGIN_KEY = "islogin";

    /**
     * Throws so the class is used only through its static members.
     */
    public SpUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 存储
     */
    public static void put(String key, Object object) {

        // A null value is dropped, leaving any earlier value for the key untouched.
        if (object == null) {
            return;
        }

        SharedPreferences sp = AppApplication.appContext.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types are stored as their toString() text, so they read back only as a String
            // through a String default.
            editor.putString(key, object.toString());
        }

        EditorApplier.applyEditor(editor);
    }

    /**
     * 获取值
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = AppApplication.appContext.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);

        // The default's runtime class picks the getter; a null or unsupported default returns null
        // without reading. Asking for a type other than the stored one makes SharedPreferences
        // throw ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else return null;
    }

    public static String getString(String key) {
        // Reads the value up to four times and returns "" when it is missing, empty or the literal
        // text "null"; a stored "null" therefore gives "".
        if (get(key, "") != null && !get(key, "").equals("null") && String.valueOf(get(key, "")).length() != 0) {
            return "" + get(key, "");
        } else {
            return "";
        }
    }

    /**
     * 删除
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);

        EditorApplier.applyEditor(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        EditorApplier.applyEditor(editor);
    }

    /**
     * 查询所有数据
     */
    public static Map<String, ?> getAll2(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains2(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 优先通过反射调用editor.apply()，找不到时使用commit()
     */
    public static class EditorApplier {

        /**
         * Looked up once when the class loads; null when Editor has no apply method.
         */
        public static final Method APPLY_METHOD = lookupApplyMethod();

        public static Method lookupApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }


        /**
         * Don't use editor.apply() directly, call this
         */
        public static void applyEditor(SharedPreferences.Editor editor) {

            try {
                // If the method is missing or invoking it throws one of the caught exceptions,
                // control falls through to commit(), so the edit is still committed.
                if (APPLY_METHOD != null) {
                    APPLY_METHOD.invoke(editor);
                    return;
                }

            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }
}

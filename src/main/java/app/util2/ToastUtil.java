package app.util2;

/**
 * The same toast helper under its singular name; every call goes to {@link ToastUtils}.
 */
public class ToastUtil extends ToastUtils {
}

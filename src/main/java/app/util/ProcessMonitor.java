/*
 * Tracks whether the app has any started Activity and reports foreground and background changes to
 * one listener. It counts onActivityStarted and onActivityStopped across all activities; the
 * background report is posted 500 ms after the count reaches zero and cancelled if an activity
 * starts in between, so switching or recreating activities gives no background/foreground pair.
 * install creates and registers the single instance.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

/**
 * app进程监听器
 */
public class ProcessMonitor implements Application.ActivityLifecycleCallbacks {

  public static final String TAG = "ProcessMonitor";

  /**
   * 单例
   */
  public static ProcessMonitor instance;
  /**
   * 是否处于前台状态
   */
  public boolean foreground = false;
  /**
   * 转入后台状态时延迟执行的任务
   */
  public Runnable backgroundTask;
  /**
   * 转入后台状态的延迟时间（毫秒）
   */
  public static final long BACKGROUND_DELAY_MS = 500;
  /**
   * 进程前台状态改变监听器
   */
  public ForegroundListener listener;

  /**
   * 当前处于 started 状态的Activity个数
   */
  public int activityCount = 0;
  /**
   * 用于延迟发送后台通知的Handler
   */
  public Handler handler;

  public ProcessMonitor() {
    // The no-argument Handler binds to the calling thread's Looper and throws if there is none, so
    // construct on the main thread; the delayed task runs there too.
    handler = new Handler();
  }

  /**
   * 安装到指定的application
   *
   * @param app 目标app
   * @return app进程的ProcessMonitor
   */
  static public ProcessMonitor install(Application app) {
    // Registers only on the first call; later calls return the same instance and ignore the
    // Application passed.
    if (instance == null) {
      instance = new ProcessMonitor();
      app.registerActivityLifecycleCallbacks(instance);
    }
    return instance;
  }

  /**
   * 设置Foreground状态的监听器
   */
  public void setListener(ForegroundListener listener) {
    // Replaces any earlier listener; a listener set later is not told the current state.
    this.listener = listener;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  public void onActivityStarted(Activity activity) {
    // The first start after a background period moves the count from 0 to 1 and flips foreground
    // below.
    ++activityCount;

    // Cancels a pending background report, e.g. when one activity stops and another starts within
    // 500 ms.
    if (backgroundTask != null) {
      handler.removeCallbacks(backgroundTask);
    }

    // foreground changes even without a listener; the listener hears only real transitions.
    if (!foreground) {
      foreground = true;
      if (listener != null) {
        LogUtils.logWarning("ProcessMonitor onForeground " + activityCount);
        listener.onForeground();
      }
    }
  }

  public void onActivityResumed(Activity activity) {

  }

  public void onActivityPaused(Activity activity) {

  }

  public void onActivityStopped(Activity activity) {
    --activityCount;

    // Only the last started activity stopping schedules the report; any pending one is removed
    // first, so at most one is queued.
    if (activityCount == 0) {
      if (backgroundTask != null) {
        handler.removeCallbacks(backgroundTask);
      }
      handler.postDelayed(backgroundTask = new Runnable() {
        @Override
        public void run() {
          // Runs on the Handler's thread after the delay; foreground turns false only here.
          foreground = false;
          if (listener != null) {
            LogUtils.logWarning("ProcessMonitor onBackground " + activityCount);
            listener.onBackground();
          }
        }
      }, BACKGROUND_DELAY_MS);
    }
  }

  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  public void onActivityDestroyed(Activity activity) {

  }

  /**
   * 进程Foreground状态变更监听器
   */
  public interface ForegroundListener {
    /**
     * 由后台转到前台
     */
    void onForeground();

    /**
     * 由前台转到后台
     */
    void onBackground();
  }
}

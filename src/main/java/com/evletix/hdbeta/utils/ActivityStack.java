/*
 * Keeps a process-wide list of activities in the order add was called, so code elsewhere can close
 * screens by class or shut the app down. One instance is created lazily with double-checked
 * locking and shared through get. Callers must add and remove activities themselves; nothing here
 * tracks lifecycles.
 */
package com.evletix.hdbeta.utils;

import android.support.v7.app.AppCompatActivity;

import com.evletix.hdbeta.http.OkHttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity管理栈
 */
public class ActivityStack {
    private Stack<AppCompatActivity> stack = new Stack<>();

    private ActivityStack() {
    }

    private static ActivityStack instance;

    public static ActivityStack get() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public boolean add(AppCompatActivity e) {
        return stack.add(e);
    }

    public boolean remove(AppCompatActivity e) {
        return stack.remove(e);
    }

    /**
     * 从栈中移除指定Activity以上的Activity
     */
    public int finishActivityUntilEquals(Class<? extends AppCompatActivity> targetClazz) {
        int result = 0;
        if (targetClazz == null || stack == null) {
            return result;
        }

        int size = stack.size();
        AppCompatActivity activity;
        // Walks from the newest entry down and stops at the first entry of targetClazz; every
        // newer entry is removed from the stack but not finished. E.g. [A, B, C, D] with target B
        // removes D and C and returns 2; if no entry matches, every entry is removed.
        for (int i = size - 1; i >= 0; i--) {
            activity = stack.get(i);
            if (activity.getClass().equals(targetClazz)) {
                break;
            } else {
                if (stack.remove(activity)) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * 结束该Activity
     */
    public int finishActivity(Class<? extends AppCompatActivity> targetClazz) {
        int result = 0;
        if (targetClazz == null || stack == null || stack.size() <= 0) {
            return result;
        }

        int size = stack.size();
        List<AppCompatActivity> list = new ArrayList<AppCompatActivity>(); // 存放需要结束的Activity实例

        // 逆向查询所有的Activity实例
        for (int i = size - 1; i >= 0; i--) {
            AppCompatActivity activity = stack.get(i);
            if (activity.getClass().equals(targetClazz)) {
                list.add(activity);
            }
        }
        result = list.size();
        // 结束该Activity
        if (result > 0) {
            AppCompatActivity activity;
            for (int i = list.size() - 1; i >= 0; i--) {
                activity = list.remove(i);
                stack.remove(activity);
                activity.finish();
            }
        }
        return result;
    }

    /**
     * 退出应用
     */
    public void exit() {
        // Pending requests are cancelled first, then activities are removed from the bottom of the
        // stack and finished, and finally the process is killed.
        OkHttpManager.cancel(null);
        int size = stack.size();
        while (size > 0) {
            AppCompatActivity activity = stack.remove(0);
            activity.finish();
            size--;
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}

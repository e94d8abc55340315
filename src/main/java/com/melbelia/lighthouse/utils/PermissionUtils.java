/*
 * permission() builds an instance whose list holds the declared permissions of the named groups,
 * callback() stores the listener, and request() ends the chain. request() answers at once when
 * nothing is missing or when no FragmentActivity is on top. Otherwise it hands the missing
 * permissions and the callback to a RequestFragment added to that activity. The fragment asks the
 * system, reports the result and then removes itself.
 */
package com.melbelia.lighthouse.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melbelia.lighthouse.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 按权限组申请运行时权限，只申请清单里声明了的、尚未授予的权限。
 * 申请在最上面的页面里由一个无界面的Fragment发起，结果回到SimpleCallback：全部授予为onGranted，否则onDenied
 */
public class PermissionUtils {

    /**
     * Declared permissions in first-seen order, with duplicates dropped. The list is empty when
     * none of the requested permissions is in the manifest.
     */
    private final List<String> mPermissions = new ArrayList<>();
    private SimpleCallback mCallback;

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Groups may repeat or overlap; for example, the STORAGE group plus READ_EXTERNAL_STORAGE adds
     * that permission only once.
     */
    public static PermissionUtils permission(String... groups) {
        PermissionUtils utils = new PermissionUtils();
        List<String> declared = declaredPermissions();
        for (String group : groups) {
            for (String permission : groupPermissions(group)) {
                if (declared.contains(permission) && !utils.mPermissions.contains(permission)) {
                    utils.mPermissions.add(permission);
                }
            }
        }
        return utils;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * The grant state is checked at the time of this call, not when permission() built the list.
     */
    public void request() {
        Context context = BaseApplication.getContext();
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        Activity upper = ActivityCollector.getUpperActivity();
        // With nothing missing, the callback gets onGranted; an empty permission list also counts
        // as granted. With permissions missing but no FragmentActivity on top, the callback gets
        // onDenied and no system dialog is shown.
        if (denied.isEmpty() || !(upper instanceof FragmentActivity)) {
            if (mCallback != null) {
                if (denied.isEmpty()) {
                    mCallback.onGranted();
                } else {
                    mCallback.onDenied();
                }
            }
            return;
        }
        // The fragment has no view and is added by tag only, so no container is needed. Committing
        // with state loss lets the add go through even after the activity has saved its state.
        RequestFragment fragment = new RequestFragment();
        // Only the permissions still missing are asked for.
        fragment.mPermissions = denied.toArray(new String[0]);
        fragment.mCallback = mCallback;
        ((FragmentActivity) upper).getSupportFragmentManager().beginTransaction()
                .add(fragment, "PermissionUtils").commitAllowingStateLoss();
    }

    /**
     * Maps the two known group names to their member permissions. Any other string is taken as a
     * single permission name, so callers may pass permission names as well.
     */
    private static List<String> groupPermissions(String group) {
        switch (group) {
            case "android.permission-group.STORAGE":
                return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case "android.permission-group.PHONE":
                return Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
            default:
                return Arrays.asList(group);
        }
    }

    /**
     * Permissions listed in this app's manifest, read through PackageManager. The result is an
     * empty list when none are declared; permission() then keeps nothing, and request() reports
     * onGranted.
     */
    private static List<String> declaredPermissions() {
        Context context = BaseApplication.getContext();
        try {
            String[] requested = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested != null) {
                return Arrays.asList(requested);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 不会发生：本应用自己的包
        }
        return new ArrayList<>();
    }

    /**
     * 发起申请并接收结果后移除自己
     */
    public static class RequestFragment extends Fragment {
        /**
         * Set by request() before the fragment is added. It is null only for an instance the
         * system recreated.
         */
        private String[] mPermissions;
        private SimpleCallback mCallback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null) {
                // 页面重建后恢复出来的实例，原申请已不在
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Uses the fixed request code 1. The answer arrives in this fragment's
            // onRequestPermissionsResult.
            requestPermissions(mPermissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result, as when the request is interrupted, counts as denied. Every entry
            // must be PERMISSION_GRANTED for onGranted.
            boolean granted = grantResults.length > 0 && grantResults.length == permissions.length;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (mCallback != null) {
                if (granted) {
                    mCallback.onGranted();
                } else {
                    mCallback.onDenied();
                }
            }
            // The fragment removes itself after reporting, so each request leaves nothing behind
            // in the activity.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

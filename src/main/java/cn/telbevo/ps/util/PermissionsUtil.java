/*
 * Requests groups of runtime permissions and reports one combined yes or no to a listener. Each
 * public method builds a list that starts from the storage permissions, which are empty from
 * Android 10 on. It passes the list to request, which answers at once when every permission is
 * held and otherwise adds a headless RequestFragment to ask for only the missing ones. The
 * fragment asks in onCreate, relays the outcome in onRequestPermissionsResult, and then removes
 * itself.
 */
package cn.telbevo.ps.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请, 结果通过回调返回
 */
public class PermissionsUtil {
    private static final String TAG = "PermissionsUtil";

    public interface OnPermissionListener {
        void onResult(boolean granted);
    }

    /**
     * 存储权限(Android 10 起应用目录无需权限)
     */
    public static void openSDPermissions(Activity activity, OnPermissionListener listener) {
        request(activity, listener, storage());
    }

    /**
     * 相机(拍照、选图)
     */
    public static void openCameraPermissions(Activity activity, OnPermissionListener listener) {
        request(activity, listener, with(storage(), Manifest.permission.CAMERA));
    }

    /**
     * 录像: 相机和麦克风
     */
    public static void openVideoPermissions(Activity activity, OnPermissionListener listener) {
        request(activity, listener, with(storage(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
    }

    /**
     * 录音
     */
    public static void openAudioPermissions(Activity activity, OnPermissionListener listener) {
        request(activity, listener, with(storage(), Manifest.permission.RECORD_AUDIO));
    }

    private static List<String> storage() {
        List<String> list = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return list;
    }

    /**
     * Appends to and returns the list it was given. storage builds a new list on every call, so
     * separate calls never share entries.
     */
    private static List<String> with(List<String> list, String... permissions) {
        for (String permission : permissions) {
            list.add(permission);
        }
        return list;
    }

    private static void request(Activity activity, OnPermissionListener listener, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When nothing is missing, the listener is called synchronously with true and no fragment
        // is created. This includes openSDPermissions on Android 10 and later, where the list is
        // empty.
        if (denied.isEmpty()) {
            listener.onResult(true);
            return;
        }
        // The activity must be a FragmentActivity, or the cast throws. The fragment is committed
        // immediately, allowing state loss, so a request made after the activity saved its state
        // does not throw.
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        fragment.permissions = denied.toArray(new String[0]);
        manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    /**
     * 无界面的 Fragment, 接收权限申请结果
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x70;
        /**
         * Set by request before the fragment is added. These fields are not saved in arguments, so
         * a fragment recreated by the system has both of them null.
         */
        OnPermissionListener listener;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A null array marks such a recreated instance, which removes itself without asking.
            if (permissions == null) {
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Starts false when no results came back, e.g. when the request was interrupted, and
            // then requires every entry to be granted. One granted result and one denied result
            // give false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (listener != null) {
                listener.onResult(granted);
            }
            remove();
        }

        private void remove() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

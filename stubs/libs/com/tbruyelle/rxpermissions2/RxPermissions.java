/*
 * Stand-in for RxPermissions 0.10.x (com.tbruyelle.rxpermissions2): RxPermissions, runtime
 * permissions as an Observable. request(..) asks on subscribe: when every permission is already
 * granted (ContextCompat check) it answers true at once, otherwise it asks the user through a
 * headless support Fragment (requestPermissions) and answers whether all were granted.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    /** Asks through the fragment's child fragment manager. */
    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public boolean isGranted(String permission) {
        FragmentActivity host = activity != null ? activity : fragment.requireActivity();
        return ContextCompat.checkSelfPermission(host, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true when all permissions are granted, false otherwise; nothing happens until subscribed. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            return getRequestFragment().request(missing.toArray(new String[0]));
        });
    }

    private RxPermissionsFragment getRequestFragment() {
        FragmentManager fm = activity != null ? activity.getSupportFragmentManager()
                : fragment.getChildFragmentManager();
        RxPermissionsFragment requestFragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (requestFragment == null) {
            requestFragment = new RxPermissionsFragment();
            fm.beginTransaction().add(requestFragment, TAG).commitNow();
        }
        return requestFragment;
    }

    /** Headless fragment that receives the permission dialog's answer. */
    public static class RxPermissionsFragment extends Fragment {

        private static final int REQUEST_CODE = 42;

        private PublishSubject<Boolean> answer;

        Observable<Boolean> request(String[] permissions) {
            answer = PublishSubject.create();
            requestPermissions(permissions, REQUEST_CODE);
            return answer;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || answer == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> subject = answer;
            answer = null;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}

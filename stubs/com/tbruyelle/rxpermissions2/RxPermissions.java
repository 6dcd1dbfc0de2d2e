/*
 * Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2), which no registry
 * reachable here serves. It asks the platform: permissions already held are reported at once;
 * the others are requested through a headless fragment, and each is reported as the platform
 * answers.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissionsFragment";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Unlike the library, which asks only once the result is subscribed to and reports permissions
     * in the order given, this stub asks the platform as soon as it is called and reports the
     * permissions already held before the ones it asks for.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        List<Permission> held = new ArrayList<>();
        List<String> asked = new ArrayList<>();
        for (String name : permissions) {
            if (Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED) {
                held.add(new Permission(name, true, false));
            } else {
                asked.add(name);
            }
        }
        if (asked.isEmpty()) {
            return Observable.fromIterable(held);
        }
        RequestFragment fragment = new RequestFragment();
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(asked.toArray(new String[0]), 42);
        return Observable.fromIterable(held).concatWith(fragment.results.take(asked.size()));
    }

    public static class RequestFragment extends Fragment {
        final PublishSubject<Permission> results = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            for (int i = 0; i < names.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                results.onNext(new Permission(names[i], granted, !granted && shouldShowRequestPermissionRationale(names[i])));
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves. It requests
// runtime permissions through the activity (a headless fragment, PermissionRequestFragment) and
// emits what was granted. Unlike the library of that package name it is built on RxJava 3, which is
// what the app uses: the app subscribes RxJava 3 observers to these observables.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

public class RxPermissions {
    static final String FRAGMENT_TAG = "com.tbruyelle.rxpermissions2.RxPermissions";

    private final PermissionRequestFragment fragment;

    public RxPermissions(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment existing = manager.findFragmentByTag(FRAGMENT_TAG);
        if (existing instanceof PermissionRequestFragment) {
            fragment = (PermissionRequestFragment) existing;
        } else {
            fragment = new PermissionRequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
    }

    /** Emits one value: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> results) {
                for (Permission permission : results) {
                    if (!permission.granted) {
                        return false;
                    }
                }
                return true;
            }
        }).toObservable();
    }

    /** Emits one Permission per name, in the order given, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                fragment.request(permissions, new PermissionRequestFragment.Callback() {
                    @Override
                    public void onResult(List<Permission> results) {
                        for (Permission permission : results) {
                            emitter.onNext(permission);
                        }
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}

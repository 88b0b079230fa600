// Part of the RxPermissions stand-in (com.tbruyelle.rxpermissions2; no registry serves the
// library): a headless fragment that asks the system for runtime permissions, one request at a
// time, and hands back a Permission per name.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PermissionRequestFragment extends Fragment {

    interface Callback {
        void onResult(List<Permission> results);
    }

    private static class Request {
        final String[] names;
        final Callback callback;

        Request(String[] names, Callback callback) {
            this.names = names;
            this.callback = callback;
        }
    }

    private final ArrayDeque<Request> queue = new ArrayDeque<>();
    private Request current;

    private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    Request done = current;
                    current = null;
                    if (done != null) {
                        done.callback.onResult(answers(done.names));
                    }
                    next();
                }
            });

    void request(String[] names, Callback callback) {
        Request request = new Request(names, callback);
        if (allGranted(names)) {
            callback.onResult(answers(names));
            return;
        }
        queue.add(request);
        if (current == null) {
            next();
        }
    }

    private void next() {
        current = queue.poll();
        if (current == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String name : current.names) {
            if (!isGranted(name)) {
                missing.add(name);
            }
        }
        launcher.launch(missing.toArray(new String[0]));
    }

    private boolean allGranted(String[] names) {
        for (String name : names) {
            if (!isGranted(name)) {
                return false;
            }
        }
        return true;
    }

    private boolean isGranted(String name) {
        return ContextCompat.checkSelfPermission(requireContext(), name) == PackageManager.PERMISSION_GRANTED;
    }

    private List<Permission> answers(String[] names) {
        List<Permission> results = new ArrayList<>();
        for (String name : names) {
            boolean granted = isGranted(name);
            results.add(new Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)));
        }
        return results;
    }
}

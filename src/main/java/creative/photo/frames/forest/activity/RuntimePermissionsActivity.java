/*
 * Base activity that wraps runtime permission checks. requestAppPermissions reports success at
 * once when every permission is already held, and otherwise asks for the whole array. The
 * framework's answer arrives in onRequestPermissionsResult, which reduces it to one granted or
 * denied callback for the same request code. Subclasses supply requestStoragePermissions and the
 * two callbacks.
 */
package creative.photo.frames.forest.activity;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Asks for runtime permissions and reports the answer for the request code: granted only when
 * every permission asked for is granted.
 */
public abstract class RuntimePermissionsActivity extends Activity {

    public abstract void requestStoragePermissions();

    public abstract void onPermissionGranted(int requestCode);

    public abstract void onPermissionDenied(int requestCode);

    public void requestAppPermissions(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            // One missing permission is enough to ask again for the whole array, including
            // permissions already held.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, requestCode);
                return;
            }
        }
        onPermissionGranted(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array counts as denied. Otherwise every entry must be
        // PERMISSION_GRANTED, so {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionGranted(requestCode);
        } else {
            onPermissionDenied(requestCode);
        }
    }
}

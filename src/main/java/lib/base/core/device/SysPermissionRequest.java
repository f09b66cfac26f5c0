/*
 * Adapts the system web view's PermissionRequest by passing each call straight to the wrapped
 * request, so the grant or deny that PermissionUtils picks reaches the page.
 */
package lib.base.core.device;

import android.webkit.PermissionRequest;

/** A system web view's permission request, as PermissionUtils answers it. */
public class SysPermissionRequest implements PermissionUtils.WebRequest {

    private final PermissionRequest request;

    public SysPermissionRequest(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public String[] getResources() {
        return request.getResources();
    }

    @Override
    public void grant(String[] resources) {
        request.grant(resources);
    }

    @Override
    public void deny() {
        request.deny();
    }
}

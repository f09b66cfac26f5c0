/*
 * Adapts the X5 web view's PermissionRequest by passing each call straight to the wrapped request,
 * so the grant or deny that PermissionUtils picks reaches the page.
 */
package lib.base.core.device;

import com.tencent.smtt.export.external.interfaces.PermissionRequest;

/** An X5 web view's permission request, as PermissionUtils answers it. */
public class X5PermissionRequest implements PermissionUtils.WebRequest {

    private final PermissionRequest request;

    public X5PermissionRequest(PermissionRequest request) {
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

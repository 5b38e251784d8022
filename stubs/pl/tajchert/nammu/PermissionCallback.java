// Stand-in for the Nammu permission helper's PermissionCallback (not served).
package pl.tajchert.nammu;

public interface PermissionCallback {
}

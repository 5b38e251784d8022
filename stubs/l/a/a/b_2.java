// Stand-in for the Nammu permission helper's PermissionCallback (obfuscated name).
package l.a.a;

public interface b_2 {
}

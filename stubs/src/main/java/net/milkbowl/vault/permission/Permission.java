// Stand-in for Vault's API: a permissions service; none is registered here.
package net.milkbowl.vault.permission;

public abstract class Permission {
}

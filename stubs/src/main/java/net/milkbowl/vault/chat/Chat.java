// Stand-in for Vault's API: a chat service; none is registered here.
package net.milkbowl.vault.chat;

public abstract class Chat {
}

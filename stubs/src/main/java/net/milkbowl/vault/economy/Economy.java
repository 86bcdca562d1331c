// Stand-in for an economy plug-in registered through Vault: balances by player name.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

/**
 * A concrete class keeping balances in memory by name, whereas Vault's Economy is an interface
 * that an economy plug-in implements.
 */
public class Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public double getBalance(String playerName) {
        return balances.getOrDefault(playerName, 0.0);
    }

    public boolean has(String playerName, double amount) {
        return getBalance(playerName) >= amount;
    }

    public EconomyResponse withdrawPlayer(String playerName, double amount) {
        if (amount < 0 || !has(playerName, amount))
            return new EconomyResponse(0, getBalance(playerName), EconomyResponse.ResponseType.FAILURE, "Insufficient funds");
        balances.put(playerName, getBalance(playerName) - amount);
        return new EconomyResponse(amount, getBalance(playerName), EconomyResponse.ResponseType.SUCCESS, null);
    }

    public EconomyResponse depositPlayer(String playerName, double amount) {
        if (amount < 0)
            return new EconomyResponse(0, getBalance(playerName), EconomyResponse.ResponseType.FAILURE, "Cannot deposit negative funds");
        balances.put(playerName, getBalance(playerName) + amount);
        return new EconomyResponse(amount, getBalance(playerName), EconomyResponse.ResponseType.SUCCESS, null);
    }
}

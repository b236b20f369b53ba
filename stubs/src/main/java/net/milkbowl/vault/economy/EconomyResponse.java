// Stand-in for the Vault API (not served by any reachable registry): only what the plug-in calls.
package net.milkbowl.vault.economy;

public class EconomyResponse {

    public final double balance;
    public final String errorMessage;

    public EconomyResponse(double balance, String errorMessage) {
        this.balance = balance;
        this.errorMessage = errorMessage;
    }

    public boolean transactionSuccess() {
        return errorMessage == null;
    }
}

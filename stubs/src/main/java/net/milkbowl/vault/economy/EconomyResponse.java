// Stand-in for the Vault API (not served by any reachable registry): only what the plug-in calls.
package net.milkbowl.vault.economy;

/**
 * The result of a balance change.
 */
public class EconomyResponse {

    public enum ResponseType {
        SUCCESS, FAILURE
    }

    /** The amount moved. */
    public final double amount;
    /** The balance afterwards. */
    public final double balance;
    public final ResponseType type;
    /** Why it failed, null on success. */
    public final String errorMessage;

    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
        this.amount = amount;
        this.balance = balance;
        this.type = type;
        this.errorMessage = errorMessage;
    }

    public boolean transactionSuccess() {
        return type == ResponseType.SUCCESS;
    }
}

/*
 * Holds one reward's transaction, placement, currency and amount. Equality and hashing use the
 * transaction identifier alone, so SdkInstance's rewardList keeps one entry per transaction.
 */
package sdk.model;

import java.io.Serializable;

/**
 * A reward the survey web page reports; equal rewards have the same transaction identifier.
 */
public class Reward implements Serializable {
    public String transactionIdentifier;
    public String placementIdentifier;
    public String currencyName;
    public int rewardAmount;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Reward reward = (Reward) obj;
        // Two rewards with null identifiers count as equal, matching the hash code 0 below.
        return transactionIdentifier != null ? transactionIdentifier.equals(reward.transactionIdentifier) : reward.transactionIdentifier == null;
    }

    @Override
    public int hashCode() {
        return transactionIdentifier != null ? transactionIdentifier.hashCode() : 0;
    }
}

/*
 * Names the two coupon reward kinds, whose names are what Coupons.yml stores.
 */
package me.zalrirex.creditnote;

public enum RewardType {
    ITEM, COMMAND;
}

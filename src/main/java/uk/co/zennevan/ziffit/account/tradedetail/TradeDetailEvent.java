/*
 * Declares an empty abstract class; subclasses inherit no state or behaviour.
 */
package uk.co.zennevan.ziffit.account.tradedetail;

public abstract class TradeDetailEvent {
}

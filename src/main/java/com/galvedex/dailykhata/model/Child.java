package com.galvedex.dailykhata.model;

/**
 * An entry row of the transaction lists; the screens keep the entry's data in a Ledger.
 */
public class Child {
}

/*
 * Operations on ledger transactions: insert, update and delete by id, lookups by date, name, type,
 * currency or amount, name lists, the last id and signed totals. Each String key is used to
 * encrypt search values and decrypt stored columns.
 */
package com.galvedex.dailykhata.dao;

import com.galvedex.dailykhata.entities.Ledger;

import java.util.List;

public interface ILedgerAccountDetailsDao
{
    Ledger insert(Ledger details);
    List<Ledger> selectAll(String key);
    List<Ledger> findByDate(String details, String key);
    List<Ledger> findByName(String details, String key);
    List<Ledger> findByType(String details, String key);
    List<Ledger> findByCurrency(String details, String key);
    List<Ledger> findLastByName(String details, String key);
    List<Ledger> findByAmount(String details, String key);
    void update(Ledger details);
    void delete(long id);
    List<String> selectAllTxnNames(String key);
    Double sum(Ledger details, String Curr, String key);
    List<String> select_name(String key);
    Long LastId();
    Double sumByDate(String details, String Curr, String key);
    Double getTotal(String key);
}

/*
 * Declares ledger operations: inserting, updating and deleting entries, queries by date, name,
 * type, amount or currency, sums and totals, the last id and export lists. Most methods take a key
 * string as their last argument, which the implementation passes on to its DAO.
 */
package com.galvedex.dailykhata.services;

import com.galvedex.dailykhata.entities.Ledger;

import java.util.List;

public interface ILedgerAccountDetailsService {

	Ledger insert(Ledger val);

	List<Ledger> selectAll(String key);

	List<String> selectAllTxnNames(String key);

	List<Ledger> findByDate(String date, String key);

	List<Ledger> findByName(String name, String key);

	List<Ledger> findByType(String type, String key);

	List<Ledger> findByAmount(String amount, String key);

	List<String> selectName(String key);

	void update(Ledger details);

	Double sum(Ledger details, String currency, String key);

	Double sumByDate(String date, String currency, String key);

	List<Ledger> findDataToEXport();

	List<Ledger> findDataToExportBySessionID(Ledger details, String key);

	Long lastId();

	void delete(long selectedID);

	Double getTotal(String key);

	List<Ledger> findLastByName(String name, String key);

	List<Ledger> findByCurrency(String currency, String key);

}

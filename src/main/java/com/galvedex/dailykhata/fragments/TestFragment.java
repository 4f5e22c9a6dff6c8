/*
 * Shows three totals for the default currency in settings: the net balance, the sum of "+" entries
 * and the sum of all other entries. onCreateView reads the settings and fetches matching ledger
 * entries with the LocalStorage key. It sums them in one pass, then writes each total into its
 * text view, prefixed by the first word of the currency setting and rounded to two decimals.
 */
package com.galvedex.dailykhata.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.entities.Settings;
import com.galvedex.dailykhata.services.ILedgerAccountDetailsService;
import com.galvedex.dailykhata.services.ISettingService;
import com.galvedex.dailykhata.services.LedgerAccountDetailsService;
import com.galvedex.dailykhata.services.SettingService;
import com.galvedex.dailykhata.util.LocalStorage;

import java.util.ArrayList;
import java.util.List;

public class TestFragment extends Fragment{

    public LocalStorage localStorage;
    /**
     * Net balance: "+" amounts added, every other amount subtracted.
     */
    double amt = 0.0;
    /**
     * Sum of "+" entries only.
     */
    double credit = 0.0;
    /**
     * Sum of every entry whose type is not "+".
     */
    double debit = 0.0;
    String defcurr;
    ISettingService settingservice;
    ILedgerAccountDetailsService ledgerService;
    Ledger ledger = new Ledger();
    public List<Ledger> listledger = new ArrayList<Ledger>();
    Settings settings = new Settings();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		 localStorage = new LocalStorage(getActivity());
		 settingservice = new SettingService(getActivity());
		 settings = settingservice.selectAll();
		 ledgerService = new LedgerAccountDetailsService(getActivity());
		 defcurr = settings.getDefault_Currency();
		 listledger = ledgerService.findByCurrency(defcurr,localStorage.getEncrptKey());
        
        View rootView = inflater.inflate(R.layout.fragment_test1, container, false);
        defcurr = settings.getDefault_Currency();
        // Index 0 is the text before the first space, or the whole setting if it has no space.
        String[] currencyParts = defcurr.split(" ");
        
        // The totals start from 0.0 each time the view is made; with no entries they stay so.
        amt = credit = debit = 0.0;
        if (listledger.size() == 0){
        	amt=0.0;
        }
        else{
        	for (int i = 0; i < listledger.size(); i++) {
        		ledger = listledger.get(i);
        		 // Any type other than "+" falls to the else branch, not only "-".
        		 if(ledger.getTransactionType().equalsIgnoreCase("+")){
     	        	amt +=Double.valueOf(ledger.getAmount());
     	        	credit += Double.valueOf(ledger.getAmount());
     	        }
        		 else{
     	        	amt -=Double.valueOf(ledger.getAmount());
     	        	debit += Double.valueOf(ledger.getAmount());
     	        }
     		}
        }
        
        TextView txt = (TextView) rootView.findViewById(R.id.total_amount_h);
        TextView txt_c = (TextView) rootView.findViewById(R.id.total_credit_h);
        TextView txt_d = (TextView) rootView.findViewById(R.id.total_debit_h);
        // Two-decimal rounding: 10.456 becomes 1045.6, rounds to 1046, then divides back to 10.46.
        txt.setText(currencyParts[0]+" "+Math.round(amt * 100) / 100.0);
        txt_c.setText(currencyParts[0]+" "+Math.round(credit * 100) / 100.0);
        txt_d.setText(currencyParts[0]+" "+Math.round(debit * 100) / 100.0);
        return rootView;
    }
}

/*
 * Writes the PDF report for one credit entry and checks the file's structure and text lines byte
 * by byte. It then checks that an output path which can't be opened as a file raises IOException.
 */
package com.galvedex.dailykhata.util;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.galvedex.dailykhata.entities.Ledger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The PDF report of one entry. */
@RunWith(RobolectricTestRunner.class)
public class GeneratePDFTest {

	@Test
	public void entryIsWrittenAsAOnePagePdfIntoTheStorageFolder() throws Exception {
		File folder = Environment.getExternalStorageDirectory();
		// Gives the external storage folder space figures under Robolectric, so any StatFs query
		// on it sees room to write.
		ShadowStatFs.registerStats(folder, 1000, 1000, 1000);
		Ledger ledger = new Ledger();
		ledger.setName("Ravi");
		ledger.setDate("5/1/2024");
		ledger.setTransactionType("+");
		ledger.setAmount("10.00");
		ledger.setCurrency("INR Indian Rupee");
		ledger.setTime("10:5");

		new GeneratePDF().generateSessionDetailsPDF(ledger, new int[0]);

		// Read as ISO-8859-1 so each byte becomes one character and string indexes equal byte
		// offsets, which the xref check below relies on.
		String pdf = new String(Files.readAllBytes(new File(folder, "Ravi.pdf").toPath()), "ISO-8859-1");
		assertTrue(pdf.startsWith("%PDF-1.4\n") && pdf.endsWith("%%EOF\n") && pdf.contains("/Count 1 "));
		// The number between the last startxref line and %%EOF is the byte offset of the
		// cross-reference table; the 10 skips "startxref" and its newline.
		String xref = pdf.substring(pdf.lastIndexOf("startxref\n") + 10, pdf.lastIndexOf("\n%%EOF"));
		assertTrue(pdf.startsWith("xref\n", Integer.parseInt(xref)));
		// Each line is drawn by a Tj operator, and + is written out as Credit.
		for (String text : new String[] { "(Ravi)", "(Date:      5/1/2024)", "(Transaction Type:   Credit)",
				"(Amount:   10.00  INR Indian Rupee)", "(Time:    10:5)" }) {
			assertTrue(text, pdf.contains(text + " Tj"));
		}

		// a file that can't be written is an error, not a report
		new File(folder, "Sita.pdf").mkdir();
		// The report is named after the entry, so this name points it at the folder just made.
		ledger.setName("Sita");
		assertThrows(IOException.class, () -> new GeneratePDF().generateSessionDetailsPDF(ledger, new int[0]));
	}
}

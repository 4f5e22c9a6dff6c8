package com.galvedex.dailykhata.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.pdfwriter.PDFWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GeneratePDF {

	/*
	 * Variables
	 */
	PDFWriter mPDFWriter = null;
	Bitmap mutableBitmapTarget = null;
	Bitmap bitmapImgTarget;
	Canvas canvas;
	Paint paint;
	Paint paintText;
	Paint paintText_10;
	Bitmap scaled;

	public GeneratePDF(){
		// Page size in PDF points; 612 by 936 is 8.5 by 13 inches at 72 points per inch.
		mPDFWriter = new PDFWriter(612, 936);
	}

	//--------------------------------------------------------------------------------
	/* generateSessionDetailsPDF
	 * -- Function to generate pdf report for one session child
	 * -- Input Parameters taken: pdfData
	 * -- No return type
	 */
	//--------------------------------------------------------------------------------
	public void generateSessionDetailsPDF(Ledger pdfData, int[] chartData) throws IOException {
		mPDFWriter.addText(200, 850, 30, "Your Account");
		mPDFWriter.addText(200, 750, 30,  pdfData.getName());
		String transtype = null;
		// Only "+" counts as credit; any other value, including null, prints as Debit.
		if("+".equals(pdfData.getTransactionType())){
			transtype ="Credit";
		}else{
			transtype ="Debit";
		}
		mPDFWriter.addText(25, 610, 20, "Date:      "+pdfData.getDate());
		mPDFWriter.addText(25, 590, 20, "Transaction Type:   "+transtype);
		mPDFWriter.addText(25, 570, 20, "Amount:   "+pdfData.getAmount()+"  "+pdfData.getCurrency());
		mPDFWriter.addText(25, 550, 20, "Time:    "+pdfData.getTime());

		//genrate pdf to loc in local disk
		String pdfContent = mPDFWriter.asString();
		// The account name becomes the file name, so a later report for the same name overwrites
		// the earlier file.
		genrateOutputFile(pdfData.getName()+".pdf", pdfContent,"ISO-8859-1");

	}
	/*
	 * writes the pdf content to a file in the storage directory; a file that can't be written
	 * throws IOException to the caller
	 */
	private void genrateOutputFile(String aFilename, String aContent, String aEnconding) throws IOException {
		// The folder comes from FilePath: external storage unless it has no free space.
		File pFile = new File(FilePath.getFilePath(), aFilename);
		pFile.createNewFile();
		FileOutputStream pdfFile = new FileOutputStream(pFile);
		try {
			// ISO-8859-1 writes each character up to 255 as exactly one byte, keeping the PDF
			// text byte for byte.
			pdfFile.write(aContent.getBytes(aEnconding));
		} finally {
			pdfFile.close();
		}
	}

}

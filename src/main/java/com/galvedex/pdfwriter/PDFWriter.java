/*
 * Collects text operators with addText. asString then wraps them in five fixed objects plus a
 * cross-reference table, whose offsets are the builder's lengths just before each object.
 */
package com.galvedex.pdfwriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a one-page PDF of text lines in Helvetica. asString gives the whole file, one character
 * a byte, to be written as ISO-8859-1.
 */
public class PDFWriter {

	private final int width;
	private final int height;
	private final StringBuilder content = new StringBuilder();

	public PDFWriter(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void addText(int x, int y, int size, String text) {
		// Backslashes are escaped before parentheses; otherwise the backslashes added for "(" and
		// ")" would be doubled. For example, "a(b)" becomes "a\(b\)".
		String escaped = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
		// Td places the text at x, y in points, measured from the page's lower-left corner.
		content.append("BT /F1 ").append(size).append(" Tf ").append(x).append(' ').append(y)
				.append(" Td (").append(escaped).append(") Tj ET\n");
	}

	public String asString() {
		String[] objects = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height
						+ "] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + content.length() + " >>\nstream\n" + content + "endstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>" };
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		List<Integer> offsets = new ArrayList<Integer>();
		for (int i = 0; i < objects.length; i++) {
			// Taken before appending, so each offset is where that object's header starts.
			offsets.add(pdf.length());
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int xref = pdf.length();
		// Entry 0 is the head of the free list, so 5 objects give 6 entries.
		pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
		for (int offset : offsets) {
			// Each entry must be exactly 20 bytes: a ten-digit offset, space, five-digit
			// generation, space, flag, space and newline.
			pdf.append(String.format("%010d 00000 n \n", offset));
		}
		pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
				.append(xref).append("\n%%EOF\n");
		return pdf.toString();
	}
}

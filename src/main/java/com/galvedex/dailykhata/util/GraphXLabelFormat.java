/*
 * Turns a numeric x value into a short month name of the default locale. Parsing returns null.
 */
package com.galvedex.dailykhata.util;

import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Labels the graph's x axis: index 0 to 11 is January to December.
 */
public class GraphXLabelFormat extends Format {

	private final String[] months = new DateFormatSymbols().getShortMonths();

	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		// Rounds first, so 1.6 and 2.4 both give index 2. A value that rounds below zero throws.
		return toAppendTo.append(months[Math.round(((Number) obj).floatValue())]);
	}

	@Override
	public Object parseObject(String source, ParsePosition pos) {
		return null;
	}
}

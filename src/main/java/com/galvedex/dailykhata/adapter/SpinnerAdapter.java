package com.galvedex.dailykhata.adapter;

/**
 * Named only as a field type by SearchByNameActivity.
 */
public class SpinnerAdapter {
}

package com.galvedex.dailykhata.model;

/**
 * Named only as a field type by SearchByNameActivity.
 */
public class SpinnerModel {
}

/*
 * Declares an empty model class with no fields or methods.
 */
package com.galvedex.dailykhata.model;

public class accountModel {
}

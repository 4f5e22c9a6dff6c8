/*
 * Declares an empty constants class; it holds no members.
 */
package com.galvedex.dailykhata.util;

public class Constants {

}

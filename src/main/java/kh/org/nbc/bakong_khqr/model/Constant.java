/*
 * Shared integer result codes: 1 for error, 0 for success, 404 for not found.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * Constant
 */
public class Constant {

	public static int ERROR_CODE = 1;
	public static int SUCCESS_CODE = 0;
	public static int NOT_FOUND = 404;

}

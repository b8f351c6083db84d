/*
 * Declares an empty class with no fields or methods.
 */
package com.cynerix.android.rest;

public class BaseResponse {
}

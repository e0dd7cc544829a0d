/*
 * Data-binding registry class whose only field is the catch-all id zero.
 */
package com.pelberel.joshi.instantnews;

public class BR {
  public static final int _all = 0;
}

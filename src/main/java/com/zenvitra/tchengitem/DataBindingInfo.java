/*
 * Public class with a no-argument constructor and no fields or behavior.
 */
package com.zenvitra.tchengitem;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
}

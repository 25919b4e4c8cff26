/*
 * Declares an empty public class in the remind package.
 */
package com.zenvitra.remind;

public class Test {

}

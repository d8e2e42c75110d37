/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.zalsalix.appzs.data;

public class Placeholder {
}

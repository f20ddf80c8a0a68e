/*
 * Serializable type with no fields or methods of its own.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

public class ProductChart implements Serializable {
}

/*
 * Declares an empty type whose instances carry no fields or behaviour.
 */
package com.quabenix.andr.bean;

public class ProductRequest {
}

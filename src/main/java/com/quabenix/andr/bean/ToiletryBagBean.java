/*
 * Declares an empty class with no fields or methods.
 */
package com.quabenix.andr.bean;

public class ToiletryBagBean
{
}

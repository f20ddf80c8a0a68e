/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.quabenix.andr.bean;

public class TopicListRequest {
}

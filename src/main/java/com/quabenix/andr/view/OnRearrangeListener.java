/*
 * Fired by DraggableGridView after the child has already moved; the indices are its start and drop
 * cells.
 */
package com.quabenix.andr.view;

/**
 * DraggableGridView中一项被拖到新位置后的回调。
 */
public interface OnRearrangeListener {

	void onRearrange(int oldIndex, int newIndex);
}

package com.fenrizo.adapter;

/**
 * Base of the view holders that a TAdapterDelegate names for its positions.
 */
public abstract class TViewHolder {
}

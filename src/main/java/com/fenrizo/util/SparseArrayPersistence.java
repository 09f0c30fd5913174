package com.fenrizo.util;

import androidx.collection.SparseArrayCompat;

import java.io.Serializable;

/**
 * 可序列化的 SparseArrayCompat
 */

public class SparseArrayPersistence<E> extends SparseArrayCompat<E> implements Serializable {

}

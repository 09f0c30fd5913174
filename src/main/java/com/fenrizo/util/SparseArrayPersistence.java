/*
 * Makes a SparseArrayCompat serializable by writing its size and key/value pairs by hand, then
 * replaying them through put on read.
 */
package com.fenrizo.util;

import androidx.collection.SparseArrayCompat;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 可序列化的 SparseArrayCompat
 */

public class SparseArrayPersistence<E> extends SparseArrayCompat<E> implements Serializable {

    // SparseArrayCompat is not Serializable, so its keys and values are written here.
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeInt(size());
        // Pairs go out in index order, which is ascending key order. Every value must be
        // Serializable, or writing throws NotSerializableException.
        for (int i = 0; i < size(); i++) {
            out.writeInt(keyAt(i));
            out.writeObject(valueAt(i));
        }
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // put works here because the no-arg constructor of the non-serializable superclass runs
        // during deserialization, leaving an empty map to fill.
        in.defaultReadObject();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            put(in.readInt(), (E) in.readObject());
        }
    }
}

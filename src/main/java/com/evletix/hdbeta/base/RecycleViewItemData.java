/*
 * Holds one value of type T with an int tag dataType; both fields are package-private and default
 * to null and 0.
 */
package com.evletix.hdbeta.base;

public class RecycleViewItemData<T> {
    T data;
    int dataType;

    public T getT() {
        return data;
    }

    public void setT(T t) {
        this.data = t;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}

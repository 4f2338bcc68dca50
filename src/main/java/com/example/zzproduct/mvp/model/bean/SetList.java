package com.example.zzproduct.mvp.model.bean;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list that keeps insertion order and holds each element once: adding an element that is already
 * in it changes nothing.
 */
public class SetList<E> extends ArrayList<E> {

    @Override
    public boolean add(E e) {
        if (contains(e)) {
            return false;
        }
        return super.add(e);
    }

    @Override
    public void add(int index, E element) {
        if (!contains(element)) {
            super.add(index, element);
        }
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean changed = false;
        for (E e : c) {
            changed |= add(e);
        }
        return changed;
    }
}

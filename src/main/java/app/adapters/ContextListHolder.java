package app.adapters;

import app.viewpager.DataSetHolder;

import android.content.Context;

import java.util.List;

/**
 * Holds a context and a list. It has no behaviour of its own here.
 */
public final class ContextListHolder extends DataSetHolder {
    public Context context;
    public List items;
}

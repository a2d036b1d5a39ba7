/*
 * Bundles a DynamicBox, a Context and a BYinfo into one mutable event object. The constructor or
 * the setters fill them and the getters read them back, and the class adds no logic of its own.
 */
package com.symeria.bus.event;

import android.content.Context;

import com.symeria.model.BYinfo;
import com.symeria.view.loading.DynamicBox;

public class ExceptionEvent {
    private Context context;
    private DynamicBox dynamicBox;
    private BYinfo bYinfo;

    public ExceptionEvent(DynamicBox dynamicBox, Context context, BYinfo bYinfo) {
        this.dynamicBox = dynamicBox;
        this.context = context;
        this.bYinfo = bYinfo;
    }

    public DynamicBox getDynamicBox() {
        return dynamicBox;
    }

    public void setDynamicBox(DynamicBox dynamicBox) {
        this.dynamicBox = dynamicBox;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public BYinfo getbYinfo() {
        return bYinfo;
    }

    public void setbYinfo(BYinfo bYinfo) {
        this.bYinfo = bYinfo;
    }
}

/*
 * Click listener that stores an adapter, a position, an id string, a JSON item and a type string
 * when it is created. On every click it passes all five, plus the clicked view, to
 * CarAdapter.forwardItemClick.
 */
package com.ixrovio.tmxq.ui.me.shop;

import android.view.View;

import json.JsonResponse;

public final class CarItemClickListener implements View.OnClickListener {

    public final CarAdapter adapter;
    public final int pos;
    public final String gid;
    public final JsonResponse data;
    public final String type;

    public CarItemClickListener(CarAdapter adapter, int pos, String gid, JsonResponse data, String type) {
        this.adapter = adapter;
        this.pos = pos;
        this.gid = gid;
        this.data = data;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        CarAdapter.forwardItemClick(this.adapter, this.pos, this.gid, this.data, this.type, view);
    }
}

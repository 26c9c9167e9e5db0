package com.solrodex.baseapp.adapter.entity;

/**
 * An item of MultiItemTypeAdapter; its type picks the layout registered through addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}

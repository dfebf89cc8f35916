package com.morecubic.port1201;

/** Une capacité d'objet, demandée à une pile. */
public final class ItemCapability<T, C> {

    ItemCapability() {
    }
}

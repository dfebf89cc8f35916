package com.morecubic.port1201;

/** Lecture et écriture d'une valeur sur un tampon réseau. */
public interface StreamCodec<B, V> {

    V decode(B tampon);

    void encode(B tampon, V valeur);
}

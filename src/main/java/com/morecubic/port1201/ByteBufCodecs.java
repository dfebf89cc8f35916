/*
 * Encodes numbers as variable-length integers, strings as a byte count followed by UTF-8 bytes,
 * and any value as its integer id. The string and id codecs both go through VAR_INT, so lengths
 * and ids share one wire form. A decoder must read fields in the same order the encoder wrote
 * them.
 */
package com.morecubic.port1201;

import java.nio.charset.StandardCharsets;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

import io.netty.buffer.ByteBuf;

/** Les codecs réseau de base : entier variable, chaîne, table d'ids. */
public final class ByteBufCodecs {

    static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf tampon) {
            int valeur = 0;
            byte octet;
            int decalage = 0;
            // Each byte holds seven payload bits, lowest group first, and its high bit says that
            // another byte follows. For example, the bytes 0xAC 0x02 give 0x2C | (0x02 << 7) =
            // 300. Reading stops after five bytes, when the shift reaches 35, even if the high bit
            // is still set.
            do {
                octet = tampon.readByte();
                valeur |= (octet & 0x7F) << decalage;
                decalage += 7;
            } while ((octet & 0x80) != 0 && decalage < 35);
            return valeur;
        }

        @Override
        public void encode(ByteBuf tampon, Integer valeur) {
            int reste = valeur;
            // The unsigned shift makes negative values end too: -1 is written as four 0xFF bytes
            // and then 0x0F.
            for (; (reste & ~0x7F) != 0; reste >>>= 7) {
                tampon.writeByte(reste & 0x7F | 0x80);
            }
            tampon.writeByte(reste);
        }
    };

    /** La longueur en octets, puis le texte en UTF-8. */
    static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(ByteBuf tampon) {
            return tampon.readCharSequence(VAR_INT.decode(tampon), StandardCharsets.UTF_8).toString();
        }

        @Override
        public void encode(ByteBuf tampon, String valeur) {
            // The prefix counts UTF-8 bytes, not chars, because a non-ASCII character takes
            // several bytes.
            byte[] octets = valeur.getBytes(StandardCharsets.UTF_8);
            VAR_INT.encode(tampon, octets.length);
            tampon.writeBytes(octets);
        }
    };

    private ByteBufCodecs() {
    }

    /** Une valeur envoyée par son id entier. */
    public static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> depuisId, ToIntFunction<T> versId) {
        return new StreamCodec<>() {
            @Override
            public T decode(ByteBuf tampon) {
                return depuisId.apply(VAR_INT.decode(tampon));
            }

            @Override
            public void encode(ByteBuf tampon, T valeur) {
                VAR_INT.encode(tampon, versId.applyAsInt(valeur));
            }
        };
    }
}

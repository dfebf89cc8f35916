// Stand-in for Minecraft 1.20.1's net.minecraft.util.StringRepresentable: a value with a serialized name, and the
// codec of an enum by those names.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.function.Supplier;
import javax.annotation.Nullable;

public interface StringRepresentable {
    String m_7912_();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> m_216439_(Supplier<E[]> values) {
        return new EnumCodec<>(values.get());
    }

    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final E[] values;

        EnumCodec(E[] values) {
            this.values = values;
        }

        /** byName */
        @Nullable
        public E m_216455_(@Nullable String name) {
            for (E e : values) {
                if (e.m_7912_().equals(name)) {
                    return e;
                }
            }
            return null;
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, E input) {
            // Always writes the name; vanilla's enum codec writes the ordinal instead when the ops
            // are compressed.
            return DataResult.success(ops.createString(input.m_7912_()));
        }

        @Override
        public <T> DataResult<E> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).flatMap(name -> {
                E e = m_216455_(name);
                return e != null ? DataResult.success(e) : DataResult.error(() -> "Unknown element name: " + name);
            });
        }
    }
}

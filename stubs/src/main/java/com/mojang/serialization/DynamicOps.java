// Stand-in for Mojang DataFixerUpper's com.mojang.serialization.DynamicOps: how to build and read values of one
// data format (NbtOps for NBT); only what the project's codecs use.
package com.mojang.serialization;

public interface DynamicOps<T> {
    T createString(String value);

    DataResult<String> getStringValue(T input);
}

// Stand-in for Mojang DataFixerUpper's com.mojang.datafixers.types.Type: a data-fixer type (only named, for
// BlockEntityType.Builder.build; the stand-in fixes no data).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}

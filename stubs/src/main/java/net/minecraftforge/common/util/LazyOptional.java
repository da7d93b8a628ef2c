// Stand-in for Forge's LazyOptional (host API; not the real class).
package net.minecraftforge.common.util;

import java.util.NoSuchElementException;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private Supplier<T> supplier;

    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }
    public static <T> LazyOptional<T> empty() { return new LazyOptional<>(null); }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    public void invalidate() { supplier = null; }

    public T orElseThrow() {
        if (supplier == null) throw new NoSuchElementException("No value present");
        // Calls the supplier on every call; Forge's LazyOptional resolves it once and caches the
        // result.
        return supplier.get();
    }
}

// Stand-in of NeoForge's deferred register: entries are made and put in the registry when the
// mod bus posts the RegisterEvent of that registry.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    /** Every register made, in order: the host posts one RegisterEvent per registry key. */
    public static final List<ResourceKey<? extends Registry<?>>> CLES = new ArrayList<>();

    private final ResourceKey<? extends Registry<T>> key;
    protected final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entrees = new LinkedHashMap<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> key, String namespace) {
        this.key = key;
        this.namespace = namespace;
        if (!CLES.contains(key)) CLES.add(key);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> sup) {
        return register(name, id -> sup.get());
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Function<Identifier, ? extends I> fn) {
        Identifier id = Identifier.fromNamespaceAndPath(namespace, name);
        DeferredHolder<T, I> h = creerHolder(id);
        h.cle = ResourceKey.create(key, id);
        // NeoForge throws on a repeated name, or after the RegisterEvent has fired; this stub
        // records the entry anyway.
        entrees.put(h, () -> fn.apply(id));
        return h;
    }

    protected <I extends T> DeferredHolder<T, I> creerHolder(Identifier id) {
        return new DeferredHolder<>(id);
    }

    public ResourceKey<? extends Registry<T>> getRegistryKey() {
        return key;
    }

    public static Blocks createBlocks(String namespace) {
        return new Blocks(namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public static DataComponents createDataComponents(ResourceKey<Registry<DataComponentType<?>>> key, String namespace) {
        return new DataComponents(key, namespace);
    }

    /** The register of blocks, whose entries are DeferredBlocks. */
    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) {
            super(Registries.BLOCK, namespace);
        }

        @SuppressWarnings("unchecked")
        public <B extends Block> DeferredBlock<B> registerBlock(String name, Function<Block.Properties, ? extends B> fn,
                UnaryOperator<Block.Properties> props) {
            return (DeferredBlock<B>) register(name, id -> fn.apply(props.apply(Block.Properties.of())));
        }

        @Override
        protected <I extends Block> DeferredHolder<Block, I> creerHolder(Identifier id) {
            return new DeferredBlock<>(id);
        }
    }

    /** The register of items, whose entries are DeferredItems. */
    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(Registries.ITEM, namespace);
        }

        @SuppressWarnings("unchecked")
        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> fn) {
            return (DeferredItem<I>) register(name, id -> fn.apply(new Item.Properties()));
        }

        public DeferredItem<Item> registerSimpleItem(String name, Item.Properties props) {
            return registerItem(name, p -> new Item(props));
        }

        @Override
        protected <I extends Item> DeferredHolder<Item, I> creerHolder(Identifier id) {
            return new DeferredItem<>(id);
        }
    }

    /** The register of item data component types. */
    public static class DataComponents extends DeferredRegister<DataComponentType<?>> {
        protected DataComponents(ResourceKey<Registry<DataComponentType<?>>> key, String namespace) {
            super(key, namespace);
        }

        public <D> DeferredHolder<DataComponentType<?>, DataComponentType<D>> registerComponentType(String name,
                UnaryOperator<DataComponentType.Builder<D>> builder) {
            return register(name, () -> builder.apply(DataComponentType.builder()).build());
        }
    }

    @SuppressWarnings("unchecked")
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, e -> {
            if (!e.getRegistryKey().equals(key)) return;
            Registry<T> reg = BuiltInRegistries.de(key);
            entrees.forEach((h, sup) -> ((DeferredHolder<T, T>) h).valeur = reg.register(h.getId(), sup.get()));
        });
    }
}

// Stand-in of brigadier's command context: the source and the parsed arguments.
package com.mojang.brigadier.context;

import java.util.Map;

public final class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;
    private final String input;

    public CommandContext(S source, Map<String, Object> arguments, String input) {
        this.source = source;
        this.arguments = arguments;
        this.input = input;
    }

    public S getSource() {
        return source;
    }

    public String getInput() {
        return input;
    }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object v = arguments.get(name);
        if (v == null) {
            throw new IllegalArgumentException("No such argument '" + name + "'");
        }
        // A wrong type throws ClassCastException here, where brigadier throws
        // IllegalArgumentException.
        return clazz.cast(v);
    }
}

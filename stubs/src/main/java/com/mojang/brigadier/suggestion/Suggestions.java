// Stand-in of brigadier's suggestion list.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> list) {
}
